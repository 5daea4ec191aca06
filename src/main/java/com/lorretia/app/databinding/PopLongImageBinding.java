/*
 * Binds the pop_long_image layout, a FrameLayout root containing a SubsamplingScaleImageView. Both
 * inflate overloads finish in bind. bind looks up that single view by id and returns a binding
 * only if it is present; otherwise it throws a NullPointerException that names the missing id.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PopLongImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SubsamplingScaleImageView subsamplingScaleImageView;

  private PopLongImageBinding(@NonNull FrameLayout rootView,
      @NonNull SubsamplingScaleImageView subsamplingScaleImageView) {
    this.rootView = rootView;
    this.subsamplingScaleImageView = subsamplingScaleImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLongImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopLongImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the layout root; addView below attaches it
    // only when asked to.
    View root = inflater.inflate(R.layout.pop_long_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopLongImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.subsamplingScaleImageView;
      // The cast requires the view with this id to be a SubsamplingScaleImageView. A different
      // widget type fails with a ClassCastException rather than with the missing-id error.
      SubsamplingScaleImageView subsamplingScaleImageView = (SubsamplingScaleImageView) ViewBindings.findChildViewById(rootView, id);
      if (subsamplingScaleImageView == null) {
        break missingId;
      }

      return new PopLongImageBinding((FrameLayout) rootView, subsamplingScaleImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
