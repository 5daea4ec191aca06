/*
 * Binds the list_item_audio_detail_text_footer layout, whose only required child is the TextView
 * with id textView under a LinearLayout root. Both inflate overloads pass the unattached root to
 * bind, which throws when that TextView is missing, so a returned binding always holds a usable
 * textView.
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

public final class ListItemAudioDetailTextFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  private ListItemAudioDetailTextFooterBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAudioDetailTextFooterBinding inflate(
      @NonNull final LayoutInflater inflater) {
    // Passing a null parent with attachToParent false means no container contributes layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAudioDetailTextFooterBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // false keeps root as the footer's own view for bind; the addView step below attaches it to
    // parent when requested.
    final View root = inflater.inflate(R.layout.list_item_audio_detail_text_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAudioDetailTextFooterBinding bind(@NonNull final View rootView) {
    final TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView);
    // The message reads "Missing required view with ID: com.lorretia.app:id/textView".
    if (textView == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.textView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The LinearLayout cast throws ClassCastException for a root of another type.
    return new ListItemAudioDetailTextFooterBinding((LinearLayout) rootView, textView);
  }
}
