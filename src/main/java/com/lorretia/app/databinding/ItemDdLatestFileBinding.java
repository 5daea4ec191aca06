/*
 * Binds a latest-file row to typed fields: title and state texts, plus a date and a duration text,
 * each with its own icon image. inflate produces the layout and bind resolves all six children by
 * ID into one object. The lookups run in a fixed order and stop at the first one that returns
 * null, and the exception then names that ID. getRoot returns the ConstraintLayout root so the
 * whole row can be placed in a container.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ItemDdLatestFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Date text; the date icon is a separate ImageView field.
   */
  @NonNull
  public final TextView latestFileItemDate;

  @NonNull
  public final ImageView latestFileItemDateIcon;

  /**
   * Duration text; its icon is bound separately as latestFileItemDurationIcon.
   */
  @NonNull
  public final TextView latestFileItemDuration;

  @NonNull
  public final ImageView latestFileItemDurationIcon;

  @NonNull
  public final TextView latestFileItemState;

  @NonNull
  public final TextView latestFileItemTitle;

  private ItemDdLatestFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView latestFileItemDate, @NonNull ImageView latestFileItemDateIcon,
      @NonNull TextView latestFileItemDuration, @NonNull ImageView latestFileItemDurationIcon,
      @NonNull TextView latestFileItemState, @NonNull TextView latestFileItemTitle) {
    this.rootView = rootView;
    this.latestFileItemDate = latestFileItemDate;
    this.latestFileItemDateIcon = latestFileItemDateIcon;
    this.latestFileItemDuration = latestFileItemDuration;
    this.latestFileItemDurationIcon = latestFileItemDurationIcon;
    this.latestFileItemState = latestFileItemState;
    this.latestFileItemTitle = latestFileItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDdLatestFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent supplies layout params and the root is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDdLatestFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; when attachToParent is true the root is added afterwards, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_dd_latest_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDdLatestFileBinding bind(@NonNull View rootView) {
    // Look up each child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.latest_file_item_date;
      // Lookups follow this order: date, date icon, duration, duration icon, state, title. If the
      // date is present but its icon is not, the error names latest_file_item_date_icon.
      TextView latestFileItemDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (latestFileItemDate == null) {
        break missingId;
      }

      id = R.id.latest_file_item_date_icon;
      ImageView latestFileItemDateIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (latestFileItemDateIcon == null) {
        break missingId;
      }

      id = R.id.latest_file_item_duration;
      TextView latestFileItemDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (latestFileItemDuration == null) {
        break missingId;
      }

      id = R.id.latest_file_item_duration_icon;
      // A null result here means the duration icon ID is absent from the inflated layout, and
      // binding ends before the state and title are checked.
      ImageView latestFileItemDurationIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (latestFileItemDurationIcon == null) {
        break missingId;
      }

      id = R.id.latest_file_item_state;
      TextView latestFileItemState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (latestFileItemState == null) {
        break missingId;
      }

      id = R.id.latest_file_item_title;
      TextView latestFileItemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (latestFileItemTitle == null) {
        break missingId;
      }

      // All six children were found; the root cast requires a ConstraintLayout at the top of the
      // layout.
      return new ItemDdLatestFileBinding((ConstraintLayout) rootView, latestFileItemDate,
          latestFileItemDateIcon, latestFileItemDuration, latestFileItemDurationIcon,
          latestFileItemState, latestFileItemTitle);
    }
    // id holds whichever of the six IDs was being looked up when the break ran; getResourceName
    // makes it readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
