/*
 * Binds the bottom_dialog_audio_share layout, a LinearLayout root holding four
 * IconTextCompoundView entries, a close ImageView and a plain View called line3, to public final
 * fields. Both inflate overloads create the tree and pass its root to bind, which can also be
 * called directly on a root inflated elsewhere. bind resolves every child before the private
 * constructor runs, so a returned binding never holds a null field. The first child it cannot find
 * ends in a NullPointerException that names that id.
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

public final class BottomDialogAudioShareBinding implements ViewBinding {
    public final IconTextCompoundView itcExportAudio;
    public final IconTextCompoundView itcExportTxt;
    public final IconTextCompoundView itcExportWord;
    public final IconTextCompoundView itcShareLink;
    public final ImageView ivClose;
    public final View line3;
    private final LinearLayout rootView;

    private BottomDialogAudioShareBinding(LinearLayout rootView, IconTextCompoundView itcExportAudio, IconTextCompoundView itcExportTxt, IconTextCompoundView itcExportWord, IconTextCompoundView itcShareLink, ImageView ivClose, View line3) {
        this.rootView = rootView;
        this.itcExportAudio = itcExportAudio;
        this.itcExportTxt = itcExportTxt;
        this.itcExportWord = itcExportWord;
        this.itcShareLink = itcShareLink;
        this.ivClose = ivClose;
        this.line3 = line3;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static BottomDialogAudioShareBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent the inflater generates no LayoutParams for the root, so width and
        // height set on the root element in the layout file take effect only once the view is
        // added to a container.
        return inflate(layoutInflater, null, false);
    }

    public static BottomDialogAudioShareBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent is not forwarded, because passing true would make inflate return
        // viewGroup instead of the new root, and bind would then search and cast the wrong view;
        // the parent is still passed so it can build the root's LayoutParams.
        View root = layoutInflater.inflate(R.layout.bottom_dialog_audio_share, viewGroup, false);
        if (attachToParent) {
            // Needs a non-null viewGroup whenever attachToParent is true; the one-argument inflate
            // never takes this branch.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static BottomDialogAudioShareBinding bind(View view) {
        // id holds the id last tried, so falling out of the nested checks leaves it on the first
        // missing view and the exception names that one; ids after it are never tried.
        int id = R.id.itc_export_audio;
        IconTextCompoundView itcExportAudio = (IconTextCompoundView) ViewBindings.findChildViewById(view, id);
        if (itcExportAudio != null) {
            id = R.id.itc_export_txt;
            IconTextCompoundView itcExportTxt = (IconTextCompoundView) ViewBindings.findChildViewById(view, id);
            if (itcExportTxt != null) {
                id = R.id.itc_export_word;
                IconTextCompoundView itcExportWord = (IconTextCompoundView) ViewBindings.findChildViewById(view, id);
                if (itcExportWord != null) {
                    id = R.id.itc_share_link;
                    IconTextCompoundView itcShareLink = (IconTextCompoundView) ViewBindings.findChildViewById(view, id);
                    if (itcShareLink != null) {
                        id = R.id.iv_close;
                        ImageView ivClose = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (ivClose != null) {
                            id = R.id.line3;
                            View line3 = ViewBindings.findChildViewById(view, id);
                            if (line3 != null) {
                                // The root is cast to LinearLayout only after all six children are
                                // found, so a root of another type fails with ClassCastException
                                // rather than a missing-view error.
                                return new BottomDialogAudioShareBinding((LinearLayout) view, itcExportAudio, itcExportTxt, itcExportWord, itcShareLink, ivClose, line3);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
