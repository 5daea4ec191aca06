/*
 * Binds the layout_tab_right layout, with a RelativeLayout root, to an icon ImageView, a
 * LinearLayout, a MsgView and a title TextView. It shares these fields and this lookup order with
 * the left and bottom tab bindings, and differs only in the layout resource it inflates. bind
 * either yields an immutable holder with all four views or throws for the first id it cannot find.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.lorretia.app.view.tablayout.widget.MsgView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class LayoutTabRightBinding implements ViewBinding {
    /**
     * getRoot returns this as a RelativeLayout. bind guarantees that type by casting the view it
     * receives.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivTabIcon;

    @NonNull
    public final LinearLayout llTap;

    @NonNull
    public final MsgView rtvMsgTip;

    @NonNull
    public final TextView tvTabTitle;

    /**
     * bind is the only caller, and it passes non-null views only.
     */
    private LayoutTabRightBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTabIcon,
            @NonNull LinearLayout llTap, @NonNull MsgView rtvMsgTip,
            @NonNull TextView tvTabTitle) {
        this.rootView = rootView;
        this.ivTabIcon = ivTabIcon;
        this.llTap = llTap;
        this.rtvMsgTip = rtvMsgTip;
        this.tvTabTitle = tvTabTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTabRightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTabRightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives the parent only for layout params, so it hands back the tab root.
        // Attaching is left to addView, which fails on a null parent.
        View root = inflater.inflate(R.layout.layout_tab_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTabRightBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Each step records its id before searching. A break therefore reports exactly the step
        // that failed, following the order icon, ll_tap, rtv_msg_tip, title.
        missingId: {
            id = R.id.iv_tab_icon;
            ImageView ivTabIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_tab_icon);
            if (ivTabIcon == null) {
                break missingId;
            }

            id = R.id.ll_tap;
            LinearLayout llTap = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_tap);
            if (llTap == null) {
                break missingId;
            }

            id = R.id.rtv_msg_tip;
            MsgView rtvMsgTip = (MsgView) ViewBindings.findChildViewById(rootView, R.id.rtv_msg_tip);
            if (rtvMsgTip == null) {
                break missingId;
            }

            // If only tv_tab_title is missing, the three earlier lookups succeed and this last
            // check is the one that reports it.
            id = R.id.tv_tab_title;
            TextView tvTabTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_tab_title);
            if (tvTabTitle == null) {
                break missingId;
            }

            // Constructed only with all four views found. The cast requires a RelativeLayout root.
            return new LayoutTabRightBinding((RelativeLayout) rootView, ivTabIcon, llTap,
                    rtvMsgTip, tvTabTitle);
        }
        // Resolves the failing id to its resource name so the exception message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
