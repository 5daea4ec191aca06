/*
 * Binds the recording page's "more" menu popup: a FrameLayout root, a panel and three menu entries
 * of the app's IconTextCompoundView type. The inflate overloads create the view tree and pass its
 * root to bind. bind resolves the three entries and then the panel, and it throws on the first one
 * that is missing. The resulting object only holds final references and has no behavior beyond
 * getRoot.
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
import com.lorretia.app.view.IconTextCompoundView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * 录音页「更多」菜单弹层（悬浮窗 / 热词 / 翻译），布局 {@code popup_record_more_menu}。
 */
public final class PopupRecordMoreMenuBinding implements ViewBinding {
    /**
     * Root as cast in bind. A layout whose root is not a FrameLayout fails with ClassCastException
     * before the constructor runs.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * These three fields are cast to IconTextCompoundView in bind. If the layout puts a different
     * view class under one of their ids, bind throws ClassCastException rather than the
     * missing-view NullPointerException.
     */
    @NonNull
    public final IconTextCompoundView recordMenuFloating;

    @NonNull
    public final IconTextCompoundView recordMenuHotword;

    @NonNull
    public final IconTextCompoundView recordMenuTranslate;

    @NonNull
    public final LinearLayout recordMoreMenuPanel;

    /**
     * Assigns the four children plus the root. Three parameters share one type, so their order
     * must match the call in bind exactly.
     */
    private PopupRecordMoreMenuBinding(@NonNull FrameLayout rootView,
            @NonNull IconTextCompoundView recordMenuFloating,
            @NonNull IconTextCompoundView recordMenuHotword,
            @NonNull IconTextCompoundView recordMenuTranslate,
            @NonNull LinearLayout recordMoreMenuPanel) {
        this.rootView = rootView;
        this.recordMenuFloating = recordMenuFloating;
        this.recordMenuHotword = recordMenuHotword;
        this.recordMenuTranslate = recordMenuTranslate;
        this.recordMoreMenuPanel = recordMoreMenuPanel;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupRecordMoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root's layout_ attributes are not applied until the view is added
        // with params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupRecordMoreMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is deliberately not forwarded to the inflater. Attaching happens below so
        // that bind receives the inflated root and not the parent. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.popup_record_more_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupRecordMoreMenuBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each lookup sets id first, so a break leaves it pointing at the first absent view.
            // For example, if record_menu_hotword is missing, floating has passed, translate and
            // the panel are never searched, and the error names record_menu_hotword.
            id = R.id.record_menu_floating;
            IconTextCompoundView recordMenuFloating =
                    (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
            if (recordMenuFloating == null) {
                break missingId;
            }

            id = R.id.record_menu_hotword;
            IconTextCompoundView recordMenuHotword =
                    (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
            if (recordMenuHotword == null) {
                break missingId;
            }

            id = R.id.record_menu_translate;
            IconTextCompoundView recordMenuTranslate =
                    (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
            if (recordMenuTranslate == null) {
                break missingId;
            }

            id = R.id.record_more_menu_panel;
            LinearLayout recordMoreMenuPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (recordMoreMenuPanel == null) {
                break missingId;
            }

            return new PopupRecordMoreMenuBinding((FrameLayout) rootView, recordMenuFloating, recordMenuHotword,
                    recordMenuTranslate, recordMoreMenuPanel);
        }
        // Resolves the failing id to its resource name so the exception text names the view, not a
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
