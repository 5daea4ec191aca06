/*
 * Wraps an inflated item_my_share layout and hands out typed references to its card container and
 * four text views, so callers avoid repeated lookups. inflate builds the view tree and then
 * delegates to bind; bind can also be called directly on a tree that already exists. bind resolves
 * every child once, in a fixed order, and throws if any is absent, so a returned binding never
 * holds a null view.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ItemMyShareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout myShareItemCard;

  @NonNull
  public final TextView tvExpiry;

  @NonNull
  public final TextView tvShareTime;

  @NonNull
  public final TextView tvShareTimeLabel;

  @NonNull
  public final TextView tvTitle;

  private ItemMyShareBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout myShareItemCard, @NonNull TextView tvExpiry,
      @NonNull TextView tvShareTime, @NonNull TextView tvShareTimeLabel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.myShareItemCard = myShareItemCard;
    this.tvExpiry = tvExpiry;
    this.tvShareTime = tvShareTime;
    this.tvShareTimeLabel = tvShareTimeLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params taken from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params. Attaching is done
    // separately below, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_my_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyShareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so on a break id names the view that was not
    // found. For example, a layout lacking tv_expiry breaks after the second lookup with id
    // holding R.id.tv_expiry.
    missingId: {
      id = R.id.my_share_item_card;
      ConstraintLayout myShareItemCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (myShareItemCard == null) {
        break missingId;
      }

      id = R.id.tv_expiry;
      TextView tvExpiry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExpiry == null) {
        break missingId;
      }

      id = R.id.tv_share_time;
      TextView tvShareTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShareTime == null) {
        break missingId;
      }

      id = R.id.tv_share_time_label;
      TextView tvShareTimeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShareTimeLabel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemMyShareBinding((FrameLayout) rootView, myShareItemCard, tvExpiry, tvShareTime,
          tvShareTimeLabel, tvTitle);
    }
    // Turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
