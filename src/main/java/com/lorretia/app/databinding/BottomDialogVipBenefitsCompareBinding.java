/*
 * Binds the bottom_dialog_vip_benefits_compare layout, whose FrameLayout root holds a title, a
 * confirm TextView, a dim view, a drag zone, a panel root, a table container and the rv_compare
 * RecyclerView. The inflate overloads create the view tree and hand it to bind, which resolves
 * each of the seven views in turn. bind throws as soon as one is absent, so no binding exists with
 * a null field.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class BottomDialogVipBenefitsCompareBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so any other root type fails with ClassCastException.
   */
  private final FrameLayout rootView;

  public final TextView btnConfirm;

  /**
   * Declared as View rather than a subclass, so any view with the dim_view ID satisfies the
   * lookup.
   */
  public final View dimView;

  public final LinearLayout dragZone;

  public final LinearLayout panelRoot;

  public final RecyclerView rvCompare;

  public final FrameLayout tableContainer;

  public final TextView tvTitle;

  private BottomDialogVipBenefitsCompareBinding(FrameLayout rootView,
      TextView btnConfirm, View dimView, LinearLayout dragZone,
      LinearLayout panelRoot, RecyclerView rvCompare,
      FrameLayout tableContainer, TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.dimView = dimView;
    this.dragZone = dragZone;
    this.panelRoot = panelRoot;
    this.rvCompare = rvCompare;
    this.tableContainer = tableContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static BottomDialogVipBenefitsCompareBinding inflate(LayoutInflater inflater) {
    // A null parent leaves the root without LayoutParams from its XML layout_ attributes.
    return inflate(inflater, null, false);
  }

  public static BottomDialogVipBenefitsCompareBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's top view for bind. The manual addView
    // then attaches it, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.bottom_dialog_vip_benefits_compare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomDialogVipBenefitsCompareBinding bind(View rootView) {
    int id;
    // The lookups run in the order btn_confirm, dim_view, drag_zone, panel_root, rv_compare,
    // table_container, tv_title. id still holds the last one tried when the block is left by
    // break, so the error names the earliest missing view.
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.dim_view;
      View dimView = ViewBindings.findChildViewById(rootView, id);
      if (dimView == null) {
        break missingId;
      }

      id = R.id.drag_zone;
      LinearLayout dragZone = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dragZone == null) {
        break missingId;
      }

      id = R.id.panel_root;
      LinearLayout panelRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (panelRoot == null) {
        break missingId;
      }

      id = R.id.rv_compare;
      RecyclerView rvCompare = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCompare == null) {
        break missingId;
      }

      id = R.id.table_container;
      FrameLayout tableContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (tableContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BottomDialogVipBenefitsCompareBinding((FrameLayout) rootView, btnConfirm, dimView,
          dragZone, panelRoot, rvCompare, tableContainer, tvTitle);
    }
    // The message gives the resource name instead of the raw integer, e.g. the package-qualified
    // id/rv_compare entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
