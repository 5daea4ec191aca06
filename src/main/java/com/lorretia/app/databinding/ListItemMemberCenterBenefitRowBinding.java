/*
 * Gives typed access to the five child views of list_item_member_center_benefit_row, under a
 * ConstraintLayout root. Control always runs from inflate into bind. bind looks up icon_container,
 * iv_icon, iv_up_badge, tv_title and tv_value in that order. It throws on the first one that is
 * absent. Otherwise it passes all five, with the root, to the private constructor. The object
 * keeps only these final references and holds no other state.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from the static inflate and bind methods, since the constructor is private.
 */
public final class ListItemMemberCenterBenefitRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivUpBadge;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  private ListItemMemberCenterBenefitRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout iconContainer, @NonNull ImageView ivIcon, @NonNull ImageView ivUpBadge,
      @NonNull TextView tvTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
    this.ivIcon = ivIcon;
    this.ivUpBadge = ivUpBadge;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMemberCenterBenefitRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root keeps only the layout params declared in the layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMemberCenterBenefitRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, the inflater uses it to build the root's layout params even though
    // attach is false.
    View root = inflater.inflate(R.layout.list_item_member_center_benefit_row, parent, false);
    if (attachToParent) {
      // Adding happens only on request, and attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMemberCenterBenefitRowBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the return and lands on the error path, with id
    // naming the failed lookup.
    missingId: {
      id = R.id.icon_container;
      FrameLayout iconContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.icon_container);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_icon);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_up_badge;
      ImageView ivUpBadge = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_up_badge);
      if (ivUpBadge == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_value);
      if (tvValue == null) {
        break missingId;
      }

      // All five lookups succeeded; the root is cast to ConstraintLayout, so a layout with another
      // root type throws ClassCastException.
      return new ListItemMemberCenterBenefitRowBinding((ConstraintLayout) rootView, iconContainer,
          ivIcon, ivUpBadge, tvTitle, tvValue);
    }
    // Turns the numeric id into its full name for the message, e.g. com.lorretia.app:id/tv_value
    // when tvValue is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
