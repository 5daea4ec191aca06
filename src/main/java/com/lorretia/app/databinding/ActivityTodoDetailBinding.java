/*
 * Wraps the view tree of the activity_todo_detail layout in one object whose final fields give
 * typed access to eleven child views under a ScrollView root. Callers can inflate the layout with
 * one of the two inflate methods, which pass the new tree to bind. They can also call bind
 * directly on a tree they already have. bind looks up every child once, in a fixed order, and
 * builds the object only when all eleven are found; otherwise it throws naming the first missing
 * id. The fields are set once in the constructor and never reassigned.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityTodoDetailBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it typed as ScrollView so
     * callers need no cast.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout contentCard;

    @NonNull
    public final EditText contentEditText;

    @NonNull
    public final TextView deadlineLabel;

    @NonNull
    public final LinearLayout deadlineView;

    @NonNull
    public final TextView placeholderLabel;

    @NonNull
    public final TextView remindLabel;

    @NonNull
    public final LinearLayout remindView;

    @NonNull
    public final TextView repeatLabel;

    @NonNull
    public final LinearLayout repeatView;

    @NonNull
    public final TextView sourceLabel;

    @NonNull
    public final LinearLayout sourceView;

    /**
     * Private, so instances come only from bind, which has already null-checked every child view
     * before calling here.
     */
    private ActivityTodoDetailBinding(@NonNull ScrollView rootView, @NonNull LinearLayout contentCard,
            @NonNull EditText contentEditText, @NonNull TextView deadlineLabel,
            @NonNull LinearLayout deadlineView, @NonNull TextView placeholderLabel,
            @NonNull TextView remindLabel, @NonNull LinearLayout remindView,
            @NonNull TextView repeatLabel, @NonNull LinearLayout repeatView,
            @NonNull TextView sourceLabel, @NonNull LinearLayout sourceView) {
        this.rootView = rootView;
        this.contentCard = contentCard;
        this.contentEditText = contentEditText;
        this.deadlineLabel = deadlineLabel;
        this.deadlineView = deadlineView;
        this.placeholderLabel = placeholderLabel;
        this.remindLabel = remindLabel;
        this.remindView = remindView;
        this.repeatLabel = repeatLabel;
        this.repeatView = repeatView;
        this.sourceLabel = sourceLabel;
        this.sourceView = sourceView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTodoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root's layout_ attributes are not
        // turned into layout params; the caller must add getRoot() wherever it belongs.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTodoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets LayoutInflater build layout params for the root from
        // parent without attaching it; the attach happens in the next step instead. When
        // attachToParent is true, parent must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.activity_todo_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTodoDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id holding the id that
        // failed and the code after the block can name it. The lookup order decides which id is
        // reported when several are missing: if contentCard is found but contentEditText is not,
        // the message names contentEditText even if later views are absent too.
        missingId: {
            id = R.id.contentCard;
            // The cast requires the layout to declare this id as a LinearLayout or subclass; any
            // other type throws ClassCastException rather than the missing-view error.
            LinearLayout contentCard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentCard == null) {
                break missingId;
            }

            id = R.id.contentEditText;
            EditText contentEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (contentEditText == null) {
                break missingId;
            }

            id = R.id.deadlineLabel;
            TextView deadlineLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (deadlineLabel == null) {
                break missingId;
            }

            id = R.id.deadlineView;
            LinearLayout deadlineView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (deadlineView == null) {
                break missingId;
            }

            id = R.id.placeholderLabel;
            TextView placeholderLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (placeholderLabel == null) {
                break missingId;
            }

            id = R.id.remindLabel;
            TextView remindLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (remindLabel == null) {
                break missingId;
            }

            id = R.id.remindView;
            LinearLayout remindView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (remindView == null) {
                break missingId;
            }

            id = R.id.repeatLabel;
            TextView repeatLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (repeatLabel == null) {
                break missingId;
            }

            id = R.id.repeatView;
            LinearLayout repeatView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (repeatView == null) {
                break missingId;
            }

            id = R.id.sourceLabel;
            TextView sourceLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (sourceLabel == null) {
                break missingId;
            }

            id = R.id.sourceView;
            LinearLayout sourceView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sourceView == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded; the root cast requires the layout's
            // top view to be a ScrollView.
            return new ActivityTodoDetailBinding((ScrollView) rootView, contentCard, contentEditText, deadlineLabel,
                    deadlineView, placeholderLabel, remindLabel, remindView, repeatLabel, repeatView, sourceLabel,
                    sourceView);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
