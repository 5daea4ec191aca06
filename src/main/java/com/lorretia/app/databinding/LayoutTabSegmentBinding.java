/*
 * Binds the layout_tab_segment layout, whose root is a RelativeLayout, to three required children:
 * a LinearLayout, a MsgView and the title TextView. Unlike the bottom, left and right tab bindings
 * it has no icon field. Both inflate paths end in bind, which checks the ids in order and returns
 * an immutable binding or throws naming the first missing id.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.lorretia.app.view.tablayout.widget.MsgView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class LayoutTabSegmentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout llTap;

    @NonNull
    public final MsgView rtvMsgTip;

    @NonNull
    public final TextView tvTabTitle;

    /**
     * Only bind constructs this, so all three child fields are non-null.
     */
    private LayoutTabSegmentBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llTap,
            @NonNull MsgView rtvMsgTip, @NonNull TextView tvTabTitle) {
        this.rootView = rootView;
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
    public static LayoutTabSegmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTabSegmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach false, the inflater returns the segment root and applies the parent's layout
        // params. The explicit addView attaches it and requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_tab_segment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTabSegmentBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The order is ll_tap, rtv_msg_tip, then tv_tab_title. If ll_tap and tv_tab_title are both
        // missing, ll_tap is the one reported.
        missingId: {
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

            id = R.id.tv_tab_title;
            TextView tvTabTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_tab_title);
            if (tvTabTitle == null) {
                break missingId;
            }

            // Reached after all three lookups succeed. A root that is not a RelativeLayout throws
            // ClassCastException here.
            return new LayoutTabSegmentBinding((RelativeLayout) rootView, llTap, rtvMsgTip,
                    tvTabTitle);
        }
        // The failing step's id is converted to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
