/*
 * Binds the list_item_audio_detail_marker layout, exposing a delete icon and three TextViews for a
 * marker's index, time and note under a LinearLayout root. inflate always inflates unattached and
 * only then, if asked, adds the root to parent, so bind works on the item's own root. bind looks
 * the four children up in a fixed order and constructs the binding only after all are found;
 * otherwise it throws naming the first missing one.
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

public final class ListItemAudioDetailMarkerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconMarkerDelete;

  @NonNull
  public final TextView tvMarkerIndex;

  @NonNull
  public final TextView tvMarkerTime;

  @NonNull
  public final TextView tvNote;

  private ListItemAudioDetailMarkerBinding(@NonNull final LinearLayout rootView,
      @NonNull final ImageView iconMarkerDelete, @NonNull final TextView tvMarkerIndex,
      @NonNull final TextView tvMarkerTime, @NonNull final TextView tvNote) {
    this.rootView = rootView;
    this.iconMarkerDelete = iconMarkerDelete;
    this.tvMarkerIndex = tvMarkerIndex;
    this.tvMarkerTime = tvMarkerTime;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAudioDetailMarkerBinding inflate(@NonNull final LayoutInflater inflater) {
    // Without a parent, layout attributes on the item root are not turned into layout params at
    // this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAudioDetailMarkerBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.list_item_audio_detail_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAudioDetailMarkerBinding bind(@NonNull final View rootView) {
    int id;
    // id is reassigned before every lookup so that, after a break, it identifies the absent view;
    // e.g. with tv_marker_time and tv_note both missing, the error names tv_marker_time because
    // the block exits at that check.
    missingId: {
      id = R.id.icon_marker_delete;
      final ImageView iconMarkerDelete = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_marker_delete);
      if (iconMarkerDelete == null) {
        break missingId;
      }

      id = R.id.tv_marker_index;
      final TextView tvMarkerIndex = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_marker_index);
      if (tvMarkerIndex == null) {
        break missingId;
      }

      id = R.id.tv_marker_time;
      final TextView tvMarkerTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_marker_time);
      if (tvMarkerTime == null) {
        break missingId;
      }

      id = R.id.tv_note;
      final TextView tvNote = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_note);
      if (tvNote == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the LinearLayout cast throws
      // ClassCastException for a root of another type.
      return new ListItemAudioDetailMarkerBinding((LinearLayout) rootView, iconMarkerDelete,
          tvMarkerIndex, tvMarkerTime, tvNote);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
