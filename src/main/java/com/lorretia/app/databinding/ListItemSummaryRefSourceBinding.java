/*
 * Inflates list_item_summary_ref_source and binds five descendants under a ConstraintLayout root:
 * a jump icon, a LinearLayout time pill and three text views. bind resolves them in a fixed order
 * and throws with the first missing id's name, so callers either get a holder where no field is
 * null or an exception. The time pill is bound as a container in its own right, separate from the
 * tvTime label.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemSummaryRefSourceBinding implements ViewBinding {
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

  public static ListItemSummaryRefSourceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false the returned root has layout params from parent but no parent
    // of its own, which lets a list add it later.
    View root = inflater.inflate(R.layout.list_item_summary_ref_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemSummaryRefSourceBinding bind(View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.iv_time_jump;
      // Lookups run in the order iv_time_jump, time_pill, tv_content, tv_time, tv_type, which
      // decides which id is reported when several are absent.
      ImageView ivTimeJump = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_time_jump);
      if (ivTimeJump == null) {
        break missingId;
      }

      id = R.id.time_pill;
      // The view with this id must be a LinearLayout; a different container class throws
      // ClassCastException instead of the missing-id error.
      LinearLayout timePill = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.time_pill);
      if (timePill == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_type);
      if (tvType == null) {
        break missingId;
      }

      // Every lookup has succeeded here, so the only remaining failure is a root that is not a
      // ConstraintLayout.
      return new ListItemSummaryRefSourceBinding((ConstraintLayout) rootView, ivTimeJump, timePill,
          tvContent, tvTime, tvType);
    }
    // For example, if tv_time is absent but tv_content exists, id was last set to R.id.tv_time,
    // and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
