/*
 * Binds R.layout.fragment_audio_transfer, a FrameLayout root with eleven required descendant
 * views, to public final fields. inflate inflates the layout detached, attaches it to the parent
 * only on request, and returns bind applied to the root. bind checks the ids one after another,
 * casting each found view to its declared class. It stops at the first id whose view is absent and
 * reports that id in a NullPointerException. Only when every view is present does it build the
 * binding through the private constructor, so no field is ever null.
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
import com.lorretia.app.ui.detail.transfer.AudioTransferAnimateView;
import com.lorretia.app.ui.detail.transfer.AudioTransferNoView;
import com.lorretia.app.ui.detail.view.AudioDetailSearchNavView;
import com.lorretia.app.ui.detail.view.PlayBarMorphRecyclerView;
import com.lorretia.app.ui.detail.view.ZXInsufficientTimeCardView;
import com.lorretia.app.ui.detail.view.ZXRealTimeBannerView;

import androidx.viewbinding.ViewBindings;

public final class FragmentAudioTransferBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, and typed as FrameLayout because bind casts its argument to that
   * class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AudioTransferAnimateView audioTransferAnimateView;

  @NonNull
  public final LinearLayout audioTransferEmptyView;

  @NonNull
  public final LinearLayout audioTransferFailView;

  @NonNull
  public final AudioTransferNoView audioTransferNoView;

  @NonNull
  public final FrameLayout audioTransferSuccessView;

  @NonNull
  public final TextView buttonRetryTransfer;

  @NonNull
  public final ImageView ivRvAnchor;

  @NonNull
  public final PlayBarMorphRecyclerView recyclerView;

  @NonNull
  public final AudioDetailSearchNavView searchNavView;

  @NonNull
  public final ZXInsufficientTimeCardView zxInsufficientCard;

  @NonNull
  public final ZXRealTimeBannerView zxRealtimeBanner;

  /**
   * Parameter order matches the fields, and the single call site in bind passes the views in this
   * same order.
   */
  private FragmentAudioTransferBinding(@NonNull FrameLayout rootView,
      @NonNull AudioTransferAnimateView audioTransferAnimateView,
      @NonNull LinearLayout audioTransferEmptyView, @NonNull LinearLayout audioTransferFailView,
      @NonNull AudioTransferNoView audioTransferNoView,
      @NonNull FrameLayout audioTransferSuccessView, @NonNull TextView buttonRetryTransfer,
      @NonNull ImageView ivRvAnchor, @NonNull PlayBarMorphRecyclerView recyclerView,
      @NonNull AudioDetailSearchNavView searchNavView,
      @NonNull ZXInsufficientTimeCardView zxInsufficientCard,
      @NonNull ZXRealTimeBannerView zxRealtimeBanner) {
    this.rootView = rootView;
    this.audioTransferAnimateView = audioTransferAnimateView;
    this.audioTransferEmptyView = audioTransferEmptyView;
    this.audioTransferFailView = audioTransferFailView;
    this.audioTransferNoView = audioTransferNoView;
    this.audioTransferSuccessView = audioTransferSuccessView;
    this.buttonRetryTransfer = buttonRetryTransfer;
    this.ivRvAnchor = ivRvAnchor;
    this.recyclerView = recyclerView;
    this.searchNavView = searchNavView;
    this.zxInsufficientCard = zxInsufficientCard;
    this.zxRealtimeBanner = zxRealtimeBanner;
  }

  /**
   * Returns the FrameLayout that bind received, the same object every time.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the view is returned unattached and without layout params
   * built from a parent.
   */
  @NonNull
  public static FragmentAudioTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calling with attachToParent true and a null parent throws a NullPointerException from
   * parent.addView.
   */
  @NonNull
  public static FragmentAudioTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the inflated root itself;
    // with true it would return the parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_audio_transfer, parent, false);
    if (attachToParent) {
      // Attaching after inflating keeps the parent's layout params on the root while still giving
      // bind the layout's root.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be used on a root inflated by other means, as long as the root is a FrameLayout and every
   * id below exists with the expected class.
   */
  @NonNull
  public static FragmentAudioTransferBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // No lookup result escapes the block except through the return, so a break always leads to the
    // exception.
    missingId: {
      // The checks run in a fixed order, and that order decides which id is reported when several
      // are missing.
      id = R.id.audio_transfer_animate_view;
      AudioTransferAnimateView audioTransferAnimateView = (AudioTransferAnimateView) ViewBindings.findChildViewById(rootView, id);
      if (audioTransferAnimateView == null) {
        break missingId;
      }

      id = R.id.audio_transfer_empty_view;
      LinearLayout audioTransferEmptyView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (audioTransferEmptyView == null) {
        break missingId;
      }

      id = R.id.audio_transfer_fail_view;
      LinearLayout audioTransferFailView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (audioTransferFailView == null) {
        break missingId;
      }

      id = R.id.audio_transfer_no_view;
      AudioTransferNoView audioTransferNoView = (AudioTransferNoView) ViewBindings.findChildViewById(rootView, id);
      if (audioTransferNoView == null) {
        break missingId;
      }

      id = R.id.audio_transfer_success_view;
      // Cast to FrameLayout, so a view with this id of another layout class throws a
      // ClassCastException instead of the missing-view error.
      FrameLayout audioTransferSuccessView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (audioTransferSuccessView == null) {
        break missingId;
      }

      id = R.id.button_retry_transfer;
      TextView buttonRetryTransfer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonRetryTransfer == null) {
        break missingId;
      }

      id = R.id.iv_rv_anchor;
      ImageView ivRvAnchor = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRvAnchor == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // Cast to PlayBarMorphRecyclerView, so a plain RecyclerView under this id fails the cast
      // even though the id is found.
      PlayBarMorphRecyclerView recyclerView = (PlayBarMorphRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_nav_view;
      AudioDetailSearchNavView searchNavView = (AudioDetailSearchNavView) ViewBindings.findChildViewById(rootView, id);
      if (searchNavView == null) {
        break missingId;
      }

      id = R.id.zx_insufficient_card;
      ZXInsufficientTimeCardView zxInsufficientCard = (ZXInsufficientTimeCardView) ViewBindings.findChildViewById(rootView, id);
      if (zxInsufficientCard == null) {
        break missingId;
      }

      id = R.id.zx_realtime_banner;
      ZXRealTimeBannerView zxRealtimeBanner = (ZXRealTimeBannerView) ViewBindings.findChildViewById(rootView, id);
      if (zxRealtimeBanner == null) {
        break missingId;
      }

      // Runs only after all eleven views were found; the root is cast here, so a root of the wrong
      // class fails only at this point.
      return new FragmentAudioTransferBinding((FrameLayout) rootView, audioTransferAnimateView,
          audioTransferEmptyView, audioTransferFailView, audioTransferNoView,
          audioTransferSuccessView, buttonRetryTransfer, ivRvAnchor, recyclerView, searchNavView,
          zxInsufficientCard, zxRealtimeBanner);
    }
    // id still holds the value assigned just before the failed lookup, and getResourceName turns
    // it into its full name.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if both iv_rv_anchor and zx_realtime_banner are absent, iv_rv_anchor is checked
    // first and is the only name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
