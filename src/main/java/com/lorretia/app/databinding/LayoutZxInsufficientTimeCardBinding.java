/*
 * Binds the layout_zx_insufficient_time_card layout, which, unlike the other bindings here, is
 * inflated straight into a caller's container. inflate adds the layout's views to parent and then
 * runs bind on parent itself, so getRoot returns that container and the four fields point at views
 * now inside it. bind checks the gradient view, the button and the two title texts in a fixed
 * order and throws on the first one absent.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class LayoutZxInsufficientTimeCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View bgGradient;

  @NonNull
  public final TextView btnPreciseTranscribe;

  @NonNull
  public final TextView tvInsufficientSubtitle;

  @NonNull
  public final TextView tvInsufficientTitle;

  private LayoutZxInsufficientTimeCardBinding(@NonNull final View rootView,
      @NonNull final View bgGradient, @NonNull final TextView btnPreciseTranscribe,
      @NonNull final TextView tvInsufficientSubtitle,
      @NonNull final TextView tvInsufficientTitle) {
    this.rootView = rootView;
    this.bgGradient = bgGradient;
    this.btnPreciseTranscribe = btnPreciseTranscribe;
    this.tvInsufficientSubtitle = tvInsufficientSubtitle;
    this.tvInsufficientTitle = tvInsufficientTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutZxInsufficientTimeCardBinding inflate(
      @NonNull final LayoutInflater inflater, @NonNull final ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected here with a message
    // naming the argument before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches to parent and returns parent rather than a new root, which is why
    // bind receives parent instead of an inflated view.
    inflater.inflate(R.layout.layout_zx_insufficient_time_card, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutZxInsufficientTimeCardBinding bind(@NonNull final View rootView) {
    int id;
    // The labeled block is left early on the first missing view with id still set to that view's
    // resource, e.g. a missing btn_precise_transcribe reports
    // "com.lorretia.app:id/btn_precise_transcribe".
    missingId: {
      id = R.id.bg_gradient;
      final View bgGradient = ViewBindings.findChildViewById(rootView, R.id.bg_gradient);
      if (bgGradient == null) {
        break missingId;
      }

      id = R.id.btn_precise_transcribe;
      final TextView btnPreciseTranscribe = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_precise_transcribe);
      if (btnPreciseTranscribe == null) {
        break missingId;
      }

      id = R.id.tv_insufficient_subtitle;
      final TextView tvInsufficientSubtitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_insufficient_subtitle);
      if (tvInsufficientSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_insufficient_title;
      final TextView tvInsufficientTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_insufficient_title);
      if (tvInsufficientTitle == null) {
        break missingId;
      }

      return new LayoutZxInsufficientTimeCardBinding(rootView, bgGradient, btnPreciseTranscribe,
          tvInsufficientSubtitle, tvInsufficientTitle);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
