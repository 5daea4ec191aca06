/*
 * Binds the bottom_dialog_audio_share_link_expired layout, a LinearLayout root with back and close
 * ImageView controls and a RecyclerView, to public fields. Either inflate overload creates the
 * tree and passes its root to bind. bind finds iv_back, iv_close and recyclerView in that order
 * and throws a NullPointerException naming the first one absent.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class BottomDialogAudioShareLinkExpiredBinding implements ViewBinding {
    public final ImageView ivBack;
    public final ImageView ivClose;
    /**
     * bind only finds this RecyclerView; it sets no adapter or layout manager, so it shows no
     * items until a caller supplies both.
     */
    public final RecyclerView recyclerView;
    private final LinearLayout rootView;

    private BottomDialogAudioShareLinkExpiredBinding(LinearLayout rootView, ImageView ivBack, ImageView ivClose, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static BottomDialogAudioShareLinkExpiredBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static BottomDialogAudioShareLinkExpiredBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.bottom_dialog_audio_share_link_expired, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static BottomDialogAudioShareLinkExpiredBinding bind(View view) {
        int id = R.id.iv_back;
        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivBack != null) {
            id = R.id.iv_close;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivClose != null) {
                // This id is spelled recyclerView rather than in the underscore style of the other
                // ids, and the same id is looked up by the summary template binding.
                id = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    return new BottomDialogAudioShareLinkExpiredBinding((LinearLayout) view, ivBack, ivClose, recyclerView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
