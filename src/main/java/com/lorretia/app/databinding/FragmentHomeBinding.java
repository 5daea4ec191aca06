/*
 * Binds the fragment_home layout, rooted at a CoordinatorLayout, to twenty typed fields, eight of
 * them IconTextCompoundView. Either inflate overload builds the tree without attaching it,
 * optionally adds it to the parent, and passes the root to bind. bind checks each required child
 * by ID in field order and throws on the first one absent. The private constructor therefore
 * receives only non-null views, and every field of an instance is set.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.lorretia.app.R;
import com.lorretia.app.view.IconTextCompoundView;
import com.lorretia.app.view.aspectratio.AspectRatioConstraintLayout;
import com.lorretia.app.view.aspectratio.AspectRatioLinearLayout;
import com.lorretia.app.view.banner.Banner;
import com.lorretia.app.view.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot. No other field refers to the root; every other field is a descendant
   * found by a child lookup.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Banner banner;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final AppCompatImageView iconCheckIn;

  @NonNull
  public final ImageView iconSearch;

  /**
   * importView, importViewSmall, realtimeView and realtimeViewSmall are each a separate required
   * lookup, so bind fails unless the layout contains all four.
   */
  @NonNull
  public final AspectRatioConstraintLayout importView;

  @NonNull
  public final AspectRatioLinearLayout importViewSmall;

  @NonNull
  public final IconTextCompoundView itcEasyNote;

  @NonNull
  public final IconTextCompoundView itcMeeting;

  @NonNull
  public final AspectRatioConstraintLayout realtimeView;

  @NonNull
  public final AspectRatioLinearLayout realtimeViewSmall;

  @NonNull
  public final LinearLayout spin;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final IconTextCompoundView toolviewCaifang;

  @NonNull
  public final IconTextCompoundView toolviewClassroom;

  @NonNull
  public final IconTextCompoundView toolviewInternal;

  @NonNull
  public final IconTextCompoundView toolviewQuick;

  @NonNull
  public final IconTextCompoundView toolviewQuzheng;

  @NonNull
  public final IconTextCompoundView toolviewTranslate;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, and reached only from bind after every lookup has succeeded; each reference is stored
   * as given.
   */
  private FragmentHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Banner banner, @NonNull LinearLayout bannerContainer,
      @NonNull AppCompatImageView iconCheckIn, @NonNull ImageView iconSearch,
      @NonNull AspectRatioConstraintLayout importView,
      @NonNull AspectRatioLinearLayout importViewSmall, @NonNull IconTextCompoundView itcEasyNote,
      @NonNull IconTextCompoundView itcMeeting, @NonNull AspectRatioConstraintLayout realtimeView,
      @NonNull AspectRatioLinearLayout realtimeViewSmall, @NonNull LinearLayout spin,
      @NonNull SlidingTabLayout tabLayout, @NonNull IconTextCompoundView toolviewCaifang,
      @NonNull IconTextCompoundView toolviewClassroom,
      @NonNull IconTextCompoundView toolviewInternal,
      @NonNull IconTextCompoundView toolviewQuick,
      @NonNull IconTextCompoundView toolviewQuzheng,
      @NonNull IconTextCompoundView toolviewTranslate, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.banner = banner;
    this.bannerContainer = bannerContainer;
    this.iconCheckIn = iconCheckIn;
    this.iconSearch = iconSearch;
    this.importView = importView;
    this.importViewSmall = importViewSmall;
    this.itcEasyNote = itcEasyNote;
    this.itcMeeting = itcMeeting;
    this.realtimeView = realtimeView;
    this.realtimeViewSmall = realtimeViewSmall;
    this.spin = spin;
    this.tabLayout = tabLayout;
    this.toolviewCaifang = toolviewCaifang;
    this.toolviewClassroom = toolviewClassroom;
    this.toolviewInternal = toolviewInternal;
    this.toolviewQuick = toolviewQuick;
    this.toolviewQuzheng = toolviewQuzheng;
    this.toolviewTranslate = toolviewTranslate;
    this.viewPager = viewPager;
  }

  /**
   * Returns the CoordinatorLayout root, the single view a caller places into the hierarchy; all
   * fields are descendants of it.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no parent layout params, and the root is not
   * attached.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is the CoordinatorLayout itself.
    // Attaching here would make inflate return the parent, and bind would receive the parent
    // instead.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      // findChildViewById skips the root itself and searches its children in child order, so a
      // duplicate ID resolves to the first match found that way.
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = (Banner) ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_container;
      LinearLayout bannerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.icon_checkIn;
      // Typed as AppCompatImageView rather than ImageView, so the view under icon_checkIn must be
      // that class or a subclass, or the cast throws ClassCastException.
      AppCompatImageView iconCheckIn = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconCheckIn == null) {
        break missingId;
      }

      id = R.id.icon_search;
      ImageView iconSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconSearch == null) {
        break missingId;
      }

      id = R.id.import_view;
      AspectRatioConstraintLayout importView = (AspectRatioConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (importView == null) {
        break missingId;
      }

      id = R.id.import_view_small;
      AspectRatioLinearLayout importViewSmall = (AspectRatioLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (importViewSmall == null) {
        break missingId;
      }

      id = R.id.itc_easyNote;
      // This lookup and seven later ones cast to IconTextCompoundView; each requires the layout's
      // view under that ID to be of that class.
      IconTextCompoundView itcEasyNote = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcEasyNote == null) {
        break missingId;
      }

      id = R.id.itc_meeting;
      IconTextCompoundView itcMeeting = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcMeeting == null) {
        break missingId;
      }

      id = R.id.realtime_view;
      AspectRatioConstraintLayout realtimeView = (AspectRatioConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (realtimeView == null) {
        break missingId;
      }

      id = R.id.realtime_view_small;
      AspectRatioLinearLayout realtimeViewSmall = (AspectRatioLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (realtimeViewSmall == null) {
        break missingId;
      }

      id = R.id.spin;
      LinearLayout spin = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (spin == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // tabLayout and viewPager are found independently, and bind does not connect them; any link
      // between the two is left to the caller.
      SlidingTabLayout tabLayout = (SlidingTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolview_caifang;
      IconTextCompoundView toolviewCaifang = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (toolviewCaifang == null) {
        break missingId;
      }

      id = R.id.toolview_classroom;
      IconTextCompoundView toolviewClassroom = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (toolviewClassroom == null) {
        break missingId;
      }

      id = R.id.toolview_internal;
      IconTextCompoundView toolviewInternal = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (toolviewInternal == null) {
        break missingId;
      }

      id = R.id.toolview_quick;
      IconTextCompoundView toolviewQuick = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (toolviewQuick == null) {
        break missingId;
      }

      id = R.id.toolview_quzheng;
      IconTextCompoundView toolviewQuzheng = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (toolviewQuzheng == null) {
        break missingId;
      }

      id = R.id.toolview_translate;
      IconTextCompoundView toolviewTranslate = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (toolviewTranslate == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after all twenty lookups pass, so a wrong root
      // type surfaces only when no child is missing.
      return new FragmentHomeBinding((CoordinatorLayout) rootView, appBar, banner, bannerContainer,
          iconCheckIn, iconSearch, importView, importViewSmall, itcEasyNote, itcMeeting,
          realtimeView, realtimeViewSmall, spin, tabLayout, toolviewCaifang, toolviewClassroom,
          toolviewInternal, toolviewQuick, toolviewQuzheng, toolviewTranslate, viewPager);
    }
    // id still holds the ID of the first missing view. For example, a missing banner gives
    // "Missing required view with ID: com.lorretia.app:id/banner".
    String missingId = rootView.getResources().getResourceName(id);
    // Because bind throws here, a missing view fails at bind time rather than at the first use of
    // a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
