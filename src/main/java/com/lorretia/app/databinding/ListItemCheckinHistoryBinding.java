/*
 * Binds the list_item_checkin_history layout, a LinearLayout root with five required TextViews for
 * a name, a state and three time values. The inflate overloads inflate without attaching,
 * optionally add the root to the given parent, and pass it to bind. bind finds each TextView by id
 * in a fixed order and builds the binding only when all are present.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemCheckinHistoryBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvCheckinTime;

  public final TextView tvExpiredTime;

  public final TextView tvName;

  public final TextView tvState;

  public final TextView tvTime;

  private ListItemCheckinHistoryBinding(LinearLayout rootView,
      TextView tvCheckinTime, TextView tvExpiredTime, TextView tvName,
      TextView tvState, TextView tvTime) {
    this.rootView = rootView;
    this.tvCheckinTime = tvCheckinTime;
    this.tvExpiredTime = tvExpiredTime;
    this.tvName = tvName;
    this.tvState = tvState;
    this.tvTime = tvTime;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ListItemCheckinHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is attached through
   * addView after inflation.
   */
  public static ListItemCheckinHistoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_checkin_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order tv_checkin_time, tv_expired_time, tv_name, tv_state, tv_time. For
   * example, if tv_state is missing, the first three are found, tv_time is skipped, and the
   * exception names tv_state. Each result is cast to TextView, so a view of another type throws
   * ClassCastException.
   */
  public static ListItemCheckinHistoryBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tv_checkin_time;
      TextView tvCheckinTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCheckinTime == null) {
        break missingId;
      }

      id = R.id.tv_expired_time;
      TextView tvExpiredTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // All five views were found; the root must be a LinearLayout for this cast.
      return new ListItemCheckinHistoryBinding((LinearLayout) rootView, tvCheckinTime,
          tvExpiredTime, tvName, tvState, tvTime);
    }
    // Builds the message from the first missing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
