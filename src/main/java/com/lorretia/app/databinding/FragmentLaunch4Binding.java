/*
 * Binds the fragment_launch_4 layout, which has seven required children: one ImageView and six
 * TextViews. inflate produces the views and calls bind, which checks them in order and throws on
 * the first missing one. Only a fully resolved set reaches the private constructor, so no field of
 * a binding is null. The root ConstraintLayout is exposed both as getRoot() and as launch4Root,
 * which hold one object.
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

public final class FragmentLaunch4Binding implements ViewBinding {
    public final TextView launch4ButtonNext;
    public final ImageView launch4ImageBg;
    public final TextView launch4LabelSubtitle;
    public final TextView launch4LabelTitle;
    public final TextView launch4PillMindmap;
    public final TextView launch4PillSummary;
    public final TextView launch4PillTemplate;
    /**
     * Identical to rootView: bind passes the same cast root for both constructor arguments.
     */
    public final ConstraintLayout launch4Root;
    private final ConstraintLayout rootView;

    private FragmentLaunch4Binding(ConstraintLayout rootView, TextView launch4ButtonNext, ImageView launch4ImageBg, TextView launch4LabelSubtitle, TextView launch4LabelTitle, TextView launch4PillMindmap, TextView launch4PillSummary, TextView launch4PillTemplate, ConstraintLayout launch4Root) {
        this.rootView = rootView;
        this.launch4ButtonNext = launch4ButtonNext;
        this.launch4ImageBg = launch4ImageBg;
        this.launch4LabelSubtitle = launch4LabelSubtitle;
        this.launch4LabelTitle = launch4LabelTitle;
        this.launch4PillMindmap = launch4PillMindmap;
        this.launch4PillSummary = launch4PillSummary;
        this.launch4PillTemplate = launch4PillTemplate;
        this.launch4Root = launch4Root;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with a null parent and without attaching.
     */
    public static FragmentLaunch4Binding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentLaunch4Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is fixed at false, so viewGroup contributes only layout params. The manual
        // addView attaches when asked and needs viewGroup to be non-null in that case.
        View view = layoutInflater.inflate(R.layout.fragment_launch_4, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static FragmentLaunch4Binding bind(View view) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id = R.id.launch_4_button_next;
        // Each lookup result is cast to its field type, so a mismatched widget type throws
        // ClassCastException before the null check.
        TextView launch4ButtonNext = (TextView) ViewBindings.findChildViewById(view, id);
        if (launch4ButtonNext != null) {
            id = R.id.launch_4_image_bg;
            ImageView launch4ImageBg = (ImageView) ViewBindings.findChildViewById(view, id);
            if (launch4ImageBg != null) {
                id = R.id.launch_4_label_subtitle;
                TextView launch4LabelSubtitle = (TextView) ViewBindings.findChildViewById(view, id);
                if (launch4LabelSubtitle != null) {
                    id = R.id.launch_4_label_title;
                    TextView launch4LabelTitle = (TextView) ViewBindings.findChildViewById(view, id);
                    if (launch4LabelTitle != null) {
                        id = R.id.launch_4_pill_mindmap;
                        TextView launch4PillMindmap = (TextView) ViewBindings.findChildViewById(view, id);
                        if (launch4PillMindmap != null) {
                            id = R.id.launch_4_pill_summary;
                            TextView launch4PillSummary = (TextView) ViewBindings.findChildViewById(view, id);
                            if (launch4PillSummary != null) {
                                id = R.id.launch_4_pill_template;
                                TextView launch4PillTemplate = (TextView) ViewBindings.findChildViewById(view, id);
                                // The last of the seven checks; a successful result here means
                                // every required child was found.
                                if (launch4PillTemplate != null) {
                                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                    return new FragmentLaunch4Binding(constraintLayout, launch4ButtonNext, launch4ImageBg, launch4LabelSubtitle, launch4LabelTitle, launch4PillMindmap, launch4PillSummary, launch4PillTemplate, constraintLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Thrown with the name of the first absent child in lookup order. With
        // launch_4_label_title missing, for example, the three pill lookups after it are skipped.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
