/*
 * Binds the activity_import_v3 layout: a ConstraintLayout root holding three LinearLayout entries
 * (from_album_view, from_local_view, from_third_view) and a TCToolbar. Both inflate overloads
 * inflate the layout and hand the root to bind. bind returns a fully populated instance, or throws
 * and names the first required child it could not find.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;
import com.lorretia.app.view.TCToolbar;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityImportV3Binding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout fromAlbumView;

  public final LinearLayout fromLocalView;

  public final LinearLayout fromThirdView;

  public final TCToolbar toolbar;

  /**
   * Private, so every instance comes from bind with all four children already checked non-null.
   */
  private ActivityImportV3Binding(ConstraintLayout rootView,
      LinearLayout fromAlbumView, LinearLayout fromLocalView,
      LinearLayout fromThirdView, TCToolbar toolbar) {
    this.rootView = rootView;
    this.fromAlbumView = fromAlbumView;
    this.fromLocalView = fromLocalView;
    this.fromThirdView = fromThirdView;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityImportV3Binding inflate(LayoutInflater inflater) {
    // Leaves the root detached with no parent layout params; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  public static ActivityImportV3Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the optional parent only shapes layout params; an attachToParent of
    // true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_import_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityImportV3Binding bind(View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    // The lookups run in a fixed order (album, local, third, toolbar). If both from_third_view and
    // toolbar are missing, the message names from_third_view.
    missingId: {
      id = R.id.from_album_view;
      LinearLayout fromAlbumView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fromAlbumView == null) {
        break missingId;
      }

      id = R.id.from_local_view;
      LinearLayout fromLocalView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fromLocalView == null) {
        break missingId;
      }

      id = R.id.from_third_view;
      LinearLayout fromThirdView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fromThirdView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TCToolbar toolbar = (TCToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must really be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new ActivityImportV3Binding((ConstraintLayout) rootView, fromAlbumView, fromLocalView,
          fromThirdView, toolbar);
    }
    // id still holds the failed lookup's id because it is assigned just before each search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
