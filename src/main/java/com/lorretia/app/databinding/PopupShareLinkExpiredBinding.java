/*
 * Binds the share link expiry popup, whose root is a LinearLayout holding four FrameLayout rows
 * and four ImageView check icons with matching names. The inflate overloads create the tree and
 * call bind. bind looks up all four icons first and then all four rows, and it fails on the first
 * absent id. The binding itself holds no selection state, so whichever icon shows as checked is
 * set through these fields by the code using them.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * 分享链接有效期选择弹层，根布局为 {@link LinearLayout}。
 */
public final class PopupShareLinkExpiredBinding implements ViewBinding {
    /**
     * Root as cast in bind. Unlike the FrameLayout-rooted popups, this layout must have a
     * LinearLayout root, or bind throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The four check fields and the four row fields are separate lookups. Nothing in this class
     * ties an icon to its row beyond the shared suffix in the names.
     */
    @NonNull
    public final ImageView checkForever;

    @NonNull
    public final ImageView checkNinety;

    @NonNull
    public final ImageView checkSeven;

    @NonNull
    public final ImageView checkThirty;

    @NonNull
    public final FrameLayout popupRowForever;

    @NonNull
    public final FrameLayout popupRowNinety;

    @NonNull
    public final FrameLayout popupRowSeven;

    @NonNull
    public final FrameLayout popupRowThirty;

    /**
     * Eight child parameters come in two groups of the same type. The order must stay aligned with
     * bind's call, since swapping, say, checkSeven and checkThirty would compile but mislabel the
     * fields.
     */
    private PopupShareLinkExpiredBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkForever,
            @NonNull ImageView checkNinety, @NonNull ImageView checkSeven, @NonNull ImageView checkThirty,
            @NonNull FrameLayout popupRowForever, @NonNull FrameLayout popupRowNinety,
            @NonNull FrameLayout popupRowSeven, @NonNull FrameLayout popupRowThirty) {
        this.rootView = rootView;
        this.checkForever = checkForever;
        this.checkNinety = checkNinety;
        this.checkSeven = checkSeven;
        this.checkThirty = checkThirty;
        this.popupRowForever = popupRowForever;
        this.popupRowNinety = popupRowNinety;
        this.popupRowSeven = popupRowSeven;
        this.popupRowThirty = popupRowThirty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupShareLinkExpiredBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root's layout_ attributes from XML wait until the view is added
        // somewhere with params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupShareLinkExpiredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given to the inflater only for layout params. Attaching happens below so
        // bind still receives the LinearLayout root. parent must be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.popup_share_link_expired, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupShareLinkExpiredBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the written order, all icons before all rows, and each stores its id
        // first. So if both check_seven and popup_row_forever were missing, the break would happen
        // at check_seven and only that id would be reported.
        missingId: {
            id = R.id.check_forever;
            ImageView checkForever = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (checkForever == null) {
                break missingId;
            }

            id = R.id.check_ninety;
            ImageView checkNinety = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (checkNinety == null) {
                break missingId;
            }

            id = R.id.check_seven;
            ImageView checkSeven = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (checkSeven == null) {
                break missingId;
            }

            id = R.id.check_thirty;
            ImageView checkThirty = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (checkThirty == null) {
                break missingId;
            }

            id = R.id.popup_row_forever;
            FrameLayout popupRowForever = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (popupRowForever == null) {
                break missingId;
            }

            id = R.id.popup_row_ninety;
            FrameLayout popupRowNinety = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (popupRowNinety == null) {
                break missingId;
            }

            id = R.id.popup_row_seven;
            FrameLayout popupRowSeven = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (popupRowSeven == null) {
                break missingId;
            }

            id = R.id.popup_row_thirty;
            FrameLayout popupRowThirty = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (popupRowThirty == null) {
                break missingId;
            }

            // Reached only after all eight lookups returned views. The cast here is what enforces
            // the LinearLayout root.
            return new PopupShareLinkExpiredBinding((LinearLayout) rootView, checkForever, checkNinety, checkSeven,
                    checkThirty, popupRowForever, popupRowNinety, popupRowSeven, popupRowThirty);
        }
        // Turns the saved id into its resource name, so the exception identifies which of the
        // eight views was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
