/*
 * Wraps the layout_empty_default layout and keeps only its LinearLayout root, with no child
 * lookups. inflate creates the tree, attaches it to parent when requested, and passes it to bind.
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

public final class LayoutEmptyDefaultBinding implements ViewBinding {
  /**
   * The whole binding state, handed back unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  private LayoutEmptyDefaultBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root comes back. addView below attaches it
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_empty_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyDefaultBinding bind(@NonNull View rootView) {
    // Needed because a null cast to LinearLayout would not throw, so a null root would otherwise
    // end up stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutEmptyDefaultBinding((LinearLayout) rootView);
  }
}
