/*
 * Wraps the item_record_note_image layout and exposes its rounded image, a loading image and a
 * time label as typed fields. inflate builds the tree from that layout and passes it to bind, and
 * bind can also be used on an existing tree. bind looks up the three children in order and builds
 * the binding only once all are found; otherwise it throws, naming the first absent id.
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

import com.lorretia.app.R;
import com.lorretia.app.view.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ItemRecordNoteImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the app's RoundedImageView, so the layout must declare that class, or a subclass,
   * under iv_image or the cast in bind fails.
   */
  @NonNull
  public final RoundedImageView ivImage;

  @NonNull
  public final ImageView ivImageLoading;

  @NonNull
  public final TextView tvImageTime;

  private ItemRecordNoteImageBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView ivImage, @NonNull ImageView ivImageLoading,
      @NonNull TextView tvImageTime) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivImageLoading = ivImageLoading;
    this.tvImageTime = tvImageTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordNoteImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordNoteImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root itself, which is what bind
    // needs, rather than parent.
    View root = inflater.inflate(R.layout.item_record_note_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordNoteImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A missing iv_image stops the search at once, so the later ids are never checked and the
    // message names iv_image.
    missingId: {
      id = R.id.iv_image;
      RoundedImageView ivImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_image_loading;
      ImageView ivImageLoading = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImageLoading == null) {
        break missingId;
      }

      id = R.id.tv_image_time;
      TextView tvImageTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvImageTime == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout at the top of the layout.
      return new ItemRecordNoteImageBinding((FrameLayout) rootView, ivImage, ivImageLoading,
          tvImageTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
