/*
 * Binds the guide_item_pager layout, a ConstraintLayout root with three ImageViews, a TextView and
 * an AspectRatioFrameLayout under btn_next, so a caller can reach each one by field. inflate
 * inflates the layout without attaching, adds it to parent only when attachToParent is true, then
 * calls bind. bind looks up bg, btn_next, icon_next, iv_desc and tv_next in that order. The first
 * absent one stops the rest and is named in a NullPointerException; otherwise all five go to the
 * private constructor.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;
import com.lorretia.app.view.aspectratio.AspectRatioFrameLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class GuideItemPagerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView bg;

  /**
   * Typed as the custom AspectRatioFrameLayout, so the view under btn_next must be that class or a
   * subclass of it for bind's cast to pass.
   */
  public final AspectRatioFrameLayout btnNext;

  public final ImageView iconNext;

  public final ImageView ivDesc;

  public final TextView tvNext;

  private GuideItemPagerBinding(ConstraintLayout rootView, ImageView bg,
      AspectRatioFrameLayout btnNext, ImageView iconNext,
      ImageView ivDesc, TextView tvNext) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnNext = btnNext;
    this.iconNext = iconNext;
    this.ivDesc = ivDesc;
    this.tvNext = tvNext;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static GuideItemPagerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GuideItemPagerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guide_item_pager, parent, false);
    // When attachToParent is true, parent must be non-null; addView on null throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GuideItemPagerBinding bind(View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.bg;
      ImageView bg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn_next;
      // For example, if btn_next is found but is a plain FrameLayout, this cast throws
      // ClassCastException instead of reaching the null check.
      AspectRatioFrameLayout btnNext = (AspectRatioFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.icon_next;
      ImageView iconNext = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconNext == null) {
        break missingId;
      }

      id = R.id.iv_desc;
      ImageView ivDesc = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDesc == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      return new GuideItemPagerBinding((ConstraintLayout) rootView, bg, btnNext, iconNext, ivDesc,
          tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
