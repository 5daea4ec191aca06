/*
 * Wraps the layout_empty_hotword layout, keeping only its LinearLayout root, and looks up no
 * children. inflate creates the tree, adds it to parent when requested, and returns bind's result.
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

public final class LayoutEmptyHotwordBinding implements ViewBinding {
  /**
   * The binding's only state, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  private LayoutEmptyHotwordBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyHotwordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyHotwordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root because attachToRoot is false. Attaching is done by addView below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_empty_hotword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyHotwordBinding bind(@NonNull View rootView) {
    // An explicit check is required because a cast of null succeeds, so it would otherwise store a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutEmptyHotwordBinding((LinearLayout) rootView);
  }
}
