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

import viewutil.ViewFinder;

/**
 * list_item_member_center_usage_pack_sku 的 ViewBinding。
 */
public final class ListItemMemberCenterUsagePackSkuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView ivSelectedBottom;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only through bind, which has already checked all five children for null.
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
    // With a null parent, the root's layout_ attributes are discarded during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMemberCenterUsagePackSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so bind runs on the detached root. addView below attaches it only on
    // request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.list_item_member_center_usage_pack_sku, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMemberCenterUsagePackSkuBinding bind(@NonNull View rootView) {
    int id;
    // id always equals the id being looked up. On break it names the missing child, e.g.
    // content_container when only container was found.
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewFinder.find(R.id.container, rootView);
      if (container == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = (LinearLayout) ViewFinder.find(R.id.content_container, rootView);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.iv_selected_bottom;
      ImageView ivSelectedBottom = (ImageView) ViewFinder.find(R.id.iv_selected_bottom, rootView);
      if (ivSelectedBottom == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = (TextView) ViewFinder.find(R.id.tv_price, rootView);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewFinder.find(R.id.tv_title, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout for this cast.
      return new ListItemMemberCenterUsagePackSkuBinding((FrameLayout) rootView, container,
          contentContainer, ivSelectedBottom, tvPrice, tvTitle);
    }
    // Maps the id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
