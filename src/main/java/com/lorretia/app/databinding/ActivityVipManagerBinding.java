/*
 * Binds the activity_vip_manager layout, a LinearLayout root with eleven required children, into
 * an object of final fields. The inflate methods build the tree and hand it to bind. bind walks
 * the ids in a fixed order inside a labelled block and builds the object only when none is
 * missing; otherwise it throws a NullPointerException naming the first missing id. Two of the
 * children, maskPackView and maskView, are kept as plain View, so any view class satisfies them.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.lorretia.app.R;
import com.lorretia.app.ui.audio.view.TwoCapsuleTabView;
import com.lorretia.app.view.IconTextCompoundView;
import com.lorretia.app.view.MaxHeightRecyclerView;
import com.lorretia.app.view.TCToolbar;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityVipManagerBinding implements ViewBinding {
    /**
     * Private; getRoot returns it as a LinearLayout, the type the root cast in bind requires.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TwoCapsuleTabView capsuleTab;

    @NonNull
    public final IconTextCompoundView itcTitle;

    /**
     * Typed as View rather than a subclass, so bind does no cast for this field or for maskView
     * and checks only that they are present.
     */
    @NonNull
    public final View maskPackView;

    @NonNull
    public final View maskView;

    @NonNull
    public final FrameLayout memberIngContainer;

    @NonNull
    public final FrameLayout packIngContainer;

    /**
     * Both recycler fields are MaxHeightRecyclerView; a plain RecyclerView under either id would
     * fail the cast in bind.
     */
    @NonNull
    public final MaxHeightRecyclerView recyclerPackIng;

    @NonNull
    public final MaxHeightRecyclerView recyclerView;

    @NonNull
    public final TCToolbar toolbar;

    @NonNull
    public final TextView tvExpiredTime;

    @NonNull
    public final ViewPager2 viewPager2;

    /**
     * Private, so bind is the only caller, and it passes only non-null views.
     */
    private ActivityVipManagerBinding(@NonNull LinearLayout rootView, @NonNull TwoCapsuleTabView capsuleTab,
            @NonNull IconTextCompoundView itcTitle, @NonNull View maskPackView, @NonNull View maskView,
            @NonNull FrameLayout memberIngContainer, @NonNull FrameLayout packIngContainer,
            @NonNull MaxHeightRecyclerView recyclerPackIng, @NonNull MaxHeightRecyclerView recyclerView,
            @NonNull TCToolbar toolbar, @NonNull TextView tvExpiredTime, @NonNull ViewPager2 viewPager2) {
        this.rootView = rootView;
        this.capsuleTab = capsuleTab;
        this.itcTitle = itcTitle;
        this.maskPackView = maskPackView;
        this.maskView = maskView;
        this.memberIngContainer = memberIngContainer;
        this.packIngContainer = packIngContainer;
        this.recyclerPackIng = recyclerPackIng;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.tvExpiredTime = tvExpiredTime;
        this.viewPager2 = viewPager2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVipManagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attach; the caller places getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVipManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only provides layout params at inflation. The addView below does the attaching
        // and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_vip_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVipManagerBinding bind(@NonNull View rootView) {
        int id;
        // A break from any failed lookup leaves id at that lookup's value. Example: with
        // capsuleTab and itc_title present but mask_pack_view absent, the break happens with id
        // equal to R.id.mask_pack_view, and the message names it.
        missingId: {
            id = R.id.capsuleTab;
            TwoCapsuleTabView capsuleTab = (TwoCapsuleTabView) ViewBindings.findChildViewById(rootView, id);
            if (capsuleTab == null) {
                break missingId;
            }

            id = R.id.itc_title;
            IconTextCompoundView itcTitle = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
            if (itcTitle == null) {
                break missingId;
            }

            id = R.id.mask_pack_view;
            // No cast: findChildViewById already returns View, so any view class under this id is
            // accepted.
            View maskPackView = ViewBindings.findChildViewById(rootView, id);
            if (maskPackView == null) {
                break missingId;
            }

            id = R.id.maskView;
            View maskView = ViewBindings.findChildViewById(rootView, id);
            if (maskView == null) {
                break missingId;
            }

            id = R.id.member_ing_container;
            FrameLayout memberIngContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (memberIngContainer == null) {
                break missingId;
            }

            id = R.id.pack_ing_container;
            FrameLayout packIngContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (packIngContainer == null) {
                break missingId;
            }

            id = R.id.recycler_pack_ing;
            MaxHeightRecyclerView recyclerPackIng = (MaxHeightRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerPackIng == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            MaxHeightRecyclerView recyclerView = (MaxHeightRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            TCToolbar toolbar = (TCToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_expired_time;
            TextView tvExpiredTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvExpiredTime == null) {
                break missingId;
            }

            id = R.id.viewPager2;
            // Last check; once it passes, all eleven children are known to be non-null.
            ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (viewPager2 == null) {
                break missingId;
            }

            // The constructor has pairs of same-typed parameters (two View, two FrameLayout, two
            // MaxHeightRecyclerView), so only this argument order keeps each view in its own
            // field.
            return new ActivityVipManagerBinding((LinearLayout) rootView, capsuleTab, itcTitle, maskPackView, maskView,
                    memberIngContainer, packIngContainer, recyclerPackIng, recyclerView, toolbar, tvExpiredTime,
                    viewPager2);
        }
        // Reached only through a break; getResourceName converts id into a readable resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
