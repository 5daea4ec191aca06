/*
 * Binds the list_item_audio_detail_header layout, whose single required child is an
 * AudioDetailTopBar with id topBar inside a LinearLayout root. Both inflate overloads pass the
 * unattached root to bind, which returns a binding only when that top bar is found, so callers can
 * use topBar without null checks.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.lorretia.app.ui.detail.view.AudioDetailTopBar;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemAudioDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AudioDetailTopBar topBar;

  private ListItemAudioDetailHeaderBinding(@NonNull final LinearLayout rootView,
      @NonNull final AudioDetailTopBar topBar) {
    this.rootView = rootView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAudioDetailHeaderBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAudioDetailHeaderBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the header's own root for bind instead of
    // parent.
    final View root = inflater.inflate(R.layout.list_item_audio_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAudioDetailHeaderBinding bind(@NonNull final View rootView) {
    // The cast assumes the view with id topBar is an AudioDetailTopBar; a different view type
    // there throws ClassCastException.
    final AudioDetailTopBar topBar = (AudioDetailTopBar) ViewBindings.findChildViewById(rootView, R.id.topBar);
    if (topBar == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.topBar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ListItemAudioDetailHeaderBinding((LinearLayout) rootView, topBar);
  }
}
