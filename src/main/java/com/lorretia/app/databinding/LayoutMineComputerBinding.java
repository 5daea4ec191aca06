/*
 * Wraps the layout_mine_computer view tree, whose root is a LinearLayout, so callers can inflate
 * it or bind an existing view and read that root back through getRoot.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutMineComputerBinding implements ViewBinding {
    private final LinearLayout rootView;

    private LayoutMineComputerBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static LayoutMineComputerBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException if the view is not a LinearLayout.
        return new LayoutMineComputerBinding((LinearLayout) rootView);
    }

    public static LayoutMineComputerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutMineComputerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent is passed so layout parameters are generated from it, but attaching is done
        // below, only when requested.
        View root = inflater.inflate(R.layout.layout_mine_computer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
