/*
 * Binds the dialog_custom layout, a FrameLayout root with thirteen required descendants. They are
 * the panel and button containers, a content FrameLayout, dim and drag-handle views, title and
 * message TextViews, cancel and confirm TextViews, a close icon, and a top icon with its
 * container. inflate builds the root, attaches it to parent only when asked, and calls bind. bind
 * resolves the ids in alphabetical order of their names and either fills the final fields through
 * the private constructor or throws naming the first id that is absent.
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

public final class DialogCustomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  /**
   * bind casts this view to FrameLayout, so declaring another widget type under
   * custom_content_view in the layout throws ClassCastException.
   */
  @NonNull
  public final FrameLayout customContentView;

  @NonNull
  public final TextView dialogCancelButton;

  @NonNull
  public final ImageView dialogCloseIcon;

  @NonNull
  public final TextView dialogConfirmButton;

  /**
   * A plain View that bind does not cast, so any view type may carry dialog_dim_view.
   */
  @NonNull
  public final View dialogDimView;

  /**
   * Typed as a FrameLayout here, while DialogAppVersionBinding holds its drag handle as a plain
   * View. Here the view under dialog_drag_handle must therefore be a FrameLayout.
   */
  @NonNull
  public final FrameLayout dialogDragHandle;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final LinearLayout dialogPanelContainer;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ImageView dialogTopIcon;

  /**
   * dialogTopIcon and this container are resolved independently, and bind does not check that the
   * icon sits inside the container.
   */
  @NonNull
  public final FrameLayout dialogTopIconContainer;

  @NonNull
  public final LinearLayout excludeIconLayout;

  private DialogCustomBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull FrameLayout customContentView,
      @NonNull TextView dialogCancelButton, @NonNull ImageView dialogCloseIcon,
      @NonNull TextView dialogConfirmButton, @NonNull View dialogDimView,
      @NonNull FrameLayout dialogDragHandle, @NonNull TextView dialogMessage,
      @NonNull LinearLayout dialogPanelContainer, @NonNull TextView dialogTitle,
      @NonNull ImageView dialogTopIcon, @NonNull FrameLayout dialogTopIconContainer,
      @NonNull LinearLayout excludeIconLayout) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.customContentView = customContentView;
    this.dialogCancelButton = dialogCancelButton;
    this.dialogCloseIcon = dialogCloseIcon;
    this.dialogConfirmButton = dialogConfirmButton;
    this.dialogDimView = dialogDimView;
    this.dialogDragHandle = dialogDragHandle;
    this.dialogMessage = dialogMessage;
    this.dialogPanelContainer = dialogPanelContainer;
    this.dialogTitle = dialogTitle;
    this.dialogTopIcon = dialogTopIcon;
    this.dialogTopIconContainer = dialogTopIconContainer;
    this.excludeIconLayout = excludeIconLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated FrameLayout. Attaching is done
    // by addView only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // With thirteen lookups in a row, the id reported is the earliest missing one in this order.
    // Example: if dialog_message and exclude_icon_layout are both absent, the block is left at
    // dialog_message on the eighth lookup, and exclude_icon_layout is never searched.
    missingId: {
      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.buttons_layout);
      if (buttonsLayout == null) {
        break missingId;
      }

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

      id = R.id.dialog_dim_view;
      View dialogDimView = ViewBindings.findChildViewById(rootView, R.id.dialog_dim_view);
      if (dialogDimView == null) {
        break missingId;
      }

      id = R.id.dialog_drag_handle;
      FrameLayout dialogDragHandle = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.dialog_drag_handle);
      if (dialogDragHandle == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_message);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_panel_container;
      LinearLayout dialogPanelContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.dialog_panel_container);
      if (dialogPanelContainer == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_title);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialog_top_icon;
      ImageView dialogTopIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.dialog_top_icon);
      if (dialogTopIcon == null) {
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

      // The root is cast to FrameLayout only after every child has been found. A root of the wrong
      // type with all children present therefore throws ClassCastException, not the missing-view
      // error.
      return new DialogCustomBinding((FrameLayout) rootView, buttonsLayout, customContentView,
          dialogCancelButton, dialogCloseIcon, dialogConfirmButton, dialogDimView, dialogDragHandle,
          dialogMessage, dialogPanelContainer, dialogTitle, dialogTopIcon, dialogTopIconContainer,
          excludeIconLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
