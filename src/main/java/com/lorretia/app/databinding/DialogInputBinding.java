/*
 * Binds the generic text input dialog layout. inflate builds R.layout.dialog_input and hands its
 * root to bind. bind collects cancel and confirm buttons, an AppCompatEditText, a title and a
 * length TextView from under the LinearLayout root. The object exists only once all five views are
 * found, and a missing one ends binding with a NullPointerException naming its id.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class DialogInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogCancelButton;

  @NonNull
  public final TextView dialogConfirmButton;

  @NonNull
  public final AppCompatEditText dialogInput;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView tvLength;

  private DialogInputBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogCancelButton,
      @NonNull TextView dialogConfirmButton, @NonNull AppCompatEditText dialogInput,
      @NonNull TextView dialogTitle, @NonNull TextView tvLength) {
    this.rootView = rootView;
    this.dialogCancelButton = dialogCancelButton;
    this.dialogConfirmButton = dialogConfirmButton;
    this.dialogInput = dialogInput;
    this.dialogTitle = dialogTitle;
    this.tvLength = tvLength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, inflate returns the dialog's root view instead of parent, while still using
    // parent for layout params. When attachToParent is true, parent must not be null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Five lookups feed this block, each setting id first, so that the throw below can resolve the
    // name of whichever view came back null.
    missingId: {
      id = R.id.dialog_cancel_button;
      TextView dialogCancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogCancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_confirm_button;
      TextView dialogConfirmButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmButton == null) {
        break missingId;
      }

      id = R.id.dialog_input;
      AppCompatEditText dialogInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (dialogInput == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_length;
      TextView tvLength = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLength == null) {
        break missingId;
      }

      // Only reached when every lookup returned a view. The root is cast to LinearLayout, so any
      // other root type throws ClassCastException.
      return new DialogInputBinding((LinearLayout) rootView, dialogCancelButton,
          dialogConfirmButton, dialogInput, dialogTitle, tvLength);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
