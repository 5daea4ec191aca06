/*
 * Binds the list_item_checkin_today layout, a LinearLayout root with a mark icon, a badge
 * container and three TextViews. It looks up the same icon_mark, layout_badge, tv_badge and
 * tv_continuous ids as ListItemCheckinTomorrowBinding and also requires tv_today. Both inflate
 * overloads feed bind, which builds the binding only when every view is present.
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

public final class ListItemCheckinTodayBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView iconMark;

  public final LinearLayout layoutBadge;

  public final TextView tvBadge;

  public final TextView tvContinuous;

  public final TextView tvToday;

  private ListItemCheckinTodayBinding(LinearLayout rootView, ImageView iconMark,
      LinearLayout layoutBadge, TextView tvBadge,
      TextView tvContinuous, TextView tvToday) {
    this.rootView = rootView;
    this.iconMark = iconMark;
    this.layoutBadge = layoutBadge;
    this.tvBadge = tvBadge;
    this.tvContinuous = tvContinuous;
    this.tvToday = tvToday;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ListItemCheckinTodayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only sets layout params; attaching is a
   * separate addView that needs a non-null parent.
   */
  public static ListItemCheckinTodayBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_checkin_today, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first null lookup, with id still holding that view's id. For example, if tv_today
   * is the only view missing, the four earlier views are found and the exception names tv_today.
   */
  public static ListItemCheckinTodayBinding bind(View rootView) {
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

      id = R.id.tv_today;
      TextView tvToday = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      // Reached only when all five views were found; rootView must be a LinearLayout.
      return new ListItemCheckinTodayBinding((LinearLayout) rootView, iconMark, layoutBadge,
          tvBadge, tvContinuous, tvToday);
    }
    // The resource name of the missing id makes the exception identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
