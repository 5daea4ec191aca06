/*
 * Binds the summary input bar inside a caller-supplied parent: a gradient background view, an
 * input card FrameLayout, a chat icon and a placeholder TextView. inflate attaches the layout
 * content to that parent and binds against it, so getRoot returns the parent. bind fails fast on
 * the first of its four IDs that cannot be found.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ViewSummaryInputBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Held as a plain View. bind does no cast for it, so any view class under bg_gradient satisfies
   * the lookup.
   */
  @NonNull
  public final View bgGradient;

  @NonNull
  public final FrameLayout inputCard;

  @NonNull
  public final ImageView ivChatIcon;

  @NonNull
  public final TextView tvInputPlaceholder;

  private ViewSummaryInputBarBinding(@NonNull View rootView, @NonNull View bgGradient,
      @NonNull FrameLayout inputCard, @NonNull ImageView ivChatIcon,
      @NonNull TextView tvInputPlaceholder) {
    this.rootView = rootView;
    this.bgGradient = bgGradient;
    this.inputCard = inputCard;
    this.ivChatIcon = ivChatIcon;
    this.tvInputPlaceholder = tvInputPlaceholder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSummaryInputBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly so that a null parent fails with the message parent instead of reaching
    // the inflater. The @NonNull annotation alone does not stop a null at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_summary_input_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSummaryInputBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg_gradient;
      View bgGradient = ViewBindings.findChildViewById(rootView, id);
      if (bgGradient == null) {
        break missingId;
      }

      id = R.id.input_card;
      FrameLayout inputCard = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputCard == null) {
        break missingId;
      }

      id = R.id.iv_chat_icon;
      ImageView ivChatIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChatIcon == null) {
        break missingId;
      }

      id = R.id.tv_input_placeholder;
      TextView tvInputPlaceholder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInputPlaceholder == null) {
        break missingId;
      }

      return new ViewSummaryInputBarBinding(rootView, bgGradient, inputCard, ivChatIcon,
          tvInputPlaceholder);
    }
    // id holds the lookup that broke out, for example R.id.iv_chat_icon when bg_gradient and
    // input_card resolved but the icon did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
