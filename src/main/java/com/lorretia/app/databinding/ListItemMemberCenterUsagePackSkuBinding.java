/*
 * Binds list_item_member_center_usage_pack_sku: a FrameLayout root, an inner FrameLayout
 * container, a LinearLayout content container, a selection image, and price and title text.
 * inflate produces the root and calls bind. bind checks container, content_container,
 * iv_selected_bottom, tv_price and tv_title in turn. The first missing one raises a
 * NullPointerException carrying its resource name, so no partial binding is ever returned.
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
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

/**
 * list_item_member_center_usage_pack_sku 的 ViewBinding。
 */
public final class ListItemMemberCenterUsagePackSkuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by id under the root and a separate view from rootView, though both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * A LinearLayout found by id, typed so callers can work with its children directly.
   */
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView ivSelectedBottom;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is its only caller and passes only non-null views.
   */
  private ListItemMemberCenterUsagePackSkuBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull LinearLayout contentContainer,
      @NonNull ImageView ivSelectedBottom, @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.contentContainer = contentContainer;
    this.ivSelectedBottom = ivSelectedBottom;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMemberCenterUsagePackSkuBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root keeps only the layout params declared in the layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMemberCenterUsagePackSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the inflater returns the row root, not the parent.
    View root = inflater.inflate(R.layout.list_item_member_center_usage_pack_sku, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMemberCenterUsagePackSkuBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup. If content_container is absent, the break happens with
    // id holding R.id.content_container, and that name goes into the message.
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.content_container);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.iv_selected_bottom;
      ImageView ivSelectedBottom = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_selected_bottom);
      if (ivSelectedBottom == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_price);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts the root to FrameLayout, so the layout root must be one.
      return new ListItemMemberCenterUsagePackSkuBinding((FrameLayout) rootView, container,
          contentContainer, ivSelectedBottom, tvPrice, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
