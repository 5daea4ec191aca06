/*
 * Binds the list_item_fast_summary_chapter row, a LinearLayout root with a header frame, arrow and
 * time icons, a tap target view, and content, time and title text. inflate creates the view tree
 * and hands it to bind. bind checks the seven ids in field order and builds the binding through
 * the private constructor only if every one is found. If an id is missing, bind stops at the first
 * gap and throws a NullPointerException naming that id.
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

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemFastSummaryChapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout headerRow;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivTimeIcon;

  /**
   * Declared as plain View, so any widget class under time_tap_target is accepted.
   */
  @NonNull
  public final View timeTapTarget;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ListItemFastSummaryChapterBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout headerRow, @NonNull ImageView ivArrow, @NonNull ImageView ivTimeIcon,
      @NonNull View timeTapTarget, @NonNull TextView tvContent, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.headerRow = headerRow;
    this.ivArrow = ivArrow;
    this.ivTimeIcon = ivTimeIcon;
    this.timeTapTarget = timeTapTarget;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFastSummaryChapterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFastSummaryChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this row, not the parent, is returned. The parent only supplies
    // layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_fast_summary_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFastSummaryChapterBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // The seven lookups run as header_row, iv_arrow, iv_time_icon, time_tap_target, tv_content,
    // tv_time, tv_title; this order decides which id is reported when several are absent.
    missingId: {
      id = R.id.header_row;
      FrameLayout headerRow = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_time_icon;
      ImageView ivTimeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTimeIcon == null) {
        break missingId;
      }

      id = R.id.time_tap_target;
      // Unlike the other lookups, this one needs no cast, because the field type is View.
      View timeTapTarget = ViewBindings.findChildViewById(rootView, id);
      if (timeTapTarget == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires the layout's root element to be a LinearLayout.
      return new ListItemFastSummaryChapterBinding((LinearLayout) rootView, headerRow, ivArrow,
          ivTimeIcon, timeTapTarget, tvContent, tvTime, tvTitle);
    }
    // Reports only the first gap. If header_row and tv_time are both absent, the message names
    // header_row, since header_row is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
