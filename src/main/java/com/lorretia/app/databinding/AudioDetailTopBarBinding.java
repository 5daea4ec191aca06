/*
 * Gives typed access to the seven views of the audio_detail_top_bar layout so callers do not
 * repeat id lookups. Either inflate overload creates the layout and passes its root to bind. bind
 * looks up the ids in a fixed order and builds the binding through the private constructor only
 * when all of them are found. The first id it cannot find ends the lookup with a
 * NullPointerException that names that id.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;
import com.lorretia.app.ui.detail.view.ExpandableTextWithTagsLayout;

import androidx.viewbinding.ViewBindings;

public final class AudioDetailTopBarBinding implements ViewBinding {
  /**
   * bind casts this root to LinearLayout only after all seven lookups succeed, so a root of
   * another type fails with ClassCastException rather than the missing-view exception.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView editTitleIcon;

  @NonNull
  public final ExpandableTextWithTagsLayout expandableTextWithTagsLayout;

  @NonNull
  public final RecyclerView rvImgs;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout viewInfo;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private AudioDetailTopBarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView editTitleIcon,
      @NonNull ExpandableTextWithTagsLayout expandableTextWithTagsLayout,
      @NonNull RecyclerView rvImgs, @NonNull TextView tvDate, @NonNull TextView tvDuration,
      @NonNull TextView tvTitle, @NonNull LinearLayout viewInfo) {
    this.rootView = rootView;
    this.editTitleIcon = editTitleIcon;
    this.expandableTextWithTagsLayout = expandableTextWithTagsLayout;
    this.rvImgs = rvImgs;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
    this.viewInfo = viewInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioDetailTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioDetailTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than parent; a
    // parent, when given, only supplies LayoutParams, and attaching happens separately below.
    View root = inflater.inflate(R.layout.audio_detail_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioDetailTopBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is assigned before its lookup, so after a break, id still names the view that was
      // not found; for example, if tv_date is absent, the first three lookups succeed and id
      // equals R.id.tv_date at the throw.
      id = R.id.edit_title_icon;
      AppCompatImageView editTitleIcon =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (editTitleIcon == null) {
        break missingId;
      }

      id = R.id.expandableTextWithTagsLayout;
      ExpandableTextWithTagsLayout expandableTextWithTagsLayout =
          (ExpandableTextWithTagsLayout) ViewBindings.findChildViewById(rootView, id);
      if (expandableTextWithTagsLayout == null) {
        break missingId;
      }

      id = R.id.rv_imgs;
      RecyclerView rvImgs = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvImgs == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_info;
      LinearLayout viewInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewInfo == null) {
        break missingId;
      }

      return new AudioDetailTopBarBinding((LinearLayout) rootView, editTitleIcon,
          expandableTextWithTagsLayout, rvImgs, tvDate, tvDuration, tvTitle, viewInfo);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable resource name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
