/*
 * Binds the audio_detail_bottom_bar layout, a LinearLayout of playback controls: image buttons, a
 * custom seek bar and several time, speed and marker labels. inflate creates the tree and passes
 * it to bind. bind finds all ten children by id in declaration order and builds the holder only
 * when all ten exist. The fields are final and public, so callers read the views directly, and the
 * bound set never changes after construction.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.lorretia.app.R;
import com.lorretia.app.view.TCSeekBar;
import com.lorretia.app.view.aspectratio.AspectRatioTextView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class AudioDetailBottomBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivPlayButton;

  @NonNull
  public final ImageView ivPlayLeft5s;

  @NonNull
  public final ImageView ivPlayRight5s;

  @NonNull
  public final AppCompatImageView markerIcon;

  @NonNull
  public final TCSeekBar seekbar;

  @NonNull
  public final AspectRatioTextView tvMarkerCount;

  @NonNull
  public final TextView tvPlaySpeed;

  @NonNull
  public final TextView tvPlayerCurrent;

  @NonNull
  public final TextView tvPlayerTotal;

  @NonNull
  public final TextView tvSeekTimeFloat;

  private AudioDetailBottomBarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivPlayButton, @NonNull ImageView ivPlayLeft5s,
      @NonNull ImageView ivPlayRight5s, @NonNull AppCompatImageView markerIcon,
      @NonNull TCSeekBar seekbar, @NonNull AspectRatioTextView tvMarkerCount,
      @NonNull TextView tvPlaySpeed, @NonNull TextView tvPlayerCurrent,
      @NonNull TextView tvPlayerTotal, @NonNull TextView tvSeekTimeFloat) {
    this.rootView = rootView;
    this.ivPlayButton = ivPlayButton;
    this.ivPlayLeft5s = ivPlayLeft5s;
    this.ivPlayRight5s = ivPlayRight5s;
    this.markerIcon = markerIcon;
    this.seekbar = seekbar;
    this.tvMarkerCount = tvMarkerCount;
    this.tvPlaySpeed = tvPlaySpeed;
    this.tvPlayerCurrent = tvPlayerCurrent;
    this.tvPlayerTotal = tvPlayerTotal;
    this.tvSeekTimeFloat = tvSeekTimeFloat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioDetailBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent, so the root is left unattached and gets
    // no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioDetailBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the parent passed here only shapes the layout params.
    // Attaching happens in the next step, when requested.
    View root = inflater.inflate(R.layout.audio_detail_bottom_bar, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioDetailBottomBarBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Lookups run in declaration order and stop at the first null. For example, with
    // iv_play_button and iv_play_left_5s found but iv_play_right_5s missing, id holds
    // R.id.iv_play_right_5s when the break reaches the throw, and the remaining seven ids are
    // skipped.
    missingId: {
      id = R.id.iv_play_button;
      AppCompatImageView ivPlayButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlayButton == null) {
        break missingId;
      }

      id = R.id.iv_play_left_5s;
      ImageView ivPlayLeft5s = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlayLeft5s == null) {
        break missingId;
      }

      id = R.id.iv_play_right_5s;
      ImageView ivPlayRight5s = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlayRight5s == null) {
        break missingId;
      }

      id = R.id.marker_icon;
      AppCompatImageView markerIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (markerIcon == null) {
        break missingId;
      }

      id = R.id.seekbar;
      // A view with this id that is not a TCSeekBar makes this cast throw ClassCastException
      // rather than reaching the missing-view path.
      TCSeekBar seekbar = (TCSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tv_marker_count;
      AspectRatioTextView tvMarkerCount = (AspectRatioTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMarkerCount == null) {
        break missingId;
      }

      id = R.id.tv_play_speed;
      TextView tvPlaySpeed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlaySpeed == null) {
        break missingId;
      }

      id = R.id.tv_player_current;
      TextView tvPlayerCurrent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerCurrent == null) {
        break missingId;
      }

      id = R.id.tv_player_total;
      TextView tvPlayerTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerTotal == null) {
        break missingId;
      }

      id = R.id.tv_seek_time_float;
      TextView tvSeekTimeFloat = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSeekTimeFloat == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root cast requires a LinearLayout.
      return new AudioDetailBottomBarBinding((LinearLayout) rootView, ivPlayButton, ivPlayLeft5s,
          ivPlayRight5s, markerIcon, seekbar, tvMarkerCount, tvPlaySpeed, tvPlayerCurrent,
          tvPlayerTotal, tvSeekTimeFloat);
    }
    // The resource name has the form package:type/entry, e.g. "com.lorretia.app:id/seekbar".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here signals that the layout lacks a bound view, not that an argument
    // was null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
