/*
 * Binds the list_item_doc row, a ConstraintLayout root holding an IconTextCompoundView for the
 * date and text views for title and type. The inflate overloads build the tree and hand it to
 * bind. bind resolves each child by id and stops at the first absent one, throwing a
 * NullPointerException that names it. The private constructor runs only from bind, after all three
 * lookups succeed.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;
import com.lorretia.app.view.IconTextCompoundView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemDocBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconTextCompoundView itcDate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  /**
   * Private, so every instance comes from bind with all fields already checked as non-null.
   */
  private ListItemDocBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconTextCompoundView itcDate, @NonNull TextView tvTitle, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.itcDate = itcDate;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row itself is returned. When a parent is given, it shapes
    // layout params until addView below.
    View root = inflater.inflate(R.layout.list_item_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDocBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.itc_date;
      // The cast ties itc_date to IconTextCompoundView; a view of another class under that id
      // throws ClassCastException, not the missing-view error.
      IconTextCompoundView itcDate = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcDate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Casting rootView requires the layout's root element to be a ConstraintLayout.
      return new ListItemDocBinding((ConstraintLayout) rootView, itcDate, tvTitle, tvType);
    }
    // Uses the id from the step that failed, for example tv_type when itc_date and tv_title were
    // found but tv_type was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
