/*
 * Binds the schedule detail layout: a ScrollView root whose ten required children have the same
 * IDs and types as those in ActivityScheduleCreateBinding. Both inflate overloads inflate the
 * layout detached and pass the result to bind. bind walks the IDs in a fixed order, collects each
 * child, and constructs the binding only after every lookup succeeds. If any lookup fails, no
 * binding is returned; an exception carries the missing view's resource name instead.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * activity_schedule_detail.xml。
 */
public final class ActivityScheduleDetailBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. Unlike the child fields, it comes from casting the
   * view handed to bind, not from an ID lookup.
   */
  private final ScrollView rootView;

  public final TextView endTimeLabel;

  public final LinearLayout endTimeView;

  public final TextView placeholderLabel;

  public final TextView repeatLabel;

  public final LinearLayout repeatView;

  public final TextView startTimeLabel;

  public final LinearLayout startTimeView;

  public final LinearLayout titleCard;

  public final EditText titleEditText;

  public final ImageView titleIcon;

  private ActivityScheduleDetailBinding(ScrollView rootView,
      TextView endTimeLabel, LinearLayout endTimeView,
      TextView placeholderLabel, TextView repeatLabel,
      LinearLayout repeatView, TextView startTimeLabel,
      LinearLayout startTimeView, LinearLayout titleCard,
      EditText titleEditText, ImageView titleIcon) {
    this.rootView = rootView;
    this.endTimeLabel = endTimeLabel;
    this.endTimeView = endTimeView;
    this.placeholderLabel = placeholderLabel;
    this.repeatLabel = repeatLabel;
    this.repeatView = repeatView;
    this.startTimeLabel = startTimeLabel;
    this.startTimeView = startTimeView;
    this.titleCard = titleCard;
    this.titleEditText = titleEditText;
    this.titleIcon = titleIcon;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached root with no container. The caller attaches getRoot() itself, for
   * example through setContentView.
   */
  public static ActivityScheduleDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityScheduleDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned View as this layout's root. A true
    // attachToParent is then honoured by addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_schedule_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityScheduleDetailBinding bind(View rootView) {
    int id;
    // Every step writes id first and breaks out on null, so leaving the block early always means
    // id names the view that is missing.
    missingId: {
      id = R.id.endTimeLabel;
      // The lookup covers only views below the root. A view with this ID but the wrong class fails
      // at the cast with ClassCastException, not at the null check.
      TextView endTimeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (endTimeLabel == null) {
        break missingId;
      }

      id = R.id.endTimeView;
      LinearLayout endTimeView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (endTimeView == null) {
        break missingId;
      }

      id = R.id.placeholderLabel;
      TextView placeholderLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (placeholderLabel == null) {
        break missingId;
      }

      id = R.id.repeatLabel;
      TextView repeatLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (repeatLabel == null) {
        break missingId;
      }

      id = R.id.repeatView;
      LinearLayout repeatView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (repeatView == null) {
        break missingId;
      }

      id = R.id.startTimeLabel;
      TextView startTimeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (startTimeLabel == null) {
        break missingId;
      }

      id = R.id.startTimeView;
      LinearLayout startTimeView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (startTimeView == null) {
        break missingId;
      }

      id = R.id.titleCard;
      LinearLayout titleCard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleCard == null) {
        break missingId;
      }

      id = R.id.titleEditText;
      EditText titleEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (titleEditText == null) {
        break missingId;
      }

      id = R.id.titleIcon;
      ImageView titleIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      // The ScrollView cast makes bind reject trees with a different root type, even if all ten
      // children were found.
      return new ActivityScheduleDetailBinding((ScrollView) rootView, endTimeLabel, endTimeView,
          placeholderLabel, repeatLabel, repeatView, startTimeLabel, startTimeView, titleCard,
          titleEditText, titleIcon);
    }
    // Reached only through a break. If, for example, startTimeView is missing after the first five
    // lookups succeed, the message names startTimeView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
