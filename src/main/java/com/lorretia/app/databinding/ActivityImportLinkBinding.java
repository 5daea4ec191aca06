/*
 * Wraps the activity_import_link layout in an object whose public fields hold its clear, confirm
 * and paste text views and its edit text. Both inflate overloads feed the inflated root into bind.
 * bind finds each child by id and builds an instance only when all four exist; otherwise it throws
 * and names the missing id.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityImportLinkBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView btnClear;

  public final TextView btnConfirm;

  public final TextView btnPaste;

  public final EditText editText;

  /**
   * Private, so bind is the only way to build an instance, and no field can ever hold null.
   */
  private ActivityImportLinkBinding(LinearLayout rootView, TextView btnClear,
      TextView btnConfirm, TextView btnPaste, EditText editText) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnConfirm = btnConfirm;
    this.btnPaste = btnPaste;
    this.editText = editText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityImportLinkBinding inflate(LayoutInflater inflater) {
    // A null parent gives the root no parent layout params and leaves it detached, so the caller
    // must add getRoot() to a window or view itself.
    return inflate(inflater, null, false);
  }

  public static ActivityImportLinkBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when a parent is given, so the parent only supplies layout
    // params and the add happens in the step below. A true attachToParent therefore needs a
    // non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_import_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityImportLinkBinding bind(View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_clear;
      TextView btnClear = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_paste;
      TextView btnPaste = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnPaste == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The cast expects the layout's top view to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityImportLinkBinding((LinearLayout) rootView, btnClear, btnConfirm, btnPaste,
          editText);
    }
    // id is reassigned just before each lookup, so here it still holds the id that failed, and
    // getResourceName turns it into a package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
