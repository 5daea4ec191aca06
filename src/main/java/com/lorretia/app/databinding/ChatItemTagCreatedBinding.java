/*
 * Wraps an inflated chat_item_tag_created layout and holds typed references to its card, its
 * detail button and its text view. Both inflate overloads create the layout, add it to a parent
 * only when asked, and pass the new root to bind. bind looks up each child by id and builds the
 * holder only when all three are found. Otherwise it throws a NullPointerException naming the
 * first absent id.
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

public final class ChatItemTagCreatedBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the root to LinearLayout only
   * after every lookup succeeds, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tagCreatedCard;

  @NonNull
  public final LinearLayout tagCreatedDetailBtn;

  @NonNull
  public final TextView tagCreatedText;

  private ChatItemTagCreatedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tagCreatedCard, @NonNull LinearLayout tagCreatedDetailBtn,
      @NonNull TextView tagCreatedText) {
    this.rootView = rootView;
    this.tagCreatedCard = tagCreatedCard;
    this.tagCreatedDetailBtn = tagCreatedDetailBtn;
    this.tagCreatedText = tagCreatedText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemTagCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemTagCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be built; attachToRoot stays false
    // so that root is the inflated view itself. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.chat_item_tag_created, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemTagCreatedBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Lookups run in field order, so if both tagCreatedCard and tagCreatedText are absent, the
      // error names tagCreatedCard.
      id = R.id.tagCreatedCard;
      LinearLayout tagCreatedCard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagCreatedCard == null) {
        break missingId;
      }

      id = R.id.tagCreatedDetailBtn;
      LinearLayout tagCreatedDetailBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagCreatedDetailBtn == null) {
        break missingId;
      }

      id = R.id.tagCreatedText;
      TextView tagCreatedText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagCreatedText == null) {
        break missingId;
      }

      return new ChatItemTagCreatedBinding((LinearLayout) rootView, tagCreatedCard,
          tagCreatedDetailBtn, tagCreatedText);
    }
    // getResourceName turns the int id into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
