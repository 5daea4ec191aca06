/*
 * Binds a LinearLayout row with eight TextViews: the six that ListItemVipManagerIngeffectBinding
 * also looks up, plus tvOrderState and tvOrderTimeBuy. inflate builds the row and, if asked, adds
 * it to a parent. bind then walks the ids in declaration order and stops at the first absent one.
 * Lookups are scoped to the given root, so reusing the same R.id values as that other binding does
 * not mix views across rows.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemVipManagerWaiteffectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFree3days;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvOrderName;

  @NonNull
  public final TextView tvOrderPrice;

  @NonNull
  public final TextView tvOrderState;

  @NonNull
  public final TextView tvOrderTimeBuy;

  @NonNull
  public final TextView tvOrderTimeExpired;

  @NonNull
  public final TextView tvOrderTimeValid;

  /**
   * Stores views that bind has already checked as non-null; nothing else can construct the class.
   */
  private ListItemVipManagerWaiteffectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFree3days, @NonNull TextView tvNote, @NonNull TextView tvOrderName,
      @NonNull TextView tvOrderPrice, @NonNull TextView tvOrderState,
      @NonNull TextView tvOrderTimeBuy, @NonNull TextView tvOrderTimeExpired,
      @NonNull TextView tvOrderTimeValid) {
    this.rootView = rootView;
    this.tvFree3days = tvFree3days;
    this.tvNote = tvNote;
    this.tvOrderName = tvOrderName;
    this.tvOrderPrice = tvOrderPrice;
    this.tvOrderState = tvOrderState;
    this.tvOrderTimeBuy = tvOrderTimeBuy;
    this.tvOrderTimeExpired = tvOrderTimeExpired;
    this.tvOrderTimeValid = tvOrderTimeValid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVipManagerWaiteffectBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, and the row is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVipManagerWaiteffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the returned View is the row itself. With attachToRoot true,
    // LayoutInflater would return the parent instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.list_item_vip_manager_waiteffect, parent, false);
    // Callers passing true must also pass a parent, because addView is invoked on it without a
    // null check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVipManagerWaiteffectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The eight ids are tried one after another. If only tv_order_state is missing, the four ids
    // before it are found, id holds R.id.tv_order_state when the block exits, and the remaining
    // three are never searched.
    missingId: {
      id = R.id.tv_free_3days;
      TextView tvFree3days = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFree3days == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_order_name;
      TextView tvOrderName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderName == null) {
        break missingId;
      }

      id = R.id.tv_order_price;
      TextView tvOrderPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPrice == null) {
        break missingId;
      }

      id = R.id.tv_order_state;
      TextView tvOrderState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderState == null) {
        break missingId;
      }

      id = R.id.tv_order_time_buy;
      TextView tvOrderTimeBuy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTimeBuy == null) {
        break missingId;
      }

      id = R.id.tv_order_time_expired;
      TextView tvOrderTimeExpired = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTimeExpired == null) {
        break missingId;
      }

      id = R.id.tv_order_time_valid;
      TextView tvOrderTimeValid = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTimeValid == null) {
        break missingId;
      }

      // Casting to LinearLayout ties this binding to a layout whose root is a LinearLayout.
      return new ListItemVipManagerWaiteffectBinding((LinearLayout) rootView, tvFree3days, tvNote,
          tvOrderName, tvOrderPrice, tvOrderState, tvOrderTimeBuy, tvOrderTimeExpired,
          tvOrderTimeValid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
