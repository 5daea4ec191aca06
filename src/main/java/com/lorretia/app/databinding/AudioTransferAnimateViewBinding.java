/*
 * Binds the views of the audio_transfer_animate_view layout to typed fields, so callers reach them
 * without their own lookups. Either inflate overload builds the view tree from that layout and
 * hands its root to bind. bind finds fourteen required descendants by id, casts each to its
 * declared type, and passes them with the root to the private constructor. A binding therefore
 * exists only when every lookup succeeded; the first id not found stops binding with a
 * NullPointerException that names it. The object holds view references only and keeps no other
 * state.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.lorretia.app.ui.detail.view.AudioProcessAnimateView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class AudioTransferAnimateViewBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reached only through getRoot; bind casts the
   * passed view to FrameLayout, so the layout's root must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout animLayer;

  @NonNull
  public final TextView buttonRetryUpload;

  @NonNull
  public final LinearLayout fakeAnimatedView;

  @NonNull
  public final ImageView ivAnimBg;

  @NonNull
  public final ImageView ivAnimCloud1;

  @NonNull
  public final ImageView ivAnimCloud2;

  @NonNull
  public final LinearLayout loadingView;

  /**
   * process1 to process4 are four separate views of the same custom class, each found by its own
   * id, and none of them is optional.
   */
  @NonNull
  public final AudioProcessAnimateView process1;

  @NonNull
  public final AudioProcessAnimateView process2;

  @NonNull
  public final AudioProcessAnimateView process3;

  @NonNull
  public final AudioProcessAnimateView process4;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView tvZxRemainTime;

  @NonNull
  public final LinearLayout uploadFailView;

  /**
   * Private, so instances come only from bind, which calls this after all fourteen lookups
   * returned non-null; the fields are set once and never change.
   */
  private AudioTransferAnimateViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout animLayer, @NonNull TextView buttonRetryUpload,
      @NonNull LinearLayout fakeAnimatedView, @NonNull ImageView ivAnimBg,
      @NonNull ImageView ivAnimCloud1, @NonNull ImageView ivAnimCloud2,
      @NonNull LinearLayout loadingView, @NonNull AudioProcessAnimateView process1,
      @NonNull AudioProcessAnimateView process2, @NonNull AudioProcessAnimateView process3,
      @NonNull AudioProcessAnimateView process4, @NonNull TextView titleView,
      @NonNull TextView tvZxRemainTime, @NonNull LinearLayout uploadFailView) {
    this.rootView = rootView;
    this.animLayer = animLayer;
    this.buttonRetryUpload = buttonRetryUpload;
    this.fakeAnimatedView = fakeAnimatedView;
    this.ivAnimBg = ivAnimBg;
    this.ivAnimCloud1 = ivAnimCloud1;
    this.ivAnimCloud2 = ivAnimCloud2;
    this.loadingView = loadingView;
    this.process1 = process1;
    this.process2 = process2;
    this.process3 = process3;
    this.process4 = process4;
    this.titleView = titleView;
    this.tvZxRemainTime = tvZxRemainTime;
    this.uploadFailView = uploadFailView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same root that bind received; when inflating without attachToParent, the caller
    // adds this view to a parent.
    return rootView;
  }

  @NonNull
  public static AudioTransferAnimateViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-based layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioTransferAnimateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attachToRoot is
    // always false, so the inflater returns the layout root for bind rather than the parent.
    View root = inflater.inflate(R.layout.audio_transfer_animate_view, parent, false);
    // When attachToParent is true the parent must be non-null, or calling addView on it throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so they fail the same way when a view is missing.
    return bind(root);
  }

  @NonNull
  public static AudioTransferAnimateViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; because it is assigned before each search, it still
    // names the failed view when the block is left by break.
    int id;
    // Each break leaves this labeled block early and falls through to the error lines after it;
    // reaching the return means every view was found.
    missingId: {
      id = R.id.anim_layer;
      // The cast is not checked against the layout: a view with this id of another class throws
      // ClassCastException instead of the NullPointerException below.
      FrameLayout animLayer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (animLayer == null) {
        break missingId;
      }

      id = R.id.button_retry_upload;
      TextView buttonRetryUpload = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonRetryUpload == null) {
        break missingId;
      }

      id = R.id.fake_animated_view;
      LinearLayout fakeAnimatedView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fakeAnimatedView == null) {
        break missingId;
      }

      id = R.id.iv_anim_bg;
      ImageView ivAnimBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAnimBg == null) {
        break missingId;
      }

      id = R.id.iv_anim_cloud_1;
      ImageView ivAnimCloud1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAnimCloud1 == null) {
        break missingId;
      }

      id = R.id.iv_anim_cloud_2;
      ImageView ivAnimCloud2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAnimCloud2 == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LinearLayout loadingView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.process1;
      AudioProcessAnimateView process1 =
          (AudioProcessAnimateView) ViewBindings.findChildViewById(rootView, id);
      if (process1 == null) {
        break missingId;
      }

      id = R.id.process2;
      AudioProcessAnimateView process2 =
          (AudioProcessAnimateView) ViewBindings.findChildViewById(rootView, id);
      if (process2 == null) {
        break missingId;
      }

      id = R.id.process3;
      AudioProcessAnimateView process3 =
          (AudioProcessAnimateView) ViewBindings.findChildViewById(rootView, id);
      if (process3 == null) {
        break missingId;
      }

      id = R.id.process4;
      AudioProcessAnimateView process4 =
          (AudioProcessAnimateView) ViewBindings.findChildViewById(rootView, id);
      if (process4 == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_zx_remain_time;
      TextView tvZxRemainTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvZxRemainTime == null) {
        break missingId;
      }

      id = R.id.upload_fail_view;
      LinearLayout uploadFailView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (uploadFailView == null) {
        break missingId;
      }

      // The root is cast only after all child lookups, so a root of another type fails here once
      // every child was found.
      return new AudioTransferAnimateViewBinding((FrameLayout) rootView, animLayer,
          buttonRetryUpload, fakeAnimatedView, ivAnimBg, ivAnimCloud1, ivAnimCloud2, loadingView,
          process1, process2, process3, process4, titleView, tvZxRemainTime, uploadFailView);
    }
    // getResourceName gives the full name; for example, a missing titleView yields a message
    // ending in com.lorretia.app:id/titleView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
