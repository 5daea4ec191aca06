/*
 * Binds the idle_icon ImageView and the volume_view VolumeWaveView of the audio_speaker_reg_icon
 * layout, whose root is a FrameLayout. inflate creates the layout, optionally adds it to a parent
 * and hands the root to bind. bind resolves both ids in order and builds the binding only if
 * neither is missing.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;
import com.lorretia.app.view.VolumeWaveView;

import androidx.viewbinding.ViewBindings;

public final class AudioSpeakerRegIconBinding implements ViewBinding {
  /**
   * This is the same object bind received, cast to FrameLayout; getRoot returns it with that
   * narrower type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView idleIcon;

  @NonNull
  public final VolumeWaveView volumeView;

  private AudioSpeakerRegIconBinding(@NonNull FrameLayout rootView, @NonNull ImageView idleIcon,
      @NonNull VolumeWaveView volumeView) {
    this.rootView = rootView;
    this.idleIcon = idleIcon;
    this.volumeView = volumeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSpeakerRegIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioSpeakerRegIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; with a null parent, the root's layout attributes
    // have no container to apply to.
    View root = inflater.inflate(R.layout.audio_speaker_reg_icon, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true needs a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSpeakerRegIconBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.idle_icon;
      ImageView idleIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (idleIcon == null) {
        break missingId;
      }

      id = R.id.volume_view;
      // If idle_icon was found but volume_view was not, id now holds R.id.volume_view and the
      // exception names it.
      VolumeWaveView volumeView = (VolumeWaveView) ViewBindings.findChildViewById(rootView, id);
      if (volumeView == null) {
        break missingId;
      }

      return new AudioSpeakerRegIconBinding((FrameLayout) rootView, idleIcon, volumeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
