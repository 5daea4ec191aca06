/*
 * Binds the list_item_audio_record_img layout, a FrameLayout root holding one RoundedImageView
 * under the id iv. Both inflate overloads inflate the layout and then call bind. bind either
 * returns a binding whose iv is non-null or throws an exception naming the missing id.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorretia.app.R;
import com.lorretia.app.view.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ListItemAudioRecordImgBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final RoundedImageView iv;

  private ListItemAudioRecordImgBinding(FrameLayout rootView, RoundedImageView iv) {
    this.rootView = rootView;
    this.iv = iv;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ListItemAudioRecordImgBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemAudioRecordImgBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so attaching happens only through addView; parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.list_item_audio_record_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemAudioRecordImgBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv;
      RoundedImageView iv = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new ListItemAudioRecordImgBinding((FrameLayout) rootView, iv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
