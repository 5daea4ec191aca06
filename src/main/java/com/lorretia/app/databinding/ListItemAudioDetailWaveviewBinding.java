/*
 * Binds the list_item_audio_detail_waveview layout, whose one required child is a SoundWaveView
 * with id soundWaveView inside a LinearLayout root. The inflate overloads create the layout
 * unattached and give its root to bind, which builds the binding only when the wave view is found
 * and otherwise throws naming the missing resource.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.lorretia.app.ui.audio.view.SoundWaveView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemAudioDetailWaveviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SoundWaveView soundWaveView;

  private ListItemAudioDetailWaveviewBinding(@NonNull final LinearLayout rootView,
      @NonNull final SoundWaveView soundWaveView) {
    this.rootView = rootView;
    this.soundWaveView = soundWaveView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAudioDetailWaveviewBinding inflate(
      @NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAudioDetailWaveviewBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // Using false keeps the returned view as the layout's root, not parent, which is what bind
    // expects.
    final View root = inflater.inflate(R.layout.list_item_audio_detail_waveview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAudioDetailWaveviewBinding bind(@NonNull final View rootView) {
    // A view with this id of a type other than SoundWaveView throws ClassCastException at the
    // cast.
    final SoundWaveView soundWaveView = (SoundWaveView) ViewBindings.findChildViewById(rootView, R.id.soundWaveView);
    if (soundWaveView == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.soundWaveView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only after the wave view was found; a root that is not a LinearLayout throws
    // ClassCastException.
    return new ListItemAudioDetailWaveviewBinding((LinearLayout) rootView, soundWaveView);
  }
}
