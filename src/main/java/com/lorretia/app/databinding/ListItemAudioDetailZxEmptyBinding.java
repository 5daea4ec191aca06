/*
 * Wraps the list_item_audio_detail_zx_empty layout, which exposes no child views, only its
 * LinearLayout root. bind does no child lookups: it only checks that the root is non-null and
 * casts it. Any layout whose top element is a LinearLayout therefore binds.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

public final class ListItemAudioDetailZxEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListItemAudioDetailZxEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAudioDetailZxEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAudioDetailZxEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_audio_detail_zx_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAudioDetailZxEmptyBinding bind(@NonNull View rootView) {
    // A null root fails with a NullPointerException whose message is "rootView", before the cast
    // is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new ListItemAudioDetailZxEmptyBinding((LinearLayout) rootView);
  }
}
