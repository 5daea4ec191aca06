/*
 * Binds chat_ref_overlay_row, whose layout is a single TextView. That TextView is both the root
 * and the chatRefOverlayRowText field. bind only null-checks and casts the view, so no
 * missing-view error can arise.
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

public final class ChatRefOverlayRowBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * This is the same object as rootView; text set through it changes the root itself.
   */
  @NonNull
  public final TextView chatRefOverlayRowText;

  private ChatRefOverlayRowBinding(@NonNull TextView rootView,
      @NonNull TextView chatRefOverlayRowText) {
    this.rootView = rootView;
    this.chatRefOverlayRowText = chatRefOverlayRowText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRefOverlayRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRefOverlayRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_ref_overlay_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRefOverlayRowBinding bind(@NonNull View rootView) {
    // An explicit null check, because there is no child lookup to fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast and the one in the constructor call target the same view; a non-TextView root
    // throws ClassCastException here.
    TextView chatRefOverlayRowText = (TextView) rootView;

    return new ChatRefOverlayRowBinding((TextView) rootView, chatRefOverlayRowText);
  }
}
