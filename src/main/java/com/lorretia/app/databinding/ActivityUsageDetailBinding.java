/*
 * Binds the activity_usage_detail layout: a LinearLayout root with a UsageDetailTabView and a
 * ViewPager2 below it. Either inflate method creates the tree and passes it to bind. bind looks up
 * the two children in order and throws NullPointerException naming the first one that is absent. A
 * successful bind returns an object whose final fields hold both views.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.lorretia.app.R;
import com.lorretia.app.ui.home.mine.UsageDetailTabView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityUsageDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final UsageDetailTabView usageDetailTab;

    @NonNull
    public final ViewPager2 viewPager;

    private ActivityUsageDetailBinding(@NonNull LinearLayout rootView, @NonNull UsageDetailTabView usageDetailTab,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.usageDetailTab = usageDetailTab;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUsageDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUsageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching lets the root take layout params from parent.
        // The addView below does the attaching, so parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_usage_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUsageDetailBinding bind(@NonNull View rootView) {
        // The tab is checked before the pager, so if both are missing the message names
        // usage_detail_tab. A view of another class under this id throws ClassCastException
        // instead.
        int id = R.id.usage_detail_tab;
        UsageDetailTabView usageDetailTab = (UsageDetailTabView) ViewBindings.findChildViewById(rootView, id);
        if (usageDetailTab == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // id is reused so that each failure message names the view that was actually looked up.
        id = R.id.view_pager;
        ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ActivityUsageDetailBinding((LinearLayout) rootView, usageDetailTab, viewPager);
    }
}
