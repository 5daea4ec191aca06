/*
 * Binds the dialog_custom_loading layout, a FrameLayout root with eight required descendants. They
 * are a content FrameLayout, title and message TextViews, cancel and confirm TextViews, a close
 * ImageView, the top-icon container and the exclude-icon LinearLayout. These ids and field types
 * match DialogCustomBinding. This binding has no buttons container, dim view, drag handle, panel
 * container or top icon, so those fields are not available here. The flow is the same: inflate
 * without attaching, add to parent on request, resolve the ids in order, and throw naming the
 * first one missing.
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
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

public final class DialogCustomLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout customContentView;

  @NonNull
  public final TextView dialogCancelButton;

  @NonNull
  public final ImageView dialogCloseIcon;

  @NonNull
  public final TextView dialogConfirmButton;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Only the container is bound. No top-icon view is looked up inside it, so a layout without
   * dialog_top_icon still binds.
   */
  @NonNull
  public final FrameLayout dialogTopIconContainer;

  @NonNull
  public final LinearLayout excludeIconLayout;

  private DialogCustomLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout customContentView, @NonNull TextView dialogCancelButton,
      @NonNull ImageView dialogCloseIcon, @NonNull TextView dialogConfirmButton,
      @NonNull TextView dialogMessage, @NonNull TextView dialogTitle,
      @NonNull FrameLayout dialogTopIconContainer, @NonNull LinearLayout excludeIconLayout) {
    this.rootView = rootView;
    this.customContentView = customContentView;
    this.dialogCancelButton = dialogCancelButton;
    this.dialogCloseIcon = dialogCloseIcon;
    this.dialogConfirmButton = dialogConfirmButton;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.dialogTopIconContainer = dialogTopIconContainer;
    this.excludeIconLayout = excludeIconLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated FrameLayout as the value given to bind. addView attaches it
    // afterwards only on request, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_custom_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomLoadingBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // Example: custom_content_view is present but dialog_cancel_button is missing. id holds
    // R.id.dialog_cancel_button when the block exits, and the remaining six ids are never
    // searched.
    missingId: {
      id = R.id.custom_content_view;
      FrameLayout customContentView = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.custom_content_view);
      if (customContentView == null) {
        break missingId;
      }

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

      id = R.id.dialog_message;
      TextView dialogMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_message);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_title);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialog_top_icon_container;
      FrameLayout dialogTopIconContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.dialog_top_icon_container);
      if (dialogTopIconContainer == null) {
        break missingId;
      }

      id = R.id.exclude_icon_layout;
      LinearLayout excludeIconLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.exclude_icon_layout);
      if (excludeIconLayout == null) {
        break missingId;
      }

      // The root cast comes last. A non-FrameLayout root throws ClassCastException only once all
      // eight children have been found.
      return new DialogCustomLoadingBinding((FrameLayout) rootView, customContentView,
          dialogCancelButton, dialogCloseIcon, dialogConfirmButton, dialogMessage, dialogTitle,
          dialogTopIconContainer, excludeIconLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
