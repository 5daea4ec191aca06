/*
 * Binds the list_item_audio_preview_header layout: a LinearLayout root holding one RecyclerView,
 * rv_imgs. bind needs only that child and fails, naming it, if it is absent. bind sets no adapter
 * or layout manager on the RecyclerView and returns it as found.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

public final class ListItemAudioPreviewHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvImgs;

  private ListItemAudioPreviewHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvImgs) {
    this.rootView = rootView;
    this.rvImgs = rvImgs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAudioPreviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAudioPreviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attachment happens below when requested.
    View root = inflater.inflate(R.layout.list_item_audio_preview_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAudioPreviewHeaderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.rv_imgs;
      // A view under rv_imgs that is not a RecyclerView throws ClassCastException here.
      RecyclerView rvImgs = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvImgs == null) {
        break missingId;
      }

      return new ListItemAudioPreviewHeaderBinding((LinearLayout) rootView, rvImgs);
    }
    // rv_imgs is the only lookup, so when this throws, the message always ends with ":id/rv_imgs".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
