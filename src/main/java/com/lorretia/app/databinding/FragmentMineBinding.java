/*
 * Wraps the view tree of the fragment_mine layout in one object whose public final fields point at
 * its named views, so callers reach them without their own lookups and casts. Either inflate
 * overload inflates the layout and then calls bind, or a caller passes an existing tree straight
 * to bind. bind looks up every required id in a fixed order, and either builds the instance
 * through the private constructor or throws on the first id it cannot find. Instances hold nothing
 * but these references, each set once.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;
import com.lorretia.app.view.CircleImageView;
import com.lorretia.app.view.IconTextCompoundView;
import com.lorretia.app.view.SettingItemView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * The top view of the layout. getRoot returns it typed as LinearLayout, and bind casts the
   * passed view to this type, so a tree whose root is another class fails there with
   * ClassCastException.
   */
  private final LinearLayout rootView;

  public final AppCompatImageView btnBack;

  /**
   * Like btnScanEntry, layoutVipData and layoutVipShow, this holds a binding object for a nested
   * layout rather than a view; the views inside that layout are reached through that object's own
   * fields.
   */
  public final ViewMineNotificationEntryBinding btnNotificationEntry;

  public final ViewMineScanEntryBinding btnScanEntry;

  public final View debugView;

  public final CircleImageView iconAvatar;

  public final IconTextCompoundView itcUid;

  public final LayoutMineVipDataBinding layoutVipData;

  public final LayoutMineVipShowCardBinding layoutVipShow;

  public final LinearLayout loggedInView;

  public final ScrollView mineScrollView;

  public final SettingItemView settingAbout;

  public final SettingItemView settingContact;

  public final SettingItemView settingInvite;

  public final SettingItemView settingQuick;

  public final SettingItemView settingRate;

  public final SettingItemView settingRepo;

  public final SettingItemView settingSet;

  public final SettingItemView settingWebEntrance;

  public final TextView tvUserName;

  public final LinearLayout unLoginView;

  public final ConstraintLayout userView;

  /**
   * Private, so bind is the only path that creates an instance; it stores each argument unchanged
   * and checks nothing, relying on bind having rejected nulls first.
   */
  private FragmentMineBinding(LinearLayout rootView, AppCompatImageView btnBack,
      ViewMineNotificationEntryBinding btnNotificationEntry,
      ViewMineScanEntryBinding btnScanEntry, View debugView,
      CircleImageView iconAvatar, IconTextCompoundView itcUid,
      LayoutMineVipDataBinding layoutVipData,
      LayoutMineVipShowCardBinding layoutVipShow, LinearLayout loggedInView,
      ScrollView mineScrollView, SettingItemView settingAbout,
      SettingItemView settingContact, SettingItemView settingInvite,
      SettingItemView settingQuick, SettingItemView settingRate,
      SettingItemView settingRepo, SettingItemView settingSet,
      SettingItemView settingWebEntrance, TextView tvUserName,
      LinearLayout unLoginView, ConstraintLayout userView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNotificationEntry = btnNotificationEntry;
    this.btnScanEntry = btnScanEntry;
    this.debugView = debugView;
    this.iconAvatar = iconAvatar;
    this.itcUid = itcUid;
    this.layoutVipData = layoutVipData;
    this.layoutVipShow = layoutVipShow;
    this.loggedInView = loggedInView;
    this.mineScrollView = mineScrollView;
    this.settingAbout = settingAbout;
    this.settingContact = settingContact;
    this.settingInvite = settingInvite;
    this.settingQuick = settingQuick;
    this.settingRate = settingRate;
    this.settingRepo = settingRepo;
    this.settingSet = settingSet;
    this.settingWebEntrance = settingWebEntrance;
    this.tvUserName = tvUserName;
    this.unLoginView = unLoginView;
    this.userView = userView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentMineBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and false, so the root is only inflated and belongs to no ViewGroup
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  public static FragmentMineBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, so attaching is
    // left to the separate addView below while parent is still given to the inflater. A null
    // parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is absent the exception comes only after
    // the root has already been added to parent.
    return bind(root);
  }

  public static FragmentMineBinding bind(View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Each step sets id before its lookup and breaks out of this labelled block as soon as a
    // lookup returns null. The statements after the block therefore run only on failure, and the
    // return inside it runs only when all twenty-one lookups succeeded.
    missingId: {
      id = R.id.btn_back;
      // findChildViewById searches below rootView. The cast to the field type throws
      // ClassCastException if the view with this id is of another class, a case the null check
      // does not cover.
      AppCompatImageView btnBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_notification_entry;
      // Fetched as a plain View with no cast, because the next line passes it to
      // ViewMineNotificationEntryBinding.bind and stores that result instead of the view;
      // btn_scan_entry, layoutVipData and layoutVipShow follow the same pattern.
      View btnNotificationEntry = ViewBindings.findChildViewById(rootView, id);
      if (btnNotificationEntry == null) {
        break missingId;
      }
      ViewMineNotificationEntryBinding binding_btnNotificationEntry = ViewMineNotificationEntryBinding.bind(btnNotificationEntry);

      id = R.id.btn_scan_entry;
      View btnScanEntry = ViewBindings.findChildViewById(rootView, id);
      if (btnScanEntry == null) {
        break missingId;
      }
      ViewMineScanEntryBinding binding_btnScanEntry = ViewMineScanEntryBinding.bind(btnScanEntry);

      id = R.id.debug_view;
      View debugView = ViewBindings.findChildViewById(rootView, id);
      if (debugView == null) {
        break missingId;
      }

      id = R.id.icon_avatar;
      CircleImageView iconAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconAvatar == null) {
        break missingId;
      }

      id = R.id.itc_uid;
      IconTextCompoundView itcUid = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcUid == null) {
        break missingId;
      }

      id = R.id.layoutVipData;
      View layoutVipData = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipData == null) {
        break missingId;
      }
      LayoutMineVipDataBinding binding_layoutVipData = LayoutMineVipDataBinding.bind(layoutVipData);

      id = R.id.layoutVipShow;
      View layoutVipShow = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipShow == null) {
        break missingId;
      }
      LayoutMineVipShowCardBinding binding_layoutVipShow = LayoutMineVipShowCardBinding.bind(layoutVipShow);

      id = R.id.logged_in_view;
      LinearLayout loggedInView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loggedInView == null) {
        break missingId;
      }

      id = R.id.mine_scroll_view;
      ScrollView mineScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (mineScrollView == null) {
        break missingId;
      }

      id = R.id.setting_about;
      SettingItemView settingAbout = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingAbout == null) {
        break missingId;
      }

      id = R.id.setting_contact;
      SettingItemView settingContact = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingContact == null) {
        break missingId;
      }

      id = R.id.setting_invite;
      SettingItemView settingInvite = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingInvite == null) {
        break missingId;
      }

      id = R.id.setting_quick;
      SettingItemView settingQuick = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingQuick == null) {
        break missingId;
      }

      id = R.id.setting_rate;
      SettingItemView settingRate = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingRate == null) {
        break missingId;
      }

      id = R.id.setting_repo;
      SettingItemView settingRepo = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingRepo == null) {
        break missingId;
      }

      id = R.id.setting_set;
      SettingItemView settingSet = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingSet == null) {
        break missingId;
      }

      id = R.id.setting_web_entrance;
      SettingItemView settingWebEntrance = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingWebEntrance == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.unLogin_view;
      LinearLayout unLoginView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (unLoginView == null) {
        break missingId;
      }

      id = R.id.user_view;
      ConstraintLayout userView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument here is non-null. rootView is
      // cast to LinearLayout only now, after all child lookups.
      return new FragmentMineBinding((LinearLayout) rootView, btnBack, binding_btnNotificationEntry,
          binding_btnScanEntry, debugView, iconAvatar, itcUid, binding_layoutVipData,
          binding_layoutVipShow, loggedInView, mineScrollView, settingAbout, settingContact,
          settingInvite, settingQuick, settingRate, settingRepo, settingSet, settingWebEntrance,
          tvUserName, unLoginView, userView);
    }
    // getResourceName turns the int id into its package:type/entry name, so when btn_back is
    // absent the message ends in a form like ":id/btn_back" after the package rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view always ends here as NullPointerException, while a view of the wrong class
    // fails earlier with ClassCastException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
