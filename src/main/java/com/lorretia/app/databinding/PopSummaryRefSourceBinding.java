/*
 * Binds the pop_summary_ref_source layout, a FrameLayout root holding v_backdrop and a panel with
 * a title, a RecyclerView rv_ref_list and an empty_layout. inflate creates the tree and passes its
 * root to bind, which finds five children by id in turn and stops at the first missing one. Only
 * when all five exist is a binding of final fields built. The root is exposed both through getRoot
 * and as the public root field.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PopSummaryRefSourceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final FrameLayout panel;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final RecyclerView rvRefList;

  @NonNull
  public final TextView tvPanelTitle;

  @NonNull
  public final View vBackdrop;

  private PopSummaryRefSourceBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyLayout, @NonNull FrameLayout panel, @NonNull FrameLayout root,
      @NonNull RecyclerView rvRefList, @NonNull TextView tvPanelTitle, @NonNull View vBackdrop) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.panel = panel;
    this.root = root;
    this.rvRefList = rvRefList;
    this.tvPanelTitle = tvPanelTitle;
    this.vBackdrop = vBackdrop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSummaryRefSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSummaryRefSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root, which bind casts to FrameLayout.
    // Attaching happens separately below.
    View root = inflater.inflate(R.layout.pop_summary_ref_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSummaryRefSourceBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is empty_layout, panel, rv_ref_list, tv_panel_title, v_backdrop. A missing
    // panel, for instance, leaves id equal to R.id.panel and skips the last three.
    missingId: {
      id = R.id.empty_layout;
      LinearLayout emptyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.panel;
      FrameLayout panel = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      // root is rootView cast rather than looked up, so it is never reported missing and always
      // equals getRoot().
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.rv_ref_list;
      RecyclerView rvRefList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRefList == null) {
        break missingId;
      }

      id = R.id.tv_panel_title;
      TextView tvPanelTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPanelTitle == null) {
        break missingId;
      }

      id = R.id.v_backdrop;
      // v_backdrop is typed as a plain View, so the layout may declare any widget for it.
      View vBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (vBackdrop == null) {
        break missingId;
      }

      // Every lookup above returned non-null by this point, so each NonNull field receives a real
      // view.
      return new PopSummaryRefSourceBinding((FrameLayout) rootView, emptyLayout, panel, root,
          rvRefList, tvPanelTitle, vBackdrop);
    }
    // Gives, for example, "Missing required view with ID: com.lorretia.app:id/rv_ref_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
