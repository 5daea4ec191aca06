/*
 * Binds the list_item_audio_note_mark layout: a LinearLayout root with a time row, a mark label
 * and a time TextView. inflate builds the tree and bind checks the three children in the order
 * time row, mark label, time. bind builds the holder only when all three exist and otherwise
 * throws, naming the first one it cannot find.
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

import androidx.viewbinding.ViewBindings;

public final class ListItemAudioNoteMarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout timeRow;

  @NonNull
  public final TextView tvMarkLabel;

  @NonNull
  public final TextView tvTime;

  private ListItemAudioNoteMarkBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout timeRow, @NonNull TextView tvMarkLabel, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.timeRow = timeRow;
    this.tvMarkLabel = tvMarkLabel;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAudioNoteMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAudioNoteMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root matching layout params, and false leaves attachment to the
    // check below.
    View root = inflater.inflate(R.layout.list_item_audio_note_mark, parent, false);
    // When this is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAudioNoteMarkBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.time_row;
      // A view under time_row with another class throws ClassCastException here instead of the
      // missing-view error.
      LinearLayout timeRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (timeRow == null) {
        break missingId;
      }

      id = R.id.tv_mark_label;
      TextView tvMarkLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMarkLabel == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast here, so a top element other than LinearLayout fails even when all
      // children exist.
      return new ListItemAudioNoteMarkBinding((LinearLayout) rootView, timeRow, tvMarkLabel,
          tvTime);
    }
    // For example, with time_row present but tv_mark_label absent, the message ends with
    // ":id/tv_mark_label", and tv_time is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
