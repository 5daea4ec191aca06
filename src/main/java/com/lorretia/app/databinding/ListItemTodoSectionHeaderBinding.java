/*
 * Binds the list_item_todo_section_header layout, a FrameLayout root with an arrow image, an
 * empty-state hint and a section title. inflate builds the view and passes it to bind, which finds
 * the three children by id. bind also exposes the root itself as sectionHeaderRoot, so the header
 * can be handled through either getRoot or that field. A missing child stops bind with a
 * NullPointerException naming the id.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemTodoSectionHeaderBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView ivSectionArrow;

  public final FrameLayout sectionHeaderRoot;

  public final TextView tvEmptyHint;

  public final TextView tvSectionTitle;

  private ListItemTodoSectionHeaderBinding(FrameLayout rootView,
      ImageView ivSectionArrow, FrameLayout sectionHeaderRoot,
      TextView tvEmptyHint, TextView tvSectionTitle) {
    this.rootView = rootView;
    this.ivSectionArrow = ivSectionArrow;
    this.sectionHeaderRoot = sectionHeaderRoot;
    this.tvEmptyHint = tvEmptyHint;
    this.tvSectionTitle = tvSectionTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ListItemTodoSectionHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemTodoSectionHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_todo_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemTodoSectionHeaderBinding bind(View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.ivSectionArrow;
      ImageView ivSectionArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSectionArrow == null) {
        break missingId;
      }

      // The root needs no lookup or null check. This cast runs only after ivSectionArrow is found,
      // so a root of another type throws ClassCastException only when the arrow is present.
      FrameLayout sectionHeaderRoot = (FrameLayout) rootView;

      id = R.id.tvEmptyHint;
      TextView tvEmptyHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyHint == null) {
        break missingId;
      }

      id = R.id.tvSectionTitle;
      TextView tvSectionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      return new ListItemTodoSectionHeaderBinding((FrameLayout) rootView, ivSectionArrow,
          sectionHeaderRoot, tvEmptyHint, tvSectionTitle);
    }
    // getResourceName resolves against the root's own resources, giving the package:type/entry
    // form, for example one ending in id/tvEmptyHint, instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
