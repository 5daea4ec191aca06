/*
 * Binds the activity_timespace_buy layout, whose FrameLayout root holds an IconTextCompoundView,
 * an ImageView, a SlidingTabVp2Layout, a TCToolbar and a ViewPager2. Callers inflate through
 * either inflate method, or pass an existing tree to bind. bind resolves the five ids in
 * declaration order and returns a binding with every field set, or it throws with the first
 * unresolved id. The binding only holds references and configures none of the views.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lorretia.app.R;
import com.lorretia.app.view.IconTextCompoundView;
import com.lorretia.app.view.TCToolbar;
import com.lorretia.app.view.tablayout.SlidingTabVp2Layout;

import androidx.viewbinding.ViewBindings;

public final class ActivityTimespaceBuyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IconTextCompoundView itcOrder;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final SlidingTabVp2Layout tabLayout;

  @NonNull
  public final TCToolbar toolbar;

  /**
   * ViewPager2 is the androidx widget, so the view with id viewPager2 must be that class or a
   * subclass for the cast in bind to pass.
   */
  @NonNull
  public final ViewPager2 viewPager2;

  private ActivityTimespaceBuyBinding(@NonNull FrameLayout rootView,
      @NonNull IconTextCompoundView itcOrder, @NonNull ImageView ivBg,
      @NonNull SlidingTabVp2Layout tabLayout, @NonNull TCToolbar toolbar,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.itcOrder = itcOrder;
    this.ivBg = ivBg;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimespaceBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // Because no parent is given, the root view is left detached and gets no container
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimespaceBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build LayoutParams, and the view is added explicitly below; a true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_timespace_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimespaceBuyBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null breaks out here with id still set to its value. For example,
    // a layout lacking tabLayout stops at the third lookup, and toolbar and viewPager2 are never
    // searched for.
    missingId: {
      id = R.id.itc_order;
      IconTextCompoundView itcOrder = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, R.id.itc_order);
      if (itcOrder == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_bg);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      SlidingTabVp2Layout tabLayout = (SlidingTabVp2Layout) ViewBindings.findChildViewById(rootView, R.id.tabLayout);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TCToolbar toolbar = (TCToolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.viewPager2);
      if (viewPager2 == null) {
        break missingId;
      }

      // The FrameLayout cast on the root happens only once all five children are found.
      return new ActivityTimespaceBuyBinding((FrameLayout) rootView, itcOrder, ivBg, tabLayout,
          toolbar, viewPager2);
    }
    // The numeric id is turned into its package:id/name form, so the message shows a readable name
    // such as one ending in id/tabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
