/*
 * Binds one meeting-mode guide page, a LinearLayout with an aspect-ratio image and a text, to
 * typed fields. inflate creates the page layout and bind resolves both children by ID into one
 * object. The first child missing from the layout causes an exception naming its ID.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.lorretia.app.view.aspectratio.AspectRatioImageView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ItemMeetingModeGuidePageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AspectRatioImageView ivImage;

  @NonNull
  public final TextView tvText;

  private ItemMeetingModeGuidePageBinding(@NonNull LinearLayout rootView,
      @NonNull AspectRatioImageView ivImage, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetingModeGuidePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached page; the caller must add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetingModeGuidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attachToParent is true; the explicit addView that follows
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_meeting_mode_guide_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetingModeGuidePageBinding bind(@NonNull View rootView) {
    // Look up each child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_image;
      // The view under this ID must be an AspectRatioImageView, or the cast throws; it is checked
      // before the text.
      AspectRatioImageView ivImage = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Both children were found; the cast needs a LinearLayout at the top of the layout.
      return new ItemMeetingModeGuidePageBinding((LinearLayout) rootView, ivImage, tvText);
    }
    // id holds the image or text ID, whichever lookup returned null first, and getResourceName
    // converts it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
