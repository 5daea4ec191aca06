/*
 * Binds the layout_mine_vip_state layout, whose root is a ConstraintLayout, to three required
 * child views. One of them is the app's own IconTextCompoundView and the other two are TextViews.
 * The inflate overloads funnel into bind, which looks up each id in turn and either returns a
 * fully populated immutable instance or throws for the first id it cannot find.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;
import com.lorretia.app.view.IconTextCompoundView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class LayoutMineVipStateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final IconTextCompoundView itcVipManager;

    @NonNull
    public final TextView tvSubscribeEndTime;

    @NonNull
    public final TextView tvVipBadge;

    /**
     * Only bind calls this constructor, and only after all three views were found, so no field is
     * ever null.
     */
    private LayoutMineVipStateBinding(@NonNull ConstraintLayout rootView,
            @NonNull IconTextCompoundView itcVipManager, @NonNull TextView tvSubscribeEndTime,
            @NonNull TextView tvVipBadge) {
        this.rootView = rootView;
        this.itcVipManager = itcVipManager;
        this.tvSubscribeEndTime = tvSubscribeEndTime;
        this.tvVipBadge = tvVipBadge;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMineVipStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMineVipStateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false even when a parent is given. The inflater still applies the
        // parent's layout params and returns the layout root rather than the parent, and the
        // explicit addView handles attaching. With a null parent and attachToParent true, that
        // addView call fails.
        View root = inflater.inflate(R.layout.layout_mine_vip_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMineVipStateBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // If itc_vip_manager is present but tv_subscribe_end_time is not, the second break fires
        // and id still holds tv_subscribe_end_time for the message below.
        missingId: {
            id = R.id.itc_vip_manager;
            IconTextCompoundView itcVipManager = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, R.id.itc_vip_manager);
            if (itcVipManager == null) {
                break missingId;
            }

            id = R.id.tv_subscribe_end_time;
            TextView tvSubscribeEndTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_subscribe_end_time);
            if (tvSubscribeEndTime == null) {
                break missingId;
            }

            id = R.id.tv_vip_badge;
            TextView tvVipBadge = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_vip_badge);
            if (tvVipBadge == null) {
                break missingId;
            }

            // The cast is checked only here, so the layout's root must be a ConstraintLayout.
            return new LayoutMineVipStateBinding((ConstraintLayout) rootView, itcVipManager,
                    tvSubscribeEndTime, tvVipBadge);
        }
        // The id captured at the failing step is resolved to its resource name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
