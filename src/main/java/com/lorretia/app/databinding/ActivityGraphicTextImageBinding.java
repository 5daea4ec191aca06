/*
 * Binds the activity_graphic_text_image layout, a FrameLayout root with an ImageView and a
 * ZoomableImageView beneath it. Both inflate overloads reach bind, which looks up graphicDownload
 * and then graphicImage. bind constructs the binding when both exist and otherwise throws with the
 * name of the first missing id.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.lorretia.app.ui.chat.ZoomableImageView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityGraphicTextImageBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView graphicDownload;

    @NonNull
    public final ZoomableImageView graphicImage;

    private ActivityGraphicTextImageBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView graphicDownload, @NonNull ZoomableImageView graphicImage) {
        this.rootView = rootView;
        this.graphicDownload = graphicDownload;
        this.graphicImage = graphicImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGraphicTextImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater receives parent only to build fitting LayoutParams; the explicit addView
     * attaches the root and requires a non-null parent when attachToParent is true.
     */
    @NonNull
    public static ActivityGraphicTextImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_graphic_text_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView is cast to FrameLayout only after both lookups. A view under graphicImage that is
     * not a ZoomableImageView fails with ClassCastException at its assignment.
     */
    @NonNull
    public static ActivityGraphicTextImageBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // If graphicDownload is missing, id keeps R.id.graphicDownload and graphicImage is not
        // searched at all.
        missingId: {
            id = R.id.graphicDownload;
            ImageView graphicDownload = ViewBindings.findChildViewById(rootView, R.id.graphicDownload);
            if (graphicDownload == null) {
                break missingId;
            }

            id = R.id.graphicImage;
            ZoomableImageView graphicImage = ViewBindings.findChildViewById(rootView, R.id.graphicImage);
            if (graphicImage == null) {
                break missingId;
            }

            return new ActivityGraphicTextImageBinding((FrameLayout) rootView, graphicDownload,
                    graphicImage);
        }
        // The resource name has the form package:id/entry, for example the package name followed
        // by :id/graphicImage.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
