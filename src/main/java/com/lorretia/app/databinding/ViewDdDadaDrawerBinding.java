/*
 * Binds only the root FrameLayout of a layout and looks up no child views. Both inflate overloads
 * end in bind, which checks for null and casts the root, so rootView and dadaDrawerRoot refer to
 * the same FrameLayout.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

public final class ViewDdDadaDrawerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout dadaDrawerRoot;

  private ViewDdDadaDrawerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dadaDrawerRoot) {
    this.rootView = rootView;
    this.dadaDrawerRoot = dadaDrawerRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDdDadaDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the root are not applied until a caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDdDadaDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_dd_dada_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDdDadaDrawerBinding bind(@NonNull View rootView) {
    // With no id lookups there is no missing-view path, so a null root is the only case reported
    // here. A root that is not a FrameLayout throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout dadaDrawerRoot = (FrameLayout) rootView;

    return new ViewDdDadaDrawerBinding((FrameLayout) rootView, dadaDrawerRoot);
  }
}
