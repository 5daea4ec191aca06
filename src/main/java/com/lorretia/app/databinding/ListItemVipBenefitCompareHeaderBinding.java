/*
 * Binds the list_item_vip_benefit_compare_header layout, a FrameLayout root with three TextViews
 * labelling a benefit column and free and standard columns. inflate builds the tree and delegates
 * to bind, which finds each text by id. bind returns a binding holding all three, or throws with
 * the resource name of the first one missing.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemVipBenefitCompareHeaderBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView tvBenefit;

  public final TextView tvFree;

  public final TextView tvStandard;

  private ListItemVipBenefitCompareHeaderBinding(FrameLayout rootView,
      TextView tvBenefit, TextView tvFree, TextView tvStandard) {
    this.rootView = rootView;
    this.tvBenefit = tvBenefit;
    this.tvFree = tvFree;
    this.tvStandard = tvStandard;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ListItemVipBenefitCompareHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemVipBenefitCompareHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_vip_benefit_compare_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run tv_benefit, tv_free, tv_standard, and id is reassigned before each. The error
   * therefore names exactly the view whose lookup returned null, and later ones are not checked.
   */
  public static ListItemVipBenefitCompareHeaderBinding bind(View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.tv_benefit;
      TextView tvBenefit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBenefit == null) {
        break missingId;
      }

      id = R.id.tv_free;
      TextView tvFree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tv_standard;
      TextView tvStandard = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStandard == null) {
        break missingId;
      }

      // The root is cast only after all three are found, so a wrong root type surfaces as
      // ClassCastException, not as the missing-view error.
      return new ListItemVipBenefitCompareHeaderBinding((FrameLayout) rootView, tvBenefit, tvFree,
          tvStandard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
