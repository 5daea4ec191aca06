/*
 * Binds the fragment_member_center_member_content layout, whose root is a LinearLayout, to typed
 * fields. Four of its children are included sections, so bind finds each by id and wraps it in
 * that section's own binding class. The FAQ container, the fade view and the scroll view are
 * stored as plain views. Construction happens only after every id has been found, in the same
 * inflate-then-bind flow as the other binding classes.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class FragmentMemberCenterMemberContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding objects: their fields reach the views inside each included section, and each
   * section's own root comes from the nested binding's getRoot.
   */
  @NonNull
  public final LayoutMemberCenterBenefitsSectionBinding benefitsSection;

  @NonNull
  public final LinearLayout faqContainer;

  @NonNull
  public final LayoutMemberCenterFaqHeaderBinding faqHeader;

  @NonNull
  public final LayoutMemberCenterFeatureSectionBinding featureSection;

  /**
   * Kept as a plain View, so no widget type is cast; only the presence of its id is required.
   */
  @NonNull
  public final View footerTopFade;

  @NonNull
  public final NestedScrollView memberContentScroll;

  @NonNull
  public final LayoutMemberCenterReviewsSectionBinding reviewsSection;

  @NonNull
  public final LayoutMemberCenterFooterBinding tabFooter;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument.
   */
  private FragmentMemberCenterMemberContentBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutMemberCenterBenefitsSectionBinding benefitsSection,
      @NonNull LinearLayout faqContainer, @NonNull LayoutMemberCenterFaqHeaderBinding faqHeader,
      @NonNull LayoutMemberCenterFeatureSectionBinding featureSection,
      @NonNull View footerTopFade, @NonNull NestedScrollView memberContentScroll,
      @NonNull LayoutMemberCenterReviewsSectionBinding reviewsSection,
      @NonNull LayoutMemberCenterFooterBinding tabFooter) {
    this.rootView = rootView;
    this.benefitsSection = benefitsSection;
    this.faqContainer = faqContainer;
    this.faqHeader = faqHeader;
    this.featureSection = featureSection;
    this.footerTopFade = footerTopFade;
    this.memberContentScroll = memberContentScroll;
    this.reviewsSection = reviewsSection;
    this.tabFooter = tabFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberCenterMemberContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberCenterMemberContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params fit it; attaching is left to the addView below, and
    // the same root goes to bind in both cases.
    View root = inflater.inflate(R.layout.fragment_member_center_member_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberCenterMemberContentBinding bind(@NonNull View rootView) {
    int id;
    // Fail-fast lookup: id is updated before each search, so the order here decides which id is
    // reported when several are absent. For example, with both faq_header and tab_footer gone, the
    // message names faq_header.
    missingId: {
      id = R.id.benefits_section;
      View benefitsSection = ViewBindings.findChildViewById(rootView, R.id.benefits_section);
      if (benefitsSection == null) {
        break missingId;
      }
      // The included view is wrapped right after its null check, before the next id is searched;
      // if the nested bind throws, no later id in this layout is checked.
      LayoutMemberCenterBenefitsSectionBinding binding_benefitsSection = LayoutMemberCenterBenefitsSectionBinding.bind(benefitsSection);

      id = R.id.faq_container;
      LinearLayout faqContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.faq_container);
      if (faqContainer == null) {
        break missingId;
      }

      id = R.id.faq_header;
      View faqHeader = ViewBindings.findChildViewById(rootView, R.id.faq_header);
      if (faqHeader == null) {
        break missingId;
      }
      LayoutMemberCenterFaqHeaderBinding binding_faqHeader = LayoutMemberCenterFaqHeaderBinding.bind(faqHeader);

      id = R.id.feature_section;
      View featureSection = ViewBindings.findChildViewById(rootView, R.id.feature_section);
      if (featureSection == null) {
        break missingId;
      }
      LayoutMemberCenterFeatureSectionBinding binding_featureSection = LayoutMemberCenterFeatureSectionBinding.bind(featureSection);

      id = R.id.footer_top_fade;
      View footerTopFade = ViewBindings.findChildViewById(rootView, R.id.footer_top_fade);
      if (footerTopFade == null) {
        break missingId;
      }

      id = R.id.member_content_scroll;
      // Cast straight to NestedScrollView; a different widget under member_content_scroll throws
      // ClassCastException instead of reaching the missing-id path.
      NestedScrollView memberContentScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.member_content_scroll);
      if (memberContentScroll == null) {
        break missingId;
      }

      id = R.id.reviews_section;
      View reviewsSection = ViewBindings.findChildViewById(rootView, R.id.reviews_section);
      if (reviewsSection == null) {
        break missingId;
      }
      LayoutMemberCenterReviewsSectionBinding binding_reviewsSection = LayoutMemberCenterReviewsSectionBinding.bind(reviewsSection);

      id = R.id.tab_footer;
      View tabFooter = ViewBindings.findChildViewById(rootView, R.id.tab_footer);
      if (tabFooter == null) {
        break missingId;
      }
      LayoutMemberCenterFooterBinding binding_tabFooter = LayoutMemberCenterFooterBinding.bind(tabFooter);

      // The root is cast to LinearLayout here, so a layout with any other root type throws
      // ClassCastException rather than returning.
      return new FragmentMemberCenterMemberContentBinding((LinearLayout) rootView,
          binding_benefitsSection, faqContainer, binding_faqHeader, binding_featureSection,
          footerTopFade, memberContentScroll, binding_reviewsSection, binding_tabFooter);
    }
    // id holds the first view found missing; getResourceName turns it into a readable name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
