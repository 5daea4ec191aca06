/*
 * Binds the fragment_launch_2 layout, whose eleven required children are four ImageViews and seven
 * TextViews. Both inflate overloads produce the view tree and defer to bind. bind resolves the
 * children one after another in nested checks and only then constructs the binding, so a returned
 * binding has no null field. The root ConstraintLayout is stored twice, as rootView for getRoot()
 * and as the public launch2Root, and both refer to one object.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentLaunch2Binding implements ViewBinding {
    public final TextView launch2ButtonNext;
    public final ImageView launch2ImageAlert;
    public final ImageView launch2ImageAudio;
    public final ImageView launch2ImageBg;
    public final ImageView launch2ImageList;
    public final TextView launch2LabelSubtitle;
    public final TextView launch2LabelTitle;
    public final TextView launch2PillA1;
    public final TextView launch2PillA2;
    public final TextView launch2PillA3;
    public final TextView launch2PillA4;
    /**
     * Same object as rootView, exposed as a public field; it is taken from the root passed to
     * bind, not looked up by id.
     */
    public final ConstraintLayout launch2Root;
    /**
     * Private and reached only through getRoot(), which returns the ConstraintLayout type rather
     * than a plain View.
     */
    private final ConstraintLayout rootView;

    /**
     * Private and called only from bind, so every argument is already known to be non-null.
     * Several parameters share a type, so a swapped argument in bind would still compile; keep the
     * call's order matching this signature.
     */
    private FragmentLaunch2Binding(ConstraintLayout rootView, TextView launch2ButtonNext, ImageView launch2ImageAlert, ImageView launch2ImageAudio, ImageView launch2ImageBg, ImageView launch2ImageList, TextView launch2LabelSubtitle, TextView launch2LabelTitle, TextView launch2PillA1, TextView launch2PillA2, TextView launch2PillA3, TextView launch2PillA4, ConstraintLayout launch2Root) {
        this.rootView = rootView;
        this.launch2ButtonNext = launch2ButtonNext;
        this.launch2ImageAlert = launch2ImageAlert;
        this.launch2ImageAudio = launch2ImageAudio;
        this.launch2ImageBg = launch2ImageBg;
        this.launch2ImageList = launch2ImageList;
        this.launch2LabelSubtitle = launch2LabelSubtitle;
        this.launch2LabelTitle = launch2LabelTitle;
        this.launch2PillA1 = launch2PillA1;
        this.launch2PillA2 = launch2PillA2;
        this.launch2PillA3 = launch2PillA3;
        this.launch2PillA4 = launch2PillA4;
        this.launch2Root = launch2Root;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with a null parent and no attaching, so the root has no container layout params.
     */
    public static FragmentLaunch2Binding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentLaunch2Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so the inflater only reads layout params from viewGroup.
        // Attaching is done by the addView below, which needs a non-null viewGroup when
        // attachToParent is true.
        View view = layoutInflater.inflate(R.layout.fragment_launch_2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static FragmentLaunch2Binding bind(View view) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id = R.id.launch_2_button_next;
        // The cast trusts the layout's widget type for this id. A view of another type throws
        // ClassCastException here instead of the missing-view exception below.
        TextView launch2ButtonNext = (TextView) ViewBindings.findChildViewById(view, id);
        if (launch2ButtonNext != null) {
            id = R.id.launch_2_image_alert;
            ImageView launch2ImageAlert = (ImageView) ViewBindings.findChildViewById(view, id);
            if (launch2ImageAlert != null) {
                id = R.id.launch_2_image_audio;
                ImageView launch2ImageAudio = (ImageView) ViewBindings.findChildViewById(view, id);
                if (launch2ImageAudio != null) {
                    id = R.id.launch_2_image_bg;
                    ImageView launch2ImageBg = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (launch2ImageBg != null) {
                        id = R.id.launch_2_image_list;
                        ImageView launch2ImageList = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (launch2ImageList != null) {
                            id = R.id.launch_2_label_subtitle;
                            TextView launch2LabelSubtitle = (TextView) ViewBindings.findChildViewById(view, id);
                            if (launch2LabelSubtitle != null) {
                                id = R.id.launch_2_label_title;
                                TextView launch2LabelTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                if (launch2LabelTitle != null) {
                                    // The four pill lookups run in a1 to a4 order. If a2 and a4
                                    // are both absent, checking stops at a2, and a2 is the id
                                    // named in the exception.
                                    id = R.id.launch_2_pill_a1;
                                    TextView launch2PillA1 = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (launch2PillA1 != null) {
                                        id = R.id.launch_2_pill_a2;
                                        TextView launch2PillA2 = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (launch2PillA2 != null) {
                                            id = R.id.launch_2_pill_a3;
                                            TextView launch2PillA3 = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (launch2PillA3 != null) {
                                                id = R.id.launch_2_pill_a4;
                                                TextView launch2PillA4 = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (launch2PillA4 != null) {
                                                    // The root is cast only after every child is found.
                                                    // A root that is not a ConstraintLayout therefore
                                                    // fails here with ClassCastException, not with the
                                                    // missing-view exception.
                                                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                                    return new FragmentLaunch2Binding(constraintLayout, launch2ButtonNext, launch2ImageAlert, launch2ImageAudio, launch2ImageBg, launch2ImageList, launch2LabelSubtitle, launch2LabelTitle, launch2PillA1, launch2PillA2, launch2PillA3, launch2PillA4, constraintLayout);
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
        // getResourceName turns the integer id into a full resource name for the message, for
        // instance one ending in id/launch_2_image_bg when that image is the first absent child.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
