/*
 * Gives typed access to the three child views of the activity_summary_template_preview layout,
 * which sit under a FrameLayout root. The inflate overloads build the tree and pass it to bind.
 * bind finds the photo view, the close image and the description text in that order, and builds
 * the binding only if all three exist; otherwise it throws and names the first absent id.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;
import com.lorretia.app.view.photoview.PhotoView;

import androidx.viewbinding.ViewBindings;

public final class ActivitySummaryTemplatePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field is typed as the app's PhotoView, so the view with id imageView must be that class
   * for the cast in bind to succeed.
   */
  @NonNull
  public final PhotoView imageView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDesc;

  private ActivitySummaryTemplatePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull PhotoView imageView, @NonNull ImageView ivClose, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivClose = ivClose;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySummaryTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySummaryTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here, and attaching happens below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_summary_template_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySummaryTemplatePreviewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. For example, if imageView and iv_close are found but
    // tv_desc is not, id is R.id.tv_desc when the break lands, and that name goes into the
    // exception message.
    missingId: {
      id = R.id.imageView;
      PhotoView imageView = (PhotoView) ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_desc);
      if (tvDesc == null) {
        break missingId;
      }

      // The FrameLayout cast on the root runs only after all three lookups succeed.
      return new ActivitySummaryTemplatePreviewBinding((FrameLayout) rootView, imageView, ivClose,
          tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
