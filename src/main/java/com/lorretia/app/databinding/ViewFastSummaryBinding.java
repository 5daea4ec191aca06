/*
 * Gives typed fields for the view_fast_summary layout, whose views are inflated straight into a
 * parent the caller supplies rather than under a root of their own. inflate attaches the layout to
 * that parent and then calls bind on the parent. As a result, getRoot() returns the parent and
 * every field is a descendant of it. bind looks up each required view by ID in a fixed order,
 * casts it to its declared type, and throws a NullPointerException naming the first one that is
 * absent.
 */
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

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ViewFastSummaryBinding implements ViewBinding {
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

  /**
   * Its own view class; the lookup below casts to it, so a view of another type under this ID
   * throws ClassCastException.
   */
  @NonNull
  public final AudioTagsFlowLayout keywordsFlow;

  /**
   * Plain View, so bind accepts any view class here without a cast; summaryFadeOverlay works the
   * same way.
   */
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

  /**
   * Private and reached only from bind after all lookups have succeeded, so every field refers to
   * a real view.
   */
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
    // Explicit check so that a null parent fails here, with the message "parent", before anything
    // is inflated, despite the @NonNull annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the inflated views to parent. Its
    // return value is ignored because bind starts from parent.
    inflater.inflate(R.layout.view_fast_summary, parent);
    // Binding the parent is what makes getRoot() return the caller's container.
    return bind(parent);
  }

  @NonNull
  public static ViewFastSummaryBinding bind(@NonNull View rootView) {
    // Holds the current lookup's ID so the error below can name the first missing view; later
    // missing views are not reported.
    int id;
    // Any null lookup breaks out of this labeled block, skips the return and reaches the throw.
    missingId: {
      id = R.id.chapters_container;
      LinearLayout chaptersContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.chapters_container);
      if (chaptersContainer == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.content_container);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.empty_container;
      LinearLayout emptyContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.empty_container);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.fast_summary_scroll;
      NestedScrollView fastSummaryScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.fast_summary_scroll);
      if (fastSummaryScroll == null) {
        break missingId;
      }

      id = R.id.iv_summary_expand;
      ImageView ivSummaryExpand = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_summary_expand);
      if (ivSummaryExpand == null) {
        break missingId;
      }

      id = R.id.keywords_flow;
      AudioTagsFlowLayout keywordsFlow = (AudioTagsFlowLayout) ViewBindings.findChildViewById(rootView, R.id.keywords_flow);
      if (keywordsFlow == null) {
        break missingId;
      }

      id = R.id.section_separator;
      View sectionSeparator = ViewBindings.findChildViewById(rootView, R.id.section_separator);
      if (sectionSeparator == null) {
        break missingId;
      }

      id = R.id.summary_block;
      LinearLayout summaryBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.summary_block);
      if (summaryBlock == null) {
        break missingId;
      }

      id = R.id.summary_expand_host;
      LinearLayout summaryExpandHost = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.summary_expand_host);
      if (summaryExpandHost == null) {
        break missingId;
      }

      id = R.id.summary_fade_overlay;
      View summaryFadeOverlay = ViewBindings.findChildViewById(rootView, R.id.summary_fade_overlay);
      if (summaryFadeOverlay == null) {
        break missingId;
      }

      id = R.id.summary_text_wrapper;
      FrameLayout summaryTextWrapper = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.summary_text_wrapper);
      if (summaryTextWrapper == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_empty);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_resume_body;
      TextView tvResumeBody = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_resume_body);
      if (tvResumeBody == null) {
        break missingId;
      }

      id = R.id.tv_summary_expand;
      TextView tvSummaryExpand = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_summary_expand);
      if (tvSummaryExpand == null) {
        break missingId;
      }

      return new ViewFastSummaryBinding(rootView, chaptersContainer, contentContainer,
          emptyContainer, fastSummaryScroll, ivSummaryExpand, keywordsFlow, sectionSeparator,
          summaryBlock, summaryExpandHost, summaryFadeOverlay, summaryTextWrapper, tvEmpty,
          tvResumeBody, tvSummaryExpand);
    }
    // Converts the numeric ID to its resource name for the message. Throwing ensures bind never
    // returns a binding with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
