/*
 * Binds the hotword input dialog layout. inflate builds R.layout.dialog_hotword_input, and bind
 * gathers a confirm button, an AppCompatEditText input, a title, a drag zone, a check icon and a
 * nested layout from under the LinearLayout root. The root is stored twice, as rootView and as
 * dialogPanelRoot. Construction happens only in bind, after every lookup has succeeded, so each
 * public field holds a non-null view for the life of the object.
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
import androidx.appcompat.widget.AppCompatEditText;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class DialogHotwordInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogConfirmButton;

  @NonNull
  public final AppCompatEditText dialogInput;

  /**
   * Holds the same view as rootView and getRoot, because bind takes it from the root itself.
   */
  @NonNull
  public final LinearLayout dialogPanelRoot;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final LinearLayout dragZone;

  @NonNull
  public final ImageView iconCheck;

  @NonNull
  public final LinearLayout tempLayout;

  private DialogHotwordInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogConfirmButton, @NonNull AppCompatEditText dialogInput,
      @NonNull LinearLayout dialogPanelRoot, @NonNull TextView dialogTitle,
      @NonNull LinearLayout dragZone, @NonNull ImageView iconCheck,
      @NonNull LinearLayout tempLayout) {
    this.rootView = rootView;
    this.dialogConfirmButton = dialogConfirmButton;
    this.dialogInput = dialogInput;
    this.dialogPanelRoot = dialogPanelRoot;
    this.dialogTitle = dialogTitle;
    this.dragZone = dragZone;
    this.iconCheck = iconCheck;
    this.tempLayout = tempLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHotwordInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHotwordInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root that bind expects, while parent
    // still supplies layout params. The manual addView needs parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_hotword_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHotwordInputBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Six lookups share this block. Any null breaks straight to the throw, so a partly filled
    // binding is never built, and the id named is the first missing one in source order.
    missingId: {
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

      // The panel root needs no search, so id keeps the value from the last lookup. Only the child
      // views can trigger the missing-view error.
      LinearLayout dialogPanelRoot = (LinearLayout) rootView;

      id = R.id.dialog_title;
      TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.drag_zone;
      LinearLayout dragZone = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dragZone == null) {
        break missingId;
      }

      id = R.id.icon_check;
      ImageView iconCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconCheck == null) {
        break missingId;
      }

      id = R.id.temp_layout;
      LinearLayout tempLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tempLayout == null) {
        break missingId;
      }

      // Both this cast and the one for dialogPanelRoot expect a LinearLayout root. Any other root
      // type throws ClassCastException.
      return new DialogHotwordInputBinding((LinearLayout) rootView, dialogConfirmButton, dialogInput,
          dialogPanelRoot, dialogTitle, dragZone, iconCheck, tempLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
