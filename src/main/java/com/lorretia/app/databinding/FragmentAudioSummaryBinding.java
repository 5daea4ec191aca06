/*
 * Holds typed references to the views of R.layout.fragment_audio_summary, which sit under a
 * FrameLayout root. Both inflate overloads inflate the layout without attaching it, add it to the
 * parent only when asked, and pass the root to bind. bind looks up each required id beneath the
 * root in a fixed order. It then either builds an instance through the private constructor or
 * throws a NullPointerException naming the first id it could not find. Every field is final, so a
 * binding stays tied to the single view tree it was built from.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;
import com.lorretia.app.ui.detail.summary.AudioSummaryAnimateView;
import com.lorretia.app.ui.detail.summary.AudioSummaryNoView;
import com.lorretia.app.ui.detail.view.RecordingTodoSectionView;
import com.lorretia.app.ui.detail.view.SkeletonLoadingView;

import androidx.viewbinding.ViewBindings;

public final class FragmentAudioSummaryBinding implements ViewBinding {
  /**
   * The root handed to bind, kept private and reachable only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AudioSummaryAnimateView audioSummaryAnimateView;

  @NonNull
  public final LinearLayout audioSummaryEmptyView;

  @NonNull
  public final LinearLayout audioSummaryFailView;

  @NonNull
  public final AudioSummaryNoView audioSummaryNoView;

  @NonNull
  public final ConstraintLayout audioSummarySuccessView;

  @NonNull
  public final TextView buttonRetrySummary;

  @NonNull
  public final NestedScrollView summaryScroll;

  @NonNull
  public final SkeletonLoadingView summarySkeleton;

  @NonNull
  public final RecordingTodoSectionView todoSection;

  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentAudioSummaryBinding(@NonNull FrameLayout rootView,
      @NonNull AudioSummaryAnimateView audioSummaryAnimateView,
      @NonNull LinearLayout audioSummaryEmptyView, @NonNull LinearLayout audioSummaryFailView,
      @NonNull AudioSummaryNoView audioSummaryNoView,
      @NonNull ConstraintLayout audioSummarySuccessView, @NonNull TextView buttonRetrySummary,
      @NonNull NestedScrollView summaryScroll, @NonNull SkeletonLoadingView summarySkeleton,
      @NonNull RecordingTodoSectionView todoSection, @NonNull WebView webView) {
    this.rootView = rootView;
    this.audioSummaryAnimateView = audioSummaryAnimateView;
    this.audioSummaryEmptyView = audioSummaryEmptyView;
    this.audioSummaryFailView = audioSummaryFailView;
    this.audioSummaryNoView = audioSummaryNoView;
    this.audioSummarySuccessView = audioSummarySuccessView;
    this.buttonRetrySummary = buttonRetrySummary;
    this.summaryScroll = summaryScroll;
    this.summarySkeleton = summarySkeleton;
    this.todoSection = todoSection;
    this.webView = webView;
  }

  /**
   * Returns the same FrameLayout object on every call, the one bind cast from its argument.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the inflater has no parent
   * from which to build layout params for the root.
   */
  @NonNull
  public static FragmentAudioSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because parent.addView is called directly and a
   * null parent throws a NullPointerException.
   */
  @NonNull
  public static FragmentAudioSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params. Attaching is done in the
    // next step because inflating with attachToRoot true would return the parent rather than the
    // layout's own root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_audio_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds these ids. The root itself must be a FrameLayout, or the
   * cast in the return throws a ClassCastException, but only after all lookups have succeeded.
   */
  @NonNull
  public static FragmentAudioSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break skips the return and falls through to the error lines, with id still holding the id
    // that failed.
    missingId: {
      // id is assigned before each search, so at a break it always names the lookup that just
      // returned null.
      id = R.id.audio_summary_animate_view;
      // Each found view is cast to its expected class, so a view with the right id but the wrong
      // class throws a ClassCastException here, not the missing-view error.
      AudioSummaryAnimateView audioSummaryAnimateView = (AudioSummaryAnimateView) ViewBindings.findChildViewById(rootView, id);
      if (audioSummaryAnimateView == null) {
        break missingId;
      }

      id = R.id.audio_summary_empty_view;
      LinearLayout audioSummaryEmptyView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (audioSummaryEmptyView == null) {
        break missingId;
      }

      id = R.id.audio_summary_fail_view;
      LinearLayout audioSummaryFailView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (audioSummaryFailView == null) {
        break missingId;
      }

      id = R.id.audio_summary_no_view;
      AudioSummaryNoView audioSummaryNoView = (AudioSummaryNoView) ViewBindings.findChildViewById(rootView, id);
      if (audioSummaryNoView == null) {
        break missingId;
      }

      id = R.id.audio_summary_success_view;
      ConstraintLayout audioSummarySuccessView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (audioSummarySuccessView == null) {
        break missingId;
      }

      id = R.id.button_retry_summary;
      TextView buttonRetrySummary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonRetrySummary == null) {
        break missingId;
      }

      id = R.id.summary_scroll;
      NestedScrollView summaryScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (summaryScroll == null) {
        break missingId;
      }

      id = R.id.summary_skeleton;
      SkeletonLoadingView summarySkeleton = (SkeletonLoadingView) ViewBindings.findChildViewById(rootView, id);
      if (summarySkeleton == null) {
        break missingId;
      }

      id = R.id.todo_section;
      RecordingTodoSectionView todoSection = (RecordingTodoSectionView) ViewBindings.findChildViewById(rootView, id);
      if (todoSection == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views.
      return new FragmentAudioSummaryBinding((FrameLayout) rootView, audioSummaryAnimateView,
          audioSummaryEmptyView, audioSummaryFailView, audioSummaryNoView, audioSummarySuccessView,
          buttonRetrySummary, summaryScroll, summarySkeleton, todoSection, webView);
    }
    // getResourceName turns the integer id into its full resource name, so the message shows the
    // id's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if both audio_summary_fail_view and webView are absent, the fail view is checked
    // first, so only its name appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
