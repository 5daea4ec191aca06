/*
 * Wraps the root of the loading_audio_record_list layout, an AspectRatioLinearLayout, and exposes
 * no child views. inflate produces the root, and bind only checks it for null and casts it.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.lorretia.app.view.aspectratio.AspectRatioLinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LoadingAudioRecordListBinding implements ViewBinding {
  @NonNull
  private final AspectRatioLinearLayout rootView;

  private LoadingAudioRecordListBinding(@NonNull AspectRatioLinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AspectRatioLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingAudioRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingAudioRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_audio_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingAudioRecordListBinding bind(@NonNull View rootView) {
    // No child lookup here would catch a null root, and casting null succeeds, so this check is
    // what prevents a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException results if the view passed in is not an AspectRatioLinearLayout.
    return new LoadingAudioRecordListBinding((AspectRatioLinearLayout) rootView);
  }
}
