/*
 * Binds the right_button, tv_duration and volume_view views of the audio_record_top_bar layout,
 * which inflate adds directly to a container supplied by the caller. inflate attaches the views to
 * that container and calls bind on it, so the container becomes the root that getRoot returns.
 * bind throws NullPointerException naming the first id it cannot find.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;
import com.lorretia.app.view.VolumeWaveView;

import androidx.viewbinding.ViewBindings;

public final class AudioRecordTopBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView rightButton;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final VolumeWaveView volumeView;

  private AudioRecordTopBarBinding(@NonNull View rootView,
      @NonNull AppCompatImageView rightButton, @NonNull TextView tvDuration,
      @NonNull VolumeWaveView volumeView) {
    this.rootView = rootView;
    this.rightButton = rightButton;
    this.tvDuration = tvDuration;
    this.volumeView = volumeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioRecordTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, because the views need a container to go into
    // and bind needs that container as its root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, because attachToRoot defaults to true
    // when a root is given.
    inflater.inflate(R.layout.audio_record_top_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static AudioRecordTopBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.right_button;
      AppCompatImageView rightButton =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // tv_duration is also used in the detail top bar layout; the lookup here is scoped to
      // rootView, so the two views do not clash.
      id = R.id.tv_duration;
      TextView tvDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.volume_view;
      VolumeWaveView volumeView = (VolumeWaveView) ViewBindings.findChildViewById(rootView, id);
      if (volumeView == null) {
        break missingId;
      }

      return new AudioRecordTopBarBinding(rootView, rightButton, tvDuration, volumeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
