package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.lorretia.app.R;
import com.lorretia.app.ui.detail.view.AudioTagsFlowLayout;

import viewutil.ViewLookup;

import binding.LayoutBinding;

/**
 * Binding for R.layout.view_fast_summary. It has no root of its own. When created through inflate,
 * getRoot returns the parent that was passed in, not a view from the layout.
 */
public final class ViewFastSummaryBinding implements LayoutBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout chaptersContainer;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final NestedScrollView fastSummaryScroll;

  @NonNull
  public final ImageView ivSummaryExpand;

  @NonNull
  public final AudioTagsFlowLayout keywordsFlow;

  @NonNull
  public final View sectionSeparator;

  @NonNull
  public final LinearLayout summaryBlock;

  @NonNull
  public final LinearLayout summaryExpandHost;

  @NonNull
  public final View summaryFadeOverlay;

  @NonNull
  public final FrameLayout summaryTextWrapper;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvResumeBody;

  @NonNull
  public final TextView tvSummaryExpand;

  private ViewFastSummaryBinding(@NonNull View rootView, @NonNull LinearLayout chaptersContainer,
      @NonNull LinearLayout contentContainer, @NonNull LinearLayout emptyContainer,
      @NonNull NestedScrollView fastSummaryScroll, @NonNull ImageView ivSummaryExpand,
      @NonNull AudioTagsFlowLayout keywordsFlow, @NonNull View sectionSeparator,
      @NonNull LinearLayout summaryBlock, @NonNull LinearLayout summaryExpandHost,
      @NonNull View summaryFadeOverlay, @NonNull FrameLayout summaryTextWrapper,
      @NonNull TextView tvEmpty, @NonNull TextView tvResumeBody, @NonNull TextView tvSummaryExpand) {
    this.rootView = rootView;
    this.chaptersContainer = chaptersContainer;
    this.contentContainer = contentContainer;
    this.emptyContainer = emptyContainer;
    this.fastSummaryScroll = fastSummaryScroll;
    this.ivSummaryExpand = ivSummaryExpand;
    this.keywordsFlow = keywordsFlow;
    this.sectionSeparator = sectionSeparator;
    this.summaryBlock = summaryBlock;
    this.summaryExpandHost = summaryExpandHost;
    this.summaryFadeOverlay = summaryFadeOverlay;
    this.summaryTextWrapper = summaryTextWrapper;
    this.tvEmpty = tvEmpty;
    this.tvResumeBody = tvResumeBody;
    this.tvSummaryExpand = tvSummaryExpand;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFastSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime. This check fails with a named message before anything
    // is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this overload attaches the inflated views to parent and returns
    // parent. bind therefore starts its lookups from the parent, and every required id must be
    // reachable under it.
    inflater.inflate(R.layout.view_fast_summary, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFastSummaryBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so the message names the first absent view in this order, and
    // later ones are not checked. A view of the wrong class under an id throws ClassCastException
    // instead.
    int id;
    missingId: {
      id = R.id.chapters_container;
      LinearLayout chaptersContainer = (LinearLayout) ViewLookup.findChild(R.id.chapters_container, rootView);
      if (chaptersContainer == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = (LinearLayout) ViewLookup.findChild(R.id.content_container, rootView);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.empty_container;
      LinearLayout emptyContainer = (LinearLayout) ViewLookup.findChild(R.id.empty_container, rootView);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.fast_summary_scroll;
      NestedScrollView fastSummaryScroll = (NestedScrollView) ViewLookup.findChild(R.id.fast_summary_scroll, rootView);
      if (fastSummaryScroll == null) {
        break missingId;
      }

      id = R.id.iv_summary_expand;
      ImageView ivSummaryExpand = (ImageView) ViewLookup.findChild(R.id.iv_summary_expand, rootView);
      if (ivSummaryExpand == null) {
        break missingId;
      }

      id = R.id.keywords_flow;
      AudioTagsFlowLayout keywordsFlow = (AudioTagsFlowLayout) ViewLookup.findChild(R.id.keywords_flow, rootView);
      if (keywordsFlow == null) {
        break missingId;
      }

      id = R.id.section_separator;
      // Kept as a plain View, so any view class under this id is accepted. The same holds for
      // summaryFadeOverlay.
      View sectionSeparator = ViewLookup.findChild(R.id.section_separator, rootView);
      if (sectionSeparator == null) {
        break missingId;
      }

      id = R.id.summary_block;
      LinearLayout summaryBlock = (LinearLayout) ViewLookup.findChild(R.id.summary_block, rootView);
      if (summaryBlock == null) {
        break missingId;
      }

      id = R.id.summary_expand_host;
      LinearLayout summaryExpandHost = (LinearLayout) ViewLookup.findChild(R.id.summary_expand_host, rootView);
      if (summaryExpandHost == null) {
        break missingId;
      }

      id = R.id.summary_fade_overlay;
      View summaryFadeOverlay = ViewLookup.findChild(R.id.summary_fade_overlay, rootView);
      if (summaryFadeOverlay == null) {
        break missingId;
      }

      id = R.id.summary_text_wrapper;
      FrameLayout summaryTextWrapper = (FrameLayout) ViewLookup.findChild(R.id.summary_text_wrapper, rootView);
      if (summaryTextWrapper == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = (TextView) ViewLookup.findChild(R.id.tv_empty, rootView);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_resume_body;
      TextView tvResumeBody = (TextView) ViewLookup.findChild(R.id.tv_resume_body, rootView);
      if (tvResumeBody == null) {
        break missingId;
      }

      id = R.id.tv_summary_expand;
      TextView tvSummaryExpand = (TextView) ViewLookup.findChild(R.id.tv_summary_expand, rootView);
      if (tvSummaryExpand == null) {
        break missingId;
      }

      return new ViewFastSummaryBinding(rootView, chaptersContainer, contentContainer,
          emptyContainer, fastSummaryScroll, ivSummaryExpand, keywordsFlow, sectionSeparator,
          summaryBlock, summaryExpandHost, summaryFadeOverlay, summaryTextWrapper, tvEmpty,
          tvResumeBody, tvSummaryExpand);
    }
    // Reached only through a break. The NullPointerException carries the full resource name of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
