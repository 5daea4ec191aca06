/*
 * Inflates list_item_speaker_item and binds a delete icon and a title under a ConstraintLayout
 * root. bind checks icon_delete, then tv_title, and the holder is built only if both exist. A
 * layout that is missing either id makes bind throw a NullPointerException with that id's resource
 * name.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemSpeakerItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView iconDelete;

  public final TextView tvTitle;

  private ListItemSpeakerItemBinding(ConstraintLayout rootView,
      ImageView iconDelete, TextView tvTitle) {
    this.rootView = rootView;
    this.iconDelete = iconDelete;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ListItemSpeakerItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemSpeakerItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but not attached, so the ConstraintLayout gets layout
    // params of the parent's type; addView then attaches it when asked.
    View root = inflater.inflate(R.layout.list_item_speaker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemSpeakerItemBinding bind(View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.icon_delete;
      // icon_delete is also used by the roast image item, but the lookup searches only under this
      // rootView, so the two layouts do not interfere.
      ImageView iconDelete = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_delete);
      if (iconDelete == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; getRoot then returns that type
      // without a further cast.
      return new ListItemSpeakerItemBinding((ConstraintLayout) rootView, iconDelete, tvTitle);
    }
    // getResourceName throws its own exception if the id is not defined in the resources of this
    // view's context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
