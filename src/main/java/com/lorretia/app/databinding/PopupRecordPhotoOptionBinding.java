/*
 * Binds the recording page's photo option popup: a FrameLayout root holding a panel with album and
 * take-photo rows, all three of them LinearLayouts. The inflate overloads inflate the layout and
 * hand the root to bind. bind resolves the panel and then the two rows in order, and it throws on
 * the first one it cannot find. The binding keeps no state besides these final references.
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
 * 录音页照片选项弹层（相册 / 拍照），布局 {@code popup_record_photo_option}。
 */
public final class PopupRecordPhotoOptionBinding implements ViewBinding {
    /**
     * Root view from bind, cast to FrameLayout there, so a different root type throws
     * ClassCastException during binding.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout menuPanel;

    @NonNull
    public final LinearLayout recordPhotoAlbum;

    @NonNull
    public final LinearLayout recordPhotoTake;

    /**
     * The three LinearLayout arguments share a type. Their order here and in bind's call must stay
     * aligned, or the album and take rows would land in each other's fields without any compile
     * error.
     */
    private PopupRecordPhotoOptionBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout menuPanel,
            @NonNull LinearLayout recordPhotoAlbum, @NonNull LinearLayout recordPhotoTake) {
        this.rootView = rootView;
        this.menuPanel = menuPanel;
        this.recordPhotoAlbum = recordPhotoAlbum;
        this.recordPhotoTake = recordPhotoTake;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupRecordPhotoOptionBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root's XML layout_ attributes do not apply until it is attached
        // with params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupRecordPhotoOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. Attaching is done by the explicit addView below,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.popup_record_photo_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupRecordPhotoOptionBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks with id set to that view's id. If record_photo_album is absent,
        // record_photo_take is never searched and only the album row is named in the error.
        missingId: {
            id = R.id.menu_panel;
            LinearLayout menuPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (menuPanel == null) {
                break missingId;
            }

            id = R.id.record_photo_album;
            LinearLayout recordPhotoAlbum = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (recordPhotoAlbum == null) {
                break missingId;
            }

            id = R.id.record_photo_take;
            LinearLayout recordPhotoTake = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (recordPhotoTake == null) {
                break missingId;
            }

            return new PopupRecordPhotoOptionBinding((FrameLayout) rootView, menuPanel, recordPhotoAlbum, recordPhotoTake);
        }
        // The message uses the resource name of the id that failed, in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
