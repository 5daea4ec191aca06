/*
 * Binds the VIP-rights layout, whose ConstraintLayout root holds three TextViews: btnOpenVip,
 * tvBenefit and tvVipBadge. Both inflate overloads end in bind. bind checks btn_open_vip,
 * tv_benefit and tv_vip_badge in that order and throws a NullPointerException naming the first id
 * not found.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutMineVipRightBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout, so getRoot returns that type, and bind's cast fails with
   * ClassCastException if the layout's top element is something else.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnOpenVip;

  @NonNull
  public final TextView tvBenefit;

  @NonNull
  public final TextView tvVipBadge;

  private LayoutMineVipRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnOpenVip, @NonNull TextView tvBenefit, @NonNull TextView tvVipBadge) {
    this.rootView = rootView;
    this.btnOpenVip = btnOpenVip;
    this.tvBenefit = tvBenefit;
    this.tvVipBadge = tvVipBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMineVipRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied until the caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMineVipRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; when attachToParent is true, addView below attaches the view and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_mine_vip_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMineVipRightBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    missingId: {
      id = R.id.btn_open_vip;
      // btnOpenVip is cast to TextView, so the layout may declare it as a TextView or any subclass
      // such as Button.
      TextView btnOpenVip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnOpenVip == null) {
        break missingId;
      }

      id = R.id.tv_benefit;
      TextView tvBenefit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBenefit == null) {
        break missingId;
      }

      id = R.id.tv_vip_badge;
      TextView tvVipBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVipBadge == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null; if tv_benefit is absent, id holds
      // R.id.tv_benefit and the block is left before this.
      return new LayoutMineVipRightBinding((ConstraintLayout) rootView, btnOpenVip, tvBenefit,
          tvVipBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
