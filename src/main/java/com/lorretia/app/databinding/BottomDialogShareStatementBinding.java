/*
 * Maps the bottom_dialog_share_statement layout onto four typed references under a FrameLayout
 * root: a dim View, a drag-zone LinearLayout, a panel LinearLayout and the statement TextView.
 * inflate produces the view tree and bind resolves the children in order. bind builds the object
 * only when all four are found; otherwise it throws a NullPointerException naming the first absent
 * ID.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class BottomDialogShareStatementBinding implements ViewBinding {
    /**
     * Returned by getRoot. The panel-root field is a separate LinearLayout inside it.
     */
    private final FrameLayout rootView;

    public final View shareStatementDimView;
    public final LinearLayout shareStatementDragZone;
    public final LinearLayout shareStatementPanelRoot;
    public final TextView tvStatement;

    /**
     * Private and unchecked. bind is the sole caller and passes only non-null children.
     */
    private BottomDialogShareStatementBinding(FrameLayout rootView,
            View shareStatementDimView,
            LinearLayout shareStatementDragZone,
            LinearLayout shareStatementPanelRoot,
            TextView tvStatement) {
        this.rootView = rootView;
        this.shareStatementDimView = shareStatementDimView;
        this.shareStatementDragZone = shareStatementDragZone;
        this.shareStatementPanelRoot = shareStatementPanelRoot;
        this.tvStatement = tvStatement;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static BottomDialogShareStatementBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomDialogShareStatementBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // The inflater does not attach, so the layout root, not parent, comes back for bind. When
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.bottom_dialog_share_statement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomDialogShareStatementBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by name.
        int id;
        // For example, if share_statement_panel_root is absent, the first two lookups succeed, the
        // third breaks, and id keeps R.id.share_statement_panel_root.
        missingId: {
            id = R.id.share_statement_dim_view;
            View shareStatementDimView = ViewBindings.findChildViewById(rootView, id);
            if (shareStatementDimView == null) {
                break missingId;
            }

            id = R.id.share_statement_drag_zone;
            // A view with this ID that is not a LinearLayout throws ClassCastException before the
            // null check.
            LinearLayout shareStatementDragZone = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (shareStatementDragZone == null) {
                break missingId;
            }

            id = R.id.share_statement_panel_root;
            LinearLayout shareStatementPanelRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (shareStatementPanelRoot == null) {
                break missingId;
            }

            id = R.id.tv_statement;
            TextView tvStatement = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvStatement == null) {
                break missingId;
            }

            // The root cast throws ClassCastException when the layout's top view is not a
            // FrameLayout.
            return new BottomDialogShareStatementBinding((FrameLayout) rootView,
                    shareStatementDimView,
                    shareStatementDragZone,
                    shareStatementPanelRoot,
                    tvStatement);
        }
        // Reached only through a break. The resource name of the ID that failed goes into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
