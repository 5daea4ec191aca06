/*
 * Binds the bottom_dialog_hear_impaired_share layout, whose top view is a LinearLayout, to five
 * typed fields: four IconTextCompoundView entries and one AspectRatioImageView. inflate creates
 * the view tree and hands its root to bind. bind looks up each child by ID and stops at the first
 * absent one with a NullPointerException naming it; otherwise it builds the object through the
 * private constructor.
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

public final class BottomDialogHearImpairedShareBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout. bind casts the root to that type, so a layout with
   * another top view type fails there.
   */
  private final LinearLayout rootView;

  public final IconTextCompoundView itcMore;

  public final IconTextCompoundView itcPyq;

  public final IconTextCompoundView itcSave;

  public final IconTextCompoundView itcWx;

  public final AspectRatioImageView iv;

  private BottomDialogHearImpairedShareBinding(LinearLayout rootView,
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

  public static BottomDialogHearImpairedShareBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BottomDialogHearImpairedShareBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below so the inflater returns the new root rather than
    // parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_dialog_hear_impaired_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomDialogHearImpairedShareBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // The lookup order fixes which ID is reported. For example, with itc_more and itc_pyq present
    // but itc_save absent, the third break leaves id at R.id.itc_save.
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

      return new BottomDialogHearImpairedShareBinding((LinearLayout) rootView, itcMore, itcPyq,
          itcSave, itcWx, iv);
    }
    // Only reachable through a break, with id holding the last ID tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
