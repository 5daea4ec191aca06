/*
 * Gives typed access to the sixteen child views of the layout_mine_vip_show_card layout, so
 * callers read final fields instead of looking views up by id again and again. Both inflate
 * overloads end in bind, and bind can also be called on an already built hierarchy. bind looks
 * each required id up beneath the root in a fixed order. It builds the object only when every
 * lookup succeeds, and otherwise throws an exception naming the first absent id. After
 * construction the object never changes, because every field is final and there is no other state.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class LayoutMineVipShowCardBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. bind casts the incoming view to this type, so the layout's top
     * element must be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout badgeAnchor;

    @NonNull
    public final TextView btnOpenVip;

    @NonNull
    public final TextView btnRenewVip;

    @NonNull
    public final ImageView ivSvipBadge;

    @NonNull
    public final ImageView ivUsageDetailArrow;

    /**
     * This container and vipContainer are both required at the same time, so the layout must hold
     * both ids. Nothing in this class chooses which one is shown.
     */
    @NonNull
    public final ConstraintLayout nonVipContainer;

    @NonNull
    public final TextView tvBenefit;

    @NonNull
    public final TextView tvUsageDetail;

    @NonNull
    public final TextView tvValidity;

    @NonNull
    public final TextView tvVipExpiredBadge;

    @NonNull
    public final TextView tvVipMiniBadge;

    @NonNull
    public final TextView tvVipTealBadge;

    @NonNull
    public final TextView tvVipTier;

    @NonNull
    public final LinearLayout usageDetailEntry;

    /**
     * A ConstraintLayout Barrier is held like the other views, and a missing barrier id fails bind
     * exactly as a missing visible view would.
     */
    @NonNull
    public final Barrier vipActionStartBarrier;

    @NonNull
    public final ConstraintLayout vipContainer;

    /**
     * Private, so bind is the only path to an instance. A binding therefore never exists with a
     * null field.
     */
    private LayoutMineVipShowCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout badgeAnchor, @NonNull TextView btnOpenVip,
            @NonNull TextView btnRenewVip, @NonNull ImageView ivSvipBadge,
            @NonNull ImageView ivUsageDetailArrow, @NonNull ConstraintLayout nonVipContainer,
            @NonNull TextView tvBenefit, @NonNull TextView tvUsageDetail,
            @NonNull TextView tvValidity, @NonNull TextView tvVipExpiredBadge,
            @NonNull TextView tvVipMiniBadge, @NonNull TextView tvVipTealBadge,
            @NonNull TextView tvVipTier, @NonNull LinearLayout usageDetailEntry,
            @NonNull Barrier vipActionStartBarrier, @NonNull ConstraintLayout vipContainer) {
        this.rootView = rootView;
        this.badgeAnchor = badgeAnchor;
        this.btnOpenVip = btnOpenVip;
        this.btnRenewVip = btnRenewVip;
        this.ivSvipBadge = ivSvipBadge;
        this.ivUsageDetailArrow = ivUsageDetailArrow;
        this.nonVipContainer = nonVipContainer;
        this.tvBenefit = tvBenefit;
        this.tvUsageDetail = tvUsageDetail;
        this.tvValidity = tvValidity;
        this.tvVipExpiredBadge = tvVipExpiredBadge;
        this.tvVipMiniBadge = tvVipMiniBadge;
        this.tvVipTealBadge = tvVipTealBadge;
        this.tvVipTier = tvVipTier;
        this.usageDetailEntry = usageDetailEntry;
        this.vipActionStartBarrier = vipActionStartBarrier;
        this.vipContainer = vipContainer;
    }

    /**
     * Narrows the interface's View return type to ConstraintLayout, so callers can use
     * constraint-specific API without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false. The root then gets no layout params derived from a parent
     * and is left detached for the caller to add.
     */
    @NonNull
    public static LayoutMineVipShowCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because the attach branch calls
     * parent.addView.
     */
    @NonNull
    public static LayoutMineVipShowCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed but attach is kept false. LayoutInflater then uses the parent only
        // to build the root's layout params, and it returns the inflated root itself rather than
        // the parent, which is the view bind needs. Attaching is done separately just below.
        View root = inflater.inflate(R.layout.layout_mine_vip_show_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // On a fresh inflation this throws only if the layout resource lacks one of the expected
        // ids.
        return bind(root);
    }

    /**
     * Accepts any view whose descendants carry the expected ids, not just one produced by inflate.
     * Each lookup goes through ViewBindings.findChildViewById, which searches the root's children
     * rather than matching the root itself.
     */
    @NonNull
    public static LayoutMineVipShowCardBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id is assigned before each lookup, so when a break leaves this block it still holds the
        // id that just failed. The return at the end of the block is the only way to skip the
        // throw.
        missingId: {
            id = R.id.badge_anchor;
            FrameLayout badgeAnchor = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.badge_anchor);
            if (badgeAnchor == null) {
                break missingId;
            }

            id = R.id.btn_open_vip;
            TextView btnOpenVip = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_open_vip);
            // Lookup order decides which id gets reported. For example, if both btn_open_vip and
            // tv_benefit are absent, this break fires first and the message names btn_open_vip.
            if (btnOpenVip == null) {
                break missingId;
            }

            id = R.id.btn_renew_vip;
            TextView btnRenewVip = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_renew_vip);
            if (btnRenewVip == null) {
                break missingId;
            }

            id = R.id.iv_svip_badge;
            ImageView ivSvipBadge = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_svip_badge);
            if (ivSvipBadge == null) {
                break missingId;
            }

            id = R.id.iv_usage_detail_arrow;
            ImageView ivUsageDetailArrow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_usage_detail_arrow);
            if (ivUsageDetailArrow == null) {
                break missingId;
            }

            id = R.id.non_vip_container;
            ConstraintLayout nonVipContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.non_vip_container);
            if (nonVipContainer == null) {
                break missingId;
            }

            id = R.id.tv_benefit;
            TextView tvBenefit = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_benefit);
            if (tvBenefit == null) {
                break missingId;
            }

            id = R.id.tv_usage_detail;
            TextView tvUsageDetail = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_usage_detail);
            if (tvUsageDetail == null) {
                break missingId;
            }

            id = R.id.tv_validity;
            TextView tvValidity = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_validity);
            if (tvValidity == null) {
                break missingId;
            }

            id = R.id.tv_vip_expired_badge;
            TextView tvVipExpiredBadge = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_vip_expired_badge);
            if (tvVipExpiredBadge == null) {
                break missingId;
            }

            id = R.id.tv_vip_mini_badge;
            TextView tvVipMiniBadge = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_vip_mini_badge);
            if (tvVipMiniBadge == null) {
                break missingId;
            }

            id = R.id.tv_vip_teal_badge;
            TextView tvVipTealBadge = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_vip_teal_badge);
            if (tvVipTealBadge == null) {
                break missingId;
            }

            id = R.id.tv_vip_tier;
            TextView tvVipTier = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_vip_tier);
            if (tvVipTier == null) {
                break missingId;
            }

            id = R.id.usage_detail_entry;
            LinearLayout usageDetailEntry = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.usage_detail_entry);
            if (usageDetailEntry == null) {
                break missingId;
            }

            id = R.id.vip_action_start_barrier;
            Barrier vipActionStartBarrier = (Barrier) ViewBindings.findChildViewById(rootView, R.id.vip_action_start_barrier);
            if (vipActionStartBarrier == null) {
                break missingId;
            }

            id = R.id.vip_container;
            ConstraintLayout vipContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.vip_container);
            if (vipContainer == null) {
                break missingId;
            }

            // Reached only after all sixteen lookups succeed. A root of the wrong type fails here
            // with ClassCastException instead of the missing-view message.
            return new LayoutMineVipShowCardBinding((ConstraintLayout) rootView, badgeAnchor,
                    btnOpenVip, btnRenewVip, ivSvipBadge, ivUsageDetailArrow, nonVipContainer,
                    tvBenefit, tvUsageDetail, tvValidity, tvVipExpiredBadge, tvVipMiniBadge,
                    tvVipTealBadge, tvVipTier, usageDetailEntry, vipActionStartBarrier,
                    vipContainer);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // shows the layout's id name instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException, and no partially filled binding is ever
        // returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
