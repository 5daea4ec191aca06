/*
 * Binds the activity_toolbar layout, whose LinearLayout root holds a TCToolbar child, using the
 * same inflate-then-bind path as the other bindings. There is a single required lookup, so it
 * throws at once when that lookup fails, with no labelled block.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.lorretia.app.view.TCToolbar;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityToolbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout containerView;

    @NonNull
    public final TCToolbar toolbar;

    private ActivityToolbarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerView,
            @NonNull TCToolbar toolbar) {
        this.rootView = rootView;
        // containerView is the root view itself, so this field and getRoot() return the same
        // object.
        this.containerView = containerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params here; the attach happens below and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityToolbarBinding bind(@NonNull View rootView) {
        // This cast makes bind fail with ClassCastException unless the layout's top view is a
        // LinearLayout.
        LinearLayout containerView = (LinearLayout) rootView;

        int id = R.id.toolbar;
        TCToolbar toolbar = (TCToolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ActivityToolbarBinding((LinearLayout) rootView, containerView, toolbar);
    }
}
