/*
 * Binds the fragment_member_center_usage_pack layout, rooted at a LinearLayout, to typed fields
 * for two section headers, two RecyclerViews, a footer and the scroll view. Both headers use the
 * same binding class and are told apart only by their ids. bind checks the ids in a fixed order
 * and throws on the first one it cannot find, so a returned object has every field set.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class FragmentMemberCenterUsagePackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * headerSpacePack and headerTimePack are separate instances of one binding class, each bound to
   * its own included view, so lookups inside one never reach the views of the other.
   */
  @NonNull
  public final LayoutMemberCenterUsagePackSectionHeaderBinding headerSpacePack;

  @NonNull
  public final LayoutMemberCenterUsagePackSectionHeaderBinding headerTimePack;

  @NonNull
  public final RecyclerView rvSpacePack;

  @NonNull
  public final RecyclerView rvTimePack;

  /**
   * The same footer binding class is used by the member-content binding, so a change to its layout
   * affects both screens.
   */
  @NonNull
  public final LayoutMemberCenterFooterBinding tabFooter;

  @NonNull
  public final NestedScrollView usagePackScroll;

  private FragmentMemberCenterUsagePackBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutMemberCenterUsagePackSectionHeaderBinding headerSpacePack,
      @NonNull LayoutMemberCenterUsagePackSectionHeaderBinding headerTimePack,
      @NonNull RecyclerView rvSpacePack, @NonNull RecyclerView rvTimePack,
      @NonNull LayoutMemberCenterFooterBinding tabFooter,
      @NonNull NestedScrollView usagePackScroll) {
    this.rootView = rootView;
    this.headerSpacePack = headerSpacePack;
    this.headerTimePack = headerTimePack;
    this.rvSpacePack = rvSpacePack;
    this.rvTimePack = rvTimePack;
    this.tabFooter = tabFooter;
    this.usagePackScroll = usagePackScroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberCenterUsagePackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberCenterUsagePackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout params; the addView below attaches
    // it when asked, and bind runs in either case.
    View root = inflater.inflate(R.layout.fragment_member_center_usage_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberCenterUsagePackBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in this order: both headers, both lists, footer, scroll view. When several
    // are absent, only the earliest in this order is named in the error.
    missingId: {
      id = R.id.header_space_pack;
      View headerSpacePack = ViewBindings.findChildViewById(rootView, R.id.header_space_pack);
      if (headerSpacePack == null) {
        break missingId;
      }
      // Wrapped immediately after its null check; the time-pack header below gets a distinct
      // object of the same class.
      LayoutMemberCenterUsagePackSectionHeaderBinding binding_headerSpacePack = LayoutMemberCenterUsagePackSectionHeaderBinding.bind(headerSpacePack);

      id = R.id.header_time_pack;
      View headerTimePack = ViewBindings.findChildViewById(rootView, R.id.header_time_pack);
      if (headerTimePack == null) {
        break missingId;
      }
      LayoutMemberCenterUsagePackSectionHeaderBinding binding_headerTimePack = LayoutMemberCenterUsagePackSectionHeaderBinding.bind(headerTimePack);

      id = R.id.rv_space_pack;
      // A null result and a wrong widget type fail differently: null breaks out to the missing-id
      // message, while a non-RecyclerView throws ClassCastException here.
      RecyclerView rvSpacePack = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_space_pack);
      if (rvSpacePack == null) {
        break missingId;
      }

      id = R.id.rv_time_pack;
      RecyclerView rvTimePack = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_time_pack);
      if (rvTimePack == null) {
        break missingId;
      }

      id = R.id.tab_footer;
      View tabFooter = ViewBindings.findChildViewById(rootView, R.id.tab_footer);
      if (tabFooter == null) {
        break missingId;
      }
      LayoutMemberCenterFooterBinding binding_tabFooter = LayoutMemberCenterFooterBinding.bind(tabFooter);

      id = R.id.usage_pack_scroll;
      NestedScrollView usagePackScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.usage_pack_scroll);
      if (usagePackScroll == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching getRoot's return type; another root type throws
      // ClassCastException.
      return new FragmentMemberCenterUsagePackBinding((LinearLayout) rootView,
          binding_headerSpacePack, binding_headerTimePack, rvSpacePack, rvTimePack,
          binding_tabFooter, usagePackScroll);
    }
    // id still names the lookup that failed, and getResourceName turns it into readable text for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
