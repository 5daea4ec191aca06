/*
 * Binds the fragment_launch_1 layout to typed fields. Two inflate overloads build the view tree
 * and pass its root to bind. bind checks six required children in a fixed order, then builds the
 * binding around the ConstraintLayout root. Only bind calls the private constructor, and only
 * after all six lookups return a view, so no public field of a binding is null. launch1Root and
 * getRoot() refer to the same root object.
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

public final class FragmentLaunch1Binding implements ViewBinding {
    public final TextView launch1ButtonNext;
    public final ImageView launch1ImageIp;
    public final ImageView launch1ImageStatLeft;
    public final ImageView launch1ImageStatRight;
    public final TextView launch1LabelLine1;
    public final TextView launch1LabelLine2;
    /**
     * Holds the same ConstraintLayout as rootView: bind passes the root in twice rather than
     * finding it by id.
     */
    public final ConstraintLayout launch1Root;
    private final ConstraintLayout rootView;

    private FragmentLaunch1Binding(ConstraintLayout rootView, TextView launch1ButtonNext, ImageView launch1ImageIp, ImageView launch1ImageStatLeft, ImageView launch1ImageStatRight, TextView launch1LabelLine1, TextView launch1LabelLine2, ConstraintLayout launch1Root) {
        this.rootView = rootView;
        this.launch1ButtonNext = launch1ButtonNext;
        this.launch1ImageIp = launch1ImageIp;
        this.launch1ImageStatLeft = launch1ImageStatLeft;
        this.launch1ImageStatRight = launch1ImageStatRight;
        this.launch1LabelLine1 = launch1LabelLine1;
        this.launch1LabelLine2 = launch1LabelLine2;
        this.launch1Root = launch1Root;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Shorthand for inflating with a null parent and no attaching, which leaves the root without
     * container layout params.
     */
    public static FragmentLaunch1Binding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentLaunch1Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with attachToRoot false, so viewGroup only supplies layout params here. The
        // manual addView below needs viewGroup to be non-null whenever attachToParent is true.
        View view = layoutInflater.inflate(R.layout.fragment_launch_1, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static FragmentLaunch1Binding bind(View view) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id = R.id.launch_1_button_next;
        // findChildViewById searches beneath the given root, not the root itself. Each result is
        // cast to the field's type, so an id that belongs to a different widget type throws
        // ClassCastException rather than reaching the null branch.
        TextView launch1ButtonNext = (TextView) ViewBindings.findChildViewById(view, id);
        if (launch1ButtonNext != null) {
            id = R.id.launch_1_image_ip;
            ImageView launch1ImageIp = (ImageView) ViewBindings.findChildViewById(view, id);
            if (launch1ImageIp != null) {
                id = R.id.launch_1_image_stat_left;
                ImageView launch1ImageStatLeft = (ImageView) ViewBindings.findChildViewById(view, id);
                if (launch1ImageStatLeft != null) {
                    id = R.id.launch_1_image_stat_right;
                    ImageView launch1ImageStatRight = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (launch1ImageStatRight != null) {
                        id = R.id.launch_1_label_line1;
                        TextView launch1LabelLine1 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (launch1LabelLine1 != null) {
                            id = R.id.launch_1_label_line2;
                            TextView launch1LabelLine2 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (launch1LabelLine2 != null) {
                                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                return new FragmentLaunch1Binding(constraintLayout, launch1ButtonNext, launch1ImageIp, launch1ImageStatLeft, launch1ImageStatRight, launch1LabelLine1, launch1LabelLine2, constraintLayout);
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. For example, a missing launch_1_image_stat_left
        // leaves id at that value, so the message ends with its full resource name, and the
        // children after it are never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
