/*
 * Binds the fragment_launch_5 layout, which needs nine children: six ImageViews and three
 * TextViews. Both inflate overloads produce the tree and hand it to bind. bind looks up each child
 * in nested order and stops at the first absent one. Only a full set of lookups reaches the
 * private constructor, so no public field is null. launch5Root and getRoot() return the same
 * ConstraintLayout.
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

public final class FragmentLaunch5Binding implements ViewBinding {
    public final TextView launch5ButtonNext;
    /**
     * The five numbered images are separate required views; bind checks them in a1 to a5 order,
     * each before the next.
     */
    public final ImageView launch5ImageA1;
    public final ImageView launch5ImageA2;
    public final ImageView launch5ImageA3;
    public final ImageView launch5ImageA4;
    public final ImageView launch5ImageA5;
    public final ImageView launch5ImageBg;
    public final TextView launch5LabelSubtitle;
    public final TextView launch5LabelTitle;
    /**
     * The same object as rootView; bind supplies the root for both rather than finding it by id.
     */
    public final ConstraintLayout launch5Root;
    private final ConstraintLayout rootView;

    /**
     * Called only from bind after all nine lookups succeed. Six parameters are ImageViews in a
     * row, so a reordered argument in bind would compile but bind the wrong image to a field.
     */
    private FragmentLaunch5Binding(ConstraintLayout rootView, TextView launch5ButtonNext, ImageView launch5ImageA1, ImageView launch5ImageA2, ImageView launch5ImageA3, ImageView launch5ImageA4, ImageView launch5ImageA5, ImageView launch5ImageBg, TextView launch5LabelSubtitle, TextView launch5LabelTitle, ConstraintLayout launch5Root) {
        this.rootView = rootView;
        this.launch5ButtonNext = launch5ButtonNext;
        this.launch5ImageA1 = launch5ImageA1;
        this.launch5ImageA2 = launch5ImageA2;
        this.launch5ImageA3 = launch5ImageA3;
        this.launch5ImageA4 = launch5ImageA4;
        this.launch5ImageA5 = launch5ImageA5;
        this.launch5ImageBg = launch5ImageBg;
        this.launch5LabelSubtitle = launch5LabelSubtitle;
        this.launch5LabelTitle = launch5LabelTitle;
        this.launch5Root = launch5Root;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent and without attaching, so the root gets no container layout
     * params.
     */
    public static FragmentLaunch5Binding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentLaunch5Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater does not attach because attachToRoot is false, and viewGroup only supplies
        // layout params. addView below attaches by hand and needs a non-null viewGroup when
        // attachToParent is true.
        View view = layoutInflater.inflate(R.layout.fragment_launch_5, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static FragmentLaunch5Binding bind(View view) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id = R.id.launch_5_button_next;
        TextView launch5ButtonNext = (TextView) ViewBindings.findChildViewById(view, id);
        if (launch5ButtonNext != null) {
            // If a1 is absent, checking stops here and launch_5_image_a1 is reported, even if a2
            // to a5 are absent too.
            id = R.id.launch_5_image_a1;
            ImageView launch5ImageA1 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (launch5ImageA1 != null) {
                id = R.id.launch_5_image_a2;
                ImageView launch5ImageA2 = (ImageView) ViewBindings.findChildViewById(view, id);
                if (launch5ImageA2 != null) {
                    id = R.id.launch_5_image_a3;
                    ImageView launch5ImageA3 = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (launch5ImageA3 != null) {
                        id = R.id.launch_5_image_a4;
                        ImageView launch5ImageA4 = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (launch5ImageA4 != null) {
                            id = R.id.launch_5_image_a5;
                            ImageView launch5ImageA5 = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (launch5ImageA5 != null) {
                                id = R.id.launch_5_image_bg;
                                ImageView launch5ImageBg = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (launch5ImageBg != null) {
                                    id = R.id.launch_5_label_subtitle;
                                    TextView launch5LabelSubtitle = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (launch5LabelSubtitle != null) {
                                        id = R.id.launch_5_label_title;
                                        TextView launch5LabelTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (launch5LabelTitle != null) {
                                            // The root is cast only once every child is found, so
                                            // a non-ConstraintLayout root fails here with
                                            // ClassCastException.
                                            ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                            return new FragmentLaunch5Binding(constraintLayout, launch5ButtonNext, launch5ImageA1, launch5ImageA2, launch5ImageA3, launch5ImageA4, launch5ImageA5, launch5ImageBg, launch5LabelSubtitle, launch5LabelTitle, constraintLayout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName expands the integer id left by the failing step into its full resource
        // name, which is appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
