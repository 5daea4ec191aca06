/*
 * Gives typed access to list_item_member_center_review, whose root is a FrameLayout. Inside it are
 * two LinearLayouts, a card panel and a stars container, and three text views for title, content
 * and meta. inflate always ends in bind. bind checks the five ids in a fixed order, stops at the
 * first absent one and throws. It never returns a partly filled holder.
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

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding for list_item_member_center_review.xml
 */
public final class ListItemMemberCenterReviewBinding implements ViewBinding {
  /**
   * Private root, typed as FrameLayout; callers reach it through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A container found by id like the other fields; bind checks it before the text views.
   */
  @NonNull
  public final LinearLayout reviewCardPanel;

  /**
   * Exposed as a LinearLayout, so callers can add or remove child views in it directly.
   */
  @NonNull
  public final LinearLayout starsContainer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvMeta;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; the arguments come only from bind's successful lookups.
   */
  private ListItemMemberCenterReviewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout reviewCardPanel, @NonNull LinearLayout starsContainer,
      @NonNull TextView tvContent, @NonNull TextView tvMeta, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.reviewCardPanel = reviewCardPanel;
    this.starsContainer = starsContainer;
    this.tvContent = tvContent;
    this.tvMeta = tvMeta;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMemberCenterReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMemberCenterReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call, so the returned view is this layout's root even
    // when a parent is supplied.
    View root = inflater.inflate(R.layout.list_item_member_center_review, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMemberCenterReviewBinding bind(@NonNull View rootView) {
    int id;
    // The order of the lookups below sets which id is reported. With stars_container and tv_meta
    // both absent, the exception names stars_container, because that lookup comes first.
    missingId: {
      id = R.id.review_card_panel;
      LinearLayout reviewCardPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.review_card_panel);
      if (reviewCardPanel == null) {
        break missingId;
      }

      id = R.id.stars_container;
      LinearLayout starsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.stars_container);
      if (starsContainer == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_meta;
      TextView tvMeta = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_meta);
      if (tvMeta == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, matching getRoot.
      return new ListItemMemberCenterReviewBinding((FrameLayout) rootView, reviewCardPanel,
          starsContainer, tvContent, tvMeta, tvTitle);
    }
    // Resolves the id to a name such as com.lorretia.app:id/stars_container for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
