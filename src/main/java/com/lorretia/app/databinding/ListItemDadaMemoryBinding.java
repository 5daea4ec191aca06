/*
 * Binds the list_item_dada_memory row, giving callers its more icon and its memory content and
 * time text views as typed, non-null fields. inflate creates the view tree and hands it to bind.
 * bind resolves ivMore, tvMemoryContent and tvMemoryTime in that order and calls the private
 * constructor only after all three are found. If any id is absent, bind builds no binding and
 * throws a NullPointerException naming the first missing id.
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

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemDadaMemoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvMemoryContent;

  @NonNull
  public final TextView tvMemoryTime;

  private ListItemDadaMemoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMore,
      @NonNull TextView tvMemoryContent, @NonNull TextView tvMemoryTime) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.tvMemoryContent = tvMemoryContent;
    this.tvMemoryTime = tvMemoryTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received; callers attach or recycle this view.
    return rootView;
  }

  @NonNull
  public static ListItemDadaMemoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with a null parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDadaMemoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this row rather than the parent; addView does
    // the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_dada_memory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDadaMemoryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.ivMore;
      ImageView ivMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tvMemoryContent;
      TextView tvMemoryContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMemoryContent == null) {
        break missingId;
      }

      id = R.id.tvMemoryTime;
      TextView tvMemoryTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMemoryTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ListItemDadaMemoryBinding((LinearLayout) rootView, ivMore, tvMemoryContent,
          tvMemoryTime);
    }
    // id is the id whose lookup failed, for example R.id.tvMemoryTime when only that view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
