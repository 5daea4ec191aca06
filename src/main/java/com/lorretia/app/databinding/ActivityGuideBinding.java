/*
 * Binds the activity_guide layout: a ConstraintLayout root with an ImageView, a TextView, a
 * ViewPager2, a ProgressBar and a FrameLayout beneath it. inflate hands the tree to bind, which
 * searches the five ids in declaration order. bind then either builds the binding through the
 * private constructor or throws with the first id it could not find. The resulting object is
 * immutable, and all its fields belong to the tree getRoot returns.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityGuideBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView launchButtonBack;

    @NonNull
    public final TextView launchButtonSkip;

    @NonNull
    public final ViewPager2 launchPager;

    @NonNull
    public final ProgressBar launchProgress;

    /**
     * Typed as FrameLayout, so only container and generic view methods are available on it without
     * a further cast.
     */
    @NonNull
    public final FrameLayout launchToolbar;

    /**
     * Called only from bind after every lookup has succeeded, so the references are stored without
     * further checks.
     */
    private ActivityGuideBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView launchButtonBack, @NonNull TextView launchButtonSkip,
            @NonNull ViewPager2 launchPager, @NonNull ProgressBar launchProgress,
            @NonNull FrameLayout launchToolbar) {
        this.rootView = rootView;
        this.launchButtonBack = launchButtonBack;
        this.launchButtonSkip = launchButtonSkip;
        this.launchPager = launchPager;
        this.launchProgress = launchProgress;
        this.launchToolbar = launchToolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent, so the root's layout attributes that depend on a container are
     * not applied and the root is returned unattached.
     */
    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attachToRoot false lets the inflater create LayoutParams matching
     * parent's type. The root is attached only by the addView below, so parent must be non-null
     * whenever attachToParent is true.
     */
    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast to ConstraintLayout happens after all five lookups, so a root of another type fails
     * with ClassCastException, not with the missing-view message.
     */
    @NonNull
    public static ActivityGuideBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // A null result breaks out with id naming the view just searched. With launch_pager and
        // launch_progress both missing, id would be R.id.launch_pager and launch_progress would
        // not be searched.
        missingId: {
            id = R.id.launch_button_back;
            ImageView launchButtonBack = ViewBindings.findChildViewById(rootView, R.id.launch_button_back);
            if (launchButtonBack == null) {
                break missingId;
            }

            id = R.id.launch_button_skip;
            TextView launchButtonSkip = ViewBindings.findChildViewById(rootView, R.id.launch_button_skip);
            if (launchButtonSkip == null) {
                break missingId;
            }

            id = R.id.launch_pager;
            ViewPager2 launchPager = ViewBindings.findChildViewById(rootView, R.id.launch_pager);
            if (launchPager == null) {
                break missingId;
            }

            id = R.id.launch_progress;
            ProgressBar launchProgress = ViewBindings.findChildViewById(rootView, R.id.launch_progress);
            if (launchProgress == null) {
                break missingId;
            }

            id = R.id.launch_toolbar;
            FrameLayout launchToolbar = ViewBindings.findChildViewById(rootView, R.id.launch_toolbar);
            if (launchToolbar == null) {
                break missingId;
            }

            return new ActivityGuideBinding((ConstraintLayout) rootView, launchButtonBack,
                    launchButtonSkip, launchPager, launchProgress, launchToolbar);
        }
        // getResourceName gives the package:id/entry form, so a missing launch_toolbar reports the
        // package name followed by :id/launch_toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
