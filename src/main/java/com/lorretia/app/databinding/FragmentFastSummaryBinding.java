/*
 * Binds the fragment_fast_summary layout, a FrameLayout root holding three views of the app's own
 * classes, through the same inflate-then-bind path: bind looks up each view by ID and throws
 * naming the first one absent, so a constructed instance never holds null.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;
import com.lorretia.app.ui.detail.summary.AudioSummaryNoView;
import com.lorretia.app.ui.detail.summary.FastSummaryView;
import com.lorretia.app.ui.detail.view.SkeletonLoadingView;

import androidx.viewbinding.ViewBindings;

public final class FragmentFastSummaryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AudioSummaryNoView fastSummaryNoView;

  @NonNull
  public final SkeletonLoadingView fastSummarySkeleton;

  @NonNull
  public final FastSummaryView fastSummaryView;

  private FragmentFastSummaryBinding(@NonNull FrameLayout rootView,
      @NonNull AudioSummaryNoView fastSummaryNoView,
      @NonNull SkeletonLoadingView fastSummarySkeleton,
      @NonNull FastSummaryView fastSummaryView) {
    this.rootView = rootView;
    this.fastSummaryNoView = fastSummaryNoView;
    this.fastSummarySkeleton = fastSummarySkeleton;
    this.fastSummaryView = fastSummaryView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFastSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFastSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done below, so root stays the layout's own
    // view and not the parent.
    View root = inflater.inflate(R.layout.fragment_fast_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFastSummaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fast_summary_no_view;
      // Casts to the app's own view classes. If the layout holds another class under this ID, the
      // cast throws ClassCastException instead of reporting a missing view.
      AudioSummaryNoView fastSummaryNoView = (AudioSummaryNoView) ViewBindings.findChildViewById(rootView, id);
      if (fastSummaryNoView == null) {
        break missingId;
      }

      id = R.id.fast_summary_skeleton;
      SkeletonLoadingView fastSummarySkeleton = (SkeletonLoadingView) ViewBindings.findChildViewById(rootView, id);
      if (fastSummarySkeleton == null) {
        break missingId;
      }

      id = R.id.fast_summary_view;
      FastSummaryView fastSummaryView = (FastSummaryView) ViewBindings.findChildViewById(rootView, id);
      if (fastSummaryView == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups, so a missing child is reported before
      // a non-FrameLayout root would raise ClassCastException.
      return new FragmentFastSummaryBinding((FrameLayout) rootView, fastSummaryNoView,
          fastSummarySkeleton, fastSummaryView);
    }
    // The lookups run in the order fast_summary_no_view, fast_summary_skeleton, fast_summary_view,
    // so with all three absent only fast_summary_no_view is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
