/*
 * Gives typed fields for the view_dd_schedule_todo layout. Its FrameLayout root holds two
 * RecyclerViews, several TextViews, an add button and a segment background with an indicator. The
 * inflate overloads build the tree and hand it to bind, which looks up each child by ID in a fixed
 * order. bind throws a NullPointerException naming the first child it cannot find. The root is
 * exposed both through getRoot() and as scheduleCard.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ViewDdScheduleTodoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView scheduleAddBtn;

  /**
   * Same object as rootView. bind takes it from the root rather than by an ID lookup, because the
   * child search never matches the root.
   */
  @NonNull
  public final FrameLayout scheduleCard;

  @NonNull
  public final TextView scheduleEmpty;

  @NonNull
  public final LinearLayout scheduleInnerCard;

  @NonNull
  public final RecyclerView scheduleList;

  @NonNull
  public final TextView scheduleLookmore;

  @NonNull
  public final TextView scheduleSegSchedule;

  @NonNull
  public final TextView scheduleSegTodo;

  @NonNull
  public final FrameLayout scheduleSegmentBg;

  /**
   * Declared as plain View, so bind applies no cast and accepts any view class found under this
   * ID.
   */
  @NonNull
  public final View scheduleSegmentIndicator;

  @NonNull
  public final TextView todoEmpty;

  @NonNull
  public final RecyclerView todoList;

  /**
   * Only bind calls this, and only once every lookup has succeeded, so no field is ever null.
   */
  private ViewDdScheduleTodoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView scheduleAddBtn, @NonNull FrameLayout scheduleCard,
      @NonNull TextView scheduleEmpty, @NonNull LinearLayout scheduleInnerCard,
      @NonNull RecyclerView scheduleList, @NonNull TextView scheduleLookmore,
      @NonNull TextView scheduleSegSchedule, @NonNull TextView scheduleSegTodo,
      @NonNull FrameLayout scheduleSegmentBg, @NonNull View scheduleSegmentIndicator,
      @NonNull TextView todoEmpty, @NonNull RecyclerView todoList) {
    this.rootView = rootView;
    this.scheduleAddBtn = scheduleAddBtn;
    this.scheduleCard = scheduleCard;
    this.scheduleEmpty = scheduleEmpty;
    this.scheduleInnerCard = scheduleInnerCard;
    this.scheduleList = scheduleList;
    this.scheduleLookmore = scheduleLookmore;
    this.scheduleSegSchedule = scheduleSegSchedule;
    this.scheduleSegTodo = scheduleSegTodo;
    this.scheduleSegmentBg = scheduleSegmentBg;
    this.scheduleSegmentIndicator = scheduleSegmentIndicator;
    this.todoEmpty = todoEmpty;
    this.todoList = todoList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDdScheduleTodoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root gets no container layout parameters
    // until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDdScheduleTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout parameters. A true flag then needs
    // a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_dd_schedule_todo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDdScheduleTodoBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the error below names the first view that was missing.
    int id;
    missingId: {
      id = R.id.schedule_add_btn;
      ImageView scheduleAddBtn = (ImageView) ViewBindings.findChildViewById(rootView, R.id.schedule_add_btn);
      if (scheduleAddBtn == null) {
        break missingId;
      }

      // If rootView is not a FrameLayout, this throws ClassCastException. The id variable still
      // holds the add button's ID here, but that value only matters if a later lookup fails.
      FrameLayout scheduleCard = (FrameLayout) rootView;

      id = R.id.schedule_empty;
      TextView scheduleEmpty = (TextView) ViewBindings.findChildViewById(rootView, R.id.schedule_empty);
      if (scheduleEmpty == null) {
        break missingId;
      }

      id = R.id.schedule_inner_card;
      LinearLayout scheduleInnerCard = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.schedule_inner_card);
      if (scheduleInnerCard == null) {
        break missingId;
      }

      id = R.id.schedule_list;
      RecyclerView scheduleList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.schedule_list);
      if (scheduleList == null) {
        break missingId;
      }

      id = R.id.schedule_lookmore;
      TextView scheduleLookmore = (TextView) ViewBindings.findChildViewById(rootView, R.id.schedule_lookmore);
      if (scheduleLookmore == null) {
        break missingId;
      }

      id = R.id.schedule_seg_schedule;
      TextView scheduleSegSchedule = (TextView) ViewBindings.findChildViewById(rootView, R.id.schedule_seg_schedule);
      if (scheduleSegSchedule == null) {
        break missingId;
      }

      id = R.id.schedule_seg_todo;
      TextView scheduleSegTodo = (TextView) ViewBindings.findChildViewById(rootView, R.id.schedule_seg_todo);
      if (scheduleSegTodo == null) {
        break missingId;
      }

      id = R.id.schedule_segment_bg;
      FrameLayout scheduleSegmentBg = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.schedule_segment_bg);
      if (scheduleSegmentBg == null) {
        break missingId;
      }

      id = R.id.schedule_segment_indicator;
      // No cast, matching the field's plain View type.
      View scheduleSegmentIndicator = ViewBindings.findChildViewById(rootView, R.id.schedule_segment_indicator);
      if (scheduleSegmentIndicator == null) {
        break missingId;
      }

      id = R.id.todo_empty;
      TextView todoEmpty = (TextView) ViewBindings.findChildViewById(rootView, R.id.todo_empty);
      if (todoEmpty == null) {
        break missingId;
      }

      id = R.id.todo_list;
      RecyclerView todoList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.todo_list);
      if (todoList == null) {
        break missingId;
      }

      return new ViewDdScheduleTodoBinding((FrameLayout) rootView, scheduleAddBtn, scheduleCard,
          scheduleEmpty, scheduleInnerCard, scheduleList, scheduleLookmore, scheduleSegSchedule,
          scheduleSegTodo, scheduleSegmentBg, scheduleSegmentIndicator, todoEmpty, todoList);
    }
    // Turns the failed ID into its resource name so the message shows which view was missing.
    // Throwing means bind never returns a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
