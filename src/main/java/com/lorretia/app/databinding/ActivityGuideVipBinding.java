/*
 * Binds the activity_guide_vip layout to final, typed references to its root FrameLayout and
 * twenty child views, so callers reach each view through a field instead of repeated lookups.
 * Instances come only from the static factories: inflate builds the view tree from the layout
 * resource and hands its root to bind, while bind can also wrap a tree the caller inflated some
 * other way. bind resolves each child id in a fixed order and either returns a fully populated
 * binding or throws, so no field of a returned instance is null.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;
import com.lorretia.app.view.TCToolbar;
import com.lorretia.app.view.aspectratio.AspectRatioFrameLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Every public field is final and set once in the constructor, so a binding always points at the
 * same view objects that bind found.
 */
public final class ActivityGuideVipBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView bgBtn1;

  @NonNull
  public final AspectRatioFrameLayout btnBuy;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final ImageView iconDiamond;

  @NonNull
  public final ImageView iconNext;

  @NonNull
  public final TextView noTrailLabel;

  @NonNull
  public final AspectRatioFrameLayout noTrialGifBg;

  @NonNull
  public final LinearLayout noTrialLayout;

  @NonNull
  public final RecyclerView rvRights1;

  @NonNull
  public final RecyclerView rvRights2;

  @NonNull
  public final TCToolbar toolbar;

  @NonNull
  public final TextView trailLabel;

  @NonNull
  public final LinearLayout trialLayout;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvTrailDuration;

  @NonNull
  public final TextView tvTrailStartDate;

  @NonNull
  public final TextView tvVipAgreement;

  /**
   * Private so that every instance comes from bind, which has already checked each argument for
   * null; the constructor only stores references and does no lookups.
   */
  private ActivityGuideVipBinding(@NonNull FrameLayout rootView, @NonNull ImageView bg,
      @NonNull ImageView bgBtn1, @NonNull AspectRatioFrameLayout btnBuy, @NonNull TextView btnSkip,
      @NonNull ImageView iconDiamond, @NonNull ImageView iconNext,
      @NonNull TextView noTrailLabel, @NonNull AspectRatioFrameLayout noTrialGifBg,
      @NonNull LinearLayout noTrialLayout, @NonNull RecyclerView rvRights1,
      @NonNull RecyclerView rvRights2, @NonNull TCToolbar toolbar, @NonNull TextView trailLabel,
      @NonNull LinearLayout trialLayout, @NonNull TextView tvAgreement, @NonNull TextView tvBuy,
      @NonNull TextView tvPrivacy, @NonNull TextView tvTrailDuration,
      @NonNull TextView tvTrailStartDate, @NonNull TextView tvVipAgreement) {
    this.rootView = rootView;
    this.bg = bg;
    this.bgBtn1 = bgBtn1;
    this.btnBuy = btnBuy;
    this.btnSkip = btnSkip;
    this.iconDiamond = iconDiamond;
    this.iconNext = iconNext;
    this.noTrailLabel = noTrailLabel;
    this.noTrialGifBg = noTrialGifBg;
    this.noTrialLayout = noTrialLayout;
    this.rvRights1 = rvRights1;
    this.rvRights2 = rvRights2;
    this.toolbar = toolbar;
    this.trailLabel = trailLabel;
    this.trialLayout = trialLayout;
    this.tvAgreement = tvAgreement;
    this.tvBuy = tvBuy;
    this.tvPrivacy = tvPrivacy;
    this.tvTrailDuration = tvTrailDuration;
    this.tvTrailStartDate = tvTrailStartDate;
    this.tvVipAgreement = tvVipAgreement;
  }

  /**
   * Returns the same FrameLayout for the binding's whole lifetime; this is the view a caller
   * places on screen, for example with setContentView.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root cannot be resolved against a
   * container and nothing is attached; the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityGuideVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done by the explicit addView below so that the value here is the layout's own root rather
    // than the parent, which inflating with attachToRoot true would return.
    View root = inflater.inflate(R.layout.activity_guide_vip, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideVipBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets every failed lookup jump to one error path with id still holding the
    // resource being searched for; the only normal exit is the return inside it.
    missingId: {
      // Lookup order decides what gets reported: if both bg and tv_buy are absent, the search
      // stops at bg, the first check, and tv_buy is never looked up.
      id = R.id.bg;
      // findChildViewById searches the views below rootView, not rootView itself; a view found
      // under this id but of another class makes the cast throw ClassCastException instead of
      // reaching the null check.
      ImageView bg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bg_btn1;
      ImageView bgBtn1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bgBtn1 == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      // btn_buy must be declared as the app's AspectRatioFrameLayout or a subclass of it; a plain
      // FrameLayout there fails this cast.
      AspectRatioFrameLayout btnBuy = (AspectRatioFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      TextView btnSkip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.icon_diamond;
      ImageView iconDiamond = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconDiamond == null) {
        break missingId;
      }

      id = R.id.icon_next;
      ImageView iconNext = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconNext == null) {
        break missingId;
      }

      id = R.id.no_trail_label;
      TextView noTrailLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noTrailLabel == null) {
        break missingId;
      }

      id = R.id.no_trial_gif_bg;
      AspectRatioFrameLayout noTrialGifBg = (AspectRatioFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (noTrialGifBg == null) {
        break missingId;
      }

      id = R.id.no_trial_layout;
      LinearLayout noTrialLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noTrialLayout == null) {
        break missingId;
      }

      id = R.id.rv_rights_1;
      RecyclerView rvRights1 = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRights1 == null) {
        break missingId;
      }

      id = R.id.rv_rights_2;
      RecyclerView rvRights2 = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRights2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TCToolbar toolbar = (TCToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trail_label;
      TextView trailLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (trailLabel == null) {
        break missingId;
      }

      id = R.id.trial_layout;
      LinearLayout trialLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (trialLayout == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_trail_duration;
      TextView tvTrailDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTrailDuration == null) {
        break missingId;
      }

      id = R.id.tv_trail_start_date;
      TextView tvTrailStartDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTrailStartDate == null) {
        break missingId;
      }

      id = R.id.tv_vip_agreement;
      TextView tvVipAgreement = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVipAgreement == null) {
        break missingId;
      }

      // Reached only after all twenty lookups returned non-null; the root is cast to FrameLayout
      // last, so a root of another class throws ClassCastException even though every child was
      // found.
      return new ActivityGuideVipBinding((FrameLayout) rootView, bg, bgBtn1, btnBuy, btnSkip,
          iconDiamond, iconNext, noTrailLabel, noTrialGifBg, noTrialLayout, rvRights1, rvRights2,
          toolbar, trailLabel, trialLayout, tvAgreement, tvBuy, tvPrivacy, tvTrailDuration,
          tvTrailStartDate, tvVipAgreement);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a missing tv_buy is
    // reported with a name ending in id/tv_buy.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries that name, so its message states which view the inflated
    // layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
