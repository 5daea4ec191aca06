/*
 * Wraps the layout_transfer_loading layout, exposing its root LinearLayout and the one required
 * TextView held under tv_zx_remain_time. The inflate overloads pass the inflated root to bind,
 * which throws a NullPointerException naming the resource when that TextView is absent, so a
 * constructed binding always holds both views.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class LayoutTransferLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvZxRemainTime;

  private LayoutTransferLoadingBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView tvZxRemainTime) {
    this.rootView = rootView;
    this.tvZxRemainTime = tvZxRemainTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTransferLoadingBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTransferLoadingBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false keeps root as the inflated layout itself rather than parent, so bind inspects
    // the right view; parent only contributes layout params.
    final View root = inflater.inflate(R.layout.layout_transfer_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTransferLoadingBinding bind(@NonNull final View rootView) {
    final TextView tvZxRemainTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_zx_remain_time);
    if (tvZxRemainTime == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.tv_zx_remain_time);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if rootView is not a LinearLayout.
    return new LayoutTransferLoadingBinding((LinearLayout) rootView, tvZxRemainTime);
  }
}
