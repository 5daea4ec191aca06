/*
 * Gives typed access to the views of the list_item_timespace_order layout, a LinearLayout root
 * with six TextViews: name, price, state, and three time fields (buy, expired, valid). The inflate
 * overloads create the layout and pass its root to bind, which resolves each text view by id and
 * constructs the binding only when all six are present. If any lookup fails, bind turns that id
 * into its resource name and throws a NullPointerException carrying it. A layout and this class
 * that fall out of step therefore fail at bind time, not on first use of a field.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemTimespaceOrderBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvOrderName;

  public final TextView tvOrderPrice;

  public final TextView tvOrderState;

  public final TextView tvOrderTimeBuy;

  public final TextView tvOrderTimeExpired;

  public final TextView tvOrderTimeValid;

  private ListItemTimespaceOrderBinding(LinearLayout rootView,
      TextView tvOrderName, TextView tvOrderPrice, TextView tvOrderState,
      TextView tvOrderTimeBuy, TextView tvOrderTimeExpired,
      TextView tvOrderTimeValid) {
    this.rootView = rootView;
    this.tvOrderName = tvOrderName;
    this.tvOrderPrice = tvOrderPrice;
    this.tvOrderState = tvOrderState;
    this.tvOrderTimeBuy = tvOrderTimeBuy;
    this.tvOrderTimeExpired = tvOrderTimeExpired;
    this.tvOrderTimeValid = tvOrderTimeValid;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the caller must add getRoot() to a container
   * itself.
   */
  public static ListItemTimespaceOrderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemTimespaceOrderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_timespace_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step overwrites id before searching, so the error path reads the id of the first missing
   * view. Views found before it are simply dropped when that happens.
   */
  public static ListItemTimespaceOrderBinding bind(View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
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

      // The cast assumes the layout root is a LinearLayout, matching the type getRoot returns.
      return new ListItemTimespaceOrderBinding((LinearLayout) rootView, tvOrderName, tvOrderPrice,
          tvOrderState, tvOrderTimeBuy, tvOrderTimeExpired, tvOrderTimeValid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
