/*
 * Inflates list_item_speaker_history and binds its single TextView under a FrameLayout root. The
 * labelled block has one lookup: a found view yields the holder, and a missing one falls through
 * to the NullPointerException.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemSpeakerHistoryBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView tv;

  private ListItemSpeakerHistoryBinding(FrameLayout rootView, TextView tv) {
    this.rootView = rootView;
    this.tv = tv;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ListItemSpeakerHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemSpeakerHistoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, so that pair of arguments needs a
    // real container.
    View root = inflater.inflate(R.layout.list_item_speaker_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemSpeakerHistoryBinding bind(View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // With only one child, the id reported on failure is always tv.
      id = R.id.tv;
      TextView tv = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv);
      if (tv == null) {
        break missingId;
      }

      // The FrameLayout cast requires the root of the layout to be a FrameLayout or a subclass of
      // it.
      return new ListItemSpeakerHistoryBinding((FrameLayout) rootView, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
