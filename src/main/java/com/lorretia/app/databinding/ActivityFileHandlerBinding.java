/*
 * Binds the activity_file_handler layout, a lone FrameLayout root with no bound children, so
 * getRoot is its only view accessor. inflate hands the inflated tree to bind. bind throws for a
 * null view and otherwise casts it to FrameLayout, failing with ClassCastException for any other
 * root type.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityFileHandlerBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    private ActivityFileHandlerBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFileHandlerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed to the inflater only for LayoutParams; it must be non-null when
     * attachToParent is true, since addView runs on it.
     */
    @NonNull
    public static ActivityFileHandlerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_file_handler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFileHandlerBinding bind(@NonNull View rootView) {
        // A null root stops here with a NullPointerException naming rootView, before the cast
        // below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityFileHandlerBinding((FrameLayout) rootView);
    }
}
