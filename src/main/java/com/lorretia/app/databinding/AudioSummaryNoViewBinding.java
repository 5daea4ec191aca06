/*
 * Binds the six child views of the audio_summary_no_view layout, whose root is a LinearLayout;
 * they include a ViewPager2, a dots container and an IconTextCompoundView. inflate builds the
 * layout and passes its root to bind. bind resolves button_submit, carousel_pager, dots_container,
 * itc_summary_template, summary_template_layout and tv_hint in that order, and throws
 * NullPointerException naming the first one missing. The private constructor is reached only after
 * all six views are found.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lorretia.app.R;
import com.lorretia.app.view.IconTextCompoundView;

import androidx.viewbinding.ViewBindings;

public final class AudioSummaryNoViewBinding implements ViewBinding {
  /**
   * Set from the view given to bind, which must itself be a LinearLayout, or the final cast fails.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonSubmit;

  /**
   * Bound only as a view; no adapter is attached here, and a ViewPager2 shows no pages until it
   * has one.
   */
  @NonNull
  public final ViewPager2 carouselPager;

  @NonNull
  public final LinearLayout dotsContainer;

  @NonNull
  public final IconTextCompoundView itcSummaryTemplate;

  @NonNull
  public final FrameLayout summaryTemplateLayout;

  @NonNull
  public final TextView tvHint;

  private AudioSummaryNoViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonSubmit, @NonNull ViewPager2 carouselPager,
      @NonNull LinearLayout dotsContainer, @NonNull IconTextCompoundView itcSummaryTemplate,
      @NonNull FrameLayout summaryTemplateLayout, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.carouselPager = carouselPager;
    this.dotsContainer = dotsContainer;
    this.itcSummaryTemplate = itcSummaryTemplate;
    this.summaryTemplateLayout = summaryTemplateLayout;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSummaryNoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioSummaryNoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.audio_summary_no_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSummaryNoViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_submit;
      TextView buttonSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      // carousel_pager is searched only after button_submit was found, so a layout lacking both
      // reports only button_submit.
      id = R.id.carousel_pager;
      ViewPager2 carouselPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (carouselPager == null) {
        break missingId;
      }

      id = R.id.dots_container;
      LinearLayout dotsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dotsContainer == null) {
        break missingId;
      }

      id = R.id.itc_summary_template;
      IconTextCompoundView itcSummaryTemplate =
          (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcSummaryTemplate == null) {
        break missingId;
      }

      // The FrameLayout cast assumes summary_template_layout is declared as a FrameLayout or a
      // subclass of it.
      id = R.id.summary_template_layout;
      FrameLayout summaryTemplateLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (summaryTemplateLayout == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      return new AudioSummaryNoViewBinding((LinearLayout) rootView, buttonSubmit, carouselPager,
          dotsContainer, itcSummaryTemplate, summaryTemplateLayout, tvHint);
    }
    // id still holds the last value set before the break, which is the id of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
