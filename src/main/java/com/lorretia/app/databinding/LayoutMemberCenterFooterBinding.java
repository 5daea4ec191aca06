/*
 * Binds the member-center footer layout to one object with a typed field per view, so callers
 * reach btnBuy, rvMembers, skuSectionHost, the agreement row and the text views without repeated
 * lookups. Both inflate overloads end in bind. bind looks up each required child by id in a fixed
 * order and builds the object only once every lookup has succeeded. The first id not found aborts
 * with a NullPointerException naming it. The instance only holds view references and keeps no
 * other state.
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
import com.lorretia.app.view.NestedScrollableHost;

import androidx.viewbinding.ViewBindings;

public final class LayoutMemberCenterFooterBinding implements ViewBinding {
  /**
   * The inflated layout's top view. bind casts the passed root to LinearLayout, so a layout whose
   * top element is another type fails with a ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnBuy;

  @NonNull
  public final View dividerVipAgreement;

  @NonNull
  public final ImageView ivAgreeCheck;

  @NonNull
  public final ImageView ivPaySweep;

  @NonNull
  public final LinearLayout layoutAgreement;

  /**
   * Holds the same object as rootView: bind takes it from the root itself instead of looking it
   * up, so anything done to it also affects getRoot().
   */
  @NonNull
  public final LinearLayout memberFooter;

  @NonNull
  public final LinearLayout promoBadgeContainer;

  @NonNull
  public final RecyclerView rvMembers;

  @NonNull
  public final NestedScrollableHost skuSectionHost;

  @NonNull
  public final TextView tvAgreeLabel;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvBuyNoSubscribe;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvPromoBadge;

  @NonNull
  public final TextView tvSkuDescription;

  @NonNull
  public final TextView tvUsagePackTip;

  @NonNull
  public final TextView tvVipAgreement;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private LayoutMemberCenterFooterBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnBuy, @NonNull View dividerVipAgreement,
      @NonNull ImageView ivAgreeCheck, @NonNull ImageView ivPaySweep,
      @NonNull LinearLayout layoutAgreement, @NonNull LinearLayout memberFooter,
      @NonNull LinearLayout promoBadgeContainer, @NonNull RecyclerView rvMembers,
      @NonNull NestedScrollableHost skuSectionHost, @NonNull TextView tvAgreeLabel,
      @NonNull TextView tvAgreement, @NonNull TextView tvBuy, @NonNull TextView tvBuyNoSubscribe,
      @NonNull TextView tvPrivacy, @NonNull TextView tvPromoBadge,
      @NonNull TextView tvSkuDescription, @NonNull TextView tvUsagePackTip,
      @NonNull TextView tvVipAgreement) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.dividerVipAgreement = dividerVipAgreement;
    this.ivAgreeCheck = ivAgreeCheck;
    this.ivPaySweep = ivPaySweep;
    this.layoutAgreement = layoutAgreement;
    this.memberFooter = memberFooter;
    this.promoBadgeContainer = promoBadgeContainer;
    this.rvMembers = rvMembers;
    this.skuSectionHost = skuSectionHost;
    this.tvAgreeLabel = tvAgreeLabel;
    this.tvAgreement = tvAgreement;
    this.tvBuy = tvBuy;
    this.tvBuyNoSubscribe = tvBuyNoSubscribe;
    this.tvPrivacy = tvPrivacy;
    this.tvPromoBadge = tvPromoBadge;
    this.tvSkuDescription = tvSkuDescription;
    this.tvUsagePackTip = tvUsagePackTip;
    this.tvVipAgreement = tvVipAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMemberCenterFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the root element are not turned into layout
    // params, so the container the caller later adds it to decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMemberCenterFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the parent only supplies layout
    // params and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.layout_member_center_footer, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static LayoutMemberCenterFooterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    missingId: {
      // Each lookup sets id first, so after a break id still names the view that failed. For
      // example, if rv_members is absent, btn_buy through promo_badge_container pass, the break
      // leaves id at R.id.rv_members, and the message ends in that id's resource name.
      id = R.id.btn_buy;
      // The cast assumes the layout declares btn_buy as a FrameLayout or a subclass; any other
      // type throws ClassCastException instead.
      FrameLayout btnBuy = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.divider_vip_agreement;
      // No cast here, since the field is typed as plain View.
      View dividerVipAgreement = ViewBindings.findChildViewById(rootView, id);
      if (dividerVipAgreement == null) {
        break missingId;
      }

      id = R.id.iv_agree_check;
      ImageView ivAgreeCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAgreeCheck == null) {
        break missingId;
      }

      id = R.id.iv_pay_sweep;
      ImageView ivPaySweep = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPaySweep == null) {
        break missingId;
      }

      id = R.id.layout_agreement;
      LinearLayout layoutAgreement = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutAgreement == null) {
        break missingId;
      }

      // memberFooter is the root itself, so no id is set or checked for it, and a non-LinearLayout
      // root fails at this cast.
      LinearLayout memberFooter = (LinearLayout) rootView;

      id = R.id.promo_badge_container;
      LinearLayout promoBadgeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (promoBadgeContainer == null) {
        break missingId;
      }

      id = R.id.rv_members;
      RecyclerView rvMembers = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMembers == null) {
        break missingId;
      }

      id = R.id.sku_section_host;
      // The cast requires the layout to use NestedScrollableHost or a subclass at
      // sku_section_host.
      NestedScrollableHost skuSectionHost = (NestedScrollableHost) ViewBindings.findChildViewById(rootView, id);
      if (skuSectionHost == null) {
        break missingId;
      }

      id = R.id.tv_agree_label;
      TextView tvAgreeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeLabel == null) {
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

      id = R.id.tv_buy_no_subscribe;
      TextView tvBuyNoSubscribe = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBuyNoSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_promo_badge;
      TextView tvPromoBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPromoBadge == null) {
        break missingId;
      }

      id = R.id.tv_sku_description;
      TextView tvSkuDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSkuDescription == null) {
        break missingId;
      }

      id = R.id.tv_usage_pack_tip;
      TextView tvUsagePackTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUsagePackTip == null) {
        break missingId;
      }

      id = R.id.tv_vip_agreement;
      TextView tvVipAgreement = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVipAgreement == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; rootView and memberFooter receive the same
      // object.
      return new LayoutMemberCenterFooterBinding((LinearLayout) rootView, btnBuy,
          dividerVipAgreement, ivAgreeCheck, ivPaySweep, layoutAgreement, memberFooter,
          promoBadgeContainer, rvMembers, skuSectionHost, tvAgreeLabel, tvAgreement, tvBuy,
          tvBuyNoSubscribe, tvPrivacy, tvPromoBadge, tvSkuDescription, tvUsagePackTip,
          tvVipAgreement);
    }
    // Reached only through a break. getResourceName turns the int id into the package:type/name
    // form shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
