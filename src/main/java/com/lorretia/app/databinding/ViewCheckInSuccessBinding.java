/*
 * Inflates a layout whose root is a ConstraintLayout and keeps typed references to nine views, one
 * of them a GifImageView from the android-gif-drawable library. Callers inflate it with or without
 * a parent, or bind a view tree they already have, and both inflate overloads finish in bind. bind
 * looks eight views up by id and takes the root itself as checkInSuccessOverlay, so that field and
 * getRoot() are the same object. A missing view stops bind with a NullPointerException naming its
 * resource. A root or view of the wrong class stops it with a ClassCastException.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import pl.droidsonroids.gif.GifImageView;

public final class ViewCheckInSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCheckInSuccessRemind;

  @NonNull
  public final LinearLayout checkInSuccessDaysRow;

  /**
   * This is the same object as rootView and is bound without an id lookup.
   */
  @NonNull
  public final ConstraintLayout checkInSuccessOverlay;

  /**
   * Typed as GifImageView, so the view with this id must be that class or a subclass, not a plain
   * ImageView.
   */
  @NonNull
  public final GifImageView ivCheckInSuccessIp;

  @NonNull
  public final ImageView ivCheckInSuccessRewardLeft;

  @NonNull
  public final ImageView ivCheckInSuccessRewardRight;

  @NonNull
  public final TextView tvCheckInSuccessDays;

  @NonNull
  public final TextView tvCheckInSuccessDesc;

  @NonNull
  public final TextView tvCheckInSuccessPrefix;

  private ViewCheckInSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCheckInSuccessRemind, @NonNull LinearLayout checkInSuccessDaysRow,
      @NonNull ConstraintLayout checkInSuccessOverlay, @NonNull GifImageView ivCheckInSuccessIp,
      @NonNull ImageView ivCheckInSuccessRewardLeft,
      @NonNull ImageView ivCheckInSuccessRewardRight, @NonNull TextView tvCheckInSuccessDays,
      @NonNull TextView tvCheckInSuccessDesc, @NonNull TextView tvCheckInSuccessPrefix) {
    this.rootView = rootView;
    this.btnCheckInSuccessRemind = btnCheckInSuccessRemind;
    this.checkInSuccessDaysRow = checkInSuccessDaysRow;
    this.checkInSuccessOverlay = checkInSuccessOverlay;
    this.ivCheckInSuccessIp = ivCheckInSuccessIp;
    this.ivCheckInSuccessRewardLeft = ivCheckInSuccessRewardLeft;
    this.ivCheckInSuccessRewardRight = ivCheckInSuccessRewardRight;
    this.tvCheckInSuccessDays = tvCheckInSuccessDays;
    this.tvCheckInSuccessDesc = tvCheckInSuccessDesc;
    this.tvCheckInSuccessPrefix = tvCheckInSuccessPrefix;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheckInSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so layout_ attributes on the ConstraintLayout root are not applied
    // until the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCheckInSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root matching LayoutParams, while the call
    // still returns the inflated view itself.
    View root = inflater.inflate(R.layout.view_check_in_success, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCheckInSuccessBinding bind(@NonNull View rootView) {
    int id;
    // The order is the button, the days row, the GifImageView, the two reward images, then the
    // three texts. id moves with each step, so a missing iv_check_in_success_reward_right is
    // reported by that id even though the views before it were found.
    missingId: {
      id = R.id.btn_check_in_success_remind;
      TextView btnCheckInSuccessRemind = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCheckInSuccessRemind == null) {
        break missingId;
      }

      id = R.id.check_in_success_days_row;
      LinearLayout checkInSuccessDaysRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (checkInSuccessDaysRow == null) {
        break missingId;
      }

      // No id is set for the overlay because it is the root itself. If rootView is not a
      // ConstraintLayout, this cast throws ClassCastException before any later id is checked.
      ConstraintLayout checkInSuccessOverlay = (ConstraintLayout) rootView;

      id = R.id.iv_check_in_success_ip;
      GifImageView ivCheckInSuccessIp = (GifImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCheckInSuccessIp == null) {
        break missingId;
      }

      id = R.id.iv_check_in_success_reward_left;
      ImageView ivCheckInSuccessRewardLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCheckInSuccessRewardLeft == null) {
        break missingId;
      }

      id = R.id.iv_check_in_success_reward_right;
      ImageView ivCheckInSuccessRewardRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCheckInSuccessRewardRight == null) {
        break missingId;
      }

      id = R.id.tv_check_in_success_days;
      TextView tvCheckInSuccessDays = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCheckInSuccessDays == null) {
        break missingId;
      }

      id = R.id.tv_check_in_success_desc;
      TextView tvCheckInSuccessDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCheckInSuccessDesc == null) {
        break missingId;
      }

      id = R.id.tv_check_in_success_prefix;
      TextView tvCheckInSuccessPrefix = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCheckInSuccessPrefix == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, and it is the same instance as
      // checkInSuccessOverlay.
      return new ViewCheckInSuccessBinding((ConstraintLayout) rootView, btnCheckInSuccessRemind,
          checkInSuccessDaysRow, checkInSuccessOverlay, ivCheckInSuccessIp,
          ivCheckInSuccessRewardLeft, ivCheckInSuccessRewardRight, tvCheckInSuccessDays,
          tvCheckInSuccessDesc, tvCheckInSuccessPrefix);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
