/*
 * Wraps the dialog_vip_right_limit layout and exposes its title, message and two button views, all
 * typed as TextView, under a LinearLayout root. Instances come only from inflate or bind, and bind
 * guarantees that all four children were found before construction.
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

/**
 * Holds no state beyond the five view references captured at bind time.
 */
public final class DialogVipRightLimitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogConfirmButton;

  @NonNull
  public final TextView dialogInviteButton;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  private DialogVipRightLimitBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogConfirmButton, @NonNull TextView dialogInviteButton,
      @NonNull TextView dialogMessage, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogConfirmButton = dialogConfirmButton;
    this.dialogInviteButton = dialogInviteButton;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipRightLimitBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so no layout params are inferred for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipRightLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params during inflation; it is
    // attached only when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_vip_right_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipRightLimitBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.dialog_confirm_button;
      // Both buttons are declared as TextView, so the cast also accepts any TextView subclass,
      // such as Button, used in the layout.
      TextView dialogConfirmButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmButton == null) {
        break missingId;
      }

      id = R.id.dialog_invite_button;
      TextView dialogInviteButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogInviteButton == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after every child
      // lookup has already succeeded.
      return new DialogVipRightLimitBinding((LinearLayout) rootView, dialogConfirmButton,
          dialogInviteButton, dialogMessage, dialogTitle);
    }
    // Lookups stop at the first miss, so the message names only one id even if several views are
    // absent; for instance, a missing dialog_message hides whether dialog_title exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
