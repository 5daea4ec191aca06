/*
 * Binds the list_item_audio_detail_text layout, exposing three TextViews for text, time and
 * translation under a LinearLayout root. The inflate overloads create the layout without
 * attaching, optionally add it to parent, and pass that root to bind. bind resolves the three
 * views in order and either returns a binding holding all of them or throws a NullPointerException
 * naming the first absent id.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemAudioDetailTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTranslate;

  private ListItemAudioDetailTextBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView tvText, @NonNull final TextView tvTime,
      @NonNull final TextView tvTranslate) {
    this.rootView = rootView;
    this.tvText = tvText;
    this.tvTime = tvTime;
    this.tvTranslate = tvTranslate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAudioDetailTextBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflating without a parent leaves the root without container layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAudioDetailTextBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.list_item_audio_detail_text, parent, false);
    // parent has to be non-null here, since attachToParent true with a null parent calls addView
    // on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAudioDetailTextBinding bind(@NonNull final View rootView) {
    int id;
    // id names the lookup in progress, so a layout missing tv_time reports
    // "com.lorretia.app:id/tv_time".
    missingId: {
      id = R.id.tv_text;
      final TextView tvText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_text);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      final TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_translate;
      final TextView tvTranslate = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_translate);
      if (tvTranslate == null) {
        break missingId;
      }

      // The cast succeeds only when the bound root is a LinearLayout; other roots throw
      // ClassCastException.
      return new ListItemAudioDetailTextBinding((LinearLayout) rootView, tvText, tvTime,
          tvTranslate);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
