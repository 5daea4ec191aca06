/*
 * Binds the list_item_audio_record_asr layout: a LinearLayout root with speaker, text, time and
 * translation views. The text view is the app's MarkIconTextView rather than a plain TextView.
 * bind looks up the four ids in order (speaker, text, time, translate) and builds the holder only
 * when all are present. Otherwise it throws an exception that names the first id it could not
 * find.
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
import com.lorretia.app.view.MarkIconTextView;

import androidx.viewbinding.ViewBindings;

public final class ListItemAudioRecordAsrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSpeaker;

  @NonNull
  public final MarkIconTextView tvText;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTranslate;

  private ListItemAudioRecordAsrBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSpeaker, @NonNull MarkIconTextView tvText, @NonNull TextView tvTime,
      @NonNull TextView tvTranslate) {
    this.rootView = rootView;
    this.tvSpeaker = tvSpeaker;
    this.tvText = tvText;
    this.tvTime = tvTime;
    this.tvTranslate = tvTranslate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAudioRecordAsrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAudioRecordAsrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the root's layout params, and attachment is left to the step below.
    View root = inflater.inflate(R.layout.list_item_audio_record_asr, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAudioRecordAsrBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.tv_speaker;
      TextView tvSpeaker = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpeaker == null) {
        break missingId;
      }

      id = R.id.tv_text;
      // The layout must place a MarkIconTextView under tv_text. A plain TextView there fails this
      // cast with ClassCastException instead of reaching the missing-view error.
      MarkIconTextView tvText = (MarkIconTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_translate;
      TextView tvTranslate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      // All four children exist by this point, and the cast fails if the root is not a
      // LinearLayout.
      return new ListItemAudioRecordAsrBinding((LinearLayout) rootView, tvSpeaker, tvText, tvTime,
          tvTranslate);
    }
    // For example, with tv_speaker and tv_text found but tv_time absent, the message ends with
    // ":id/tv_time", and tv_translate is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
