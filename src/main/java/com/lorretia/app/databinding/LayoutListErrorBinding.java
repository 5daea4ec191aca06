/*
 * Wraps the root LinearLayout of layout_list_error. It holds no child references, so callers reach
 * inner views only through getRoot.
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

public final class LayoutListErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutListErrorBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned unattached and its parent-dependent layout
    // attributes go unused.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_list_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListErrorBinding bind(@NonNull View rootView) {
    // A null view is rejected with a NullPointerException naming rootView before the LinearLayout
    // cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutListErrorBinding((LinearLayout) rootView);
  }
}
