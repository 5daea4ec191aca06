/*
 * Binds the activity_vip layout, a FrameLayout root with twenty-six required child views, into one
 * object of final fields. The inflate methods create the tree and pass it to bind; bind may also
 * be called on a tree inflated elsewhere. bind checks each child in a fixed order inside a
 * labelled block. Only when all are present does it cast the root and call the private
 * constructor. The first absent id ends the search and is named in a NullPointerException. Nothing
 * is cached between calls, so each bind returns a new object over the given views.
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

import com.lorretia.app.R;
import com.lorretia.app.view.IconTextCompoundView;
import com.lorretia.app.view.TCToolbar;
import com.lorretia.app.view.aspectratio.AspectRatioFrameLayout;
import com.lorretia.app.view.aspectratio.AspectRatioImageView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityVipBinding implements ViewBinding {
    /**
     * Stays private and is returned by getRoot typed as FrameLayout, so callers can use
     * FrameLayout methods without casting.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView bg;

    /**
     * bgIcon1 and bgIcon2 are both typed as AspectRatioImageView, so the layout must use that
     * class or a subclass for both ids, or bind throws ClassCastException.
     */
    @NonNull
    public final AspectRatioImageView bgIcon1;

    @NonNull
    public final AspectRatioImageView bgIcon2;

    @NonNull
    public final LinearLayout bottomView;

    /**
     * btnBuy is a container typed as AspectRatioFrameLayout, distinct from the tvBuy text field
     * further down; each is looked up separately under its own id.
     */
    @NonNull
    public final AspectRatioFrameLayout btnBuy;

    @NonNull
    public final IconTextCompoundView btnCompare;

    @NonNull
    public final LinearLayout dataView;

    @NonNull
    public final ImageView iconDiamond;

    @NonNull
    public final ImageView iconNext;

    @NonNull
    public final IconTextCompoundView itcDiscount;

    @NonNull
    public final ImageView ivAgreeCheck;

    /**
     * The three RecyclerView fields are returned exactly as found; bind only looks them up and
     * sets nothing on them.
     */
    @NonNull
    public final RecyclerView rvMembers;

    @NonNull
    public final RecyclerView rvRights1;

    @NonNull
    public final RecyclerView rvRights2;

    /**
     * Looked up under R.id.toolbar, the same id constant the toolbar layout binding uses; the
     * search is limited to this rootView.
     */
    @NonNull
    public final TCToolbar toolbar;

    @NonNull
    public final TextView tvAgreeLabel;

    @NonNull
    public final TextView tvAgreement;

    @NonNull
    public final TextView tvAutoRenewTip;

    @NonNull
    public final TextView tvBuy;

    @NonNull
    public final TextView tvBuyNoSubscribe;

    @NonNull
    public final TextView tvDataSpace;

    @NonNull
    public final TextView tvDataTime;

    @NonNull
    public final TextView tvExpiredTime;

    @NonNull
    public final TextView tvPrivacy;

    @NonNull
    public final TextView tvVipAgreement;

    @NonNull
    public final LinearLayout vipDataExpired;

    /**
     * Private, so the only way to get an instance is bind, which has already null-checked all
     * twenty-six child arguments.
     */
    private ActivityVipBinding(@NonNull FrameLayout rootView, @NonNull ImageView bg,
            @NonNull AspectRatioImageView bgIcon1, @NonNull AspectRatioImageView bgIcon2,
            @NonNull LinearLayout bottomView, @NonNull AspectRatioFrameLayout btnBuy,
            @NonNull IconTextCompoundView btnCompare, @NonNull LinearLayout dataView,
            @NonNull ImageView iconDiamond, @NonNull ImageView iconNext, @NonNull IconTextCompoundView itcDiscount,
            @NonNull ImageView ivAgreeCheck, @NonNull RecyclerView rvMembers, @NonNull RecyclerView rvRights1,
            @NonNull RecyclerView rvRights2, @NonNull TCToolbar toolbar, @NonNull TextView tvAgreeLabel,
            @NonNull TextView tvAgreement, @NonNull TextView tvAutoRenewTip, @NonNull TextView tvBuy,
            @NonNull TextView tvBuyNoSubscribe, @NonNull TextView tvDataSpace, @NonNull TextView tvDataTime,
            @NonNull TextView tvExpiredTime, @NonNull TextView tvPrivacy, @NonNull TextView tvVipAgreement,
            @NonNull LinearLayout vipDataExpired) {
        this.rootView = rootView;
        this.bg = bg;
        this.bgIcon1 = bgIcon1;
        this.bgIcon2 = bgIcon2;
        this.bottomView = bottomView;
        this.btnBuy = btnBuy;
        this.btnCompare = btnCompare;
        this.dataView = dataView;
        this.iconDiamond = iconDiamond;
        this.iconNext = iconNext;
        this.itcDiscount = itcDiscount;
        this.ivAgreeCheck = ivAgreeCheck;
        this.rvMembers = rvMembers;
        this.rvRights1 = rvRights1;
        this.rvRights2 = rvRights2;
        this.toolbar = toolbar;
        this.tvAgreeLabel = tvAgreeLabel;
        this.tvAgreement = tvAgreement;
        this.tvAutoRenewTip = tvAutoRenewTip;
        this.tvBuy = tvBuy;
        this.tvBuyNoSubscribe = tvBuyNoSubscribe;
        this.tvDataSpace = tvDataSpace;
        this.tvDataTime = tvDataTime;
        this.tvExpiredTime = tvExpiredTime;
        this.tvPrivacy = tvPrivacy;
        this.tvVipAgreement = tvVipAgreement;
        this.vipDataExpired = vipDataExpired;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach: the root's layout_ attributes are not turned into layout
        // params, and the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates against parent but attaches later, so layout params come from parent; with
        // attachToParent true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.activity_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVipBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup assigns id first, so a failed lookup breaks out with id still holding that
        // value, and the lines after the block report it. Example: if bg, bgIcon1 and bgIcon2 are
        // found but bottom_view is not, id equals R.id.bottom_view at the break. The message then
        // ends with that resource name, however many later views are also absent.
        missingId: {
            id = R.id.bg;
            ImageView bg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.bg_icon_1;
            AspectRatioImageView bgIcon1 = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
            if (bgIcon1 == null) {
                break missingId;
            }

            id = R.id.bg_icon_2;
            AspectRatioImageView bgIcon2 = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
            if (bgIcon2 == null) {
                break missingId;
            }

            id = R.id.bottom_view;
            LinearLayout bottomView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
                break missingId;
            }

            id = R.id.btn_buy;
            // If btn_buy exists but is not an AspectRatioFrameLayout, this line throws
            // ClassCastException rather than the missing-view error.
            AspectRatioFrameLayout btnBuy = (AspectRatioFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnBuy == null) {
                break missingId;
            }

            id = R.id.btn_compare;
            // btnCompare and itcDiscount share the IconTextCompoundView type and are found under
            // separate ids; each must be that class or a subclass.
            IconTextCompoundView btnCompare = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
            if (btnCompare == null) {
                break missingId;
            }

            id = R.id.data_view;
            LinearLayout dataView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (dataView == null) {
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

            id = R.id.itc_discount;
            IconTextCompoundView itcDiscount = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
            if (itcDiscount == null) {
                break missingId;
            }

            id = R.id.iv_agree_check;
            ImageView ivAgreeCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivAgreeCheck == null) {
                break missingId;
            }

            id = R.id.rv_members;
            // rvMembers, rvRights1 and rvRights2 are checked in that order, so with all three
            // missing the message names rv_members.
            RecyclerView rvMembers = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvMembers == null) {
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

            id = R.id.tv_auto_renew_tip;
            TextView tvAutoRenewTip = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAutoRenewTip == null) {
                break missingId;
            }

            // tvBuy is a separate TextView from the btnBuy container found above, and both must
            // exist for bind to succeed.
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

            id = R.id.tv_data_space;
            TextView tvDataSpace = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDataSpace == null) {
                break missingId;
            }

            id = R.id.tv_data_time;
            TextView tvDataTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDataTime == null) {
                break missingId;
            }

            id = R.id.tv_expired_time;
            TextView tvExpiredTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvExpiredTime == null) {
                break missingId;
            }

            id = R.id.tv_privacy;
            TextView tvPrivacy = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacy == null) {
                break missingId;
            }

            id = R.id.tv_vip_agreement;
            TextView tvVipAgreement = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVipAgreement == null) {
                break missingId;
            }

            // This is the last of the twenty-six checks; passing it means every earlier lookup
            // also succeeded.
            id = R.id.vip_data_expired;
            LinearLayout vipDataExpired = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (vipDataExpired == null) {
                break missingId;
            }

            // The argument order must follow the constructor's parameter order. Several neighbours
            // share a type (TextView, RecyclerView, ImageView), so a swap would still compile but
            // wire the wrong view to a field. The root cast requires a FrameLayout top view.
            return new ActivityVipBinding((FrameLayout) rootView, bg, bgIcon1, bgIcon2, bottomView, btnBuy, btnCompare,
                    dataView, iconDiamond, iconNext, itcDiscount, ivAgreeCheck, rvMembers, rvRights1, rvRights2, toolbar,
                    tvAgreeLabel, tvAgreement, tvAutoRenewTip, tvBuy, tvBuyNoSubscribe, tvDataSpace, tvDataTime,
                    tvExpiredTime, tvPrivacy, tvVipAgreement, vipDataExpired);
        }
        // Resolves the failing id to its package:type/entry name; this is reached only by a break,
        // never after the return above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
