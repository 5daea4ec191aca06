/*
 * Wraps the inflated chat_item_daily_brief layout, holding its FrameLayout root and six required
 * children: one LinearLayout card and five TextViews. The inflate overloads inflate the layout and
 * pass the root to bind. bind finds each child by id in a fixed order and builds the binding
 * through the private constructor, or throws naming the first id that is absent.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ChatItemDailyBriefBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout briefCard;

  @NonNull
  public final TextView briefCompanionValue;

  @NonNull
  public final TextView briefMeetingValue;

  @NonNull
  public final TextView briefMessage;

  @NonNull
  public final TextView briefTitle;

  @NonNull
  public final TextView briefTodoValue;

  /**
   * Private, so instances come only from bind after all six lookups succeeded; the fields are
   * final and never reassigned.
   */
  private ChatItemDailyBriefBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout briefCard,
      @NonNull TextView briefCompanionValue, @NonNull TextView briefMeetingValue,
      @NonNull TextView briefMessage, @NonNull TextView briefTitle,
      @NonNull TextView briefTodoValue) {
    this.rootView = rootView;
    this.briefCard = briefCard;
    this.briefCompanionValue = briefCompanionValue;
    this.briefMeetingValue = briefMeetingValue;
    this.briefMessage = briefMessage;
    this.briefTitle = briefTitle;
    this.briefTodoValue = briefTodoValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemDailyBriefBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root's XML layout attributes get no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemDailyBriefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that attaching stays conditional; a true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.chat_item_daily_brief, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemDailyBriefBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    // id is reassigned before each lookup, so when break missingId jumps out it holds the id of
    // the view that was not found.
    missingId: {
      id = R.id.briefCard;
      LinearLayout briefCard = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.briefCard);
      if (briefCard == null) {
        break missingId;
      }

      id = R.id.briefCompanionValue;
      TextView briefCompanionValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.briefCompanionValue);
      if (briefCompanionValue == null) {
        break missingId;
      }

      id = R.id.briefMeetingValue;
      TextView briefMeetingValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.briefMeetingValue);
      if (briefMeetingValue == null) {
        break missingId;
      }

      id = R.id.briefMessage;
      TextView briefMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.briefMessage);
      if (briefMessage == null) {
        break missingId;
      }

      id = R.id.briefTitle;
      TextView briefTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.briefTitle);
      if (briefTitle == null) {
        break missingId;
      }

      id = R.id.briefTodoValue;
      TextView briefTodoValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.briefTodoValue);
      if (briefTodoValue == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout assumes the layout root is that class; otherwise this
      // throws ClassCastException.
      return new ChatItemDailyBriefBinding((FrameLayout) rootView, briefCard, briefCompanionValue,
          briefMeetingValue, briefMessage, briefTitle, briefTodoValue);
    }
    // Turns the int into a readable name such as package:id/briefTitle when only the title lookup
    // failed.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
