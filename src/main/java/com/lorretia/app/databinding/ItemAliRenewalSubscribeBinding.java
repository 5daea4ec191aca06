/*
 * Holds typed references to one subscription-record row: a divider, the pay-channel icon and its
 * label, the cancel action, the open and next-payment times, the product name and the status.
 * Callers inflate the row, optionally into a parent, and bind turns its root into this object.
 * bind looks up all eight children by ID in a fixed order and throws on the first one that is
 * absent. Every field is final and set once in the private constructor, and getRoot returns the
 * ConstraintLayout that a caller places in its container.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * 续费订阅记录列表项布局.
 * 展示单条续费记录，包含商品名称、开通时间、下次扣款、支付方式、状态。
 */
public final class ItemAliRenewalSubscribeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivPayChannel;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNextPayTime;

  @NonNull
  public final TextView tvOpenTime;

  @NonNull
  public final TextView tvPayChannel;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvStatus;

  private ItemAliRenewalSubscribeBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView ivPayChannel, @NonNull TextView tvCancel,
      @NonNull TextView tvNextPayTime, @NonNull TextView tvOpenTime,
      @NonNull TextView tvPayChannel, @NonNull TextView tvProductName,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivPayChannel = ivPayChannel;
    this.tvCancel = tvCancel;
    this.tvNextPayTime = tvNextPayTime;
    this.tvOpenTime = tvOpenTime;
    this.tvPayChannel = tvPayChannel;
    this.tvProductName = tvProductName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAliRenewalSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation with no parent and no attach, which leaves the caller to
    // add the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAliRenewalSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached; parent only supplies layout params, and a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_ali_renewal_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAliRenewalSubscribeBinding bind(@NonNull View rootView) {
    // Look up each child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.divider;
      // Unlike the other seven lookups, this result is not cast, which matches the plain View
      // field.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_pay_channel;
      ImageView ivPayChannel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPayChannel == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_next_pay_time;
      TextView tvNextPayTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNextPayTime == null) {
        break missingId;
      }

      id = R.id.tv_open_time;
      TextView tvOpenTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOpenTime == null) {
        break missingId;
      }

      id = R.id.tv_pay_channel;
      TextView tvPayChannel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPayChannel == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the cast of the root fails if the
      // layout's top level is not a ConstraintLayout.
      return new ItemAliRenewalSubscribeBinding((ConstraintLayout) rootView, divider, ivPayChannel,
          tvCancel, tvNextPayTime, tvOpenTime, tvPayChannel, tvProductName, tvStatus);
    }
    // The break leaves id at the failed lookup's value. For example, if only the status text is
    // absent, the first seven lookups pass and the message names tv_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
