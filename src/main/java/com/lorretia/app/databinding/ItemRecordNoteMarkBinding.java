/*
 * Wraps the item_record_note_mark layout: a LinearLayout root holding a delete icon and two text
 * views for the note text and its time. inflate builds that layout and delegates to bind. bind
 * fetches the three children in order and throws with the first missing id's resource name instead
 * of returning a partial binding.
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

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ItemRecordNoteMarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Exposed as a plain ImageView; any click handling is attached by callers, not by this class.
   */
  @NonNull
  public final ImageView ivMarkDelete;

  @NonNull
  public final TextView tvMarkNote;

  @NonNull
  public final TextView tvMarkTime;

  private ItemRecordNoteMarkBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMarkDelete, @NonNull TextView tvMarkNote, @NonNull TextView tvMarkTime) {
    this.rootView = rootView;
    this.ivMarkDelete = ivMarkDelete;
    this.tvMarkNote = tvMarkNote;
    this.tvMarkTime = tvMarkTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordNoteMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordNoteMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here and attaching is done by addView below. This way the call returns
    // the inflated root rather than parent, and that root is what bind receives.
    View root = inflater.inflate(R.layout.item_record_note_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordNoteMarkBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order matters only for the error. With iv_mark_delete present but tv_mark_note absent, id
    // holds R.id.tv_mark_note at the break, and tv_mark_time is never looked up.
    missingId: {
      id = R.id.iv_mark_delete;
      ImageView ivMarkDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMarkDelete == null) {
        break missingId;
      }

      id = R.id.tv_mark_note;
      TextView tvMarkNote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMarkNote == null) {
        break missingId;
      }

      id = R.id.tv_mark_time;
      TextView tvMarkTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMarkTime == null) {
        break missingId;
      }

      return new ItemRecordNoteMarkBinding((LinearLayout) rootView, ivMarkDelete, tvMarkNote,
          tvMarkTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
