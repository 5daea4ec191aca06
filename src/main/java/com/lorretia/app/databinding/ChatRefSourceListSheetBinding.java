/*
 * Binds the chat_ref_source_list_sheet layout: a LinearLayout root with a RecyclerView and a title
 * TextView. inflate creates the sheet, adds it to a parent only when asked, and passes it to bind.
 * bind finds both children by id or throws a NullPointerException naming the first absent one,
 * then wraps them in the holder.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

public final class ChatRefSourceListSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Cast to RecyclerView, so a view of another type with this id throws ClassCastException.
   */
  @NonNull
  public final RecyclerView chatRefListRecycler;

  @NonNull
  public final TextView chatRefListTitle;

  private ChatRefSourceListSheetBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView chatRefListRecycler, @NonNull TextView chatRefListTitle) {
    this.rootView = rootView;
    this.chatRefListRecycler = chatRefListRecycler;
    this.chatRefListTitle = chatRefListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRefSourceListSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRefSourceListSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params because attachToRoot is false. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.chat_ref_source_list_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRefSourceListSheetBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // The recycler is checked before the title, so if both are absent the error names
      // chatRefListRecycler.
      id = R.id.chatRefListRecycler;
      RecyclerView chatRefListRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (chatRefListRecycler == null) {
        break missingId;
      }

      id = R.id.chatRefListTitle;
      TextView chatRefListTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chatRefListTitle == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after both children are found.
      return new ChatRefSourceListSheetBinding((LinearLayout) rootView, chatRefListRecycler,
          chatRefListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
