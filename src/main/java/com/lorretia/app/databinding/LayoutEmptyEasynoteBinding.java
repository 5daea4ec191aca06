/*
 * Wraps the layout_empty_easynote layout and keeps only its LinearLayout root; bind does no child
 * lookups. inflate creates the tree, optionally adds it to parent, and returns the result of bind.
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

public final class LayoutEmptyEasynoteBinding implements ViewBinding {
  /**
   * The only field, returned as is by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  private LayoutEmptyEasynoteBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyEasynoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyEasynoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, is returned. Attaching via addView
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_empty_easynote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyEasynoteBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, since the cast alone would accept it and store a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutEmptyEasynoteBinding((LinearLayout) rootView);
  }
}
