/*
 * Binds the record widget layout, whose root LinearLayout is its only bound view. inflate creates
 * the root, optionally adds it to a parent, and hands it to bind, which casts it without any child
 * lookup.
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

public final class WidgetRecordLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout widgetRoot;

  private WidgetRecordLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout widgetRoot) {
    this.rootView = rootView;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRecordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the root is added with addView after
   * being inflated unattached.
   */
  @NonNull
  public static WidgetRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_record_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetRecordLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // widgetRoot and rootView are the same object. The cast fails with ClassCastException if the
    // root is not a LinearLayout.
    LinearLayout widgetRoot = (LinearLayout) rootView;

    return new WidgetRecordLayoutBinding((LinearLayout) rootView, widgetRoot);
  }
}
