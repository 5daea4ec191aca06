/*
 * Wraps the root LinearLayout of the expired VIP manager empty layout. No child views are bound,
 * so the binding is just a typed handle on that root.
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

public final class LayoutEmptyVipManagerExpiredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutEmptyVipManagerExpiredBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyVipManagerExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyVipManagerExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_empty_vip_manager_expired, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException;
    // the root, not parent, is what bind receives.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyVipManagerExpiredBinding bind(@NonNull View rootView) {
    // An explicit null guard, so a null view fails with a message naming rootView instead of
    // failing at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutEmptyVipManagerExpiredBinding((LinearLayout) rootView);
  }
}
