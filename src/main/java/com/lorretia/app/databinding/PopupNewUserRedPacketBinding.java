/*
 * Binds the new-user red packet popup: a scrim and a card, with image layers, a promo container,
 * an action button area and five text views. The inflate overloads inflate the layout and pass its
 * root to bind. bind looks up fourteen children by id in alphabetical order and takes the root
 * directly as redPacketRoot. The constructor then stores all of them in public final fields. The
 * first child that cannot be found stops binding with a NullPointerException that names its
 * resource id. No partial binding is ever returned.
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

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * 新用户红包弹层（遮罩 + 卡片），布局 {@code popup_new_user_red_packet}。
 */
public final class PopupNewUserRedPacketBinding implements ViewBinding {
    /**
     * Same object as redPacketRoot. bind passes the one root view into both constructor slots.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout btnAction;

    @NonNull
    public final FrameLayout cardView;

    @NonNull
    public final ImageView ivBody;

    @NonNull
    public final ImageView ivGift;

    @NonNull
    public final ImageView ivPocket;

    @NonNull
    public final ImageView ivRotateBg;

    @NonNull
    public final LinearLayout promoContainer;

    /**
     * Not looked up by id. It is the root view cast to FrameLayout, so it can never be the cause
     * of the missing-view error.
     */
    @NonNull
    public final FrameLayout redPacketRoot;

    /**
     * Typed as plain View. Whatever view type carries this id is accepted without a cast.
     */
    @NonNull
    public final View scrim;

    @NonNull
    public final TextView tvActionCountdown;

    @NonNull
    public final TextView tvActionTitle;

    @NonNull
    public final TextView tvExpire;

    @NonNull
    public final TextView tvHeaderTitle;

    @NonNull
    public final TextView tvOfferTitle;

    @NonNull
    public final TextView tvPrice;

    /**
     * Stores each of the sixteen references as given. Several arguments share a type, such as four
     * ImageViews and five TextViews. Reordering them here or in bind's call would still compile
     * but would put views into the wrong fields.
     */
    private PopupNewUserRedPacketBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout btnAction,
            @NonNull FrameLayout cardView, @NonNull ImageView ivBody, @NonNull ImageView ivGift,
            @NonNull ImageView ivPocket, @NonNull ImageView ivRotateBg, @NonNull LinearLayout promoContainer,
            @NonNull FrameLayout redPacketRoot, @NonNull View scrim, @NonNull TextView tvActionCountdown,
            @NonNull TextView tvActionTitle, @NonNull TextView tvExpire, @NonNull TextView tvHeaderTitle,
            @NonNull TextView tvOfferTitle, @NonNull TextView tvPrice) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.cardView = cardView;
        this.ivBody = ivBody;
        this.ivGift = ivGift;
        this.ivPocket = ivPocket;
        this.ivRotateBg = ivRotateBg;
        this.promoContainer = promoContainer;
        this.redPacketRoot = redPacketRoot;
        this.scrim = scrim;
        this.tvActionCountdown = tvActionCountdown;
        this.tvActionTitle = tvActionTitle;
        this.tvExpire = tvExpire;
        this.tvHeaderTitle = tvHeaderTitle;
        this.tvOfferTitle = tvOfferTitle;
        this.tvPrice = tvPrice;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupNewUserRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and its XML
        // layout_ attributes do not apply until it is attached somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupNewUserRedPacketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only to build layout params, and attaching is left to the explicit
        // addView. This way bind always receives the layout root. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.popup_new_user_red_packet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupNewUserRedPacketBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup first stores its id, so a break leaves id at the failing entry. For
        // example, if tv_expire is missing, tv_action_countdown and tv_action_title have already
        // passed, the block exits there, and tv_header_title, tv_offer_title and tv_price are
        // never searched.
        missingId: {
            id = R.id.btn_action;
            FrameLayout btnAction = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }

            id = R.id.card_view;
            FrameLayout cardView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.iv_body;
            ImageView ivBody = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBody == null) {
                break missingId;
            }

            id = R.id.iv_gift;
            ImageView ivGift = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivGift == null) {
                break missingId;
            }

            id = R.id.iv_pocket;
            ImageView ivPocket = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivPocket == null) {
                break missingId;
            }

            id = R.id.iv_rotate_bg;
            ImageView ivRotateBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivRotateBg == null) {
                break missingId;
            }

            id = R.id.promo_container;
            LinearLayout promoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (promoContainer == null) {
                break missingId;
            }

            // The root is cast instead of looked up, since ViewBindings.findChildViewById searches
            // only below the view it is given.
            FrameLayout redPacketRoot = (FrameLayout) rootView;

            // No cast here, so only absence and not type can make this step fail.
            id = R.id.scrim;
            View scrim = ViewBindings.findChildViewById(rootView, id);
            if (scrim == null) {
                break missingId;
            }

            id = R.id.tv_action_countdown;
            TextView tvActionCountdown = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvActionCountdown == null) {
                break missingId;
            }

            id = R.id.tv_action_title;
            TextView tvActionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvActionTitle == null) {
                break missingId;
            }

            id = R.id.tv_expire;
            TextView tvExpire = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvExpire == null) {
                break missingId;
            }

            id = R.id.tv_header_title;
            TextView tvHeaderTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderTitle == null) {
                break missingId;
            }

            id = R.id.tv_offer_title;
            TextView tvOfferTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvOfferTitle == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            // rootView and redPacketRoot receive the same FrameLayout, so getRoot() and the
            // redPacketRoot field refer to one view.
            return new PopupNewUserRedPacketBinding((FrameLayout) rootView, btnAction, cardView, ivBody, ivGift,
                    ivPocket, ivRotateBg, promoContainer, redPacketRoot, scrim, tvActionCountdown, tvActionTitle,
                    tvExpire, tvHeaderTitle, tvOfferTitle, tvPrice);
        }
        // Converts the failing id into its package:type/entry name for the message, e.g. ending in
        // id/tv_expire for the case above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
