/*
 * Binds the summary tab menu popup, whose LinearLayout root holds two TextView items, one for
 * changing the template and one for redoing the summary. The inflate overloads inflate the layout
 * and call bind. bind finds both items by id, and a missing one is reported by name through a
 * NullPointerException.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * 总结 Tab 菜单弹层，两行菜单项（更换模板 / 重新总结）。
 * <p>根布局为 {@link LinearLayout}。</p>
 */
public final class PopupSummaryTabMenuBinding implements ViewBinding {
    /**
     * Root view as cast in bind, so the layout's root must be a LinearLayout or binding throws
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvChangeTemplate;

    @NonNull
    public final TextView tvRedoSummary;

    /**
     * Both items are TextViews, so the argument order must match bind's call or the two fields
     * would be swapped silently.
     */
    private PopupSummaryTabMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView tvChangeTemplate,
            @NonNull TextView tvRedoSummary) {
        this.rootView = rootView;
        this.tvChangeTemplate = tvChangeTemplate;
        this.tvRedoSummary = tvRedoSummary;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupSummaryTabMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root's layout_ attributes are not applied until it is attached
        // with params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupSummaryTabMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params. The root is added by hand below, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.popup_summary_tab_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupSummaryTabMenuBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so when tv_change_template is missing the break happens
        // before tv_redo_summary is looked up, and the error names tv_change_template.
        missingId: {
            id = R.id.tv_change_template;
            TextView tvChangeTemplate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvChangeTemplate == null) {
                break missingId;
            }

            id = R.id.tv_redo_summary;
            TextView tvRedoSummary = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRedoSummary == null) {
                break missingId;
            }

            return new PopupSummaryTabMenuBinding((LinearLayout) rootView, tvChangeTemplate, tvRedoSummary);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
