/*
 * Binds the activity_deeplink layout, whose root is a FrameLayout with no bound child views, so
 * the object carries only that root. Both inflate overloads finish in bind, which rejects a null
 * view and casts any other to FrameLayout.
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

public final class ActivityDeeplinkBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    private ActivityDeeplinkBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeeplinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null because addView is called on it; the root
     * is attached only through that call.
     */
    @NonNull
    public static ActivityDeeplinkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_deeplink, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeeplinkBinding bind(@NonNull View rootView) {
        // With no child lookups that could fail, this is the only check before the cast, and its
        // message names the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityDeeplinkBinding((FrameLayout) rootView);
    }
}
