/*
 * Binds the dialog_zx_language_select layout, whose root is a FrameLayout rather than a
 * LinearLayout. It exposes a dim view, a drag handle, a drag zone, a close icon, a RecyclerView
 * and a LinearLayout panel. Instances come from inflate, which inflates and then calls bind, or
 * directly from bind on an existing tree. bind resolves all six children in a fixed order and
 * throws naming the first one it cannot find.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

/**
 * All references are final and captured once; they stay tied to the view tree passed to bind.
 */
public final class DialogZxLanguageSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View dialogDimView;

  @NonNull
  public final View dialogDragHandle;

  @NonNull
  public final FrameLayout dialogDragZone;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout zxLangPanel;

  private DialogZxLanguageSelectBinding(@NonNull FrameLayout rootView,
      @NonNull View dialogDimView, @NonNull View dialogDragHandle,
      @NonNull FrameLayout dialogDragZone, @NonNull ImageView ivClose,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout zxLangPanel) {
    this.rootView = rootView;
    this.dialogDimView = dialogDimView;
    this.dialogDragHandle = dialogDragHandle;
    this.dialogDragZone = dialogDragZone;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.zxLangPanel = zxLangPanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout type itself, so callers get layout-specific methods without casting.
    return rootView;
  }

  @NonNull
  public static DialogZxLanguageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root's layout params are not derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogZxLanguageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes the root's layout params here; the root is added to it below
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_zx_language_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogZxLanguageSelectBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.dialog_dim_view;
      // The dim view and drag handle are typed as plain View and are not cast, so any view class
      // under these ids satisfies the lookup; only their presence is checked.
      View dialogDimView = ViewBindings.findChildViewById(rootView, id);
      if (dialogDimView == null) {
        break missingId;
      }

      id = R.id.dialog_drag_handle;
      View dialogDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dialogDragHandle == null) {
        break missingId;
      }

      id = R.id.dialog_drag_zone;
      FrameLayout dialogDragZone = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogDragZone == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // This id is written in camelCase, unlike the snake_case ids around it, and must match the
      // layout's id exactly.
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.zx_lang_panel;
      LinearLayout zxLangPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (zxLangPanel == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException even though all six
      // children were found.
      return new DialogZxLanguageSelectBinding((FrameLayout) rootView, dialogDimView,
          dialogDragHandle, dialogDragZone, ivClose, recyclerView, zxLangPanel);
    }
    // The checks run in declaration order: with both iv_close and zx_lang_panel missing, the
    // message names only iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
