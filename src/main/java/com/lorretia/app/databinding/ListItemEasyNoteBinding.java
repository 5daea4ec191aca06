/*
 * Binds the list_item_easy_note row: a menu icon, two IconTextCompoundView children for expand and
 * time, and a content text view under a LinearLayout root. inflate produces the view tree and bind
 * resolves the four children by id in field order. The private constructor is called only after
 * every lookup succeeds. If any lookup fails, bind throws a NullPointerException naming the first
 * id that was not found.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.lorretia.app.view.IconTextCompoundView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemEasyNoteBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as LinearLayout rather than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconMenu;

  @NonNull
  public final IconTextCompoundView itcExpand;

  @NonNull
  public final IconTextCompoundView itcTime;

  @NonNull
  public final TextView tvContent;

  private ListItemEasyNoteBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconMenu,
      @NonNull IconTextCompoundView itcExpand, @NonNull IconTextCompoundView itcTime,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.iconMenu = iconMenu;
    this.itcExpand = itcExpand;
    this.itcTime = itcTime;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEasyNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEasyNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this row, not the parent. Attaching happens
    // through addView, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_easy_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEasyNoteBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.icon_menu;
      ImageView iconMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconMenu == null) {
        break missingId;
      }

      id = R.id.itc_expand;
      // Both itc_expand and itc_time are cast to IconTextCompoundView; a different class under
      // either id throws ClassCastException.
      IconTextCompoundView itcExpand = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcExpand == null) {
        break missingId;
      }

      id = R.id.itc_time;
      IconTextCompoundView itcTime = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcTime == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root element must be a LinearLayout for this cast.
      return new ListItemEasyNoteBinding((LinearLayout) rootView, iconMenu, itcExpand, itcTime,
          tvContent);
    }
    // id is the last one tried. If itc_time is the first missing view, for example, the message
    // ends with a name of the form package:id/itc_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
