package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the root LinearLayout of audio_transfer_no_view with its transfer button, carousel pager,
 * dots container and hint text. The fields never change after construction.
 */
public final class AudioTransferNoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonTransfer;

  @NonNull
  public final ViewPager2 carouselPager;

  @NonNull
  public final LinearLayout dotsContainer;

  @NonNull
  public final TextView tvHint;

  private AudioTransferNoViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonTransfer, @NonNull ViewPager2 carouselPager,
      @NonNull LinearLayout dotsContainer, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.buttonTransfer = buttonTransfer;
    this.carouselPager = carouselPager;
    this.dotsContainer = dotsContainer;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new {@link AudioTransferNoViewBinding} instance from the layout XML file.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the layout.
   * @return A new instance of {@link AudioTransferNoViewBinding}.
   */
  @NonNull
  public static AudioTransferNoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new {@link AudioTransferNoViewBinding} instance from the layout XML file.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the layout.
   * @param parent Optional parent for the inflated layout hierarchy.
   * @param attachToParent Whether to attach the inflated layout to the parent.
   * @return A new instance of {@link AudioTransferNoViewBinding}.
   */
  @NonNull
  public static AudioTransferNoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the layout's root is always returned and
    // parent only supplies layout params. Attaching happens below.
    View root = inflater.inflate(R.layout.audio_transfer_no_view, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the provided {@link View} to a new instance of {@link AudioTransferNoViewBinding}.
   *
   * <p>The provided {@code rootView} must contain all required child views. If a view
   * is missing, a {@link NullPointerException} will be thrown.
   *
   * @param rootView The root {@link View} that contains the layout's root element.
   * @return A new instance of {@link AudioTransferNoViewBinding}.
   */
  @NonNull
  public static AudioTransferNoViewBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up, so the exception below names the first missing child.
    int id;
    missingId: {
      id = R.id.button_transfer;
      TextView buttonTransfer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonTransfer == null) {
        break missingId;
      }

      id = R.id.carousel_pager;
      ViewPager2 carouselPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (carouselPager == null) {
        break missingId;
      }

      id = R.id.dots_container;
      LinearLayout dotsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dotsContainer == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new AudioTransferNoViewBinding((LinearLayout) rootView, buttonTransfer, carouselPager,
          dotsContainer, tvHint);
    }
    // Only reached through a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
