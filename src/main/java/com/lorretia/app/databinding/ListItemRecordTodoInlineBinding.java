/*
 * Inflates the list_item_record_todo_inline layout and keeps typed references to six of its
 * descendants next to the LinearLayout root. Both inflate overloads end in bind. It looks up each
 * child by id in a fixed order, then either builds the holder or throws with the name of the first
 * id it could not find. Callers keep one instance per inflated row and read the public final
 * fields instead of calling findViewById again.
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

public final class ListItemRecordTodoInlineBinding implements ViewBinding {
  /**
   * Exposed through getRoot, whose return type narrows the View of ViewBinding to LinearLayout.
   */
  private final LinearLayout rootView;

  public final FrameLayout hitCheck;

  public final FrameLayout hitSync;

  public final ImageView ivCheckState;

  public final ImageView ivSync;

  public final TextView tvContent;

  public final TextView tvDeadline;

  /**
   * Private, so instances only come from bind, which has already checked that every argument is
   * non-null.
   */
  private ListItemRecordTodoInlineBinding(LinearLayout rootView,
      FrameLayout hitCheck, FrameLayout hitSync,
      ImageView ivCheckState, ImageView ivSync, TextView tvContent,
      TextView tvDeadline) {
    this.rootView = rootView;
    this.hitCheck = hitCheck;
    this.hitSync = hitSync;
    this.ivCheckState = ivCheckState;
    this.ivSync = ivSync;
    this.tvContent = tvContent;
    this.tvDeadline = tvDeadline;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ListItemRecordTodoInlineBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so layout
    // attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  public static ListItemRecordTodoInlineBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params of the
    // parent's type but still return the inflated root. If attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.list_item_record_todo_inline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemRecordTodoInlineBinding bind(View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.hit_check;
      FrameLayout hitCheck = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.hit_check);
      if (hitCheck == null) {
        break missingId;
      }

      id = R.id.hit_sync;
      FrameLayout hitSync = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.hit_sync);
      if (hitSync == null) {
        break missingId;
      }

      id = R.id.iv_check_state;
      ImageView ivCheckState = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_check_state);
      if (ivCheckState == null) {
        break missingId;
      }

      id = R.id.iv_sync;
      ImageView ivSync = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_sync);
      if (ivSync == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_deadline;
      TextView tvDeadline = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_deadline);
      if (tvDeadline == null) {
        break missingId;
      }

      // This cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ListItemRecordTodoInlineBinding((LinearLayout) rootView, hitCheck, hitSync,
          ivCheckState, ivSync, tvContent, tvDeadline);
    }
    // Reached only through a break, with id still holding the lookup that returned null;
    // getResourceName gives the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
