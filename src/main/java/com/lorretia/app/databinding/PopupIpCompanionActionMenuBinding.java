/*
 * Wraps the inflated IP companion action menu popup and holds typed references to its FrameLayout
 * root, the menu panel, two row containers and the second row's title. Both inflate overloads
 * inflate the layout and pass the root to bind. bind finds each child by id once and stops at the
 * first one that is absent. Callers then read the public final fields instead of repeating
 * findViewById, and each field stays tied to the one view tree it was bound from.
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

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * IP 操作菜单弹层，布局 {@code popup_ip_companion_action_menu}。
 */
public final class PopupIpCompanionActionMenuBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot. bind casts whatever view it is given to
     * FrameLayout, so a root of another type fails there with ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout menuPanel;

    @NonNull
    public final FrameLayout menuRow1;

    @NonNull
    public final FrameLayout menuRow2;

    @NonNull
    public final TextView menuRow2Title;

    private PopupIpCompanionActionMenuBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout menuPanel,
            @NonNull FrameLayout menuRow1, @NonNull FrameLayout menuRow2, @NonNull TextView menuRow2Title) {
        this.rootView = rootView;
        this.menuPanel = menuPanel;
        this.menuRow1 = menuRow1;
        this.menuRow2 = menuRow2;
        this.menuRow2Title = menuRow2Title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupIpCompanionActionMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater cannot create layout params for the root. The root's
        // layout_ attributes from XML therefore only take effect once the view is added with
        // params of its own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupIpCompanionActionMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can generate the root's layout params.
        // Attaching is done separately below, so the view handed to bind is always the layout root
        // and not the parent. parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.popup_ip_companion_action_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupIpCompanionActionMenuBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id in id before searching, so a break leaves id naming the first
        // missing view. For example, if menu_row2 is absent, the block stops there,
        // menu_row2_title is never searched, and the error names menu_row2.
        missingId: {
            id = R.id.menu_panel;
            LinearLayout menuPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (menuPanel == null) {
                break missingId;
            }

            id = R.id.menu_row1;
            FrameLayout menuRow1 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (menuRow1 == null) {
                break missingId;
            }

            id = R.id.menu_row2;
            FrameLayout menuRow2 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (menuRow2 == null) {
                break missingId;
            }

            id = R.id.menu_row2_title;
            TextView menuRow2Title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (menuRow2Title == null) {
                break missingId;
            }

            return new PopupIpCompanionActionMenuBinding((FrameLayout) rootView, menuPanel, menuRow1, menuRow2,
                    menuRow2Title);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // reads like Missing required view with ID: <package>:id/menu_row2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
