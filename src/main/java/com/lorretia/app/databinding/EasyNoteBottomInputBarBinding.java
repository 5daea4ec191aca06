/*
 * Binds the easy_note_bottom_input_bar layout, exposing expand and send ImageViews, an EditText
 * and an IconTextCompoundView placeholder under a LinearLayout root. inflate builds the tree and
 * calls bind. bind checks all four children and throws naming the first missing one, so a returned
 * instance always holds non-null references.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;
import com.lorretia.app.view.IconTextCompoundView;

import androidx.viewbinding.ViewBindings;

/**
 * Holds only view references; reading or changing text goes through the editText field directly.
 */
public final class EasyNoteBottomInputBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnExpand;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final EditText editText;

  @NonNull
  public final IconTextCompoundView itcEditPlaceholder;

  private EasyNoteBottomInputBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnExpand, @NonNull ImageView btnSend, @NonNull EditText editText,
      @NonNull IconTextCompoundView itcEditPlaceholder) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.btnSend = btnSend;
    this.editText = editText;
    this.itcEditPlaceholder = itcEditPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EasyNoteBottomInputBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone with no parent, so no parent-derived layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EasyNoteBottomInputBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; if attachToParent is true, the root is added below with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.easy_note_bottom_input_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EasyNoteBottomInputBarBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnExpand;
      ImageView btnExpand = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.btnSend;
      ImageView btnSend = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.editText;
      // The cast requires an EditText or a subclass of it under this id; a plain TextView here
      // throws ClassCastException.
      EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.itc_edit_placeholder;
      IconTextCompoundView itcEditPlaceholder = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcEditPlaceholder == null) {
        break missingId;
      }

      // All four children were found when control reaches here; the root must be a LinearLayout
      // for this cast.
      return new EasyNoteBottomInputBarBinding((LinearLayout) rootView, btnExpand, btnSend,
          editText, itcEditPlaceholder);
    }
    // For example, if btnSend is missing, lookup stops before editText, and the message names
    // btnSend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
