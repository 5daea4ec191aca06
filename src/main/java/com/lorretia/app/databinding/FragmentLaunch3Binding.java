/*
 * Binds the fragment_launch_3 layout, which needs nine child views: two ImageViews and seven
 * TextViews. inflate builds the tree and delegates to bind. bind checks each child in a fixed
 * nested order and gives up at the first one it cannot find. A binding exists only when every
 * lookup succeeded, so all public fields are non-null, and launch3Root is the very object
 * getRoot() returns.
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

public final class FragmentLaunch3Binding implements ViewBinding {
    public final TextView launch3ButtonNext;
    public final ImageView launch3ImageBg;
    public final ImageView launch3ImageTip;
    public final TextView launch3LabelSubtitle;
    public final TextView launch3LabelTitle;
    public final TextView launch3PillHighlight;
    public final TextView launch3PillSpeaker;
    public final TextView launch3PillTranslate;
    public final TextView launch3PillVoice2text;
    /**
     * Set from the root passed to bind rather than from an id lookup, so it is always identical to
     * rootView.
     */
    public final ConstraintLayout launch3Root;
    private final ConstraintLayout rootView;

    /**
     * Only bind calls this, after all nine lookups succeed. Most parameters are TextViews, so
     * argument order in bind must track this signature exactly, or fields would silently hold the
     * wrong views.
     */
    private FragmentLaunch3Binding(ConstraintLayout rootView, TextView launch3ButtonNext, ImageView launch3ImageBg, ImageView launch3ImageTip, TextView launch3LabelSubtitle, TextView launch3LabelTitle, TextView launch3PillHighlight, TextView launch3PillSpeaker, TextView launch3PillTranslate, TextView launch3PillVoice2text, ConstraintLayout launch3Root) {
        this.rootView = rootView;
        this.launch3ButtonNext = launch3ButtonNext;
        this.launch3ImageBg = launch3ImageBg;
        this.launch3ImageTip = launch3ImageTip;
        this.launch3LabelSubtitle = launch3LabelSubtitle;
        this.launch3LabelTitle = launch3LabelTitle;
        this.launch3PillHighlight = launch3PillHighlight;
        this.launch3PillSpeaker = launch3PillSpeaker;
        this.launch3PillTranslate = launch3PillTranslate;
        this.launch3PillVoice2text = launch3PillVoice2text;
        this.launch3Root = launch3Root;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Equivalent to inflating with a null parent and attachToParent false; the root is left
     * detached.
     */
    public static FragmentLaunch3Binding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentLaunch3Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater never attaches here, since attachToRoot is false. A true attachToParent
        // attaches through addView below and requires viewGroup to be non-null.
        View view = layoutInflater.inflate(R.layout.fragment_launch_3, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static FragmentLaunch3Binding bind(View view) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id = R.id.launch_3_button_next;
        // Looks only beneath the root; a view with this id outside the root's children is not
        // found. The cast throws ClassCastException if the id resolves to a view of another type.
        TextView launch3ButtonNext = (TextView) ViewBindings.findChildViewById(view, id);
        if (launch3ButtonNext != null) {
            id = R.id.launch_3_image_bg;
            ImageView launch3ImageBg = (ImageView) ViewBindings.findChildViewById(view, id);
            if (launch3ImageBg != null) {
                id = R.id.launch_3_image_tip;
                ImageView launch3ImageTip = (ImageView) ViewBindings.findChildViewById(view, id);
                if (launch3ImageTip != null) {
                    id = R.id.launch_3_label_subtitle;
                    TextView launch3LabelSubtitle = (TextView) ViewBindings.findChildViewById(view, id);
                    if (launch3LabelSubtitle != null) {
                        id = R.id.launch_3_label_title;
                        TextView launch3LabelTitle = (TextView) ViewBindings.findChildViewById(view, id);
                        if (launch3LabelTitle != null) {
                            id = R.id.launch_3_pill_highlight;
                            TextView launch3PillHighlight = (TextView) ViewBindings.findChildViewById(view, id);
                            if (launch3PillHighlight != null) {
                                id = R.id.launch_3_pill_speaker;
                                TextView launch3PillSpeaker = (TextView) ViewBindings.findChildViewById(view, id);
                                if (launch3PillSpeaker != null) {
                                    id = R.id.launch_3_pill_translate;
                                    TextView launch3PillTranslate = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (launch3PillTranslate != null) {
                                        // The last required child. Only after this check passes is
                                        // the root cast and the binding built.
                                        id = R.id.launch_3_pill_voice2text;
                                        TextView launch3PillVoice2text = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (launch3PillVoice2text != null) {
                                            // Cast after all children are found, so a root of
                                            // another type fails here with ClassCastException.
                                            ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                            return new FragmentLaunch3Binding(constraintLayout, launch3ButtonNext, launch3ImageBg, launch3ImageTip, launch3LabelSubtitle, launch3LabelTitle, launch3PillHighlight, launch3PillSpeaker, launch3PillTranslate, launch3PillVoice2text, constraintLayout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the value set just before the failing lookup; if launch_3_pill_speaker is
        // absent, its resource name ends the message even if later pills are also absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
