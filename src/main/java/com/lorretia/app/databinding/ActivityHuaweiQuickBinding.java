/*
 * Binds a layout with a FrameLayout root to final references for twelve children: five
 * AspectRatioImageView images, a SwitchButton, a TCToolbar and five TextViews. inflate builds the
 * tree from the activity_huawei_quick layout and passes its root to bind. bind looks the twelve
 * ids up in a fixed order and builds the binding only when all are present; otherwise it throws,
 * naming the first id it could not find. The binding itself sets no text, images or listeners; it
 * only holds the views.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;
import com.lorretia.app.view.TCToolbar;
import com.lorretia.app.view.aspectratio.AspectRatioImageView;
import com.lorretia.app.view.switchbutton.SwitchButton;

import androidx.viewbinding.ViewBindings;

public final class ActivityHuaweiQuickBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AspectRatioImageView ivExample1;

  @NonNull
  public final AspectRatioImageView ivExample2;

  @NonNull
  public final AspectRatioImageView ivExample3;

  @NonNull
  public final AspectRatioImageView ivExample4;

  @NonNull
  public final AspectRatioImageView ivTop;

  /**
   * Typed as the app's SwitchButton; the binding stores no checked state or listener, so whoever
   * owns the binding sets those.
   */
  @NonNull
  public final SwitchButton switchLaunch;

  @NonNull
  public final TCToolbar toolbar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvStep3;

  @NonNull
  public final TextView tvStep4;

  /**
   * Private, so instances come only from bind, which has already checked all twelve children for
   * null.
   */
  private ActivityHuaweiQuickBinding(@NonNull FrameLayout rootView,
      @NonNull AspectRatioImageView ivExample1, @NonNull AspectRatioImageView ivExample2,
      @NonNull AspectRatioImageView ivExample3, @NonNull AspectRatioImageView ivExample4,
      @NonNull AspectRatioImageView ivTop, @NonNull SwitchButton switchLaunch,
      @NonNull TCToolbar toolbar, @NonNull TextView tvDesc, @NonNull TextView tvStep1,
      @NonNull TextView tvStep2, @NonNull TextView tvStep3, @NonNull TextView tvStep4) {
    this.rootView = rootView;
    this.ivExample1 = ivExample1;
    this.ivExample2 = ivExample2;
    this.ivExample3 = ivExample3;
    this.ivExample4 = ivExample4;
    this.ivTop = ivTop;
    this.switchLaunch = switchLaunch;
    this.toolbar = toolbar;
    this.tvDesc = tvDesc;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
    this.tvStep3 = tvStep3;
    this.tvStep4 = tvStep4;
  }

  /**
   * Returns the FrameLayout cast in bind, the same object for the binding's lifetime.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHuaweiQuickBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not resolved and nothing is
    // attached; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHuaweiQuickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by addView below so the returned
    // root is the layout's own root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_huawei_quick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHuaweiQuickBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The four example images are looked up before iv_top, so with iv_example3 and iv_top both
      // missing the error names iv_example3.
      id = R.id.iv_example1;
      AspectRatioImageView ivExample1 = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivExample1 == null) {
        break missingId;
      }

      id = R.id.iv_example2;
      AspectRatioImageView ivExample2 = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivExample2 == null) {
        break missingId;
      }

      id = R.id.iv_example3;
      AspectRatioImageView ivExample3 = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivExample3 == null) {
        break missingId;
      }

      id = R.id.iv_example4;
      AspectRatioImageView ivExample4 = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivExample4 == null) {
        break missingId;
      }

      id = R.id.iv_top;
      // Here iv_top must be an AspectRatioImageView, while ActivityHearImpairedBinding binds its
      // own iv_top as a plain ImageView; each binding casts to the type its own layout declares.
      AspectRatioImageView ivTop = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.switch_launch;
      // A view under switch_launch that is not a SwitchButton throws ClassCastException rather
      // than the missing-view error.
      SwitchButton switchLaunch = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (switchLaunch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TCToolbar toolbar = (TCToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // tv_step_1 to tv_step_4 are separate ids checked in ascending order, and each must exist
      // for bind to succeed.
      id = R.id.tv_step_1;
      TextView tvStep1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.tv_step_2;
      TextView tvStep2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tv_step_3;
      TextView tvStep3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStep3 == null) {
        break missingId;
      }

      id = R.id.tv_step_4;
      TextView tvStep4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStep4 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; the root cast to FrameLayout happens
      // last, so a root of another class fails only here.
      return new ActivityHuaweiQuickBinding((FrameLayout) rootView, ivExample1, ivExample2,
          ivExample3, ivExample4, ivTop, switchLaunch, toolbar, tvDesc, tvStep1, tvStep2, tvStep3,
          tvStep4);
    }
    // getResourceName gives the package:type/name form of the id whose lookup failed, for example
    // one ending in id/tv_step_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
