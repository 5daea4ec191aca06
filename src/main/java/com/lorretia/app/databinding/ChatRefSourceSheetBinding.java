/*
 * Binds the chat_ref_source_sheet layout: a LinearLayout root holding three TextViews for jump,
 * text and title. inflate creates the sheet, attaches it to a parent when asked, and hands it to
 * bind. bind looks up the three ids in that order, and the first one it fails to find ends in a
 * NullPointerException naming it. Only when all three are present does bind build the holder.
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

public final class ChatRefSourceSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All three fields are cast to TextView, so a view of another type with one of these ids throws
   * ClassCastException.
   */
  @NonNull
  public final TextView chatRefSheetJump;

  @NonNull
  public final TextView chatRefSheetText;

  @NonNull
  public final TextView chatRefSheetTitle;

  private ChatRefSourceSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chatRefSheetJump, @NonNull TextView chatRefSheetText,
      @NonNull TextView chatRefSheetTitle) {
    this.rootView = rootView;
    this.chatRefSheetJump = chatRefSheetJump;
    this.chatRefSheetText = chatRefSheetText;
    this.chatRefSheetTitle = chatRefSheetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRefSourceSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRefSourceSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the sheet's own LinearLayout; attaching requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.chat_ref_source_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRefSourceSheetBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // The order is jump, text, title. For example, with both chatRefSheetText and
      // chatRefSheetTitle absent, the error names chatRefSheetText.
      id = R.id.chatRefSheetJump;
      TextView chatRefSheetJump = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chatRefSheetJump == null) {
        break missingId;
      }

      id = R.id.chatRefSheetText;
      TextView chatRefSheetText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chatRefSheetText == null) {
        break missingId;
      }

      id = R.id.chatRefSheetTitle;
      TextView chatRefSheetTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chatRefSheetTitle == null) {
        break missingId;
      }

      // This is reached only when all three lookups succeed; the root is cast to LinearLayout
      // here.
      return new ChatRefSourceSheetBinding((LinearLayout) rootView, chatRefSheetJump,
          chatRefSheetText, chatRefSheetTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
