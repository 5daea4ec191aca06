/*
 * Binds one comparison row: the layout's root FrameLayout, a title TextView and, for each of three
 * columns named free, standard and professional, an ImageView, a TextView and a FrameLayout. Both
 * inflate overloads end in bind. bind looks up all ten children by id in a fixed order and passes
 * them to the private constructor, so every public field is non-null once an instance exists. A
 * missing child stops the lookup and raises a NullPointerException that names its id. Callers then
 * read the fields directly, and getRoot hands back the row view.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemVipBenefitCompareRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivFree;

  @NonNull
  public final ImageView ivProfessional;

  @NonNull
  public final ImageView ivStandard;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvProfessional;

  @NonNull
  public final TextView tvStandard;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout valueFree;

  @NonNull
  public final FrameLayout valueProfessional;

  @NonNull
  public final FrameLayout valueStandard;

  private ListItemVipBenefitCompareRowBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivFree, @NonNull ImageView ivProfessional, @NonNull ImageView ivStandard,
      @NonNull TextView tvFree, @NonNull TextView tvProfessional, @NonNull TextView tvStandard,
      @NonNull TextView tvTitle, @NonNull FrameLayout valueFree,
      @NonNull FrameLayout valueProfessional, @NonNull FrameLayout valueStandard) {
    this.rootView = rootView;
    this.ivFree = ivFree;
    this.ivProfessional = ivProfessional;
    this.ivStandard = ivStandard;
    this.tvFree = tvFree;
    this.tvProfessional = tvProfessional;
    this.tvStandard = tvStandard;
    this.tvTitle = tvTitle;
    this.valueFree = valueFree;
    this.valueProfessional = valueProfessional;
    this.valueStandard = valueStandard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVipBenefitCompareRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the row comes back detached and the caller
    // adds it wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVipBenefitCompareRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater.inflate would otherwise return the
    // parent rather than the row, and bind must receive the row itself. The parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.list_item_vip_benefit_compare_row, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVipBenefitCompareRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_free;
      ImageView ivFree = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFree == null) {
        break missingId;
      }

      id = R.id.iv_professional;
      ImageView ivProfessional = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivProfessional == null) {
        break missingId;
      }

      id = R.id.iv_standard;
      ImageView ivStandard = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStandard == null) {
        break missingId;
      }

      id = R.id.tv_free;
      TextView tvFree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tv_professional;
      TextView tvProfessional = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProfessional == null) {
        break missingId;
      }

      id = R.id.tv_standard;
      TextView tvStandard = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStandard == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.value_free;
      FrameLayout valueFree = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (valueFree == null) {
        break missingId;
      }

      id = R.id.value_professional;
      FrameLayout valueProfessional = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (valueProfessional == null) {
        break missingId;
      }

      id = R.id.value_standard;
      FrameLayout valueStandard = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (valueStandard == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout, so a layout whose root is another view type fails here
      // with ClassCastException.
      return new ListItemVipBenefitCompareRowBinding((FrameLayout) rootView, ivFree, ivProfessional,
          ivStandard, tvFree, tvProfessional, tvStandard, tvTitle, valueFree, valueProfessional,
          valueStandard);
    }
    // getResourceName returns the full package:type/entry form, so if only tv_title is absent the
    // message ends in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
