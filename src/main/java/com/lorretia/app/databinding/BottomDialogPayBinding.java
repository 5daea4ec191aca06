/*
 * Resolves the bottom_dialog_pay layout into nine typed child references under a FrameLayout root.
 * They are two RunningGradientBorderView instances, two FrameLayout containers, four ImageView
 * icons and the AspectRatioFrameLayout btn. Callers go through inflate or bind. bind checks the
 * children in a fixed order and either returns a fully populated object or throws a
 * NullPointerException carrying the first absent ID's resource name.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorretia.app.R;
import com.lorretia.app.ui.vip.RunningGradientBorderView;
import com.lorretia.app.view.aspectratio.AspectRatioFrameLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class BottomDialogPayBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final RunningGradientBorderView alipayBorder;

  public final FrameLayout alipayView;

  public final AspectRatioFrameLayout btn;

  public final ImageView iconNext;

  public final ImageView iconWxCheck;

  public final ImageView iconZfbCheck;

  public final ImageView ivClose;

  public final RunningGradientBorderView wxBorder;

  public final FrameLayout wxView;

  /**
   * Private, and only bind calls it, after every argument has passed its null check. The public
   * fields are final, so they stay non-null for the object's whole life.
   */
  private BottomDialogPayBinding(FrameLayout rootView,
      RunningGradientBorderView alipayBorder, FrameLayout alipayView,
      AspectRatioFrameLayout btn, ImageView iconNext,
      ImageView iconWxCheck, ImageView iconZfbCheck, ImageView ivClose,
      RunningGradientBorderView wxBorder, FrameLayout wxView) {
    this.rootView = rootView;
    this.alipayBorder = alipayBorder;
    this.alipayView = alipayView;
    this.btn = btn;
    this.iconNext = iconNext;
    this.iconWxCheck = iconWxCheck;
    this.iconZfbCheck = iconZfbCheck;
    this.ivClose = ivClose;
    this.wxBorder = wxBorder;
    this.wxView = wxView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root keeps no container layout params and nothing is attached.
   */
  public static BottomDialogPayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BottomDialogPayBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout root that bind expects.
    // Attaching happens afterwards by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_dialog_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomDialogPayBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // The lookup order is fixed. For example, if btn is the first absent child, alipay_border and
    // alipay_view have already been found, the third check breaks, and the message names R.id.btn.
    missingId: {
      id = R.id.alipay_border;
      RunningGradientBorderView alipayBorder = (RunningGradientBorderView) ViewBindings.findChildViewById(rootView, id);
      if (alipayBorder == null) {
        break missingId;
      }

      id = R.id.alipay_view;
      FrameLayout alipayView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (alipayView == null) {
        break missingId;
      }

      id = R.id.btn;
      // Casting before the null check means a btn of another view type surfaces as
      // ClassCastException, not as the missing-view error.
      AspectRatioFrameLayout btn = (AspectRatioFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.icon_next;
      ImageView iconNext = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconNext == null) {
        break missingId;
      }

      id = R.id.icon_wx_check;
      ImageView iconWxCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconWxCheck == null) {
        break missingId;
      }

      id = R.id.icon_zfb_check;
      ImageView iconZfbCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconZfbCheck == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.wx_border;
      RunningGradientBorderView wxBorder = (RunningGradientBorderView) ViewBindings.findChildViewById(rootView, id);
      if (wxBorder == null) {
        break missingId;
      }

      id = R.id.wx_view;
      FrameLayout wxView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (wxView == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a FrameLayout.
      return new BottomDialogPayBinding((FrameLayout) rootView, alipayBorder, alipayView, btn,
          iconNext, iconWxCheck, iconZfbCheck, ivClose, wxBorder, wxView);
    }
    // Only reached via break. The int ID becomes a readable name such as package:id/wx_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
