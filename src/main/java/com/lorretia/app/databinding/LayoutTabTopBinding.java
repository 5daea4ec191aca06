/*
 * Wraps the layout_tab_top layout so callers reach its icon, tap container, message tip and title
 * views through typed final fields instead of repeated lookups. Both inflate overloads pass the
 * inflated root to bind, which looks up each child view once and builds the instance, so a binding
 * exists only when all four views were found. getRoot hands back the RelativeLayout the layout was
 * inflated into, which callers add to their own hierarchy when they did not pass attachToParent.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.lorretia.app.view.tablayout.widget.MsgView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class LayoutTabTopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTabIcon;

  @NonNull
  public final LinearLayout llTap;

  @NonNull
  public final MsgView rtvMsgTip;

  @NonNull
  public final TextView tvTabTitle;

  /**
   * Private so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private LayoutTabTopBinding(@NonNull final RelativeLayout rootView,
      @NonNull final ImageView ivTabIcon, @NonNull final LinearLayout llTap,
      @NonNull final MsgView rtvMsgTip, @NonNull final TextView tvTabTitle) {
    this.rootView = rootView;
    this.ivTabIcon = ivTabIcon;
    this.llTap = llTap;
    this.rtvMsgTip = rtvMsgTip;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabTopBinding inflate(@NonNull final LayoutInflater inflater) {
    // With a null parent no container generates layout params for the root, so a caller adding it
    // later should supply its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabTopBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs, while a
    // non-null parent still supplies matching layout params; attaching happens separately below.
    final View root = inflater.inflate(R.layout.layout_tab_top, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabTopBinding bind(@NonNull final View rootView) {
    int id;
    // id is set before each lookup so the message names the first view not found, e.g. "Missing
    // required view with ID: com.lorretia.app:id/ll_tap".
    missingId: {
      id = R.id.iv_tab_icon;
      final ImageView ivTabIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_tab_icon);
      if (ivTabIcon == null) {
        break missingId;
      }

      id = R.id.ll_tap;
      final LinearLayout llTap = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_tap);
      if (llTap == null) {
        break missingId;
      }

      id = R.id.rtv_msg_tip;
      final MsgView rtvMsgTip = (MsgView) ViewBindings.findChildViewById(rootView, R.id.rtv_msg_tip);
      if (rtvMsgTip == null) {
        break missingId;
      }

      id = R.id.tv_tab_title;
      final TextView tvTabTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_tab_title);
      if (tvTabTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other view passed to bind
      // throws ClassCastException here.
      return new LayoutTabTopBinding((RelativeLayout) rootView, ivTabIcon, llTap, rtvMsgTip,
          tvTabTitle);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
