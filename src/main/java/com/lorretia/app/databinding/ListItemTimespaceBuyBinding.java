/*
 * Binds the list_item_timespace_buy layout, a FrameLayout root holding an AspectRatioLinearLayout
 * container, a selection image, and title and price texts. inflate builds the tree and delegates
 * to bind, which looks up the four children in a fixed order and stops at the first one not found.
 * The result holds those references in final fields, so callers update text or visibility on them
 * without searching again.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretia.app.R;
import com.lorretia.app.view.aspectratio.AspectRatioLinearLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemTimespaceBuyBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final AspectRatioLinearLayout itemContainer;

  public final ImageView ivSelected;

  public final TextView tvPrice;

  public final TextView tvTitle;

  private ListItemTimespaceBuyBinding(FrameLayout rootView,
      AspectRatioLinearLayout itemContainer, ImageView ivSelected,
      TextView tvPrice, TextView tvTitle) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.ivSelected = ivSelected;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ListItemTimespaceBuyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemTimespaceBuyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_timespace_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in the order item_container, iv_selected, tv_price, tv_title, and id always
   * holds the last one tried. So if both iv_selected and tv_price were absent, the error would
   * name iv_selected only.
   */
  public static ListItemTimespaceBuyBinding bind(View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.item_container;
      AspectRatioLinearLayout itemContainer = (AspectRatioLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is another type throws
      // ClassCastException here rather than the missing-view error.
      return new ListItemTimespaceBuyBinding((FrameLayout) rootView, itemContainer, ivSelected,
          tvPrice, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
