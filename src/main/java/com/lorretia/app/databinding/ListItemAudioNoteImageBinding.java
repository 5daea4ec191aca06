/*
 * Binds the list_item_audio_note_image layout: a LinearLayout root holding a FrameLayout image
 * container with two ImageViews, plus a time row with a time TextView. bind checks the five
 * children in order: container, image, loading image, time row, time text. It returns the holder
 * only when all five are present. Lookups stop at the first absent id, so later ids are never
 * searched once an earlier one fails.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

public final class ListItemAudioNoteImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivImageLoading;

  @NonNull
  public final LinearLayout timeRow;

  @NonNull
  public final TextView tvTime;

  private ListItemAudioNoteImageBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout imageContainer, @NonNull ImageView ivImage,
      @NonNull ImageView ivImageLoading, @NonNull LinearLayout timeRow, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.ivImage = ivImage;
    this.ivImageLoading = ivImageLoading;
    this.timeRow = timeRow;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAudioNoteImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAudioNoteImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root, and attachment is done below when
    // requested.
    View root = inflater.inflate(R.layout.list_item_audio_note_image, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAudioNoteImageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.image_container;
      FrameLayout imageContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.iv_image;
      // iv_image and iv_image_loading are separate required ids, so the layout must contain both
      // ImageViews even if only one is shown at a time.
      ImageView ivImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_image_loading;
      ImageView ivImageLoading = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImageLoading == null) {
        break missingId;
      }

      id = R.id.time_row;
      LinearLayout timeRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (timeRow == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // All five children have been found, and the root cast fails with ClassCastException if the
      // top element is not a LinearLayout.
      return new ListItemAudioNoteImageBinding((LinearLayout) rootView, imageContainer, ivImage,
          ivImageLoading, timeRow, tvTime);
    }
    // For example, if image_container and both ImageViews are found but time_row is absent, id
    // still holds R.id.time_row and the message names it, while tv_time is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
