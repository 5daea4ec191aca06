/*
 * Inflates or wraps the activity_about_us layout and resolves eleven of its child views, found by
 * id, into public final fields, so callers reach them without their own lookups. Every instance
 * comes from bind: the one-argument inflate delegates to the three-argument one, that one inflates
 * and then calls bind, and bind is the only caller of the private constructor. bind needs all
 * eleven children to be present under the root, and the root itself must be a LinearLayout. If
 * either condition fails it throws, and no binding object is made.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.lorretia.app.view.IconTextCompoundView;
import com.lorretia.app.view.SettingItemView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; bind never looks it up by id, since
   * ViewBindings.findChildViewById searches only beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextCompoundView icp;

  @NonNull
  public final ImageView ivVersionArrow;

  @NonNull
  public final SettingItemView settingAgreement;

  @NonNull
  public final SettingItemView settingPersonal;

  @NonNull
  public final SettingItemView settingPrivacy;

  @NonNull
  public final SettingItemView settingRepo;

  @NonNull
  public final SettingItemView settingThird;

  @NonNull
  public final LinearLayout settingVersion;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionTip;

  @NonNull
  public final TextView tvVersionTitle;

  /**
   * Private so that instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private ActivityAboutUsBinding(@NonNull LinearLayout rootView, @NonNull IconTextCompoundView icp,
      @NonNull ImageView ivVersionArrow, @NonNull SettingItemView settingAgreement,
      @NonNull SettingItemView settingPersonal, @NonNull SettingItemView settingPrivacy,
      @NonNull SettingItemView settingRepo, @NonNull SettingItemView settingThird,
      @NonNull LinearLayout settingVersion, @NonNull TextView tvVersion,
      @NonNull TextView tvVersionTip, @NonNull TextView tvVersionTitle) {
    this.rootView = rootView;
    this.icp = icp;
    this.ivVersionArrow = ivVersionArrow;
    this.settingAgreement = settingAgreement;
    this.settingPersonal = settingPersonal;
    this.settingPrivacy = settingPrivacy;
    this.settingRepo = settingRepo;
    this.settingThird = settingThird;
    this.settingVersion = settingVersion;
    this.tvVersion = tvVersion;
    this.tvVersionTip = tvVersionTip;
    this.tvVersionTitle = tvVersionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, because parent.addView is then called
   * on it.
   */
  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand below makes the inflater return the layout's own
    // root, which bind needs, rather than the parent; a non-null parent still lets the inflater
    // build layout params for that root.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // The label has the same name as the String declared after the block, but labels and variables
    // live in separate namespaces, so they do not clash. id is assigned before each lookup, so
    // after a break it holds the id that failed.
    missingId: {
      id = R.id.icp;
      IconTextCompoundView icp = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (icp == null) {
        break missingId;
      }

      id = R.id.iv_version_arrow;
      ImageView ivVersionArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVersionArrow == null) {
        break missingId;
      }

      id = R.id.setting_agreement;
      SettingItemView settingAgreement = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingAgreement == null) {
        break missingId;
      }

      id = R.id.setting_personal;
      SettingItemView settingPersonal = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingPersonal == null) {
        break missingId;
      }

      id = R.id.setting_privacy;
      SettingItemView settingPrivacy = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingPrivacy == null) {
        break missingId;
      }

      id = R.id.setting_repo;
      SettingItemView settingRepo = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingRepo == null) {
        break missingId;
      }

      id = R.id.setting_third;
      SettingItemView settingThird = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingThird == null) {
        break missingId;
      }

      id = R.id.setting_version;
      LinearLayout settingVersion = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingVersion == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_version_tip;
      TextView tvVersionTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersionTip == null) {
        break missingId;
      }

      id = R.id.tv_version_title;
      TextView tvVersionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersionTitle == null) {
        break missingId;
      }

      return new ActivityAboutUsBinding((LinearLayout) rootView, icp, ivVersionArrow,
          settingAgreement, settingPersonal, settingPrivacy, settingRepo, settingThird,
          settingVersion, tvVersion, tvVersionTip, tvVersionTitle);
    }
    // Only the first missing id in lookup order is reported. If tv_version and tv_version_tip are
    // both absent, the break after the tv_version lookup leaves id at R.id.tv_version, so only
    // that name appears in the message, in the package:id/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
