/*
 * Inflates list_item_schedule and holds references to its title, time, two badge images, a
 * separator and a click area under a FrameLayout root. bind looks up six ids in order and stops at
 * the first one that is absent. This layout's ids are camelCase, so a renamed id in the layout
 * file must match the R.id names used here.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemScheduleBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView ivRepeatBadge;

  public final ImageView ivTodayBadge;

  /**
   * Typed as plain View, so any widget class may carry this id without breaking the lookup below.
   */
  public final View separator;

  /**
   * Also a plain View; listeners can be attached without a cast.
   */
  public final View todayClickArea;

  public final TextView tvTime;

  public final TextView tvTitle;

  private ListItemScheduleBinding(FrameLayout rootView,
      ImageView ivRepeatBadge, ImageView ivTodayBadge, View separator,
      View todayClickArea, TextView tvTime, TextView tvTitle) {
    this.rootView = rootView;
    this.ivRepeatBadge = ivRepeatBadge;
    this.ivTodayBadge = ivTodayBadge;
    this.separator = separator;
    this.todayClickArea = todayClickArea;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ListItemScheduleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemScheduleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_schedule, parent, false);
    if (attachToParent) {
      // As in the other overloads, addView needs a non-null parent whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemScheduleBinding bind(View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.ivRepeatBadge;
      ImageView ivRepeatBadge = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivRepeatBadge);
      if (ivRepeatBadge == null) {
        break missingId;
      }

      id = R.id.ivTodayBadge;
      ImageView ivTodayBadge = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivTodayBadge);
      if (ivTodayBadge == null) {
        break missingId;
      }

      id = R.id.separator;
      // This lookup and the next one have no cast, so they cannot throw ClassCastException; they
      // fail only when the id is absent.
      View separator = ViewBindings.findChildViewById(rootView, R.id.separator);
      if (separator == null) {
        break missingId;
      }

      id = R.id.todayClickArea;
      View todayClickArea = ViewBindings.findChildViewById(rootView, R.id.todayClickArea);
      if (todayClickArea == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTime);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // The FrameLayout cast is checked only at this point, after all six children were found, so
      // a wrong root type shows up as ClassCastException, not as a missing-id error.
      return new ListItemScheduleBinding((FrameLayout) rootView, ivRepeatBadge, ivTodayBadge,
          separator, todayClickArea, tvTime, tvTitle);
    }
    // If ivRepeatBadge is missing, the message names it, even when later ids are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
