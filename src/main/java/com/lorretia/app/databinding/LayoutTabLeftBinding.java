/*
 * Holds typed references to the four required children of the layout_tab_left layout, whose root
 * is a RelativeLayout. These are the icon ImageView, a LinearLayout, a MsgView and the title
 * TextView. Both inflate overloads hand the inflated root to bind. bind checks the ids in a fixed
 * order and either constructs the immutable binding or throws naming the first missing id. The
 * structure matches LayoutTabBottomBinding and LayoutTabRightBinding.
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

public final class LayoutTabLeftBinding implements ViewBinding {
    /**
     * Private root reference, returned as a RelativeLayout by getRoot. The cast in bind makes that
     * type a requirement on the layout.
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
     * Reachable only from bind after every lookup succeeded, so no field is null.
     */
    private LayoutTabLeftBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTabIcon,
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
    public static LayoutTabLeftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTabLeftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the inflater returns the root, while the parent still shapes its
        // layout params. The separate addView needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_tab_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTabLeftBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Lookups run icon, ll_tap, rtv_msg_tip, then title. That sequence decides which id the
        // exception names when several are absent.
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

            // If rtv_msg_tip is the first missing id, id holds it after this break, even though
            // the icon and ll_tap were already found.
            id = R.id.rtv_msg_tip;
            MsgView rtvMsgTip = (MsgView) ViewBindings.findChildViewById(rootView, R.id.rtv_msg_tip);
            if (rtvMsgTip == null) {
                break missingId;
            }

            id = R.id.tv_tab_title;
            TextView tvTabTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_tab_title);
            if (tvTabTitle == null) {
                break missingId;
            }

            // All four lookups succeeded. A root that is not a RelativeLayout fails here with
            // ClassCastException.
            return new LayoutTabLeftBinding((RelativeLayout) rootView, ivTabIcon, llTap,
                    rtvMsgTip, tvTabTitle);
        }
        // The id left from the failed step is resolved to a resource name for the error text, and
        // no binding is returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
