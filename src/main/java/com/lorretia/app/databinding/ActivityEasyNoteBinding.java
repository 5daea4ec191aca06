/*
 * Gives typed access to the activity_easy_note layout under a ConstraintLayout root. Its eleven
 * bound children include a RecyclerView, a SwipeRefreshLayout, two TCToolbar instances, an
 * EditText, two LinearLayouts, an IconTextCompoundView, an EasyNoteBottomInputBar and a plain
 * View. inflate always passes its tree to bind, which looks the children up by id in declaration
 * order. bind then either builds the binding through the private constructor or throws with the
 * first absent id.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorretia.app.R;
import com.lorretia.app.ui.easynote.EasyNoteBottomInputBar;
import com.lorretia.app.view.IconTextCompoundView;
import com.lorretia.app.view.TCToolbar;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityEasyNoteBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EasyNoteBottomInputBar bottomInputBar;

    @NonNull
    public final TextView editBtnSend;

    @NonNull
    public final LinearLayout editContainer;

    @NonNull
    public final EditText editEditText;

    @NonNull
    public final IconTextCompoundView editItcEditPlaceholder;

    /**
     * Two TCToolbar fields are bound from the distinct ids edit_toolbar and toolbar; swapping them
     * would still compile and bind, so only the id tells them apart.
     */
    @NonNull
    public final TCToolbar editToolbar;

    @NonNull
    public final LinearLayout editWrapper;

    /**
     * Declared as plain View, so any widget carrying the keyboardMask id satisfies this lookup.
     * For the other fields, a view of the wrong class fails with ClassCastException at its
     * assignment in bind.
     */
    @NonNull
    public final View keyboardMask;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TCToolbar toolbar;

    /**
     * Several parameters share a type, such as the two LinearLayout and two TCToolbar ones, so a
     * reordered call would compile and cross references; bind's return is the only caller.
     */
    private ActivityEasyNoteBinding(@NonNull ConstraintLayout rootView,
            @NonNull EasyNoteBottomInputBar bottomInputBar, @NonNull TextView editBtnSend,
            @NonNull LinearLayout editContainer, @NonNull EditText editEditText,
            @NonNull IconTextCompoundView editItcEditPlaceholder, @NonNull TCToolbar editToolbar,
            @NonNull LinearLayout editWrapper, @NonNull View keyboardMask,
            @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
            @NonNull TCToolbar toolbar) {
        this.rootView = rootView;
        this.bottomInputBar = bottomInputBar;
        this.editBtnSend = editBtnSend;
        this.editContainer = editContainer;
        this.editEditText = editEditText;
        this.editItcEditPlaceholder = editItcEditPlaceholder;
        this.editToolbar = editToolbar;
        this.editWrapper = editWrapper;
        this.keyboardMask = keyboardMask;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so root LayoutParams from the layout file are dropped and the
     * caller decides where the ConstraintLayout goes.
     */
    @NonNull
    public static ActivityEasyNoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater uses parent for LayoutParams even though attachToRoot is false. Attachment
     * happens only in the addView below, which needs a non-null parent whenever attachToParent is
     * true.
     */
    @NonNull
    public static ActivityEasyNoteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_easy_note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast to ConstraintLayout runs only after all eleven lookups pass, so a wrongly typed
     * root surfaces as ClassCastException rather than as the missing-view message.
     */
    @NonNull
    public static ActivityEasyNoteBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out with id still set to the view just searched, bypassing the
        // return. If edit_toolbar and recyclerView were both missing, id would hold
        // R.id.edit_toolbar and recyclerView would never be searched.
        missingId: {
            id = R.id.bottom_input_bar;
            EasyNoteBottomInputBar bottomInputBar = ViewBindings.findChildViewById(rootView, R.id.bottom_input_bar);
            if (bottomInputBar == null) {
                break missingId;
            }

            id = R.id.edit_btnSend;
            TextView editBtnSend = ViewBindings.findChildViewById(rootView, R.id.edit_btnSend);
            if (editBtnSend == null) {
                break missingId;
            }

            id = R.id.edit_container;
            LinearLayout editContainer = ViewBindings.findChildViewById(rootView, R.id.edit_container);
            if (editContainer == null) {
                break missingId;
            }

            id = R.id.edit_editText;
            EditText editEditText = ViewBindings.findChildViewById(rootView, R.id.edit_editText);
            if (editEditText == null) {
                break missingId;
            }

            id = R.id.edit_itc_edit_placeholder;
            IconTextCompoundView editItcEditPlaceholder = ViewBindings.findChildViewById(rootView, R.id.edit_itc_edit_placeholder);
            if (editItcEditPlaceholder == null) {
                break missingId;
            }

            id = R.id.edit_toolbar;
            TCToolbar editToolbar = ViewBindings.findChildViewById(rootView, R.id.edit_toolbar);
            if (editToolbar == null) {
                break missingId;
            }

            id = R.id.edit_wrapper;
            LinearLayout editWrapper = ViewBindings.findChildViewById(rootView, R.id.edit_wrapper);
            if (editWrapper == null) {
                break missingId;
            }

            id = R.id.keyboardMask;
            View keyboardMask = ViewBindings.findChildViewById(rootView, R.id.keyboardMask);
            if (keyboardMask == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, R.id.swipeRefreshLayout);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            TCToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityEasyNoteBinding((ConstraintLayout) rootView, bottomInputBar, editBtnSend,
                    editContainer, editEditText, editItcEditPlaceholder, editToolbar, editWrapper,
                    keyboardMask, recyclerView, swipeRefreshLayout, toolbar);
        }
        // A missing swipeRefreshLayout reports Missing required view with ID: followed by the
        // package name and :id/swipeRefreshLayout, the form getResourceName returns.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
