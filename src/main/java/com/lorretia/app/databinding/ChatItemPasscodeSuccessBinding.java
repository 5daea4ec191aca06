/*
 * Wraps the inflated chat_item_passcode_success layout, holding its LinearLayout root and three
 * required children: two LinearLayouts and a TextView. inflate produces the view tree and calls
 * bind. bind finds each child by id in order and either constructs the binding or throws naming
 * the first id it could not find.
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

public final class ChatItemPasscodeSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chatPasscodeBubble;

  @NonNull
  public final TextView chatPasscodeMessage;

  @NonNull
  public final LinearLayout chatPasscodeRecordBtn;

  /**
   * Private; only bind calls it, after all three lookups succeed.
   */
  private ChatItemPasscodeSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chatPasscodeBubble, @NonNull TextView chatPasscodeMessage,
      @NonNull LinearLayout chatPasscodeRecordBtn) {
    this.rootView = rootView;
    this.chatPasscodeBubble = chatPasscodeBubble;
    this.chatPasscodeMessage = chatPasscodeMessage;
    this.chatPasscodeRecordBtn = chatPasscodeRecordBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemPasscodeSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, no attach: the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemPasscodeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the return value is the layout root; attachToParent true with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.chat_item_passcode_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemPasscodeSuccessBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    // Breaking out leaves id on the failed lookup, e.g. R.id.chatPasscodeMessage if the bubble was
    // found but the message was not.
    missingId: {
      id = R.id.chatPasscodeBubble;
      LinearLayout chatPasscodeBubble = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.chatPasscodeBubble);
      if (chatPasscodeBubble == null) {
        break missingId;
      }

      id = R.id.chatPasscodeMessage;
      TextView chatPasscodeMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.chatPasscodeMessage);
      if (chatPasscodeMessage == null) {
        break missingId;
      }

      id = R.id.chatPasscodeRecordBtn;
      LinearLayout chatPasscodeRecordBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.chatPasscodeRecordBtn);
      if (chatPasscodeRecordBtn == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root, matching the field and the getRoot type.
      return new ChatItemPasscodeSuccessBinding((LinearLayout) rootView, chatPasscodeBubble,
          chatPasscodeMessage, chatPasscodeRecordBtn);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
