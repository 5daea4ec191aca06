/*
 * Binds the my-share action menu popup: a FrameLayout root holding a panel with copy and cancel
 * rows, all three of them LinearLayouts. Callers either inflate through one of the overloads or
 * bind a view that already exists. bind checks the three children in a fixed order and exposes
 * them as public final fields. The binding keeps no other state.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * 「我的分享」操作菜单浮层（复制 / 取消），布局 {@code popup_my_share_action_menu}。
 */
public final class PopupMyShareActionMenuBinding implements ViewBinding {
    /**
     * Root view as passed to bind, cast to FrameLayout there. A layout whose root is another type
     * fails with ClassCastException at that cast.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout menuPanel;

    @NonNull
    public final LinearLayout menuRowCancel;

    @NonNull
    public final LinearLayout menuRowCopy;

    private PopupMyShareActionMenuBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout menuPanel,
            @NonNull LinearLayout menuRowCancel, @NonNull LinearLayout menuRowCopy) {
        this.rootView = rootView;
        this.menuPanel = menuPanel;
        this.menuRowCancel = menuRowCancel;
        this.menuRowCopy = menuRowCopy;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupMyShareActionMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root's layout_ attributes are not applied until the view is added
        // to a container with params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupMyShareActionMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach. When attachToParent is true the root is added by
        // hand, which keeps the returned binding rooted at the layout itself. parent must then be
        // non-null.
        View root = inflater.inflate(R.layout.popup_my_share_action_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupMyShareActionMenuBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks out with id still holding the id that failed, so only the first
        // missing view is reported. If both rows were missing, only menu_row_cancel would be
        // named, because it is checked before menu_row_copy.
        missingId: {
            id = R.id.menu_panel;
            LinearLayout menuPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (menuPanel == null) {
                break missingId;
            }

            id = R.id.menu_row_cancel;
            LinearLayout menuRowCancel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (menuRowCancel == null) {
                break missingId;
            }

            id = R.id.menu_row_copy;
            LinearLayout menuRowCopy = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (menuRowCopy == null) {
                break missingId;
            }

            // Reached only after all three lookups return non-null views.
            return new PopupMyShareActionMenuBinding((FrameLayout) rootView, menuPanel, menuRowCancel, menuRowCopy);
        }
        // Builds the error text from the resource name of the failing id, not the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
