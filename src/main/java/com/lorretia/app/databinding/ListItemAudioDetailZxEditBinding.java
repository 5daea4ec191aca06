/*
 * Binds the list_item_audio_detail_zx_edit layout. inflate builds the tree, and bind collects four
 * required children by id in this order: speaker container, sentence, speaker name, start time. It
 * then wraps them with the LinearLayout root. Here the sentence field is typed EditText rather
 * than TextView, so callers get the editable-text API on it. A missing child stops bind with an
 * exception that names that id.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

public final class ListItemAudioDetailZxEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout speakerContainer;

  @NonNull
  public final EditText tvSentence;

  @NonNull
  public final TextView tvSpeakerName;

  @NonNull
  public final TextView tvStartTime;

  private ListItemAudioDetailZxEditBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout speakerContainer, @NonNull EditText tvSentence,
      @NonNull TextView tvSpeakerName, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.speakerContainer = speakerContainer;
    this.tvSentence = tvSentence;
    this.tvSpeakerName = tvSpeakerName;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAudioDetailZxEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAudioDetailZxEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attachment happens below only on request.
    View root = inflater.inflate(R.layout.list_item_audio_detail_zx_edit, parent, false);
    // A true attachToParent with a null parent fails at addView, so the two arguments must agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAudioDetailZxEditBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.speaker_container;
      LinearLayout speakerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (speakerContainer == null) {
        break missingId;
      }

      id = R.id.tv_sentence;
      // If the layout has a plain TextView under tv_sentence, this cast throws ClassCastException
      // instead of the missing-view error.
      EditText tvSentence = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (tvSentence == null) {
        break missingId;
      }

      id = R.id.tv_speaker_name;
      TextView tvSpeakerName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakerName == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // All four children were found by this point, and the root cast fails if the top element is
      // not a LinearLayout.
      return new ListItemAudioDetailZxEditBinding((LinearLayout) rootView, speakerContainer,
          tvSentence, tvSpeakerName, tvStartTime);
    }
    // For example, with speaker_container present and tv_sentence absent, the message names
    // tv_sentence, and tv_speaker_name and tv_start_time are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
