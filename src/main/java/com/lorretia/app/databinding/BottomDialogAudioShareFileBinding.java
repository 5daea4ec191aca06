/*
 * Binds the bottom_dialog_audio_share_file layout, a LinearLayout root holding two
 * IconTextCompoundView entries and a close ImageView. The inflate overloads create the tree and
 * hand its root to bind. bind looks up itc_more, itc_wx and iv_close in that order and builds the
 * binding only when all three exist; otherwise it throws a NullPointerException that names the
 * first missing id.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorretia.app.R;
import com.lorretia.app.view.IconTextCompoundView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class BottomDialogAudioShareFileBinding implements ViewBinding {
    public final IconTextCompoundView itcMore;
    public final IconTextCompoundView itcWx;
    public final ImageView ivClose;
    private final LinearLayout rootView;

    private BottomDialogAudioShareFileBinding(LinearLayout rootView, IconTextCompoundView itcMore, IconTextCompoundView itcWx, ImageView ivClose) {
        this.rootView = rootView;
        this.itcMore = itcMore;
        this.itcWx = itcWx;
        this.ivClose = ivClose;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static BottomDialogAudioShareFileBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static BottomDialogAudioShareFileBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.bottom_dialog_audio_share_file, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static BottomDialogAudioShareFileBinding bind(View view) {
        // R.id values are app-wide, and iv_close is also looked up by other bindings in this
        // package. bind checks only that these three ids exist under the view with the expected
        // types, not which layout the view came from.
        int id = R.id.itc_more;
        IconTextCompoundView itcMore = (IconTextCompoundView) ViewBindings.findChildViewById(view, id);
        if (itcMore != null) {
            id = R.id.itc_wx;
            IconTextCompoundView itcWx = (IconTextCompoundView) ViewBindings.findChildViewById(view, id);
            if (itcWx != null) {
                id = R.id.iv_close;
                ImageView ivClose = (ImageView) ViewBindings.findChildViewById(view, id);
                if (ivClose != null) {
                    return new BottomDialogAudioShareFileBinding((LinearLayout) view, itcMore, itcWx, ivClose);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
