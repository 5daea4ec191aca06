/*
 * Binds the dialog_audio_record_mark_input layout: an EditText, back and clear ImageViews and a
 * save TextView under a LinearLayout root. Callers reach these through final fields once inflate
 * or bind has run. bind finds each child by id in a fixed order and throws NullPointerException
 * naming the first one that is missing.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

public final class DialogAudioRecordMarkInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSave;

  /**
   * The view with id editText must be an EditText or a subclass of it, otherwise the cast in bind
   * throws ClassCastException.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  private DialogAudioRecordMarkInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSave, @NonNull EditText editText, @NonNull ImageView ivBack,
      @NonNull ImageView ivClear) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.editText = editText;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioRecordMarkInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioRecordMarkInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. The root is added to it by addView below, and only when
    // attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.dialog_audio_record_mark_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioRecordMarkInputBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // Example of the failure path: btn_save and editText resolve but iv_back does not. At the
    // break, id equals R.id.iv_back, the message reports that resource name, and iv_clear is never
    // looked up.
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_save);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = (EditText) ViewBindings.findChildViewById(rootView, R.id.editText);
      if (editText == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_back);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_clear);
      if (ivClear == null) {
        break missingId;
      }

      // The root must be a LinearLayout. This cast comes after the four lookups, so a wrong root
      // type shows up only once all the children exist.
      return new DialogAudioRecordMarkInputBinding((LinearLayout) rootView, btnSave, editText,
          ivBack, ivClear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
