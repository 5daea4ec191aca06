/*
 * Binds the bottom_dialog_audio_summary_template layout, a LinearLayout root with a submit
 * TextView, a close ImageView and a RecyclerView. Both inflate overloads build the tree and pass
 * the root to bind. bind resolves button_submit, iv_close and recyclerView in that order and
 * returns a binding only when all three exist; otherwise it throws a NullPointerException naming
 * the first one missing.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class BottomDialogAudioSummaryTemplateBinding implements ViewBinding {
    /**
     * Held as a plain TextView; bind attaches no listeners to any view, so click handling and
     * enabled state are left to the caller.
     */
    public final TextView buttonSubmit;
    public final ImageView ivClose;
    public final RecyclerView recyclerView;
    private final LinearLayout rootView;

    private BottomDialogAudioSummaryTemplateBinding(LinearLayout rootView, TextView buttonSubmit, ImageView ivClose, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.buttonSubmit = buttonSubmit;
        this.ivClose = ivClose;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static BottomDialogAudioSummaryTemplateBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static BottomDialogAudioSummaryTemplateBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.bottom_dialog_audio_summary_template, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // bind runs on the new root whether or not it was just added to viewGroup.
        return bind(root);
    }

    public static BottomDialogAudioSummaryTemplateBinding bind(View view) {
        int id = R.id.button_submit;
        TextView buttonSubmit = (TextView) ViewBindings.findChildViewById(view, id);
        if (buttonSubmit != null) {
            id = R.id.iv_close;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivClose != null) {
                id = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    // Casting the root to LinearLayout last means a root of another type throws
                    // ClassCastException here, after all three children were found.
                    return new BottomDialogAudioSummaryTemplateBinding((LinearLayout) view, buttonSubmit, ivClose, recyclerView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
