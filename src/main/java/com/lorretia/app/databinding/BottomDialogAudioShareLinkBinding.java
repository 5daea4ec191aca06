/*
 * Binds the bottom_dialog_audio_share_link layout, rooted in a FrameLayout, to fourteen public
 * fields: five IconTextCompoundView entries, a DaDaGradientSwitch, ImageView and TextView
 * controls, ConstraintLayout, FrameLayout and LinearLayout containers, and a plain dim View. Both
 * inflate overloads build the tree and pass its root to bind, which may also be given a root
 * inflated elsewhere. bind resolves the ids one at a time in a fixed order, and a binding is
 * constructed only once all fourteen are found. The first absent id ends in a NullPointerException
 * naming it.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;
import com.lorretia.app.ui.detail.view.DaDaGradientSwitch;
import com.lorretia.app.view.IconTextCompoundView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class BottomDialogAudioShareLinkBinding implements ViewBinding {
    public final ImageView btnAllowSaveInfo;
    public final TextView btnMyShare;
    public final IconTextCompoundView itcExpired;
    public final IconTextCompoundView itcLink;
    public final IconTextCompoundView itcMore;
    public final IconTextCompoundView itcPyq;
    public final IconTextCompoundView itcWx;
    public final ConstraintLayout layoutAllowSave;
    public final FrameLayout layoutExpired;
    public final View shareLinkDimView;
    public final LinearLayout shareLinkDragZone;
    public final LinearLayout shareLinkPanelRoot;
    public final DaDaGradientSwitch switchAllowSave;
    public final TextView tvAllowSave;
    /**
     * Declared after the public fields but taken as the constructor's first parameter; getRoot
     * returns it typed as FrameLayout.
     */
    private final FrameLayout rootView;

    /**
     * Called only from bind, which passes each view in parameter order. Five parameters are
     * IconTextCompoundView, so exchanging two of them would compile yet bind, say, itcPyq to the
     * view with id itc_wx; keep bind's argument order in step with this list.
     */
    private BottomDialogAudioShareLinkBinding(FrameLayout rootView, ImageView btnAllowSaveInfo, TextView btnMyShare, IconTextCompoundView itcExpired, IconTextCompoundView itcLink, IconTextCompoundView itcMore, IconTextCompoundView itcPyq, IconTextCompoundView itcWx, ConstraintLayout layoutAllowSave, FrameLayout layoutExpired, View shareLinkDimView, LinearLayout shareLinkDragZone, LinearLayout shareLinkPanelRoot, DaDaGradientSwitch switchAllowSave, TextView tvAllowSave) {
        this.rootView = rootView;
        this.btnAllowSaveInfo = btnAllowSaveInfo;
        this.btnMyShare = btnMyShare;
        this.itcExpired = itcExpired;
        this.itcLink = itcLink;
        this.itcMore = itcMore;
        this.itcPyq = itcPyq;
        this.itcWx = itcWx;
        this.layoutAllowSave = layoutAllowSave;
        this.layoutExpired = layoutExpired;
        this.shareLinkDimView = shareLinkDimView;
        this.shareLinkDragZone = shareLinkDragZone;
        this.shareLinkPanelRoot = shareLinkPanelRoot;
        this.switchAllowSave = switchAllowSave;
        this.tvAllowSave = tvAllowSave;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static BottomDialogAudioShareLinkBinding inflate(LayoutInflater layoutInflater) {
        // Inflates without a parent and without attaching; the caller is responsible for adding
        // getRoot() wherever it is shown.
        return inflate(layoutInflater, null, false);
    }

    public static BottomDialogAudioShareLinkBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attach is always false here so that inflate returns the new FrameLayout root, which bind
        // needs; forwarding true would hand bind the parent instead.
        View root = layoutInflater.inflate(R.layout.bottom_dialog_audio_share_link, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null on this path; the root becomes its last child.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static BottomDialogAudioShareLinkBinding bind(View view) {
        // id tracks the id being tried. Example: if the first four lookups succeed and itc_more is
        // absent, id stays R.id.itc_more, control falls through every enclosing if, and the
        // exception reports itc_more; the nine ids after it are not looked up.
        int id = R.id.btn_allow_save_info;
        ImageView btnAllowSaveInfo = (ImageView) ViewBindings.findChildViewById(view, id);
        if (btnAllowSaveInfo != null) {
            id = R.id.btn_my_share;
            TextView btnMyShare = (TextView) ViewBindings.findChildViewById(view, id);
            if (btnMyShare != null) {
                id = R.id.itc_expired;
                IconTextCompoundView itcExpired = (IconTextCompoundView) ViewBindings.findChildViewById(view, id);
                if (itcExpired != null) {
                    id = R.id.itc_link;
                    IconTextCompoundView itcLink = (IconTextCompoundView) ViewBindings.findChildViewById(view, id);
                    if (itcLink != null) {
                        id = R.id.itc_more;
                        IconTextCompoundView itcMore = (IconTextCompoundView) ViewBindings.findChildViewById(view, id);
                        if (itcMore != null) {
                            id = R.id.itc_pyq;
                            IconTextCompoundView itcPyq = (IconTextCompoundView) ViewBindings.findChildViewById(view, id);
                            if (itcPyq != null) {
                                id = R.id.itc_wx;
                                IconTextCompoundView itcWx = (IconTextCompoundView) ViewBindings.findChildViewById(view, id);
                                if (itcWx != null) {
                                    id = R.id.layout_allow_save;
                                    // Needs a ConstraintLayout from androidx.constraintlayout at
                                    // this id; a different container type throws
                                    // ClassCastException rather than being reported as missing.
                                    ConstraintLayout layoutAllowSave = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                    if (layoutAllowSave != null) {
                                        id = R.id.layout_expired;
                                        FrameLayout layoutExpired = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                        if (layoutExpired != null) {
                                            id = R.id.share_link_dim_view;
                                            // No cast here, so the dim view may be of any View
                                            // type.
                                            View shareLinkDimView = ViewBindings.findChildViewById(view, id);
                                            if (shareLinkDimView != null) {
                                                id = R.id.share_link_drag_zone;
                                                LinearLayout shareLinkDragZone = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                if (shareLinkDragZone != null) {
                                                    id = R.id.share_link_panel_root;
                                                    LinearLayout shareLinkPanelRoot = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                    if (shareLinkPanelRoot != null) {
                                                        id = R.id.switch_allow_save;
                                                        // Typed as DaDaGradientSwitch so callers can use it
                                                        // without a cast of their own; bind sets nothing on
                                                        // it.
                                                        DaDaGradientSwitch switchAllowSave = (DaDaGradientSwitch) ViewBindings.findChildViewById(view, id);
                                                        if (switchAllowSave != null) {
                                                            id = R.id.tv_allow_save;
                                                            TextView tvAllowSave = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (tvAllowSave != null) {
                                                                // The root cast to FrameLayout happens last, after
                                                                // all fourteen children exist, so a root of another
                                                                // type throws ClassCastException only at this point.
                                                                return new BottomDialogAudioShareLinkBinding((FrameLayout) view, btnAllowSaveInfo, btnMyShare, itcExpired, itcLink, itcMore, itcPyq, itcWx, layoutAllowSave, layoutExpired, shareLinkDimView, shareLinkDragZone, shareLinkPanelRoot, switchAllowSave, tvAllowSave);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
