/*
 * Binds the fragment_my_share_list layout, whose root is a FrameLayout, to an object holding two
 * named children: a LinearLayout under my_share_empty and a RecyclerView under my_share_recycler.
 * inflate inflates without attaching, adds the root to parent when asked, then calls bind. bind
 * looks up my_share_empty before my_share_recycler and throws NullPointerException naming the
 * first id not found.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class FragmentMyShareListBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LinearLayout myShareEmpty;

  public final RecyclerView myShareRecycler;

  private FragmentMyShareListBinding(FrameLayout rootView,
      LinearLayout myShareEmpty, RecyclerView myShareRecycler) {
    this.rootView = rootView;
    this.myShareEmpty = myShareEmpty;
    this.myShareRecycler = myShareRecycler;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentMyShareListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentMyShareListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here. When attachToParent is true, the addView below
    // attaches the root instead, and a null parent in that case throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_my_share_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMyShareListBinding bind(View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.my_share_empty;
      LinearLayout myShareEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (myShareEmpty == null) {
        break missingId;
      }

      id = R.id.my_share_recycler;
      RecyclerView myShareRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (myShareRecycler == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout throws ClassCastException if the bound tree has a
      // different root class, even when both children were found.
      return new FragmentMyShareListBinding((FrameLayout) rootView, myShareEmpty, myShareRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
