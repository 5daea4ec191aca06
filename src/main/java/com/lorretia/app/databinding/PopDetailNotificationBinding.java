/*
 * Binds the pop_detail_notification layout, a LinearLayout root holding a close_notification_tip
 * ImageView. Both inflation and an existing view go through bind. bind looks up the single child
 * by id and either returns a binding holding it or throws a NullPointerException naming the
 * missing id.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PopDetailNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeNotificationTip;

  private PopDetailNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeNotificationTip) {
    this.rootView = rootView;
    this.closeNotificationTip = closeNotificationTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopDetailNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopDetailNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_detail_notification, parent, false);
    // When attachToParent is true, parent must be non-null. The view is added only after inflation
    // so that bind still gets the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopDetailNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_notification_tip;
      ImageView closeNotificationTip = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeNotificationTip == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails with a
      // ClassCastException.
      return new PopDetailNotificationBinding((LinearLayout) rootView, closeNotificationTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
