/*
 * Wraps the popup_audio_detail_translating layout, which exposes no child views. inflate builds
 * the tree, and bind only checks and casts its root, so the binding is just a typed handle on that
 * LinearLayout.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout popup_audio_detail_translating.
 */
public final class PopupAudioDetailTranslatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PopupAudioDetailTranslatingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAudioDetailTranslatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAudioDetailTranslatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching by hand keeps bind working on the
    // inflated root, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_audio_detail_translating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAudioDetailTranslatingBinding bind(@NonNull View rootView) {
    // With no child lookups to touch rootView, this check is what rejects null, with a message
    // naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new PopupAudioDetailTranslatingBinding((LinearLayout) rootView);
  }
}
