/*
 * Binds the fragment_import_local layout to typed fields. Both inflate overloads build the view
 * tree and hand its root to bind. bind looks up two IconTextCompoundView children and a ViewPager,
 * then wraps them together with the LinearLayout root. The private constructor is reached only
 * from bind, after every lookup succeeds, so each public field of a returned binding is non-null.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.lorretia.app.R;
import com.lorretia.app.view.IconTextCompoundView;

import androidx.viewbinding.ViewBindings;

public final class FragmentImportLocalBinding implements ViewBinding {
    public final IconTextCompoundView itcAudio;
    public final IconTextCompoundView itcVideo;
    private final LinearLayout rootView;
    public final ViewPager viewPager;

    private FragmentImportLocalBinding(LinearLayout rootView, IconTextCompoundView itcAudio, IconTextCompoundView itcVideo, ViewPager viewPager) {
        this.rootView = rootView;
        this.itcAudio = itcAudio;
        this.itcVideo = itcVideo;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * container.
     */
    public static FragmentImportLocalBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentImportLocalBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is passed as false even when attaching, so the inflater uses viewGroup only
        // for layout params. The addView below does the attaching by hand, so viewGroup must be
        // non-null whenever attachToParent is true.
        View view = layoutInflater.inflate(R.layout.fragment_import_local, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static FragmentImportLocalBinding bind(View view) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id = R.id.itc_audio;
        IconTextCompoundView itcAudio = (IconTextCompoundView) ViewBindings.findChildViewById(view, id);
        if (itcAudio != null) {
            id = R.id.itc_video;
            IconTextCompoundView itcVideo = (IconTextCompoundView) ViewBindings.findChildViewById(view, id);
            if (itcVideo != null) {
                id = R.id.viewPager;
                ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(view, id);
                if (viewPager != null) {
                    // The cast throws ClassCastException if the bound view's root is not a
                    // LinearLayout, even when all three children were found.
                    return new FragmentImportLocalBinding((LinearLayout) view, itcAudio, itcVideo, viewPager);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
