/*
 * Binds the chat_schedule_list_row layout: a ConstraintLayout root with time and title TextViews,
 * a clickable view and an ImageView icon. inflate creates the row, optionally attaches it, and
 * calls bind. Unlike the other lookups, bind takes scheduleRowRoot directly from the root before
 * looking up the four children by id. A missing child throws a NullPointerException naming the
 * first absent id.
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
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

public final class ChatScheduleListRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, taken from the root itself rather than by id lookup.
   */
  @NonNull
  public final ConstraintLayout scheduleRowRoot;

  @NonNull
  public final TextView scheduleRowTime;

  @NonNull
  public final TextView scheduleRowTitle;

  /**
   * Kept as plain View with no cast, so any view type carrying this id is accepted.
   */
  @NonNull
  public final View scheduleRowTodayClick;

  /**
   * Cast to ImageView, so a view of another type with this id throws ClassCastException.
   */
  @NonNull
  public final ImageView scheduleRowTodayIcon;

  private ChatScheduleListRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout scheduleRowRoot, @NonNull TextView scheduleRowTime,
      @NonNull TextView scheduleRowTitle, @NonNull View scheduleRowTodayClick,
      @NonNull ImageView scheduleRowTodayIcon) {
    this.rootView = rootView;
    this.scheduleRowRoot = scheduleRowRoot;
    this.scheduleRowTime = scheduleRowTime;
    this.scheduleRowTitle = scheduleRowTitle;
    this.scheduleRowTodayClick = scheduleRowTodayClick;
    this.scheduleRowTodayIcon = scheduleRowTodayIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatScheduleListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatScheduleListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true, a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.chat_schedule_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatScheduleListRowBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // This cast runs before any id is assigned, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child lookup. No break can occur before id is set.
      ConstraintLayout scheduleRowRoot = (ConstraintLayout) rootView;

      // The lookup order is time, title, todayClick, todayIcon. If only the last two are absent,
      // the error names scheduleRowTodayClick.
      id = R.id.scheduleRowTime;
      TextView scheduleRowTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scheduleRowTime == null) {
        break missingId;
      }

      id = R.id.scheduleRowTitle;
      TextView scheduleRowTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scheduleRowTitle == null) {
        break missingId;
      }

      id = R.id.scheduleRowTodayClick;
      View scheduleRowTodayClick = ViewBindings.findChildViewById(rootView, id);
      if (scheduleRowTodayClick == null) {
        break missingId;
      }

      id = R.id.scheduleRowTodayIcon;
      ImageView scheduleRowTodayIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (scheduleRowTodayIcon == null) {
        break missingId;
      }

      // This is reached only when all four children exist.
      return new ChatScheduleListRowBinding((ConstraintLayout) rootView, scheduleRowRoot,
          scheduleRowTime, scheduleRowTitle, scheduleRowTodayClick, scheduleRowTodayIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
