/*
 * Binds list_item_member_center_sku, a FrameLayout root holding an inner container, a selection
 * image and four text views for badge, name, price and original price. The public inflate methods
 * always finish in bind. bind resolves the six ids one after another and keeps id pointing at the
 * current one. The first null result jumps to an exception naming that id. Only a full set of
 * views reaches the private constructor.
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
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

/**
 * Only the static factory methods create instances; the constructor is private.
 */
public final class ListItemMemberCenterSkuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout found by id inside the root FrameLayout; it is a separate view from rootView.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivSelectedBottom;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceOriginal;

  /**
   * Every argument has been checked for null in bind before this runs.
   */
  private ListItemMemberCenterSkuBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull ImageView ivSelectedBottom,
      @NonNull TextView tvBadge, @NonNull TextView tvName, @NonNull TextView tvPrice,
      @NonNull TextView tvPriceOriginal) {
    this.rootView = rootView;
    this.container = container;
    this.ivSelectedBottom = ivSelectedBottom;
    this.tvBadge = tvBadge;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvPriceOriginal = tvPriceOriginal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMemberCenterSkuBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so the root keeps only the layout params declared in the layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMemberCenterSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the view is added to it below when asked.
    View root = inflater.inflate(R.layout.list_item_member_center_sku, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMemberCenterSkuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: container, iv_selected_bottom, tv_badge, tv_name, tv_price,
    // tv_price_original. If tv_badge and tv_price are both missing, the message names only
    // tv_badge.
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_selected_bottom;
      ImageView ivSelectedBottom = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_selected_bottom);
      if (ivSelectedBottom == null) {
        break missingId;
      }

      id = R.id.tv_badge;
      TextView tvBadge = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_badge);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_price);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_original;
      TextView tvPriceOriginal = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_price_original);
      if (tvPriceOriginal == null) {
        break missingId;
      }

      // Reached only when all six views exist; the root must be a FrameLayout or the cast fails.
      return new ListItemMemberCenterSkuBinding((FrameLayout) rootView, container, ivSelectedBottom,
          tvBadge, tvName, tvPrice, tvPriceOriginal);
    }
    // Turns the numeric id into its full resource name so the message is readable; if
    // tv_price_original alone is absent, it names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
