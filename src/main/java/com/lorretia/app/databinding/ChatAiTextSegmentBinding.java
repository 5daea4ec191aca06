/*
 * Binds the chat_ai_text_segment layout, exposing its LinearLayout root and its single segmentText
 * TextView. inflate builds the tree and defers to bind, which throws if segmentText cannot be
 * found.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ChatAiTextSegmentBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView segmentText;

  private ChatAiTextSegmentBinding(LinearLayout rootView,
      TextView segmentText) {
    // The root is held separately from segmentText because segmentText is looked up among the
    // root's children, not the root itself.
    this.rootView = rootView;
    this.segmentText = segmentText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ChatAiTextSegmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChatAiTextSegmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, so root is the layout itself; the addView below
    // attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_ai_text_segment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChatAiTextSegmentBinding bind(View rootView) {
    int id;
    // With one child the break can only come from segmentText, so the error message always names
    // that ID.
    missingId: {
      id = R.id.segmentText;
      TextView segmentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (segmentText == null) {
        break missingId;
      }

      return new ChatAiTextSegmentBinding((LinearLayout) rootView, segmentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
