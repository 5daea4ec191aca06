/*
 * Gives typed, final fields for the views in the view_dd_knowledge layout, so callers can reach
 * them without calling findViewById themselves. Both inflate overloads build the view tree and
 * pass its root to bind. bind looks up each required child by ID in a fixed order, casts it to its
 * declared type and stops at the first one that is absent. The root is a SwipeRefreshLayout and is
 * exposed twice, through getRoot() and as knowledgeRefresh, so both always refer to the same
 * object.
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
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.lorretia.app.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ViewDdKnowledgeBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageView datasetAddBtn;

  @NonNull
  public final FrameLayout datasetCard;

  @NonNull
  public final LinearLayout datasetContent;

  @NonNull
  public final TextView datasetEmptyLabel;

  @NonNull
  public final RecyclerView datasetList;

  @NonNull
  public final TextView datasetMoreBtn;

  @NonNull
  public final TextView datasetSegAll;

  @NonNull
  public final TextView datasetSegFavorite;

  @NonNull
  public final TextView datasetSegImport;

  @NonNull
  public final TextView datasetSegShared;

  @NonNull
  public final LinearLayout datasetSegmentPill;

  @NonNull
  public final ImageView datasetSegmentSearch;

  @NonNull
  public final LinearLayout datasetTip;

  @NonNull
  public final TextView datasetTitle;

  @NonNull
  public final ViewPager datasetViewpager;

  @NonNull
  public final AppBarLayout knowledgeAppbar;

  @NonNull
  public final CoordinatorLayout knowledgeContent;

  /**
   * Not found by ID. bind casts the root view instead, because ViewBindings.findChildViewById
   * searches only the children of the root and would never match the root itself.
   */
  @NonNull
  public final SwipeRefreshLayout knowledgeRefresh;

  @NonNull
  public final FrameLayout recentFileFrame;

  private ViewDdKnowledgeBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ImageView datasetAddBtn, @NonNull FrameLayout datasetCard,
      @NonNull LinearLayout datasetContent, @NonNull TextView datasetEmptyLabel,
      @NonNull RecyclerView datasetList, @NonNull TextView datasetMoreBtn,
      @NonNull TextView datasetSegAll, @NonNull TextView datasetSegFavorite,
      @NonNull TextView datasetSegImport, @NonNull TextView datasetSegShared,
      @NonNull LinearLayout datasetSegmentPill, @NonNull ImageView datasetSegmentSearch,
      @NonNull LinearLayout datasetTip, @NonNull TextView datasetTitle,
      @NonNull ViewPager datasetViewpager, @NonNull AppBarLayout knowledgeAppbar,
      @NonNull CoordinatorLayout knowledgeContent, @NonNull SwipeRefreshLayout knowledgeRefresh,
      @NonNull FrameLayout recentFileFrame) {
    this.rootView = rootView;
    this.datasetAddBtn = datasetAddBtn;
    this.datasetCard = datasetCard;
    this.datasetContent = datasetContent;
    this.datasetEmptyLabel = datasetEmptyLabel;
    this.datasetList = datasetList;
    this.datasetMoreBtn = datasetMoreBtn;
    this.datasetSegAll = datasetSegAll;
    this.datasetSegFavorite = datasetSegFavorite;
    this.datasetSegImport = datasetSegImport;
    this.datasetSegShared = datasetSegShared;
    this.datasetSegmentPill = datasetSegmentPill;
    this.datasetSegmentSearch = datasetSegmentSearch;
    this.datasetTip = datasetTip;
    this.datasetTitle = datasetTitle;
    this.datasetViewpager = datasetViewpager;
    this.knowledgeAppbar = knowledgeAppbar;
    this.knowledgeContent = knowledgeContent;
    this.knowledgeRefresh = knowledgeRefresh;
    this.recentFileFrame = recentFileFrame;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDdKnowledgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDdKnowledgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets LayoutInflater use parent to build the root's layout parameters,
    // but the call returns the layout's own root instead of the parent. The root is then attached
    // by hand. If attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_dd_knowledge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDdKnowledgeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the code after the block can name the view that
    // was missing. Only the first absent view in this order is reported, even if later ones are
    // also missing.
    int id;
    // Labeled block: any null lookup breaks out, skips the return and falls through to the throw
    // below it.
    missingId: {
      id = R.id.dataset_add_btn;
      // If a view exists under this ID but has a different type, the cast throws
      // ClassCastException instead of the missing-view error. The same holds for every cast lookup
      // below.
      ImageView datasetAddBtn = (ImageView) ViewBindings.findChildViewById(rootView, R.id.dataset_add_btn);
      if (datasetAddBtn == null) {
        break missingId;
      }

      id = R.id.dataset_card;
      FrameLayout datasetCard = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.dataset_card);
      if (datasetCard == null) {
        break missingId;
      }

      id = R.id.dataset_content;
      LinearLayout datasetContent = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.dataset_content);
      if (datasetContent == null) {
        break missingId;
      }

      id = R.id.dataset_empty_label;
      TextView datasetEmptyLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.dataset_empty_label);
      if (datasetEmptyLabel == null) {
        break missingId;
      }

      id = R.id.dataset_list;
      RecyclerView datasetList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.dataset_list);
      if (datasetList == null) {
        break missingId;
      }

      id = R.id.dataset_more_btn;
      TextView datasetMoreBtn = (TextView) ViewBindings.findChildViewById(rootView, R.id.dataset_more_btn);
      if (datasetMoreBtn == null) {
        break missingId;
      }

      id = R.id.dataset_seg_all;
      TextView datasetSegAll = (TextView) ViewBindings.findChildViewById(rootView, R.id.dataset_seg_all);
      if (datasetSegAll == null) {
        break missingId;
      }

      id = R.id.dataset_seg_favorite;
      TextView datasetSegFavorite = (TextView) ViewBindings.findChildViewById(rootView, R.id.dataset_seg_favorite);
      if (datasetSegFavorite == null) {
        break missingId;
      }

      id = R.id.dataset_seg_import;
      TextView datasetSegImport = (TextView) ViewBindings.findChildViewById(rootView, R.id.dataset_seg_import);
      if (datasetSegImport == null) {
        break missingId;
      }

      id = R.id.dataset_seg_shared;
      TextView datasetSegShared = (TextView) ViewBindings.findChildViewById(rootView, R.id.dataset_seg_shared);
      if (datasetSegShared == null) {
        break missingId;
      }

      id = R.id.dataset_segment_pill;
      LinearLayout datasetSegmentPill = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.dataset_segment_pill);
      if (datasetSegmentPill == null) {
        break missingId;
      }

      id = R.id.dataset_segment_search;
      ImageView datasetSegmentSearch = (ImageView) ViewBindings.findChildViewById(rootView, R.id.dataset_segment_search);
      if (datasetSegmentSearch == null) {
        break missingId;
      }

      id = R.id.dataset_tip;
      LinearLayout datasetTip = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.dataset_tip);
      if (datasetTip == null) {
        break missingId;
      }

      id = R.id.dataset_title;
      TextView datasetTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.dataset_title);
      if (datasetTitle == null) {
        break missingId;
      }

      id = R.id.dataset_viewpager;
      ViewPager datasetViewpager = (ViewPager) ViewBindings.findChildViewById(rootView, R.id.dataset_viewpager);
      if (datasetViewpager == null) {
        break missingId;
      }

      id = R.id.knowledge_appbar;
      AppBarLayout knowledgeAppbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.knowledge_appbar);
      if (knowledgeAppbar == null) {
        break missingId;
      }

      id = R.id.knowledge_content;
      CoordinatorLayout knowledgeContent = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, R.id.knowledge_content);
      if (knowledgeContent == null) {
        break missingId;
      }

      // No ID is recorded here. If rootView is not a SwipeRefreshLayout, this cast throws
      // ClassCastException, and the cast in the return statement depends on the same condition.
      SwipeRefreshLayout knowledgeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.recent_file_frame;
      FrameLayout recentFileFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.recent_file_frame);
      if (recentFileFrame == null) {
        break missingId;
      }

      return new ViewDdKnowledgeBinding((SwipeRefreshLayout) rootView, datasetAddBtn, datasetCard,
          datasetContent, datasetEmptyLabel, datasetList, datasetMoreBtn, datasetSegAll,
          datasetSegFavorite, datasetSegImport, datasetSegShared, datasetSegmentPill,
          datasetSegmentSearch, datasetTip, datasetTitle, datasetViewpager, knowledgeAppbar,
          knowledgeContent, knowledgeRefresh, recentFileFrame);
    }
    // Turns the numeric ID into its full resource name (package, type and entry) so the message is
    // readable. At this point id always holds one of the R.id values assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's @NonNull contract: it never returns null or a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
