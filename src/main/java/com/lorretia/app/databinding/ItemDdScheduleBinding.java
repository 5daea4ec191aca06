/*
 * Gives typed access to a schedule row: time and title texts, a today icon, and a separate view
 * with its own ID for today-related clicks. inflate builds the layout and passes the root to bind,
 * which finds the four children by ID. bind returns one object holding them with the root, or
 * throws naming the first missing ID. The click target is bound as a plain View, so any view type
 * in the layout satisfies it.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ItemDdScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView scheduleItemTime;

  @NonNull
  public final TextView scheduleItemTitle;

  /**
   * Bound without a cast, so the layout may use any view class for this ID.
   */
  @NonNull
  public final View scheduleItemTodayClick;

  @NonNull
  public final ImageView scheduleItemTodayIcon;

  private ItemDdScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView scheduleItemTime, @NonNull TextView scheduleItemTitle,
      @NonNull View scheduleItemTodayClick, @NonNull ImageView scheduleItemTodayIcon) {
    this.rootView = rootView;
    this.scheduleItemTime = scheduleItemTime;
    this.scheduleItemTitle = scheduleItemTitle;
    this.scheduleItemTodayClick = scheduleItemTodayClick;
    this.scheduleItemTodayIcon = scheduleItemTodayIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDdScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates with no parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDdScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by inflate itself; a true attachToParent triggers addView on
    // parent, which must then be non-null.
    View root = inflater.inflate(R.layout.item_dd_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDdScheduleBinding bind(@NonNull View rootView) {
    // Look up each child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.schedule_item_time;
      TextView scheduleItemTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemTime == null) {
        break missingId;
      }

      id = R.id.schedule_item_title;
      TextView scheduleItemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemTitle == null) {
        break missingId;
      }

      id = R.id.schedule_item_today_click;
      // Plain View lookup with no cast, so only the ID's presence is checked.
      View scheduleItemTodayClick = ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemTodayClick == null) {
        break missingId;
      }

      id = R.id.schedule_item_today_icon;
      ImageView scheduleItemTodayIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (scheduleItemTodayIcon == null) {
        break missingId;
      }

      // Reached only if all four lookups found a view; the root cast throws if the top level is
      // not a ConstraintLayout.
      return new ItemDdScheduleBinding((ConstraintLayout) rootView, scheduleItemTime,
          scheduleItemTitle, scheduleItemTodayClick, scheduleItemTodayIcon);
    }
    // The break exits with id set to the lookup that returned null. For instance, a layout lacking
    // only the today icon gets through three lookups and then reports schedule_item_today_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
