/*
 * Binds the dialog_zx_scene_select layout: a FrameLayout root with a dim view, drag handle, drag
 * zone, close icon, RecyclerView and a LinearLayout scene panel. Its lookups match the
 * language-select binding except for the panel id. Because R.id constants are app-wide, both
 * layouts resolve dialog_dim_view, iv_close and recyclerView to the same numeric ids.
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
 * Every view reference is immutable after construction, and construction happens only inside bind.
 */
public final class DialogZxSceneSelectBinding implements ViewBinding {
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
  public final LinearLayout zxScenePanel;

  private DialogZxSceneSelectBinding(@NonNull FrameLayout rootView, @NonNull View dialogDimView,
      @NonNull View dialogDragHandle, @NonNull FrameLayout dialogDragZone,
      @NonNull ImageView ivClose, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout zxScenePanel) {
    this.rootView = rootView;
    this.dialogDimView = dialogDimView;
    this.dialogDragHandle = dialogDragHandle;
    this.dialogDragZone = dialogDragZone;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.zxScenePanel = zxScenePanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Typed as FrameLayout, so the root's layout API is available without a cast.
    return rootView;
  }

  @NonNull
  public static DialogZxSceneSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogZxSceneSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is applied after inflation through addView; a true attachToParent with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_zx_scene_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogZxSceneSelectBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.dialog_dim_view;
      // No cast for the two plain View fields: the layout may use any view class under these ids,
      // and only a missing id fails.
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
      // The RecyclerView is only found here; setting its adapter and layout manager is up to the
      // caller.
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.zx_scene_panel;
      LinearLayout zxScenePanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (zxScenePanel == null) {
        break missingId;
      }

      // Reached only after the six lookups succeed; the root must be a FrameLayout or this throws
      // ClassCastException.
      return new DialogZxSceneSelectBinding((FrameLayout) rootView, dialogDimView, dialogDragHandle,
          dialogDragZone, ivClose, recyclerView, zxScenePanel);
    }
    // The message carries the full resource name, for example one ending in id/zx_scene_panel when
    // only the panel is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
