/*
 * Holds typed references to the nine child views of layout dialog_delete_account under a
 * FrameLayout root: a LinearLayout panel with title, message and icon, a text input inside a
 * FrameLayout container, two text buttons and a drag handle. inflate creates the tree, attaches it
 * to a parent only on request, and passes it to bind. bind resolves each id in order and either
 * returns the complete holder or throws a NullPointerException naming the first id that was not
 * found.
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

public final class DialogDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView dialogConfirmDeleteButton;

  @NonNull
  public final AppCompatEditText dialogInput;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogMistakeButton;

  @NonNull
  public final LinearLayout dialogPanel;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Kept as a plain View, so no type cast is applied when it is looked up.
   */
  @NonNull
  public final View dragHandle;

  @NonNull
  public final ImageView iconDelete;

  @NonNull
  public final FrameLayout inputContainer;

  /**
   * Reached only from bind, after each of the nine arguments has been checked for null.
   */
  private DialogDeleteAccountBinding(@NonNull FrameLayout rootView,
      @NonNull TextView dialogConfirmDeleteButton, @NonNull AppCompatEditText dialogInput,
      @NonNull TextView dialogMessage, @NonNull TextView dialogMistakeButton,
      @NonNull LinearLayout dialogPanel, @NonNull TextView dialogTitle, @NonNull View dragHandle,
      @NonNull ImageView iconDelete, @NonNull FrameLayout inputContainer) {
    this.rootView = rootView;
    this.dialogConfirmDeleteButton = dialogConfirmDeleteButton;
    this.dialogInput = dialogInput;
    this.dialogMessage = dialogMessage;
    this.dialogMistakeButton = dialogMistakeButton;
    this.dialogPanel = dialogPanel;
    this.dialogTitle = dialogTitle;
    this.dragHandle = dragHandle;
    this.iconDelete = iconDelete;
    this.inputContainer = inputContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false defers attaching to addView below;
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step stores its id before searching, so the exception names the first failure.
      // Example: the confirm button is found but dialog_input is missing, so the message names
      // dialog_input and the seven later lookups never run.
      id = R.id.dialog_confirm_delete_button;
      TextView dialogConfirmDeleteButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmDeleteButton == null) {
        break missingId;
      }

      id = R.id.dialog_input;
      // The view with this id must be an AppCompatEditText or a subclass, or the cast throws
      // ClassCastException.
      AppCompatEditText dialogInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (dialogInput == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_mistake_button;
      TextView dialogMistakeButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogMistakeButton == null) {
        break missingId;
      }

      id = R.id.dialog_panel;
      LinearLayout dialogPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogPanel == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      // There is no cast, matching the View type of the field.
      View dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.icon_delete;
      ImageView iconDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconDelete == null) {
        break missingId;
      }

      id = R.id.input_container;
      FrameLayout inputContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      // The root cast assumes a FrameLayout at the top of the layout, the type that getRoot
      // returns.
      return new DialogDeleteAccountBinding((FrameLayout) rootView, dialogConfirmDeleteButton,
          dialogInput, dialogMessage, dialogMistakeButton, dialogPanel, dialogTitle, dragHandle,
          iconDelete, inputContainer);
    }
    // The resource name makes the exception text show which layout id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
