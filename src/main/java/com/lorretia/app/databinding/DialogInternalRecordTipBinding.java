/*
 * Binds the internal recording tip dialog layout. inflate builds
 * R.layout.dialog_internal_record_tip, and bind looks up a check row, a close icon, a confirm
 * button, a message text, a check icon and an AspectRatioImageView header image under the
 * LinearLayout root. All six children must be present. Otherwise bind throws a
 * NullPointerException carrying the resource name of the first one it could not find.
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
import com.lorretia.app.view.aspectratio.AspectRatioImageView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class DialogInternalRecordTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout checkLayout;

  @NonNull
  public final ImageView dialogCloseIcon;

  @NonNull
  public final TextView dialogConfirmButton;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final ImageView iconCheck;

  /**
   * Declared as AspectRatioImageView rather than ImageView, so a view with the iv_top id but a
   * different class fails the cast in bind.
   */
  @NonNull
  public final AspectRatioImageView ivTop;

  private DialogInternalRecordTipBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout checkLayout, @NonNull ImageView dialogCloseIcon,
      @NonNull TextView dialogConfirmButton, @NonNull TextView dialogMessage,
      @NonNull ImageView iconCheck, @NonNull AspectRatioImageView ivTop) {
    this.rootView = rootView;
    this.checkLayout = checkLayout;
    this.dialogCloseIcon = dialogCloseIcon;
    this.dialogConfirmButton = dialogConfirmButton;
    this.dialogMessage = dialogMessage;
    this.iconCheck = iconCheck;
    this.ivTop = ivTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInternalRecordTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInternalRecordTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToParent false in the inflate call makes it return the tip layout's root,
    // which bind casts. The addView below requires parent to be non-null when attaching.
    View root = inflater.inflate(R.layout.dialog_internal_record_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInternalRecordTipBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Six lookups, each of which can break to the throw. Their order (check layout, close icon,
    // confirm button, message, check icon, top image) decides which id is reported when more than
    // one is missing.
    missingId: {
      id = R.id.check_layout;
      LinearLayout checkLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (checkLayout == null) {
        break missingId;
      }

      id = R.id.dialog_close_icon;
      ImageView dialogCloseIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogCloseIcon == null) {
        break missingId;
      }

      id = R.id.dialog_confirm_button;
      TextView dialogConfirmButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmButton == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.icon_check;
      ImageView iconCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconCheck == null) {
        break missingId;
      }

      id = R.id.iv_top;
      AspectRatioImageView ivTop = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      // The constructor sees only non-null children. A root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new DialogInternalRecordTipBinding((LinearLayout) rootView, checkLayout,
          dialogCloseIcon, dialogConfirmButton, dialogMessage, iconCheck, ivTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
