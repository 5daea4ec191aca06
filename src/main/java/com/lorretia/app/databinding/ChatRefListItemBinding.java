/*
 * Binds chat_ref_list_item: a LinearLayout root holding a title TextView and a URL TextView.
 * inflate creates the view, adds it to a parent when asked, and calls bind. bind looks up the
 * title and then the URL, and throws a NullPointerException naming the first absent id; otherwise
 * it returns the holder.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

public final class ChatRefListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both text fields are cast to TextView, so a view of another type with these ids throws
   * ClassCastException.
   */
  @NonNull
  public final TextView chatRefItemTitle;

  @NonNull
  public final TextView chatRefItemUrl;

  private ChatRefListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chatRefItemTitle, @NonNull TextView chatRefItemUrl) {
    this.rootView = rootView;
    this.chatRefItemTitle = chatRefItemTitle;
    this.chatRefItemUrl = chatRefItemUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRefListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRefListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToRoot stays false. With attachToParent true,
    // the parent must not be null.
    View root = inflater.inflate(R.layout.chat_ref_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRefListItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // The title is checked before the URL, so if both are absent the error names
      // chatRefItemTitle.
      id = R.id.chatRefItemTitle;
      TextView chatRefItemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chatRefItemTitle == null) {
        break missingId;
      }

      id = R.id.chatRefItemUrl;
      TextView chatRefItemUrl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chatRefItemUrl == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after both lookups pass.
      return new ChatRefListItemBinding((LinearLayout) rootView, chatRefItemTitle, chatRefItemUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
