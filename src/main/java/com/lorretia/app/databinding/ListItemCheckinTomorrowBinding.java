/*
 * Binds the list_item_checkin_tomorrow layout, a LinearLayout root with a mark icon, a badge
 * container and two TextViews. Unlike ListItemCheckinTodayBinding it does not look up tv_today, so
 * a layout without that view still binds. Both inflate overloads pass the inflated root to bind,
 * which requires all four children.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemCheckinTomorrowBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView iconMark;

  public final LinearLayout layoutBadge;

  public final TextView tvBadge;

  public final TextView tvContinuous;

  private ListItemCheckinTomorrowBinding(LinearLayout rootView,
      ImageView iconMark, LinearLayout layoutBadge, TextView tvBadge,
      TextView tvContinuous) {
    this.rootView = rootView;
    this.iconMark = iconMark;
    this.layoutBadge = layoutBadge;
    this.tvBadge = tvBadge;
    this.tvContinuous = tvContinuous;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ListItemCheckinTomorrowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; with attachToParent true it must be
   * non-null, since addView is called on it.
   */
  public static ListItemCheckinTomorrowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_checkin_tomorrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks icon_mark, layout_badge, tv_badge and tv_continuous in that order. If layout_badge is
   * missing, the lookup stops there and the exception names it. A view of the wrong type throws
   * ClassCastException on its cast.
   */
  public static ListItemCheckinTomorrowBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.icon_mark;
      ImageView iconMark = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconMark == null) {
        break missingId;
      }

      id = R.id.layout_badge;
      LinearLayout layoutBadge = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutBadge == null) {
        break missingId;
      }

      id = R.id.tv_badge;
      TextView tvBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tv_continuous;
      TextView tvContinuous = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContinuous == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a LinearLayout.
      return new ListItemCheckinTomorrowBinding((LinearLayout) rootView, iconMark, layoutBadge,
          tvBadge, tvContinuous);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
