/*
 * Wraps the layout_none layout, whose root is a ConstraintLayout with no ids the code needs.
 * Binding therefore only checks for null and casts the root, and it cannot fail on missing
 * children.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutNoneBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private LayoutNoneBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attaching happens through addView, so bind
        // receives the inflated root.
        View root = inflater.inflate(R.layout.layout_none, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNoneBinding bind(@NonNull View rootView) {
        // With no child lookups to fail, a null root is the only case reported by name, as an
        // exception whose message is "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A non-null root that is not a ConstraintLayout fails here with ClassCastException.
        return new LayoutNoneBinding((ConstraintLayout) rootView);
    }
}
