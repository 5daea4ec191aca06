package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.lorretia.app.view.IconTextCompoundView;
import com.lorretia.app.view.aspectratio.AspectRatioFrameLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the AspectRatioFrameLayout root of audio_transfer_place_view with its background image and
 * icon-text view.
 */
public final class AudioTransferPlaceViewBinding implements ViewBinding {
  @NonNull
  private final AspectRatioFrameLayout rootView;

  @NonNull
  public final ImageView placeBg;

  @NonNull
  public final IconTextCompoundView placeItc;

  private AudioTransferPlaceViewBinding(@NonNull AspectRatioFrameLayout rootView,
      @NonNull ImageView placeBg, @NonNull IconTextCompoundView placeItc) {
    this.rootView = rootView;
    this.placeBg = placeBg;
    this.placeItc = placeItc;
  }

  @Override
  @NonNull
  public AspectRatioFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new {@link AudioTransferPlaceViewBinding} instance from the layout XML file.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the layout.
   * @return A new instance of {@link AudioTransferPlaceViewBinding}.
   */
  @NonNull
  public static AudioTransferPlaceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new {@link AudioTransferPlaceViewBinding} instance from the layout XML file.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the layout.
   * @param parent Optional parent for the inflated layout hierarchy.
   * @param attachToParent Whether to attach the inflated layout to the parent.
   * @return A new instance of {@link AudioTransferPlaceViewBinding}.
   */
  @NonNull
  public static AudioTransferPlaceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the returned view is the layout's root, not the parent. The parent,
    // if given, only supplies layout params.
    View root = inflater.inflate(R.layout.audio_transfer_place_view, parent, false);
    // Needs a non-null parent when true, because addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the provided {@link View} to a new instance of {@link AudioTransferPlaceViewBinding}.
   *
   * <p>The provided {@code rootView} must contain all required child views. If a view
   * is missing, a {@link NullPointerException} will be thrown.
   *
   * @param rootView The root {@link View} that contains the layout's root element.
   * @return A new instance of {@link AudioTransferPlaceViewBinding}.
   */
  @NonNull
  public static AudioTransferPlaceViewBinding bind(@NonNull View rootView) {
    int id;
    // placeBg is checked before placeItc, so if both are missing the message names place_bg.
    missingId: {
      id = R.id.place_bg;
      ImageView placeBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (placeBg == null) {
        break missingId;
      }

      id = R.id.place_itc;
      IconTextCompoundView placeItc =
          (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (placeItc == null) {
        break missingId;
      }

      // The root must be an AspectRatioFrameLayout, or this cast throws ClassCastException.
      return new AudioTransferPlaceViewBinding((AspectRatioFrameLayout) rootView, placeBg,
          placeItc);
    }
    // Only reached after a break. getResourceName turns the failed id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
