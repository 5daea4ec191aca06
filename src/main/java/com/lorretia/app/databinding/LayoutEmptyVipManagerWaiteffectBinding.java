/*
 * Wraps the root LinearLayout inflated from layout_empty_vip_manager_waiteffect, or bound from an
 * existing view. With no children bound, getRoot is its only output.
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

public final class LayoutEmptyVipManagerWaiteffectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutEmptyVipManagerWaiteffectBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyVipManagerWaiteffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyVipManagerWaiteffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when attachToParent is true, so inflate returns the root rather
    // than parent and bind's cast stays valid; addView attaches afterwards.
    View root = inflater.inflate(R.layout.layout_empty_vip_manager_waiteffect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyVipManagerWaiteffectBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not a LinearLayout fails this cast with ClassCastException.
    return new LayoutEmptyVipManagerWaiteffectBinding((LinearLayout) rootView);
  }
}
