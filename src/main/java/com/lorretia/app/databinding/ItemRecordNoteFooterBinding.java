/*
 * Wraps the item_record_note_footer layout, whose root LinearLayout is the only view it exposes.
 * inflate builds the tree and hands it to bind, which performs no child lookups.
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

public final class ItemRecordNoteFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout recordNoteFooter;

  private ItemRecordNoteFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout recordNoteFooter) {
    this.rootView = rootView;
    this.recordNoteFooter = recordNoteFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordNoteFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordNoteFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Adding to it happens below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_record_note_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordNoteFooterBinding bind(@NonNull View rootView) {
    // Explicit check because, with no child lookup, nothing else would reject a null root before
    // it is stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout recordNoteFooter = (LinearLayout) rootView;

    return new ItemRecordNoteFooterBinding((LinearLayout) rootView, recordNoteFooter);
  }
}
