/*
 * Holds direct references to the eleven required views of the record play bar: the animated bars,
 * the seek slider, the play, rewind, forward, speed and setting controls, and the two time labels.
 * inflate adds the layout's content straight into a caller-supplied parent and then binds against
 * that parent, so the binding's root is the parent itself rather than a new view. bind checks each
 * ID in a fixed order and stops at the first one it cannot find, throwing with that ID's resource
 * name. On success every field is non-null.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorretia.app.R;
import com.lorretia.app.ui.detail.view.RecordPlayBarsAnimView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ViewRecordPlayBarBinding implements ViewBinding {
  /**
   * The container the play bar content lives in. After inflate it is the caller's parent, not a
   * view created by this class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecordPlayBarsAnimView playBarBars;

  @NonNull
  public final TextView playBarCurrentTime;

  @NonNull
  public final ConstraintLayout playBarExpanded;

  @NonNull
  public final ImageView playBarForward;

  @NonNull
  public final ImageView playBarLargePlay;

  @NonNull
  public final ImageView playBarRewind;

  @NonNull
  public final ImageView playBarSetting;

  @NonNull
  public final SeekBar playBarSlider;

  @NonNull
  public final ImageView playBarSmallPlay;

  @NonNull
  public final TextView playBarSpeed;

  @NonNull
  public final TextView playBarTotalTime;

  private ViewRecordPlayBarBinding(@NonNull View rootView,
      @NonNull RecordPlayBarsAnimView playBarBars, @NonNull TextView playBarCurrentTime,
      @NonNull ConstraintLayout playBarExpanded, @NonNull ImageView playBarForward,
      @NonNull ImageView playBarLargePlay, @NonNull ImageView playBarRewind,
      @NonNull ImageView playBarSetting, @NonNull SeekBar playBarSlider,
      @NonNull ImageView playBarSmallPlay, @NonNull TextView playBarSpeed,
      @NonNull TextView playBarTotalTime) {
    this.rootView = rootView;
    this.playBarBars = playBarBars;
    this.playBarCurrentTime = playBarCurrentTime;
    this.playBarExpanded = playBarExpanded;
    this.playBarForward = playBarForward;
    this.playBarLargePlay = playBarLargePlay;
    this.playBarRewind = playBarRewind;
    this.playBarSetting = playBarSetting;
    this.playBarSlider = playBarSlider;
    this.playBarSmallPlay = playBarSmallPlay;
    this.playBarSpeed = playBarSpeed;
    this.playBarTotalTime = playBarTotalTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Two-argument inflate with a non-null root attaches the inflated content to parent and returns
   * parent, which is why bind receives parent. The explicit null check fails early with the
   * message parent instead of failing inside the inflater.
   */
  @NonNull
  public static ViewRecordPlayBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_record_play_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewRecordPlayBarBinding bind(@NonNull View rootView) {
    // The labeled block lets every failed lookup jump to the single error path below. id is
    // assigned before each lookup so that it names the view that was missing.
    int id;
    missingId: {
      id = R.id.playBarBars;
      // Each cast assumes the view with this ID has the declared type. A view of another type
      // under the same ID throws ClassCastException here rather than the missing-view exception.
      RecordPlayBarsAnimView playBarBars = (RecordPlayBarsAnimView) ViewBindings.findChildViewById(rootView, id);
      if (playBarBars == null) {
        break missingId;
      }

      id = R.id.playBarCurrentTime;
      TextView playBarCurrentTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playBarCurrentTime == null) {
        break missingId;
      }

      id = R.id.playBarExpanded;
      ConstraintLayout playBarExpanded = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (playBarExpanded == null) {
        break missingId;
      }

      id = R.id.playBarForward;
      ImageView playBarForward = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playBarForward == null) {
        break missingId;
      }

      id = R.id.playBarLargePlay;
      ImageView playBarLargePlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playBarLargePlay == null) {
        break missingId;
      }

      id = R.id.playBarRewind;
      ImageView playBarRewind = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playBarRewind == null) {
        break missingId;
      }

      id = R.id.playBarSetting;
      ImageView playBarSetting = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playBarSetting == null) {
        break missingId;
      }

      // Lookups run in this fixed order and only the first miss is reported. If both playBarSlider
      // and playBarSpeed were absent, the message would name playBarSlider and the later ID would
      // not be checked.
      id = R.id.playBarSlider;
      SeekBar playBarSlider = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (playBarSlider == null) {
        break missingId;
      }

      id = R.id.playBarSmallPlay;
      ImageView playBarSmallPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playBarSmallPlay == null) {
        break missingId;
      }

      id = R.id.playBarSpeed;
      TextView playBarSpeed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playBarSpeed == null) {
        break missingId;
      }

      id = R.id.playBarTotalTime;
      TextView playBarTotalTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playBarTotalTime == null) {
        break missingId;
      }

      return new ViewRecordPlayBarBinding(rootView, playBarBars, playBarCurrentTime,
          playBarExpanded, playBarForward, playBarLargePlay, playBarRewind, playBarSetting,
          playBarSlider, playBarSmallPlay, playBarSpeed, playBarTotalTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
