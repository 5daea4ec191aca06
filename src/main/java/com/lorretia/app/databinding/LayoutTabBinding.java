/*
 * Binds the layout_tab layout, whose root is a RelativeLayout, to two required children: a MsgView
 * and the tab title TextView. Inflation always ends in bind, which finds both ids beneath the root
 * in order and builds an immutable holder, or throws naming the first id not found. The same two
 * ids are also looked up by the other tab bindings in this package, each of which adds its own
 * further views.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.lorretia.app.view.tablayout.widget.MsgView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class LayoutTabBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MsgView rtvMsgTip;

    @NonNull
    public final TextView tvTabTitle;

    private LayoutTabBinding(@NonNull RelativeLayout rootView, @NonNull MsgView rtvMsgTip,
            @NonNull TextView tvTabTitle) {
        this.rootView = rootView;
        this.rtvMsgTip = rtvMsgTip;
        this.tvTabTitle = tvTabTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false still gives the root the parent's layout params. It
        // also makes the inflater return the inflated root rather than the parent. A null parent
        // with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.layout_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTabBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // rtv_msg_tip is checked before tv_tab_title. If both are absent, the message names
        // rtv_msg_tip.
        missingId: {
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

            // Reached only when both views exist. The root must be a RelativeLayout or the cast
            // throws ClassCastException.
            return new LayoutTabBinding((RelativeLayout) rootView, rtvMsgTip, tvTabTitle);
        }
        // The numeric id left over from the failed step is resolved to its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
