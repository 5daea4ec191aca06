/*
 * Binds a LinearLayout row that holds six TextViews. The inflate overloads inflate the layout,
 * optionally add it to a parent, and hand the row to bind. bind fetches each TextView by id and
 * builds the instance through the private constructor. Any absent id aborts bind with a
 * NullPointerException, so a returned binding always has all six fields set.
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

public final class ListItemVipManagerIngeffectBinding implements ViewBinding {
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
  public final TextView tvOrderTimeExpired;

  @NonNull
  public final TextView tvOrderTimeValid;

  /**
   * Reached only from bind, after all six lookups have succeeded.
   */
  private ListItemVipManagerIngeffectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFree3days, @NonNull TextView tvNote, @NonNull TextView tvOrderName,
      @NonNull TextView tvOrderPrice, @NonNull TextView tvOrderTimeExpired,
      @NonNull TextView tvOrderTimeValid) {
    this.rootView = rootView;
    this.tvFree3days = tvFree3days;
    this.tvNote = tvNote;
    this.tvOrderName = tvOrderName;
    this.tvOrderPrice = tvOrderPrice;
    this.tvOrderTimeExpired = tvOrderTimeExpired;
    this.tvOrderTimeValid = tvOrderTimeValid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVipManagerIngeffectBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVipManagerIngeffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the row. The parent, when given, only shapes the row's
    // layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.list_item_vip_manager_ingeffect, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVipManagerIngeffectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The first id that yields null from ViewBindings.findChildViewById ends the block, and later ids are not checked.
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

      // The cast needs the layout's root to be a LinearLayout; otherwise ClassCastException is
      // thrown before any binding exists.
      return new ListItemVipManagerIngeffectBinding((LinearLayout) rootView, tvFree3days, tvNote,
          tvOrderName, tvOrderPrice, tvOrderTimeExpired, tvOrderTimeValid);
    }
    // Turns the stored id back into its resource name for the message. For example, a missing
    // tv_order_price produces a message naming id/tv_order_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
