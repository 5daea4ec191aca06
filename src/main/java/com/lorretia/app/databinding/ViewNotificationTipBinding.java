/*
 * Wraps the notification-tip layout, a LinearLayout root holding two TextViews, so callers reach
 * those views through fields instead of repeated lookups. Both inflate overloads produce the view
 * tree and pass it to bind, which finds each required child by ID and throws if one is missing.
 * bind can also be called directly on a tree inflated elsewhere.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ViewNotificationTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOpenNotification;

  @NonNull
  public final TextView tvTipSubtitle;

  private ViewNotificationTipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnOpenNotification, @NonNull TextView tvTipSubtitle) {
    this.rootView = rootView;
    this.btnOpenNotification = btnOpenNotification;
    this.tvTipSubtitle = tvTipSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNotificationTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that parent only supplies layout params, then adds the
   * root itself when attachToParent is true. parent must be non-null in that case.
   */
  @NonNull
  public static ViewNotificationTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_notification_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNotificationTipBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break out of the block, it still holds the ID
    // that was not found. getResourceName then turns that ID into a readable name for the
    // exception.
    int id;
    missingId: {
      id = R.id.btnOpenNotification;
      TextView btnOpenNotification = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnOpenNotification == null) {
        break missingId;
      }

      id = R.id.tvTipSubtitle;
      TextView tvTipSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTipSubtitle == null) {
        break missingId;
      }

      return new ViewNotificationTipBinding((LinearLayout) rootView, btnOpenNotification,
          tvTipSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
