package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;

import l8.d0_2;

import q2.a_2;

/**
 * Binding for list_item_summary_ref_source. All five child fields are non-null once bind returns.
 */
public final class ListItemSummaryRefSourceBinding implements a_2 {
  private final ConstraintLayout rootView;

  public final ImageView ivTimeJump;

  public final LinearLayout timePill;

  public final TextView tvContent;

  public final TextView tvTime;

  public final TextView tvType;

  private ListItemSummaryRefSourceBinding(ConstraintLayout rootView,
      ImageView ivTimeJump, LinearLayout timePill, TextView tvContent,
      TextView tvTime, TextView tvType) {
    this.rootView = rootView;
    this.ivTimeJump = ivTimeJump;
    this.timePill = timePill;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ListItemSummaryRefSourceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params. addView attaches separately and needs a non-null parent.
   */
  public static ListItemSummaryRefSourceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_summary_ref_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemSummaryRefSourceBinding bind(View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id tracks the view being looked up, so the break reports the first missing one in this
    // order. For example, with time_pill and tv_type both absent, time_pill is named.
    missingId: {
      id = R.id.iv_time_jump;
      ImageView ivTimeJump = (ImageView) d0_2.L(R.id.iv_time_jump, rootView);
      if (ivTimeJump == null) {
        break missingId;
      }

      id = R.id.time_pill;
      // time_pill must be a LinearLayout in the layout. Another type throws ClassCastException
      // here rather than the missing-view error.
      LinearLayout timePill = (LinearLayout) d0_2.L(R.id.time_pill, rootView);
      if (timePill == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) d0_2.L(R.id.tv_content, rootView);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) d0_2.L(R.id.tv_time, rootView);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = (TextView) d0_2.L(R.id.tv_type, rootView);
      if (tvType == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ListItemSummaryRefSourceBinding((ConstraintLayout) rootView, ivTimeJump, timePill,
          tvContent, tvTime, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
