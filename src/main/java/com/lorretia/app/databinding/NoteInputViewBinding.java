/*
 * Binds the note_input_view layout by inflating it straight into a parent supplied by the caller.
 * It then searches that parent for an IconTextCompoundView and a MarkerEditText. The parent itself
 * becomes the root, so getRoot returns it as a plain View, and no overload works without a parent.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lorretia.app.R;
import com.lorretia.app.ui.audio.view.MarkerEditText;
import com.lorretia.app.view.IconTextCompoundView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class NoteInputViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final IconTextCompoundView editPlaceholder;

  @NonNull
  public final MarkerEditText editText;

  private NoteInputViewBinding(@NonNull View rootView,
      @NonNull IconTextCompoundView editPlaceholder, @NonNull MarkerEditText editText) {
    this.rootView = rootView;
    this.editPlaceholder = editPlaceholder;
    this.editText = editText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required, because the layout is attached to it and it is then used as the search
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so afterwards they are
    // children of parent.
    inflater.inflate(R.layout.note_input_view, parent);
    // bind searches the children of parent, so views that parent already held before inflating are
    // searched too.
    return bind(parent);
  }

  @NonNull
  public static NoteInputViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.edit_placeholder;
      IconTextCompoundView editPlaceholder = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (editPlaceholder == null) {
        break missingId;
      }

      id = R.id.editText;
      MarkerEditText editText = (MarkerEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // rootView is kept uncast, so any View type can serve as the root here.
      return new NoteInputViewBinding(rootView, editPlaceholder, editText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
