/*
 * Binds a FrameLayout row that holds an inner FrameLayout container, an InfiniteScrollImageView
 * and four TextViews. The inflate overloads produce the row and forward it to bind. bind looks up
 * each child by id and fails with a NullPointerException naming the first one it cannot find.
 * Callers get non-null public fields, and getRoot returns the row.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.lorretia.app.ui.vip.InfiniteScrollImageView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemVipMemberBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child FrameLayout found by R.id.container, separate from the root FrameLayout that getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final InfiniteScrollImageView maskView;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceOriginal;

  /**
   * Only bind calls this, once all six children are known to be present.
   */
  private ListItemVipMemberBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull InfiniteScrollImageView maskView, @NonNull TextView tvBadge, @NonNull TextView tvName,
      @NonNull TextView tvPrice, @NonNull TextView tvPriceOriginal) {
    this.rootView = rootView;
    this.container = container;
    this.maskView = maskView;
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
  public static ListItemVipMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVipMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated row as the return value, so bind receives it. The parent only
    // supplies layout params, and the row is attached to it below if requested.
    View root = inflater.inflate(R.layout.list_item_vip_member, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVipMemberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.maskView;
      // The cast throws ClassCastException if the layout puts a different view class under
      // maskView. Casting null succeeds, so a missing view reaches the null check that follows.
      InfiniteScrollImageView maskView = (InfiniteScrollImageView) ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.tv_badge;
      TextView tvBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_original;
      TextView tvPriceOriginal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPriceOriginal == null) {
        break missingId;
      }

      return new ListItemVipMemberBinding((FrameLayout) rootView, container, maskView, tvBadge,
          tvName, tvPrice, tvPriceOriginal);
    }
    // Reached only through break, with id still holding the id that failed. For example, it holds
    // R.id.tv_badge when container and maskView were found but tvBadge was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
