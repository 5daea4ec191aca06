/*
 * Holds typed references to the eight child views of layout dialog_dada_name_input under a
 * LinearLayout root: the two image buttons, the save label, the text input inside its panel, and
 * the title, hint and length labels. inflate creates the tree, attaches it only when asked, and
 * calls bind. bind resolves the ids one after another and either returns a complete holder or
 * throws, naming the first id it could not find. The constructor is private and runs only after
 * every lookup succeeds, so each public field of a returned binding is non-null.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class DialogDadaNameInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final AppCompatEditText dialogInput;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final FrameLayout inputPanel;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvLength;

  /**
   * Only bind calls this, and only once all eight views have been found.
   */
  private DialogDadaNameInputBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClear,
      @NonNull ImageView btnClose, @NonNull TextView btnSave,
      @NonNull AppCompatEditText dialogInput, @NonNull TextView dialogTitle,
      @NonNull FrameLayout inputPanel, @NonNull TextView tvHint, @NonNull TextView tvLength) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.dialogInput = dialogInput;
    this.dialogTitle = dialogTitle;
    this.inputPanel = inputPanel;
    this.tvHint = tvHint;
    this.tvLength = tvLength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDadaNameInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDadaNameInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but attaching happens in the addView below,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_dada_name_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDadaNameInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is overwritten before each lookup, so when the block is left it holds the id that
      // failed. Example: btn_clear and btn_close are found but btn_save is not, so the exception
      // names btn_save, and the five later views are never searched for.
      id = R.id.btn_clear;
      ImageView btnClear = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.dialog_input;
      // The view with this id must be an AppCompatEditText or a subclass; a plain EditText would
      // fail the cast with ClassCastException instead of the missing-view message.
      AppCompatEditText dialogInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (dialogInput == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.input_panel;
      FrameLayout inputPanel = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputPanel == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_length;
      TextView tvLength = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLength == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout, the type that getRoot
      // returns.
      return new DialogDadaNameInputBinding((LinearLayout) rootView, btnClear, btnClose, btnSave,
          dialogInput, dialogTitle, inputPanel, tvHint, tvLength);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name from the layout instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
