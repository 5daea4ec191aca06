/*
 * Binds the list_item_audio_transfer_header layout, a LinearLayout root holding an
 * ExpandableTextWithTagsLayout and a RecyclerView. Both inflate overloads delegate to bind, which
 * requires both children and throws an exception naming the first one that is absent.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.R;
import com.lorretia.app.ui.detail.view.ExpandableTextWithTagsLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemAudioTransferHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ExpandableTextWithTagsLayout expandableTextWithTagsLayout;

  /**
   * Only the view reference is held here; this class sets no adapter or layout manager on it.
   */
  public final RecyclerView rvImgs;

  private ListItemAudioTransferHeaderBinding(LinearLayout rootView,
      ExpandableTextWithTagsLayout expandableTextWithTagsLayout,
      RecyclerView rvImgs) {
    this.rootView = rootView;
    this.expandableTextWithTagsLayout = expandableTextWithTagsLayout;
    this.rvImgs = rvImgs;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ListItemAudioTransferHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params only; the root is attached by addView, and only when
   * attachToParent is true.
   */
  public static ListItemAudioTransferHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_audio_transfer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * expandableTextWithTagsLayout is checked before rv_imgs, so if both are missing only the first
   * is named in the exception. A view of the wrong class fails on its cast instead.
   */
  public static ListItemAudioTransferHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.expandableTextWithTagsLayout;
      ExpandableTextWithTagsLayout expandableTextWithTagsLayout = (ExpandableTextWithTagsLayout) ViewBindings.findChildViewById(rootView, id);
      if (expandableTextWithTagsLayout == null) {
        break missingId;
      }

      id = R.id.rv_imgs;
      RecyclerView rvImgs = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvImgs == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws.
      return new ListItemAudioTransferHeaderBinding((LinearLayout) rootView,
          expandableTextWithTagsLayout, rvImgs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
