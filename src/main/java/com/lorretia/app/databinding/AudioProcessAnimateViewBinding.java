/*
 * Binds the three child views of the audio_process_animate_view layout, whose root is a
 * FrameLayout, to final fields. The inflate overloads create the layout and hand its root to bind.
 * bind finds desc_view, gif_icon and title_view in that order and throws NullPointerException
 * naming the first one that is absent.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import pl.droidsonroids.gif.GifImageView;

import androidx.viewbinding.ViewBindings;

public final class AudioProcessAnimateViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView descView;

  /**
   * Typed as GifImageView from the pl.droidsonroids.gif library; bind casts the found view to this
   * type.
   */
  @NonNull
  public final GifImageView gifIcon;

  @NonNull
  public final TextView titleView;

  private AudioProcessAnimateViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView descView, @NonNull GifImageView gifIcon, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.descView = descView;
    this.gifIcon = gifIcon;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioProcessAnimateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioProcessAnimateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, inflate returns the inflated root itself; attaching, when
    // requested, happens through addView on the next lines.
    View root = inflater.inflate(R.layout.audio_process_animate_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioProcessAnimateViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If gif_icon is missing, the break happens with id already set to R.id.gif_icon, and the
    // exception message names that resource.
    missingId: {
      id = R.id.desc_view;
      TextView descView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.gif_icon;
      GifImageView gifIcon = (GifImageView) ViewBindings.findChildViewById(rootView, id);
      if (gifIcon == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only here, after all three views were found.
      return new AudioProcessAnimateViewBinding((FrameLayout) rootView, descView, gifIcon,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
