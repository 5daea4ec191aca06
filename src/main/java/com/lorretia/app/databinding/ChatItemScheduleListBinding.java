/*
 * Wraps the inflated chat_item_schedule_list layout, holding its LinearLayout root and one
 * required child container; inflate builds the tree and bind resolves the child or throws naming
 * its id.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ChatItemScheduleListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout scheduleCardContainer;

  private ChatItemScheduleListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout scheduleCardContainer) {
    this.rootView = rootView;
    this.scheduleCardContainer = scheduleCardContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemScheduleListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, so the root is inflated detached with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemScheduleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_item_schedule_list, parent, false);
    // A true attachToParent needs a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemScheduleListBinding bind(@NonNull View rootView) {
    // With a single child there is no labeled block; the failure is handled inline, and the
    // message gives scheduleCardContainer's full resource name.
    int id = R.id.scheduleCardContainer;
    LinearLayout scheduleCardContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.scheduleCardContainer);
    if (scheduleCardContainer == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casting assumes the layout root is a LinearLayout.
    return new ChatItemScheduleListBinding((LinearLayout) rootView, scheduleCardContainer);
  }
}
