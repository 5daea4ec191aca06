/*
 * Binds the twenty-two child views of the audio_summary_animate_view layout, whose root is a
 * FrameLayout, to public final fields in a single pass. The inflate overloads create the layout
 * and pass its root to bind. bind looks up the ids one by one, in the same order as the
 * constructor's parameters. It stops at the first id it cannot find and throws
 * NullPointerException with that id's resource name, so it never returns a partly filled binding.
 * On success, the private constructor copies every view into its field.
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
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;
import com.lorretia.app.ui.detail.view.AudioProcessAnimateView;

import androidx.viewbinding.ViewBindings;

public final class AudioSummaryAnimateViewBinding implements ViewBinding {
  /**
   * Not looked up by id; it is the argument to bind, cast to FrameLayout only after every child
   * lookup has succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout found by R.id.anim_layer under the root; findChildViewById searches the root's
   * children and not the root itself, so this is a different object from rootView.
   */
  @NonNull
  public final FrameLayout animLayer;

  @NonNull
  public final TextView buttonRetryUpload;

  @NonNull
  public final LinearLayout fakeAnimatedView;

  @NonNull
  public final ImageView iconSummaryState;

  @NonNull
  public final ImageView iconTransferOk;

  @NonNull
  public final ImageView iconTransferState;

  @NonNull
  public final ImageView ivAnimBg;

  @NonNull
  public final ImageView ivAnimCloud1;

  @NonNull
  public final ImageView ivAnimCloud2;

  @NonNull
  public final LinearLayout loadingView;

  /**
   * process1 to process4 share the AudioProcessAnimateView type and differ only by id; each is
   * looked up separately, so a single missing id fails the whole bind.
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
  public final LinearLayout summaryView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout transferProcessView;

  @NonNull
  public final LinearLayout transferView;

  @NonNull
  public final TextView tvSummaryState;

  @NonNull
  public final TextView tvTransferState;

  @NonNull
  public final TextView tvZxRemainTime;

  @NonNull
  public final LinearLayout uploadFailView;

  /**
   * Parameters follow the order of the lookups in bind, which keeps the long positional call at
   * the end of bind aligned; swapping two arguments of the same type, such as two ImageViews,
   * would still compile but would put the views in the wrong fields.
   */
  private AudioSummaryAnimateViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout animLayer, @NonNull TextView buttonRetryUpload,
      @NonNull LinearLayout fakeAnimatedView, @NonNull ImageView iconSummaryState,
      @NonNull ImageView iconTransferOk, @NonNull ImageView iconTransferState,
      @NonNull ImageView ivAnimBg, @NonNull ImageView ivAnimCloud1, @NonNull ImageView ivAnimCloud2,
      @NonNull LinearLayout loadingView, @NonNull AudioProcessAnimateView process1,
      @NonNull AudioProcessAnimateView process2, @NonNull AudioProcessAnimateView process3,
      @NonNull AudioProcessAnimateView process4, @NonNull LinearLayout summaryView,
      @NonNull TextView titleView, @NonNull LinearLayout transferProcessView,
      @NonNull LinearLayout transferView, @NonNull TextView tvSummaryState,
      @NonNull TextView tvTransferState, @NonNull TextView tvZxRemainTime,
      @NonNull LinearLayout uploadFailView) {
    this.rootView = rootView;
    this.animLayer = animLayer;
    this.buttonRetryUpload = buttonRetryUpload;
    this.fakeAnimatedView = fakeAnimatedView;
    this.iconSummaryState = iconSummaryState;
    this.iconTransferOk = iconTransferOk;
    this.iconTransferState = iconTransferState;
    this.ivAnimBg = ivAnimBg;
    this.ivAnimCloud1 = ivAnimCloud1;
    this.ivAnimCloud2 = ivAnimCloud2;
    this.loadingView = loadingView;
    this.process1 = process1;
    this.process2 = process2;
    this.process3 = process3;
    this.process4 = process4;
    this.summaryView = summaryView;
    this.titleView = titleView;
    this.transferProcessView = transferProcessView;
    this.transferView = transferView;
    this.tvSummaryState = tvSummaryState;
    this.tvTransferState = tvTransferState;
    this.tvZxRemainTime = tvZxRemainTime;
    this.uploadFailView = uploadFailView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSummaryAnimateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioSummaryAnimateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own FrameLayout root, which bind needs
    // for its cast; with true it would return parent instead.
    View root = inflater.inflate(R.layout.audio_summary_animate_view, parent, false);
    // Passing true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSummaryAnimateViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With twenty-two lookups, the single id variable is what lets one throw statement report
    // whichever lookup failed.
    missingId: {
      id = R.id.anim_layer;
      FrameLayout animLayer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (animLayer == null) {
        break missingId;
      }

      id = R.id.button_retry_upload;
      TextView buttonRetryUpload = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonRetryUpload == null) {
        break missingId;
      }

      // Each cast assumes the layout declares the id with a matching view class; a mismatch raises
      // ClassCastException instead of the missing-view exception.
      id = R.id.fake_animated_view;
      LinearLayout fakeAnimatedView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fakeAnimatedView == null) {
        break missingId;
      }

      id = R.id.icon_summary_state;
      ImageView iconSummaryState = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconSummaryState == null) {
        break missingId;
      }

      id = R.id.icon_transfer_ok;
      ImageView iconTransferOk = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTransferOk == null) {
        break missingId;
      }

      id = R.id.icon_transfer_state;
      ImageView iconTransferState = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTransferState == null) {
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

      // For example, if loadingView were absent, the nine lookups before it succeed, the tenth
      // breaks with id set to R.id.loadingView, and no later id is searched.
      id = R.id.loadingView;
      LinearLayout loadingView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The four process views are fetched in numeric order, so if both process2 and process4 are
      // missing, only process2 is reported.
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

      id = R.id.summary_view;
      LinearLayout summaryView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.transfer_process_view;
      LinearLayout transferProcessView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (transferProcessView == null) {
        break missingId;
      }

      id = R.id.transfer_view;
      LinearLayout transferView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (transferView == null) {
        break missingId;
      }

      id = R.id.tv_summary_state;
      TextView tvSummaryState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryState == null) {
        break missingId;
      }

      id = R.id.tv_transfer_state;
      TextView tvTransferState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTransferState == null) {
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

      // Reached only after every lookup returned a non-null view; the root cast here is the last
      // point at which bind can fail.
      return new AudioSummaryAnimateViewBinding((FrameLayout) rootView, animLayer,
          buttonRetryUpload, fakeAnimatedView, iconSummaryState, iconTransferOk, iconTransferState,
          ivAnimBg, ivAnimCloud1, ivAnimCloud2, loadingView, process1, process2, process3, process4,
          summaryView, titleView, transferProcessView, transferView, tvSummaryState,
          tvTransferState, tvZxRemainTime, uploadFailView);
    }
    // getResourceName gives the id's package:id/name form, for example ending in
    // id/upload_fail_view, for the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
