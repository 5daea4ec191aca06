/*
 * Holds typed references to the views of the list_item_template_section_header layout, a
 * FrameLayout root with one TextView for the section title. Either inflate overload builds the
 * layout and hands its root to bind. bind looks up the title view by id and wraps both in a new
 * instance, or throws naming the missing id. Callers then read tvSectionTitle directly and use
 * getRoot to place the item.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemTemplateSectionHeaderBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView tvSectionTitle;

  private ListItemTemplateSectionHeaderBinding(FrameLayout rootView,
      TextView tvSectionTitle) {
    this.rootView = rootView;
    this.tvSectionTitle = tvSectionTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ListItemTemplateSectionHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemTemplateSectionHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets its layout params apply, while the false flag leaves attaching to
    // the addView below. That means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_template_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemTemplateSectionHeaderBinding bind(View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.tv_section_title;
      TextView tvSectionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      return new ListItemTemplateSectionHeaderBinding((FrameLayout) rootView, tvSectionTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
