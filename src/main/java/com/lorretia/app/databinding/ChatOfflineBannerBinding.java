/*
 * Binds chat_offline_banner, whose whole layout is a single TextView root. There are no children
 * to look up, so bind only null-checks the view and casts it to TextView.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

public final class ChatOfflineBannerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The root TextView is the only reference held.
   */
  private ChatOfflineBannerBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatOfflineBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatOfflineBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_offline_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatOfflineBannerBinding bind(@NonNull View rootView) {
    // An explicit null check, because there is no child lookup that would otherwise fail first.
    // The message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    return new ChatOfflineBannerBinding((TextView) rootView);
  }
}
