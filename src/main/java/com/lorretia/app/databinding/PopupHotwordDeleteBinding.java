/*
 * Wraps popup_hotword_delete, a FrameLayout root with a single required IconTextCompoundView,
 * itcDelete. The inflate overloads inflate the layout, attach it if asked, and pass the root to
 * bind, which returns a binding or throws if itc_delete is absent.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.lorretia.app.view.IconTextCompoundView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PopupHotwordDeleteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IconTextCompoundView itcDelete;

  private PopupHotwordDeleteBinding(@NonNull final FrameLayout rootView,
      @NonNull final IconTextCompoundView itcDelete) {
    this.rootView = rootView;
    this.itcDelete = itcDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupHotwordDeleteBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupHotwordDeleteBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater does not attach; the if below does, so attachToParent true needs a non-null
    // parent.
    final View root = inflater.inflate(R.layout.popup_hotword_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupHotwordDeleteBinding bind(@NonNull final View rootView) {
    // With only one child, the id is written out directly instead of being tracked in a variable
    // for the error.
    final IconTextCompoundView itcDelete = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, R.id.itc_delete);
    if (itcDelete == null) {
      // getResourceName gives the full resource name of itc_delete for the message.
      final String missingId = rootView.getResources().getResourceName(R.id.itc_delete);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a FrameLayout makes this cast throw ClassCastException.
    return new PopupHotwordDeleteBinding((FrameLayout) rootView, itcDelete);
  }
}
