/*
 * Binds the list_item_audio_note_text layout: a LinearLayout root with a mark icon ImageView, a
 * time row, a text view and a time TextView. inflate builds the tree and passes the root to bind.
 * bind checks the four ids in order (icon, time row, text, time) and returns the holder only when
 * all are present. The first missing id ends the lookups and is reported by name in the exception.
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
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

public final class ListItemAudioNoteTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMarkIcon;

  @NonNull
  public final LinearLayout timeRow;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTime;

  private ListItemAudioNoteTextBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMarkIcon, @NonNull LinearLayout timeRow, @NonNull TextView tvText,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivMarkIcon = ivMarkIcon;
    this.timeRow = timeRow;
    this.tvText = tvText;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAudioNoteTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAudioNoteTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params, and attachment happens below when
    // asked.
    View root = inflater.inflate(R.layout.list_item_audio_note_text, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAudioNoteTextBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.iv_mark_icon;
      // iv_mark_icon is required, so this layout must contain the icon view in every row.
      ImageView ivMarkIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMarkIcon == null) {
        break missingId;
      }

      id = R.id.time_row;
      LinearLayout timeRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (timeRow == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ListItemAudioNoteTextBinding((LinearLayout) rootView, ivMarkIcon, timeRow, tvText,
          tvTime);
    }
    // For example, if iv_mark_icon and time_row are found but tv_text is absent, the message ends
    // with ":id/tv_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
