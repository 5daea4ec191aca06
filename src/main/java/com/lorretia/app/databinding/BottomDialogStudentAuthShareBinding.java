/*
 * Wraps the bottom_dialog_student_auth_share layout so callers can reach its LinearLayout root,
 * four IconTextCompoundView children and one AspectRatioImageView through final fields. Both
 * inflate overloads build the view tree and then pass it to bind, and bind can also be called on a
 * tree that already exists. bind looks up every child and fails at once if any one is absent, so a
 * constructed binding never holds a null field.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorretia.app.R;
import com.lorretia.app.view.IconTextCompoundView;
import com.lorretia.app.view.aspectratio.AspectRatioImageView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class BottomDialogStudentAuthShareBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a layout whose top view has another type fails with
   * ClassCastException.
   */
  private final LinearLayout rootView;

  public final IconTextCompoundView itcMore;

  public final IconTextCompoundView itcPyq;

  public final IconTextCompoundView itcSave;

  public final IconTextCompoundView itcWx;

  public final AspectRatioImageView iv;

  private BottomDialogStudentAuthShareBinding(LinearLayout rootView,
      IconTextCompoundView itcMore, IconTextCompoundView itcPyq,
      IconTextCompoundView itcSave, IconTextCompoundView itcWx,
      AspectRatioImageView iv) {
    this.rootView = rootView;
    this.itcMore = itcMore;
    this.itcPyq = itcPyq;
    this.itcSave = itcSave;
    this.itcWx = itcWx;
    this.iv = iv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BottomDialogStudentAuthShareBinding inflate(LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes produce no LayoutParams, so the caller
    // must supply them when it adds the view to a container.
    return inflate(inflater, null, false);
  }

  public static BottomDialogStudentAuthShareBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself rather than
    // parent, which bind needs. The addView below does the attaching, and it throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.bottom_dialog_student_auth_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomDialogStudentAuthShareBinding bind(View rootView) {
    int id;
    // id always holds the ID being tried, so a break leaves it on the first missing view in the
    // order itc_more, itc_pyq, itc_save, itc_wx, iv. For example, if only itc_save is absent, the
    // message names itc_save.
    missingId: {
      id = R.id.itc_more;
      IconTextCompoundView itcMore = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcMore == null) {
        break missingId;
      }

      id = R.id.itc_pyq;
      IconTextCompoundView itcPyq = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcPyq == null) {
        break missingId;
      }

      id = R.id.itc_save;
      IconTextCompoundView itcSave = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcSave == null) {
        break missingId;
      }

      id = R.id.itc_wx;
      IconTextCompoundView itcWx = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcWx == null) {
        break missingId;
      }

      id = R.id.iv;
      AspectRatioImageView iv = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      return new BottomDialogStudentAuthShareBinding((LinearLayout) rootView, itcMore, itcPyq,
          itcSave, itcWx, iv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
