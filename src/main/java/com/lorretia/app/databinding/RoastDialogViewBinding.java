/*
 * Binds the roast_dialog_view layout, whose LinearLayout root holds a single QR code ImageView.
 * bind makes one lookup and either returns the binding or throws a NullPointerException naming
 * iv_qrcode.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * 布局 {@code roast_dialog_view}，含二维码图片。
 */
public final class RoastDialogViewBinding implements ViewBinding {
    /**
     * Root view as cast in bind, so this layout needs a LinearLayout root.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivQrcode;

    private RoastDialogViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQrcode) {
        this.rootView = rootView;
        this.ivQrcode = ivQrcode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoastDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoastDialogViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only for layout params. Attaching is done explicitly below and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.roast_dialog_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoastDialogViewBinding bind(@NonNull View root) {
        // With just one required view, there is no labeled block. The single id is checked
        // directly and is also the one named in the error.
        ImageView ivQrcode = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_qrcode);
        if (ivQrcode == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.iv_qrcode)));
        }
        // The cast fails with ClassCastException if the root is not a LinearLayout, even when
        // iv_qrcode itself was found.
        return new RoastDialogViewBinding((LinearLayout) root, ivQrcode);
    }
}
