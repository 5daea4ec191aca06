/*
 * Gives typed access to the seven required children of the dialog_app_version layout. These are
 * title, subtitle, content, cancel and confirm TextViews, a close ImageView and a drag handle.
 * inflate creates the LinearLayout root, optionally attaches it, and passes it to bind. bind
 * resolves each id in a fixed order, then either builds the binding or throws naming the first id
 * that is absent. Every field is final, so a binding keeps exactly the views found when bind ran.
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

public final class DialogAppVersionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogCancelButton;

  @NonNull
  public final ImageView dialogCloseIcon;

  @NonNull
  public final TextView dialogConfirmButton;

  /**
   * Held as a plain View, so bind needs no widget cast and a view of any type with this id will
   * do.
   */
  @NonNull
  public final View dialogDragHandle;

  @NonNull
  public final TextView dialogSubtitle;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView tvContent;

  private DialogAppVersionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogCancelButton, @NonNull ImageView dialogCloseIcon,
      @NonNull TextView dialogConfirmButton, @NonNull View dialogDragHandle,
      @NonNull TextView dialogSubtitle, @NonNull TextView dialogTitle,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.dialogCancelButton = dialogCancelButton;
    this.dialogCloseIcon = dialogCloseIcon;
    this.dialogConfirmButton = dialogConfirmButton;
    this.dialogDragHandle = dialogDragHandle;
    this.dialogSubtitle = dialogSubtitle;
    this.dialogTitle = dialogTitle;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes in the XML are not turned into
    // LayoutParams during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching happens through addView, so the value
    // passed to bind is the inflated root and never the parent. If the parent is null and
    // attachToParent is true, the call fails at addView.
    View root = inflater.inflate(R.layout.dialog_app_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppVersionBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // The order of the lookups decides which id the error names. If both dialog_subtitle and
    // tv_content are missing, the block is left at dialog_subtitle, and only that id is reported.
    missingId: {
      id = R.id.dialog_cancel_button;
      TextView dialogCancelButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_cancel_button);
      if (dialogCancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_close_icon;
      ImageView dialogCloseIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.dialog_close_icon);
      if (dialogCloseIcon == null) {
        break missingId;
      }

      id = R.id.dialog_confirm_button;
      TextView dialogConfirmButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_confirm_button);
      if (dialogConfirmButton == null) {
        break missingId;
      }

      id = R.id.dialog_drag_handle;
      // This result is not cast, which matches the View-typed field, so only the presence of the
      // id is checked.
      View dialogDragHandle = ViewBindings.findChildViewById(rootView, R.id.dialog_drag_handle);
      if (dialogDragHandle == null) {
        break missingId;
      }

      id = R.id.dialog_subtitle;
      TextView dialogSubtitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_subtitle);
      if (dialogSubtitle == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_title);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      // The root cast happens only after all seven children are found. A non-LinearLayout root
      // with every child present therefore throws ClassCastException, not the missing-view error.
      return new DialogAppVersionBinding((LinearLayout) rootView, dialogCancelButton,
          dialogCloseIcon, dialogConfirmButton, dialogDragHandle, dialogSubtitle, dialogTitle,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
