/*
 * Binds the bottom_dialog_todo_sync_confirm layout: a FrameLayout root holding eight views, among
 * them title and message TextViews, a confirm TextView, a skip row with its ImageView, a dim view,
 * a drag zone and a panel root. Either inflate overload inflates the layout without attaching it,
 * attaches it by hand if asked, and then calls bind. bind looks up each view in a fixed order and
 * returns a binding only when all of them are found, so every public field is non-null.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class BottomDialogTodoSyncConfirmBinding implements ViewBinding {
  /**
   * Held as a FrameLayout because bind casts the given root to that type; a root of any other type
   * fails with ClassCastException.
   */
  private final FrameLayout rootView;

  public final TextView btnTodoSyncConfirm;

  public final ImageView ivSkipConfirm;

  public final LinearLayout layoutSkipConfirm;

  public final View todoSyncDimView;

  public final FrameLayout todoSyncDragZone;

  public final LinearLayout todoSyncPanelRoot;

  public final TextView tvTodoSyncMessage;

  public final TextView tvTodoSyncTitle;

  private BottomDialogTodoSyncConfirmBinding(FrameLayout rootView,
      TextView btnTodoSyncConfirm, ImageView ivSkipConfirm,
      LinearLayout layoutSkipConfirm, View todoSyncDimView,
      FrameLayout todoSyncDragZone, LinearLayout todoSyncPanelRoot,
      TextView tvTodoSyncMessage, TextView tvTodoSyncTitle) {
    this.rootView = rootView;
    this.btnTodoSyncConfirm = btnTodoSyncConfirm;
    this.ivSkipConfirm = ivSkipConfirm;
    this.layoutSkipConfirm = layoutSkipConfirm;
    this.todoSyncDimView = todoSyncDimView;
    this.todoSyncDragZone = todoSyncDragZone;
    this.todoSyncPanelRoot = todoSyncPanelRoot;
    this.tvTodoSyncMessage = tvTodoSyncMessage;
    this.tvTodoSyncTitle = tvTodoSyncTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static BottomDialogTodoSyncConfirmBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root's XML layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  public static BottomDialogTodoSyncConfirmBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so root is the layout's own top view and not
    // parent. Passing true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.bottom_dialog_todo_sync_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomDialogTodoSyncConfirmBinding bind(View rootView) {
    int id;
    // A break out of this block leaves id on the first view that was not found. The lookups run in
    // field order, so if both iv_skip_confirm and tv_todo_sync_title are absent, the message names
    // iv_skip_confirm.
    missingId: {
      id = R.id.btn_todo_sync_confirm;
      TextView btnTodoSyncConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnTodoSyncConfirm == null) {
        break missingId;
      }

      id = R.id.iv_skip_confirm;
      ImageView ivSkipConfirm = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSkipConfirm == null) {
        break missingId;
      }

      id = R.id.layout_skip_confirm;
      LinearLayout layoutSkipConfirm = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSkipConfirm == null) {
        break missingId;
      }

      id = R.id.todo_sync_dim_view;
      View todoSyncDimView = ViewBindings.findChildViewById(rootView, id);
      if (todoSyncDimView == null) {
        break missingId;
      }

      id = R.id.todo_sync_drag_zone;
      FrameLayout todoSyncDragZone = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (todoSyncDragZone == null) {
        break missingId;
      }

      id = R.id.todo_sync_panel_root;
      LinearLayout todoSyncPanelRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (todoSyncPanelRoot == null) {
        break missingId;
      }

      id = R.id.tv_todo_sync_message;
      TextView tvTodoSyncMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTodoSyncMessage == null) {
        break missingId;
      }

      id = R.id.tv_todo_sync_title;
      TextView tvTodoSyncTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTodoSyncTitle == null) {
        break missingId;
      }

      return new BottomDialogTodoSyncConfirmBinding((FrameLayout) rootView, btnTodoSyncConfirm,
          ivSkipConfirm, layoutSkipConfirm, todoSyncDimView, todoSyncDragZone, todoSyncPanelRoot,
          tvTodoSyncMessage, tvTodoSyncTitle);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. It can
    // itself throw if the ID does not resolve in the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
