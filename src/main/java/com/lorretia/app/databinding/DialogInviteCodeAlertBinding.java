/*
 * Binds the dialog_invite_code_alert layout to typed fields: the inflate methods build the view
 * tree and pass its root to bind, which looks up ten required child views by ID and wraps them
 * with the root in a new instance. Callers then use the public fields and getRoot instead of
 * calling findViewById. A tree whose root is not a FrameLayout, or that lacks one of the IDs or
 * holds it on a view of another class, fails inside bind rather than at first use.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import pl.droidsonroids.gif.GifImageView;

import androidx.viewbinding.ViewBinding;

public final class DialogInviteCodeAlertBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final TextView btnRedeem;

    @NonNull
    public final LinearLayout inviteCodeCard;

    @NonNull
    public final FrameLayout inviteCodeCardShadowWrap;

    @NonNull
    public final ConstraintLayout inviteCodeContentRoot;

    /**
     * Typed as plain View, so bind casts nothing here and any view class under
     * invite_code_dim_view is accepted.
     */
    @NonNull
    public final View inviteCodeDimView;

    @NonNull
    public final GifImageView ivMascot;

    @NonNull
    public final TextView tvCode;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTitle;

    private DialogInviteCodeAlertBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
            @NonNull TextView btnRedeem, @NonNull LinearLayout inviteCodeCard,
            @NonNull FrameLayout inviteCodeCardShadowWrap,
            @NonNull ConstraintLayout inviteCodeContentRoot, @NonNull View inviteCodeDimView,
            @NonNull GifImageView ivMascot, @NonNull TextView tvCode, @NonNull TextView tvDesc,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnRedeem = btnRedeem;
        this.inviteCodeCard = inviteCodeCard;
        this.inviteCodeCardShadowWrap = inviteCodeCardShadowWrap;
        this.inviteCodeContentRoot = inviteCodeContentRoot;
        this.inviteCodeDimView = inviteCodeDimView;
        this.ivMascot = ivMascot;
        this.tvCode = tvCode;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the FrameLayout type instead of View, so callers need no cast; it is the same object
     * that was passed to bind.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInviteCodeAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInviteCodeAlertBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false: parent only supplies layout params for the root, and
        // attaching is done by hand below so that root is the layout's own root rather than the
        // parent the inflater would return.
        View root = inflater.inflate(R.layout.dialog_invite_code_alert, parent, false);
        // Passing true requires a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInviteCodeAlertBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // Each failed lookup breaks out of this labeled block to the shared error path, with id
        // still holding the ID being searched; the block's only other exit is the return.
        missingId: {
            id = R.id.btn_close;
            // A null result means no descendant of rootView has this ID; a view with the ID but of
            // another class throws ClassCastException at the cast instead of reaching the null
            // check.
            ImageView btnClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_redeem;
            TextView btnRedeem = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnRedeem == null) {
                break missingId;
            }

            id = R.id.invite_code_card;
            LinearLayout inviteCodeCard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (inviteCodeCard == null) {
                break missingId;
            }

            id = R.id.invite_code_card_shadow_wrap;
            FrameLayout inviteCodeCardShadowWrap = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (inviteCodeCardShadowWrap == null) {
                break missingId;
            }

            id = R.id.invite_code_content_root;
            ConstraintLayout inviteCodeContentRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (inviteCodeContentRoot == null) {
                break missingId;
            }

            id = R.id.invite_code_dim_view;
            View inviteCodeDimView = ViewBindings.findChildViewById(rootView, id);
            if (inviteCodeDimView == null) {
                break missingId;
            }

            id = R.id.iv_mascot;
            GifImageView ivMascot = (GifImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivMascot == null) {
                break missingId;
            }

            id = R.id.tv_code;
            TextView tvCode = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCode == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new DialogInviteCodeAlertBinding((FrameLayout) rootView, btnClose, btnRedeem,
                    inviteCodeCard, inviteCodeCardShadowWrap, inviteCodeContentRoot,
                    inviteCodeDimView, ivMascot, tvCode, tvDesc, tvTitle);
        }
        // Example: if btn_close is found but btn_redeem is not, id still equals R.id.btn_redeem,
        // the eight later IDs are never searched, and the message ends with the name
        // getResourceName gives that ID, in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
