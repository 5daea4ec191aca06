/*
 * Gives typed access to the view_mine_scan_entry layout, whose only exposed view is its
 * LinearLayout root. bind does no child lookups, so it fails only for a null root or a root of
 * another type.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBinding;

public final class ViewMineScanEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind passes the root for both constructor arguments.
   */
  @NonNull
  public final LinearLayout btnScanEntry;

  private ViewMineScanEntryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnScanEntry) {
    this.rootView = rootView;
    this.btnScanEntry = btnScanEntry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineScanEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineScanEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout parameters. If attachToParent is
    // true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_mine_scan_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineScanEntryBinding bind(@NonNull View rootView) {
    // This is the only null check, because no child views are looked up; the message is
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    LinearLayout btnScanEntry = (LinearLayout) rootView;

    return new ViewMineScanEntryBinding((LinearLayout) rootView, btnScanEntry);
  }
}
