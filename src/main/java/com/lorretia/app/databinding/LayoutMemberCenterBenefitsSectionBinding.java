/*
 * Binds the member center benefits section: a LinearLayout root with a title image, a benefit
 * card, a container for benefit rows and a more-rights button that is itself a LinearLayout.
 * inflate creates the views and hands the root to bind, which finds all four children by id. If
 * any lookup returns null, bind throws and names the first absent one.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutMemberCenterBenefitsSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout benefitCard;

  @NonNull
  public final LinearLayout benefitRowsContainer;

  @NonNull
  public final LinearLayout btnMoreRights;

  @NonNull
  public final ImageView ivBenefitsTitle;

  private LayoutMemberCenterBenefitsSectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout benefitCard, @NonNull LinearLayout benefitRowsContainer,
      @NonNull LinearLayout btnMoreRights, @NonNull ImageView ivBenefitsTitle) {
    this.rootView = rootView;
    this.benefitCard = benefitCard;
    this.benefitRowsContainer = benefitRowsContainer;
    this.btnMoreRights = btnMoreRights;
    this.ivBenefitsTitle = ivBenefitsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMemberCenterBenefitsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMemberCenterBenefitsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return this section's root rather than parent,
    // which bind's LinearLayout cast needs. addView attaches it afterwards and throws on a null
    // parent.
    View root = inflater.inflate(R.layout.layout_member_center_benefits_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMemberCenterBenefitsSectionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookup order decides which id is reported when several are missing. With both benefit_card
    // and iv_benefits_title gone, the message names benefit_card because it is checked first.
    missingId: {
      id = R.id.benefit_card;
      LinearLayout benefitCard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (benefitCard == null) {
        break missingId;
      }

      id = R.id.benefit_rows_container;
      LinearLayout benefitRowsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (benefitRowsContainer == null) {
        break missingId;
      }

      id = R.id.btn_more_rights;
      // A cast failure here, for example if btn_more_rights is a Button in the layout, surfaces as
      // ClassCastException rather than the missing-view message.
      LinearLayout btnMoreRights = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnMoreRights == null) {
        break missingId;
      }

      id = R.id.iv_benefits_title;
      ImageView ivBenefitsTitle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBenefitsTitle == null) {
        break missingId;
      }

      return new LayoutMemberCenterBenefitsSectionBinding((LinearLayout) rootView, benefitCard,
          benefitRowsContainer, btnMoreRights, ivBenefitsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
