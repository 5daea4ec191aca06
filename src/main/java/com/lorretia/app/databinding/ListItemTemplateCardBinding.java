/*
 * Inflates list_item_template_card and binds seven descendants under a FrameLayout root: a card
 * container, check and open icons, and four text labels. bind checks each id in turn, and the
 * holder is built only after all seven are found. A missing id makes bind throw a
 * NullPointerException with that id's resource name, and a root of the wrong type throws
 * ClassCastException.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemTemplateCardBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * A FrameLayout bound by id under the root, so it is a different view from rootView even though
   * both have the same type.
   */
  public final FrameLayout cardView;

  public final ImageView ivCheck;

  public final ImageView ivOpen;

  public final TextView tvDesc;

  public final TextView tvEmo;

  public final TextView tvTitle;

  public final TextView tvUsedPill;

  private ListItemTemplateCardBinding(FrameLayout rootView,
      FrameLayout cardView, ImageView ivCheck, ImageView ivOpen,
      TextView tvDesc, TextView tvEmo, TextView tvTitle,
      TextView tvUsedPill) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivCheck = ivCheck;
    this.ivOpen = ivOpen;
    this.tvDesc = tvDesc;
    this.tvEmo = tvEmo;
    this.tvTitle = tvTitle;
    this.tvUsedPill = tvUsedPill;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ListItemTemplateCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemTemplateCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Adding the view after inflation, not through the inflater, keeps the return value the
    // inflated root in both cases.
    View root = inflater.inflate(R.layout.list_item_template_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemTemplateCardBinding bind(View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.card_view;
      // Seven lookups run in the order card_view, iv_check, iv_open, tv_desc, tv_emo, tv_title,
      // tv_used_pill; the first null ends the block.
      FrameLayout cardView = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.card_view);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_check);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_open;
      ImageView ivOpen = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_open);
      if (ivOpen == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_desc);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_emo;
      TextView tvEmo = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_emo);
      if (tvEmo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_used_pill;
      // tv_used_pill is checked last, so it is reported only when all six earlier ids were found.
      TextView tvUsedPill = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_used_pill);
      if (tvUsedPill == null) {
        break missingId;
      }

      // The root cast runs only after every child was found, so a layout with a different root
      // type fails here, not in the loop of lookups.
      return new ListItemTemplateCardBinding((FrameLayout) rootView, cardView, ivCheck, ivOpen,
          tvDesc, tvEmo, tvTitle, tvUsedPill);
    }
    // For example, if iv_open is the first id missing, the message names iv_open, even when
    // tv_desc is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
