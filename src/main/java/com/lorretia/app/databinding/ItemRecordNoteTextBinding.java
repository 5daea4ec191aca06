/*
 * Wraps the item_record_note_text layout, exposing an editable note field and a time label under a
 * FrameLayout root. inflate creates the tree and passes it to bind, which fetches both children
 * and throws if either is absent.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ItemRecordNoteTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as EditText, so the layout's et_note_text view must be an EditText or a subclass for
   * the cast in bind to succeed.
   */
  @NonNull
  public final EditText etNoteText;

  @NonNull
  public final TextView tvNoteTime;

  private ItemRecordNoteTextBinding(@NonNull FrameLayout rootView, @NonNull EditText etNoteText,
      @NonNull TextView tvNoteTime) {
    this.rootView = rootView;
    this.etNoteText = etNoteText;
    this.tvNoteTime = tvNoteTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordNoteTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent means no container-derived layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordNoteTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_record_note_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordNoteTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With only two lookups, the thrown message names et_note_text if the first is absent, and
    // tv_note_time otherwise.
    missingId: {
      id = R.id.et_note_text;
      EditText etNoteText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etNoteText == null) {
        break missingId;
      }

      id = R.id.tv_note_time;
      TextView tvNoteTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoteTime == null) {
        break missingId;
      }

      return new ItemRecordNoteTextBinding((FrameLayout) rootView, etNoteText, tvNoteTime);
    }
    // getResourceName yields a package:type/name string, which is appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
