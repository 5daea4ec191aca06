/*
 * Holds typed references to the sixteen required child views of the list_item_audio_record layout,
 * whose root is a LinearLayout. Callers either inflate the layout through one of the two inflate
 * overloads, which both end in bind, or call bind directly on a view tree that is already
 * inflated. bind looks up each child by id in a fixed order and builds the binding only when every
 * lookup succeeds, so every public field of an instance is non-null. A missing view ends in an
 * exception that names it.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorretia.app.R;
import com.lorretia.app.ui.detail.view.AudioTagsFlowLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemAudioRecordBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it stays private and is reached only through getRoot, which fulfils
   * the ViewBinding contract.
   */
  private final LinearLayout rootView;

  public final ImageView iconSuccess;

  public final LinearLayout imgsContainer;

  public final LinearLayout infoView;

  public final AppCompatImageView statusIcon;

  public final TextView statusText;

  public final LinearLayout statusView;

  /**
   * bind casts the found view to this custom flow layout, so the view under tags_container must be
   * this class or a subclass, or the cast throws ClassCastException.
   */
  public final AudioTagsFlowLayout tagsContainer;

  public final LinearLayout timeHeader;

  public final LinearLayout titleContainer;

  public final TextView tvDate;

  public final TextView tvDuration;

  public final TextView tvNoZxPill;

  public final TextView tvResume;

  public final TextView tvTimeHeader;

  public final TextView tvTitle;

  public final TextView tvType;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ListItemAudioRecordBinding(LinearLayout rootView,
      ImageView iconSuccess, LinearLayout imgsContainer,
      LinearLayout infoView, AppCompatImageView statusIcon,
      TextView statusText, LinearLayout statusView,
      AudioTagsFlowLayout tagsContainer, LinearLayout timeHeader,
      LinearLayout titleContainer, TextView tvDate, TextView tvDuration,
      TextView tvNoZxPill, TextView tvResume, TextView tvTimeHeader,
      TextView tvTitle, TextView tvType) {
    this.rootView = rootView;
    this.iconSuccess = iconSuccess;
    this.imgsContainer = imgsContainer;
    this.infoView = infoView;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
    this.statusView = statusView;
    this.tagsContainer = tagsContainer;
    this.timeHeader = timeHeader;
    this.titleContainer = titleContainer;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvNoZxPill = tvNoZxPill;
    this.tvResume = tvResume;
    this.tvTimeHeader = tvTimeHeader;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is never
   * attached.
   */
  public static ListItemAudioRecordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to LayoutInflater uses the parent only as the source of layout params; attaching
   * is done afterwards by addView. When attachToParent is true, parent must be non-null, since
   * addView is called on it. bind then runs on the root whether it is attached or not.
   */
  public static ListItemAudioRecordBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_audio_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step assigns id before searching, so when a lookup returns null and breaks out of the
   * labelled block, id still holds the first missing view's id and later lookups are skipped. For
   * example, if tv_date is absent, the nine views before it are found, the search stops at
   * tv_date, and the message names tv_date. findChildViewById searches below rootView, not
   * rootView itself. A view of the wrong type fails on its cast with ClassCastException instead of
   * this message.
   */
  public static ListItemAudioRecordBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.icon_success;
      ImageView iconSuccess = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconSuccess == null) {
        break missingId;
      }

      id = R.id.imgs_container;
      LinearLayout imgsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (imgsContainer == null) {
        break missingId;
      }

      id = R.id.info_view;
      LinearLayout infoView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.status_icon;
      AppCompatImageView statusIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.status_view;
      LinearLayout statusView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tags_container;
      AudioTagsFlowLayout tagsContainer = (AudioTagsFlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagsContainer == null) {
        break missingId;
      }

      id = R.id.time_header;
      LinearLayout timeHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (timeHeader == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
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

      id = R.id.tv_no_zx_pill;
      TextView tvNoZxPill = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoZxPill == null) {
        break missingId;
      }

      id = R.id.tv_resume;
      TextView tvResume = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResume == null) {
        break missingId;
      }

      id = R.id.tv_time_header;
      TextView tvTimeHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimeHeader == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; rootView must itself be a LinearLayout,
      // or this cast throws.
      return new ListItemAudioRecordBinding((LinearLayout) rootView, iconSuccess, imgsContainer,
          infoView, statusIcon, statusText, statusView, tagsContainer, timeHeader, titleContainer,
          tvDate, tvDuration, tvNoZxPill, tvResume, tvTimeHeader, tvTitle, tvType);
    }
    // Turns the numeric id into its full resource name so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
