/*
 * Binds the member center feature section: a LinearLayout root holding three image views and two
 * RecyclerViews for feature rows. inflate builds the view tree and delegates to bind, which
 * fetches the five children by id in declaration order and builds the binding only when all are
 * found. The RecyclerViews are exposed as they are, with no adapter or layout manager set here, so
 * the caller configures them after binding.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutMemberCenterFeatureSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIp;

  @NonNull
  public final ImageView ivLeftBadge;

  @NonNull
  public final ImageView ivRightBadge;

  @NonNull
  public final RecyclerView rvFeaturesRow1;

  @NonNull
  public final RecyclerView rvFeaturesRow2;

  private LayoutMemberCenterFeatureSectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIp, @NonNull ImageView ivLeftBadge, @NonNull ImageView ivRightBadge,
      @NonNull RecyclerView rvFeaturesRow1, @NonNull RecyclerView rvFeaturesRow2) {
    this.rootView = rootView;
    this.ivIp = ivIp;
    this.ivLeftBadge = ivLeftBadge;
    this.ivRightBadge = ivRightBadge;
    this.rvFeaturesRow1 = rvFeaturesRow1;
    this.rvFeaturesRow2 = rvFeaturesRow2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMemberCenterFeatureSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMemberCenterFeatureSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the returned view is the section root that bind casts; the later
    // addView attaches it and throws if parent is null.
    View root = inflater.inflate(R.layout.layout_member_center_feature_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMemberCenterFeatureSectionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each found view is kept in a local scoped to this block, so the constructor call inside it
    // can use all five, while the error path after it needs only id.
    missingId: {
      id = R.id.iv_ip;
      ImageView ivIp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIp == null) {
        break missingId;
      }

      id = R.id.iv_left_badge;
      ImageView ivLeftBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLeftBadge == null) {
        break missingId;
      }

      id = R.id.iv_right_badge;
      ImageView ivRightBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRightBadge == null) {
        break missingId;
      }

      id = R.id.rv_features_row1;
      // Both rows share the RecyclerView cast, so a different widget under rv_features_row1 or
      // rv_features_row2 throws ClassCastException instead of the missing-view error.
      RecyclerView rvFeaturesRow1 = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvFeaturesRow1 == null) {
        break missingId;
      }

      id = R.id.rv_features_row2;
      RecyclerView rvFeaturesRow2 = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvFeaturesRow2 == null) {
        break missingId;
      }

      return new LayoutMemberCenterFeatureSectionBinding((LinearLayout) rootView, ivIp, ivLeftBadge,
          ivRightBadge, rvFeaturesRow1, rvFeaturesRow2);
    }
    // For example, if only rv_features_row2 is missing, the first four lookups succeed, id ends as
    // R.id.rv_features_row2, and getResourceName gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
