/*
 * Binds the list_item_usage_detail layout, whose ConstraintLayout root contains a nested
 * ConstraintLayout card, icon and arrow images, and title and subtitle texts. inflate produces the
 * view tree and finishes in bind, which looks up five children by id in a fixed order. bind builds
 * the binding when all five resolve and otherwise throws naming the first missing one. Callers
 * keep the binding to set texts and icon without further lookups, and attach getRoot to a list
 * container when they inflate without attaching.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemUsageDetailBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * This is a child found through card_view, distinct from the root even though both are
   * ConstraintLayout.
   */
  public final ConstraintLayout cardView;

  public final ImageView ivArrow;

  public final ImageView ivIcon;

  public final TextView tvSubtitle;

  public final TextView tvTitle;

  private ListItemUsageDetailBinding(ConstraintLayout rootView,
      ConstraintLayout cardView, ImageView ivArrow, ImageView ivIcon,
      TextView tvSubtitle, TextView tvTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ListItemUsageDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemUsageDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_usage_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches beneath rootView, so each of the five ids must belong to a
   * descendant of the root, not to the root itself.
   */
  public static ListItemUsageDetailBinding bind(View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.card_view;
      ConstraintLayout cardView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ListItemUsageDetailBinding((ConstraintLayout) rootView, cardView, ivArrow, ivIcon,
          tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
