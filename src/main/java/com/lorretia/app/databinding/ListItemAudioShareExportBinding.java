/*
 * Binds the list_item_audio_share_export layout, a LinearLayout root with seven required children
 * for the speaker, the sentence, its start time and a translation. Both inflate overloads inflate
 * without attaching, add the root to the parent only when asked, then hand it to bind. bind checks
 * the children in a fixed order and builds the binding only when all are present, so every field
 * of an instance is non-null.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemAudioShareExportBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout layoutSpeaker;

  /**
   * Typed as plain View, so whatever view class sits under line_translate is accepted.
   */
  public final View lineTranslate;

  public final LinearLayout sentenceContainer;

  public final TextView tvSentence;

  public final TextView tvSpeakerName;

  public final TextView tvStartTime;

  public final TextView tvTranslate;

  private ListItemAudioShareExportBinding(LinearLayout rootView,
      LinearLayout layoutSpeaker, View lineTranslate,
      LinearLayout sentenceContainer, TextView tvSentence,
      TextView tvSpeakerName, TextView tvStartTime,
      TextView tvTranslate) {
    this.rootView = rootView;
    this.layoutSpeaker = layoutSpeaker;
    this.lineTranslate = lineTranslate;
    this.sentenceContainer = sentenceContainer;
    this.tvSentence = tvSentence;
    this.tvSpeakerName = tvSpeakerName;
    this.tvStartTime = tvStartTime;
    this.tvTranslate = tvTranslate;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ListItemAudioShareExportBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent and attachToParent false, the parent only supplies layout params. With
   * attachToParent true and a null parent, the call fails at addView.
   */
  public static ListItemAudioShareExportBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_audio_share_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null lookup jumps past the return to the code after the labelled block, with id set to the
   * view that was missing. For example, if sentence_container is absent, layout_speaker and
   * line_translate were found, tv_sentence and the later views are never looked up, and the
   * exception names sentence_container.
   */
  public static ListItemAudioShareExportBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.layout_speaker;
      LinearLayout layoutSpeaker = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeaker == null) {
        break missingId;
      }

      id = R.id.line_translate;
      // No cast here, unlike the other lookups, so this step cannot fail on a type mismatch.
      View lineTranslate = ViewBindings.findChildViewById(rootView, id);
      if (lineTranslate == null) {
        break missingId;
      }

      id = R.id.sentence_container;
      LinearLayout sentenceContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sentenceContainer == null) {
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

      return new ListItemAudioShareExportBinding((LinearLayout) rootView, layoutSpeaker,
          lineTranslate, sentenceContainer, tvSentence, tvSpeakerName, tvStartTime, tvTranslate);
    }
    // The first missing id's resource name, used only in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
