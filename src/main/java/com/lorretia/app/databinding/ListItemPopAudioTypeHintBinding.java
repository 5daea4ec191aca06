/*
 * Binds list_item_pop_audio_type_hint, a FrameLayout root with a single tv_name text view. inflate
 * builds the row and calls bind. With only one child to check, bind uses a plain if/else instead
 * of a labeled block: it returns the holder when tv_name exists and throws otherwise.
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

import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding for list_item_pop_audio_type_hint.xml.
 */
public final class ListItemPopAudioTypeHintBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvName;

  /**
   * Private; instances come only from bind.
   */
  private ListItemPopAudioTypeHintBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPopAudioTypeHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPopAudioTypeHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns this layout's root; adding to the parent happens
    // separately.
    View root = inflater.inflate(R.layout.list_item_pop_audio_type_hint, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPopAudioTypeHintBinding bind(@NonNull View rootView) {
    View view = rootView;
    int id = R.id.tv_name;
    // Searches only the children of the root, not the root view itself.
    TextView tvName = (TextView) ViewBindings.findChildViewById(view, id);
    if (tvName != null) {
      // The root must be a FrameLayout for this cast to succeed.
      return new ListItemPopAudioTypeHintBinding((FrameLayout) view, tvName);
    } else {
      // Only one view can be missing, so the message always names tv_name.
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
}
