/*
 * Holds typed references to the views of the member center layout, whose top view is a
 * FrameLayout. Both inflate overloads build the tree from R.layout.activity_member_center and pass
 * it to bind. bind looks up seven required child views by id and, once every lookup succeeds,
 * passes them with the root to the private constructor. Callers keep the returned instance, read
 * its public final fields, and use getRoot, for example as the argument to setContentView.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lorretia.app.R;
import com.lorretia.app.ui.vip.membercenter.MemberCenterTabView;

import androidx.viewbinding.ViewBindings;

public final class ActivityMemberCenterBinding implements ViewBinding {
  /**
   * Private so the top view is reached only through getRoot, which returns it typed as a
   * FrameLayout.
   */
  private final FrameLayout rootView;

  public final FrameLayout bannerContainer;

  public final ViewPager2 bannerPager;

  public final ImageView btnBack;

  public final ImageView btnManage;

  public final ViewPager2 contentPager;

  public final FrameLayout headerOverlay;

  public final MemberCenterTabView memberTab;

  private ActivityMemberCenterBinding(FrameLayout rootView,
      FrameLayout bannerContainer, ViewPager2 bannerPager,
      ImageView btnBack, ImageView btnManage,
      ViewPager2 contentPager, FrameLayout headerOverlay,
      MemberCenterTabView memberTab) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.bannerPager = bannerPager;
    this.btnBack = btnBack;
    this.btnManage = btnManage;
    this.contentPager = contentPager;
    this.headerOverlay = headerOverlay;
    this.memberTab = memberTab;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is not attached
   * to anything.
   */
  public static ActivityMemberCenterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMemberCenterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a non-null parent still supplies layout params.
    // Attaching is done separately below, so bind always receives the layout's own root and not
    // the parent.
    View root = inflater.inflate(R.layout.activity_member_center, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMemberCenterBinding bind(View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    // A failed lookup leaves id set to the missing resource and breaks out of this block. That
    // skips the constructor and reaches the throw below.
    missingId: {
      id = R.id.banner_container;
      FrameLayout bannerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.banner_pager;
      ViewPager2 bannerPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_manage;
      ImageView btnManage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnManage == null) {
        break missingId;
      }

      id = R.id.content_pager;
      ViewPager2 contentPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (contentPager == null) {
        break missingId;
      }

      id = R.id.header_overlay;
      FrameLayout headerOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerOverlay == null) {
        break missingId;
      }

      id = R.id.member_tab;
      MemberCenterTabView memberTab = (MemberCenterTabView) ViewBindings.findChildViewById(rootView, id);
      if (memberTab == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a FrameLayout.
      return new ActivityMemberCenterBinding((FrameLayout) rootView, bannerContainer, bannerPager,
          btnBack, btnManage, contentPager, headerOverlay, memberTab);
    }
    // getResourceName returns a name of the form package:type/entry. If member_tab is the missing
    // view, the message ends in id/member_tab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
