/*
 * Binds R.layout.fragment_audio_preview, a ConstraintLayout root with nine directly typed children
 * plus two included sub-layouts that get bindings of their own. inflate creates the tree and calls
 * bind, which resolves each view by ID in a fixed order. For each include, bind first finds the
 * include's root view, then passes it to PopDetailNotificationBinding.bind or
 * PopDetailZxBinding.bind, and stores the nested binding instead of a view. A missing view
 * anywhere in the sequence ends bind with a NullPointerException naming its ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.R;
import com.lorretia.app.ui.audio.view.SoundWaveView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class FragmentAudioPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout hintContainer;

  @NonNull
  public final ImageView ivRvAnchor;

  /**
   * Typed as LinearLayout here, while FlyverifyCustomBinding casts its own loadingView to
   * FrameLayout; each binding casts the view found in its own tree.
   */
  @NonNull
  public final LinearLayout loadingView;

  /**
   * A nested binding rather than a view; the included layout's views are reached through its
   * fields.
   */
  @NonNull
  public final PopDetailNotificationBinding popDetailNotification;

  @NonNull
  public final PopDetailZxBinding popDetailZx;

  @NonNull
  public final LinearLayout previewTipContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SoundWaveView soundWaveView;

  @NonNull
  public final TextView tvPreviewTip;

  @NonNull
  public final TextView tvTransferTip;

  @NonNull
  public final TextView tvZxRemainTime;

  private FragmentAudioPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout hintContainer, @NonNull ImageView ivRvAnchor,
      @NonNull LinearLayout loadingView,
      @NonNull PopDetailNotificationBinding popDetailNotification,
      @NonNull PopDetailZxBinding popDetailZx, @NonNull LinearLayout previewTipContainer,
      @NonNull RecyclerView recyclerView, @NonNull SoundWaveView soundWaveView,
      @NonNull TextView tvPreviewTip, @NonNull TextView tvTransferTip,
      @NonNull TextView tvZxRemainTime) {
    this.rootView = rootView;
    this.hintContainer = hintContainer;
    this.ivRvAnchor = ivRvAnchor;
    this.loadingView = loadingView;
    this.popDetailNotification = popDetailNotification;
    this.popDetailZx = popDetailZx;
    this.previewTipContainer = previewTipContainer;
    this.recyclerView = recyclerView;
    this.soundWaveView = soundWaveView;
    this.tvPreviewTip = tvPreviewTip;
    this.tvTransferTip = tvTransferTip;
    this.tvZxRemainTime = tvZxRemainTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_audio_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Every break skips the return and falls through to the NullPointerException after the block.
    missingId: {
      id = R.id.hint_container;
      LinearLayout hintContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.hint_container);
      if (hintContainer == null) {
        break missingId;
      }

      id = R.id.iv_rv_anchor;
      ImageView ivRvAnchor = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_rv_anchor);
      if (ivRvAnchor == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LinearLayout loadingView = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.loadingView);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.pop_detail_notification;
      // Kept as a plain View because only its presence is checked here; the type of its contents
      // is left to the nested binding.
      View popDetailNotification = ViewBindings.findChildViewById(rootView, R.id.pop_detail_notification);
      if (popDetailNotification == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates straight out of this method rather than
      // through the missingId path below.
      PopDetailNotificationBinding binding_popDetailNotification = PopDetailNotificationBinding.bind(popDetailNotification);

      id = R.id.pop_detail_zx;
      View popDetailZx = ViewBindings.findChildViewById(rootView, R.id.pop_detail_zx);
      if (popDetailZx == null) {
        break missingId;
      }
      // Same two steps as above: locate the include root, then bind it.
      PopDetailZxBinding binding_popDetailZx = PopDetailZxBinding.bind(popDetailZx);

      id = R.id.preview_tip_container;
      LinearLayout previewTipContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.preview_tip_container);
      if (previewTipContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.soundWaveView;
      SoundWaveView soundWaveView = (SoundWaveView) ViewBindings.findChildViewById(rootView, R.id.soundWaveView);
      if (soundWaveView == null) {
        break missingId;
      }

      id = R.id.tv_preview_tip;
      TextView tvPreviewTip = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_preview_tip);
      if (tvPreviewTip == null) {
        break missingId;
      }

      id = R.id.tv_transfer_tip;
      TextView tvTransferTip = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_transfer_tip);
      if (tvTransferTip == null) {
        break missingId;
      }

      id = R.id.tv_zx_remain_time;
      TextView tvZxRemainTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_zx_remain_time);
      if (tvZxRemainTime == null) {
        break missingId;
      }

      // Hands the nested bindings, not the raw include views, to the constructor.
      return new FragmentAudioPreviewBinding((ConstraintLayout) rootView, hintContainer, ivRvAnchor,
          loadingView, binding_popDetailNotification, binding_popDetailZx, previewTipContainer,
          recyclerView, soundWaveView, tvPreviewTip, tvTransferTip, tvZxRemainTime);
    }
    // id holds the last ID attempted; if only tv_transfer_tip is absent, the lookups from
    // hint_container through tv_preview_tip have passed and the message names tv_transfer_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
