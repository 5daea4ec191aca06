/*
 * Binds an icon and a text view that the audio_record_net_tip layout adds directly into a caller's
 * container. inflate requires a parent, adds the layout's views to it and then binds against that
 * parent, so getRoot returns the caller's container and not a view of this layout.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

public final class AudioRecordNetTipBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate or the view given to bind; it is typed View, so bind needs
   * no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private AudioRecordNetTipBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioRecordNetTipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check is explicit because @NonNull is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.audio_record_net_tip, parent);
    // The lookup covers every child of parent, including views it already held, so a matching icon
    // or text id elsewhere in parent could be found first.
    return bind(parent);
  }

  @NonNull
  public static AudioRecordNetTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new AudioRecordNetTipBinding(rootView, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
