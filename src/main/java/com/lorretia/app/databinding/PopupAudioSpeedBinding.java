/*
 * Binds the popup_audio_speed layout. inflate builds the tree and bind pulls out a RecyclerView
 * and an inner FrameLayout by id. bind returns them with the root FrameLayout, or throws, naming
 * the first missing id.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout popup_audio_speed.
 */
public final class PopupAudioSpeedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A FrameLayout found by id inside the tree, separate from the root FrameLayout that getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout speedPanel;

  private PopupAudioSpeedBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout speedPanel) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.speedPanel = speedPanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAudioSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAudioSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the root's layout params. Attachment is done by hand so bind gets the inflated
    // view, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_audio_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAudioSpeedBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it on the view not found. recyclerView is
    // checked before speed_panel.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.speed_panel;
      FrameLayout speedPanel = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (speedPanel == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A root that is not a FrameLayout throws
      // ClassCastException here.
      return new PopupAudioSpeedBinding((FrameLayout) rootView, recyclerView, speedPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
