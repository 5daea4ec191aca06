/*
 * Wraps popup_easy_note_menu: a FrameLayout root holding a menuPanel LinearLayout and two
 * IconTextCompoundView items, itcDelete and itcEdit. The inflate overloads inflate the layout,
 * attach it if asked, and pass the root to bind. bind checks itc_delete, itc_edit and menu_panel
 * in that order and throws at the first absent one, so a returned binding never holds a null view.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.lorretia.app.view.IconTextCompoundView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PopupEasyNoteMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IconTextCompoundView itcDelete;

  @NonNull
  public final IconTextCompoundView itcEdit;

  @NonNull
  public final LinearLayout menuPanel;

  /**
   * Private, so the only way to a binding is through bind, after all three lookups have succeeded.
   */
  private PopupEasyNoteMenuBinding(@NonNull final FrameLayout rootView,
      @NonNull final IconTextCompoundView itcDelete, @NonNull final IconTextCompoundView itcEdit,
      @NonNull final LinearLayout menuPanel) {
    this.rootView = rootView;
    this.itcDelete = itcDelete;
    this.itcEdit = itcEdit;
    this.menuPanel = menuPanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupEasyNoteMenuBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupEasyNoteMenuBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater is told not to attach; the if below attaches instead, and calling it with a
    // null parent and true throws at addView.
    final View root = inflater.inflate(R.layout.popup_easy_note_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupEasyNoteMenuBinding bind(@NonNull final View rootView) {
    // id holds the view looked up last, so the error names the missing one.
    int id;
    missingId: {
      // The cast to IconTextCompoundView throws ClassCastException if the view with this id is of
      // another type.
      id = R.id.itc_delete;
      final IconTextCompoundView itcDelete = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcDelete == null) {
        break missingId;
      }

      id = R.id.itc_edit;
      final IconTextCompoundView itcEdit = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcEdit == null) {
        break missingId;
      }

      // menu_panel is checked last, so if it and itc_edit are both absent the message names
      // itc_edit.
      id = R.id.menu_panel;
      final LinearLayout menuPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuPanel == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new PopupEasyNoteMenuBinding((FrameLayout) rootView, itcDelete, itcEdit, menuPanel);
    }
    // The message carries the full resource name of whichever id was assigned last before the
    // break.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
