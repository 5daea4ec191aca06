/*
 * Wraps the layout_empty_filemanager layout and keeps only its LinearLayout root, with no child
 * lookups. inflate creates the tree, attaches it to parent when asked, and hands it to bind.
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

public final class LayoutEmptyFilemanagerBinding implements ViewBinding {
  /**
   * The single piece of state, returned directly by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  private LayoutEmptyFilemanagerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyFilemanagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyFilemanagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout params; addView below does the attaching and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_empty_filemanager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyFilemanagerBinding bind(@NonNull View rootView) {
    // Rejects null here because casting null does not throw, so a null root would otherwise be
    // stored silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutEmptyFilemanagerBinding((LinearLayout) rootView);
  }
}
