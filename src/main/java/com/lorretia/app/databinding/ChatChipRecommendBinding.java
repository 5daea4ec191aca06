/*
 * Binds the chat_chip_recommend layout, whose root is a single TextView. The binding holds only
 * that view, and bind checks nothing beyond null and the cast.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBinding;

public final class ChatChipRecommendBinding implements ViewBinding {
  private final TextView rootView;

  private ChatChipRecommendBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ChatChipRecommendBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChatChipRecommendBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the TextView as root. Attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_chip_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChatChipRecommendBinding bind(View rootView) {
    // There are no child IDs to resolve, so null is the only case reported by name. A non-TextView
    // root throws ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChatChipRecommendBinding((TextView) rootView);
  }
}
