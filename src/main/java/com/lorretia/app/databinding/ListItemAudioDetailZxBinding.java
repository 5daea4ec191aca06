/*
 * Binds the list_item_audio_detail_zx layout into an immutable holder that has one typed public
 * field per required child view. inflate builds the view tree and passes its root to bind. bind
 * looks up eight children by id in a fixed order, then either builds the holder or throws on the
 * first child it cannot find. The root must be a LinearLayout, and getRoot returns it.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;
import com.lorretia.app.ui.detail.RoundedImageViewVerticalLayout;

import androidx.viewbinding.ViewBindings;

public final class ListItemAudioDetailZxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageViewVerticalLayout imgListLayout;

  @NonNull
  public final View lineTranslate;

  @NonNull
  public final LinearLayout sentenceContainer;

  @NonNull
  public final LinearLayout speakerContainer;

  @NonNull
  public final TextView tvSentence;

  @NonNull
  public final TextView tvSpeakerName;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTranslate;

  private ListItemAudioDetailZxBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageViewVerticalLayout imgListLayout, @NonNull View lineTranslate,
      @NonNull LinearLayout sentenceContainer, @NonNull LinearLayout speakerContainer,
      @NonNull TextView tvSentence, @NonNull TextView tvSpeakerName,
      @NonNull TextView tvStartTime, @NonNull TextView tvTranslate) {
    this.rootView = rootView;
    this.imgListLayout = imgListLayout;
    this.lineTranslate = lineTranslate;
    this.sentenceContainer = sentenceContainer;
    this.speakerContainer = speakerContainer;
    this.tvSentence = tvSentence;
    this.tvSpeakerName = tvSpeakerName;
    this.tvStartTime = tvStartTime;
    this.tvTranslate = tvTranslate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAudioDetailZxBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container from which to build layout params for the
    // root, so the root's own layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAudioDetailZxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it. The false flag stops
    // the inflater from attaching the root, because attaching is left to the step below.
    View root = inflater.inflate(R.layout.list_item_audio_detail_zx, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAudioDetailZxBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.imgListLayout;
      // If a view is found under this id but has another class, the cast throws ClassCastException
      // instead of reaching the missing-view error.
      RoundedImageViewVerticalLayout imgListLayout = (RoundedImageViewVerticalLayout) ViewBindings.findChildViewById(rootView, 
          id);
      if (imgListLayout == null) {
        break missingId;
      }

      id = R.id.line_translate;
      View lineTranslate = ViewBindings.findChildViewById(rootView, id);
      if (lineTranslate == null) {
        break missingId;
      }

      id = R.id.sentence_container;
      LinearLayout sentenceContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sentenceContainer == null) {
        break missingId;
      }

      id = R.id.speaker_container;
      LinearLayout speakerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (speakerContainer == null) {
        break missingId;
      }

      id = R.id.tv_sentence;
      TextView tvSentence = (TextView) ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_translate;
      TextView tvTranslate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      // The root is cast here, so a layout whose top element is not a LinearLayout fails with
      // ClassCastException even when all eight children exist.
      return new ListItemAudioDetailZxBinding((LinearLayout) rootView, imgListLayout, lineTranslate,
          sentenceContainer, speakerContainer, tvSentence, tvSpeakerName, tvStartTime,
          tvTranslate);
    }
    // getResourceName turns the int id into a readable name. For example, if the first four
    // lookups succeed and tv_sentence is absent, id still holds R.id.tv_sentence and the message
    // ends with ":id/tv_sentence".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
