/*
 * Gives typed access to the view_mine_notification_entry layout, whose only exposed view is its
 * FrameLayout root. bind performs no ID lookups, so it cannot fail for a missing child, only for a
 * null root or a root that is not a FrameLayout.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBinding;

public final class ViewMineNotificationEntryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, because bind passes the root in both constructor positions.
   */
  @NonNull
  public final FrameLayout btnNotificationEntry;

  private ViewMineNotificationEntryBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout btnNotificationEntry) {
    this.rootView = rootView;
    this.btnNotificationEntry = btnNotificationEntry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineNotificationEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root has no container layout parameters until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineNotificationEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout parameters. A true flag then needs
    // a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_mine_notification_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineNotificationEntryBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only missing-view error bind can raise; it
    // names "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout btnNotificationEntry = (FrameLayout) rootView;

    return new ViewMineNotificationEntryBinding((FrameLayout) rootView, btnNotificationEntry);
  }
}
