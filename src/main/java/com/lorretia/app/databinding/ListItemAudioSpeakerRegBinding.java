/*
 * Binds the list_item_audio_speaker_reg layout, a LinearLayout root that must contain five
 * children, one of them the custom AudioSpeakerRegIcon. Both inflate overloads inflate the layout
 * and pass the root to bind. bind looks up the children in declaration order and builds the
 * binding only when all five are found, so no field of an instance is null.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretia.app.R;
import com.lorretia.app.ui.detail.speaker.AudioSpeakerRegIcon;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemAudioSpeakerRegBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so the cast accepts any TextView subclass placed under edit_speaker_name.
   */
  public final TextView editSpeakerName;

  public final AudioSpeakerRegIcon iconAudio;

  public final FrameLayout iconAudioBg;

  public final ImageView ivSpeakerUser;

  public final TextView tvSpeakerId;

  private ListItemAudioSpeakerRegBinding(LinearLayout rootView,
      TextView editSpeakerName, AudioSpeakerRegIcon iconAudio,
      FrameLayout iconAudioBg, ImageView ivSpeakerUser,
      TextView tvSpeakerId) {
    this.rootView = rootView;
    this.editSpeakerName = editSpeakerName;
    this.iconAudio = iconAudio;
    this.iconAudioBg = iconAudioBg;
    this.ivSpeakerUser = ivSpeakerUser;
    this.tvSpeakerId = tvSpeakerId;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ListItemAudioSpeakerRegBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; when attachToParent is true the root is added by addView,
   * which needs a non-null parent.
   */
  public static ListItemAudioSpeakerRegBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_audio_speaker_reg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups stop at the first missing view. For example, if iv_speaker_user is absent, the
   * three views before it are found, tv_speaker_id is never looked up, and the exception names
   * iv_speaker_user.
   */
  public static ListItemAudioSpeakerRegBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.edit_speaker_name;
      TextView editSpeakerName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (editSpeakerName == null) {
        break missingId;
      }

      id = R.id.icon_audio;
      // The view under icon_audio must be an AudioSpeakerRegIcon or a subclass; any other type
      // throws ClassCastException here.
      AudioSpeakerRegIcon iconAudio = (AudioSpeakerRegIcon) ViewBindings.findChildViewById(rootView, id);
      if (iconAudio == null) {
        break missingId;
      }

      id = R.id.icon_audio_bg;
      FrameLayout iconAudioBg = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (iconAudioBg == null) {
        break missingId;
      }

      id = R.id.iv_speaker_user;
      ImageView ivSpeakerUser = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSpeakerUser == null) {
        break missingId;
      }

      id = R.id.tv_speaker_id;
      TextView tvSpeakerId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakerId == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded; the root must be a LinearLayout for this
      // cast.
      return new ListItemAudioSpeakerRegBinding((LinearLayout) rootView, editSpeakerName, iconAudio,
          iconAudioBg, ivSpeakerUser, tvSpeakerId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
