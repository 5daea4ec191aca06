/*
 * Binds the list_item_todo layout, a FrameLayout root carrying a state image, content and deadline
 * texts, a deadline row, a divider, and notification and repeat badges. inflate creates the tree
 * and passes it to bind. bind looks up seven children by id in turn and fails on the first absent
 * one, naming its resource. itemRoot is not a child: it is the root itself, so it and getRoot
 * refer to the same view.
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

public final class ListItemTodoBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LinearLayout deadlineRow;

  public final View divider;

  public final FrameLayout itemRoot;

  public final ImageView ivNotiBadge;

  public final ImageView ivRepeatBadge;

  public final ImageView stateView;

  public final TextView tvContent;

  public final TextView tvDeadline;

  private ListItemTodoBinding(FrameLayout rootView, LinearLayout deadlineRow,
      View divider, FrameLayout itemRoot, ImageView ivNotiBadge,
      ImageView ivRepeatBadge, ImageView stateView, TextView tvContent,
      TextView tvDeadline) {
    this.rootView = rootView;
    this.deadlineRow = deadlineRow;
    this.divider = divider;
    this.itemRoot = itemRoot;
    this.ivNotiBadge = ivNotiBadge;
    this.ivRepeatBadge = ivRepeatBadge;
    this.stateView = stateView;
    this.tvContent = tvContent;
    this.tvDeadline = tvDeadline;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ListItemTodoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemTodoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_todo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemTodoBinding bind(View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Lookups start with deadlineRow and divider, so if either is missing the error is thrown
      // before the root is ever cast. A non-FrameLayout root with both present fails with
      // ClassCastException at the itemRoot line.
      id = R.id.deadlineRow;
      LinearLayout deadlineRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (deadlineRow == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is kept as a plain View, so no cast is applied and any view type with that id is
      // accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // itemRoot is not searched for because it is the root view itself. It needs no null check,
      // and getRoot and itemRoot always return the same object.
      FrameLayout itemRoot = (FrameLayout) rootView;

      id = R.id.ivNotiBadge;
      ImageView ivNotiBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNotiBadge == null) {
        break missingId;
      }

      id = R.id.ivRepeatBadge;
      ImageView ivRepeatBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRepeatBadge == null) {
        break missingId;
      }

      id = R.id.stateView;
      ImageView stateView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDeadline;
      TextView tvDeadline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeadline == null) {
        break missingId;
      }

      return new ListItemTodoBinding((FrameLayout) rootView, deadlineRow, divider, itemRoot,
          ivNotiBadge, ivRepeatBadge, stateView, tvContent, tvDeadline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
