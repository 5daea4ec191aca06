/*
 * Holds the views of the schedule creation form, rooted in a ScrollView: the time, repeat and
 * placeholder labels, their row containers, and the title card with its text field and icon.
 * Callers either inflate the layout through one of the two inflate methods or pass an existing
 * tree to bind. Both paths end in bind, which resolves all ten children by ID and returns a fully
 * populated binding or throws. Fields are final and non-null once construction succeeds, so code
 * that uses the binding need not null-check them.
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
 * activity_schedule_create.xml。
 */
public final class ActivityScheduleCreateBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as a ScrollView rather
   * than a plain View.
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

  private ActivityScheduleCreateBinding(ScrollView rootView,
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
   * With a null parent the inflater has no container from which to generate the root's layout
   * params, so these come from whatever view the root is later added to.
   */
  public static ActivityScheduleCreateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityScheduleCreateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that inflate returns the layout root itself. Attachment follows
    // through addView when requested, and that step requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_schedule_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityScheduleCreateBinding bind(View rootView) {
    int id;
    // The labeled block gives a single exit for all failures: every null lookup breaks to the
    // throw below, and id still holds the ID being searched at that moment.
    missingId: {
      id = R.id.endTimeLabel;
      // findChildViewById searches the root's descendants, not the root itself. The cast throws
      // ClassCastException if the view found with that ID has another type.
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

      // The root is cast to ScrollView, so binding a tree whose root is another type throws
      // ClassCastException even when every child is present.
      return new ActivityScheduleCreateBinding((ScrollView) rootView, endTimeLabel, endTimeView,
          placeholderLabel, repeatLabel, repeatView, startTimeLabel, startTimeView, titleCard,
          titleEditText, titleIcon);
    }
    // If both repeatLabel and titleIcon are absent, only repeatLabel is named, because the search
    // stops at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
