/*
 * Holds typed references to the views of R.layout.floating_window_layout so callers can reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands it to bind.
 * bind can also be called directly on a tree inflated elsewhere. It finds sixteen child views by
 * ID, casts each to its declared type and passes them all to the private constructor. Every field
 * is final and set once. If any required child is absent, bind throws instead of returning a
 * partly filled binding.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.lorretia.app.R;
import com.lorretia.app.ui.audio.view.SoundWaveView;
import com.lorretia.app.view.NonInterceptScrollView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class FloatingWindowLayoutBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind casts the root to FrameLayout, so a root of any
   * other type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView asrTextView;

  @NonNull
  public final FrameLayout bottomArea;

  @NonNull
  public final FrameLayout contentArea;

  @NonNull
  public final AppCompatImageView floatingAsr;

  @NonNull
  public final AppCompatImageView floatingClose;

  @NonNull
  public final AppCompatImageView floatingResume;

  @NonNull
  public final AppCompatImageView floatingTranslate;

  @NonNull
  public final LinearLayout floatingWindow;

  @NonNull
  public final LinearLayout layoutAsr;

  @NonNull
  public final NonInterceptScrollView scrollAsr;

  @NonNull
  public final NonInterceptScrollView scrollTranslate;

  @NonNull
  public final SoundWaveView soundWaveView;

  @NonNull
  public final FrameLayout topArea;

  @NonNull
  public final TextView translateTextView;

  @NonNull
  public final TextView tvDurationTime;

  @NonNull
  public final TextView tvLastTip;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor itself does no checks.
   */
  private FloatingWindowLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView asrTextView, @NonNull FrameLayout bottomArea,
      @NonNull FrameLayout contentArea, @NonNull AppCompatImageView floatingAsr,
      @NonNull AppCompatImageView floatingClose, @NonNull AppCompatImageView floatingResume,
      @NonNull AppCompatImageView floatingTranslate, @NonNull LinearLayout floatingWindow,
      @NonNull LinearLayout layoutAsr, @NonNull NonInterceptScrollView scrollAsr,
      @NonNull NonInterceptScrollView scrollTranslate, @NonNull SoundWaveView soundWaveView,
      @NonNull FrameLayout topArea, @NonNull TextView translateTextView,
      @NonNull TextView tvDurationTime, @NonNull TextView tvLastTip) {
    this.rootView = rootView;
    this.asrTextView = asrTextView;
    this.bottomArea = bottomArea;
    this.contentArea = contentArea;
    this.floatingAsr = floatingAsr;
    this.floatingClose = floatingClose;
    this.floatingResume = floatingResume;
    this.floatingTranslate = floatingTranslate;
    this.floatingWindow = floatingWindow;
    this.layoutAsr = layoutAsr;
    this.scrollAsr = scrollAsr;
    this.scrollTranslate = scrollTranslate;
    this.soundWaveView = soundWaveView;
    this.topArea = topArea;
    this.translateTextView = translateTextView;
    this.tvDurationTime = tvDurationTime;
    this.tvLastTip = tvLastTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingWindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than the parent, which
    // is what bind needs; a non-null parent here only supplies the root's layout params.
    View root = inflater.inflate(R.layout.floating_window_layout, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingWindowLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out of it to the error path below, and only the
    // final return leaves normally, so the first missing view in this order is the one reported.
    missingId: {
      // id is set before each lookup so that after a break it still holds the ID that was not
      // found.
      id = R.id.asr_text_view;
      // findChildViewById searches the views under rootView; a view found with the wrong class
      // fails the cast with ClassCastException instead of reaching the missing-ID path.
      TextView asrTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.asr_text_view);
      if (asrTextView == null) {
        break missingId;
      }

      id = R.id.bottom_area;
      FrameLayout bottomArea = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.bottom_area);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.content_area;
      FrameLayout contentArea = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.content_area);
      if (contentArea == null) {
        break missingId;
      }

      id = R.id.floating_asr;
      AppCompatImageView floatingAsr = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.floating_asr);
      if (floatingAsr == null) {
        break missingId;
      }

      id = R.id.floating_close;
      AppCompatImageView floatingClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.floating_close);
      if (floatingClose == null) {
        break missingId;
      }

      id = R.id.floating_resume;
      AppCompatImageView floatingResume = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.floating_resume);
      if (floatingResume == null) {
        break missingId;
      }

      id = R.id.floating_translate;
      AppCompatImageView floatingTranslate = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.floating_translate);
      if (floatingTranslate == null) {
        break missingId;
      }

      id = R.id.floating_window;
      LinearLayout floatingWindow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.floating_window);
      if (floatingWindow == null) {
        break missingId;
      }

      id = R.id.layout_asr;
      LinearLayout layoutAsr = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_asr);
      if (layoutAsr == null) {
        break missingId;
      }

      id = R.id.scroll_asr;
      NonInterceptScrollView scrollAsr = (NonInterceptScrollView) ViewBindings.findChildViewById(rootView, R.id.scroll_asr);
      if (scrollAsr == null) {
        break missingId;
      }

      id = R.id.scroll_translate;
      NonInterceptScrollView scrollTranslate = (NonInterceptScrollView) ViewBindings.findChildViewById(rootView, R.id.scroll_translate);
      if (scrollTranslate == null) {
        break missingId;
      }

      id = R.id.soundWaveView;
      SoundWaveView soundWaveView = (SoundWaveView) ViewBindings.findChildViewById(rootView, R.id.soundWaveView);
      if (soundWaveView == null) {
        break missingId;
      }

      id = R.id.top_area;
      FrameLayout topArea = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.top_area);
      if (topArea == null) {
        break missingId;
      }

      id = R.id.translate_text_view;
      TextView translateTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.translate_text_view);
      if (translateTextView == null) {
        break missingId;
      }

      id = R.id.tv_duration_time;
      TextView tvDurationTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_duration_time);
      if (tvDurationTime == null) {
        break missingId;
      }

      id = R.id.tv_last_tip;
      TextView tvLastTip = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_last_tip);
      if (tvLastTip == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded.
      return new FloatingWindowLayoutBinding((FrameLayout) rootView, asrTextView, bottomArea,
          contentArea, floatingAsr, floatingClose, floatingResume, floatingTranslate, floatingWindow,
          layoutAsr, scrollAsr, scrollTranslate, soundWaveView, topArea, translateTextView,
          tvDurationTime, tvLastTip);
    }
    // Turns the numeric ID into its full resource name, so a missing tv_last_tip is reported by a
    // name ending in id/tv_last_tip.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends bind with NullPointerException, in keeping with the @NonNull fields; no
    // binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
