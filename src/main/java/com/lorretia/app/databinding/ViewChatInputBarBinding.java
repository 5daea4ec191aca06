/*
 * Binds a layout whose views are inflated straight into a caller's ViewGroup, and keeps typed
 * references to eight views: an EditText, a TextView, four ImageViews and two LinearLayouts.
 * inflate attaches the views to parent and binds parent, so getRoot returns the caller's container
 * rather than a view the inflater made. bind looks the eight ids up one at a time. It either
 * returns a binding with every field set or throws a NullPointerException naming the first id with
 * no view, so a partial binding is never returned.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

public final class ViewChatInputBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView chatInputAudioBtn;

  /**
   * Typed as EditText, so a subclass such as AppCompatEditText in the layout still binds under
   * this id.
   */
  @NonNull
  public final EditText chatInputEdit;

  @NonNull
  public final ImageView chatInputFileBtn;

  /**
   * Bound as a TextView rather than a button class, so any TextView subclass with this id is
   * accepted.
   */
  @NonNull
  public final TextView chatInputHoldBtn;

  @NonNull
  public final LinearLayout chatInputPanel;

  @NonNull
  public final LinearLayout chatInputSelectedFileChip;

  @NonNull
  public final ImageView chatInputSelectedFileChipClose;

  @NonNull
  public final ImageView chatInputSendBtn;

  private ViewChatInputBarBinding(@NonNull View rootView,
      @NonNull ImageView chatInputAudioBtn, @NonNull EditText chatInputEdit,
      @NonNull ImageView chatInputFileBtn, @NonNull TextView chatInputHoldBtn,
      @NonNull LinearLayout chatInputPanel, @NonNull LinearLayout chatInputSelectedFileChip,
      @NonNull ImageView chatInputSelectedFileChipClose,
      @NonNull ImageView chatInputSendBtn) {
    this.rootView = rootView;
    this.chatInputAudioBtn = chatInputAudioBtn;
    this.chatInputEdit = chatInputEdit;
    this.chatInputFileBtn = chatInputFileBtn;
    this.chatInputHoldBtn = chatInputHoldBtn;
    this.chatInputPanel = chatInputPanel;
    this.chatInputSelectedFileChip = chatInputSelectedFileChip;
    this.chatInputSelectedFileChipClose = chatInputSelectedFileChipClose;
    this.chatInputSendBtn = chatInputSendBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatInputBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no parentless inflate for this layout, because parent becomes the root handed to
    // bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views become children of parent at once, so bind searches parent's whole subtree,
    // including anything parent already held.
    inflater.inflate(R.layout.view_chat_input_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewChatInputBarBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup. If the first four views resolve but chatInputPanel is
    // absent, id holds R.id.chatInputPanel when the break happens, and the message names that id.
    missingId: {
      id = R.id.chatInputAudioBtn;
      ImageView chatInputAudioBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chatInputAudioBtn == null) {
        break missingId;
      }

      id = R.id.chatInputEdit;
      EditText chatInputEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (chatInputEdit == null) {
        break missingId;
      }

      id = R.id.chatInputFileBtn;
      ImageView chatInputFileBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chatInputFileBtn == null) {
        break missingId;
      }

      id = R.id.chatInputHoldBtn;
      TextView chatInputHoldBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chatInputHoldBtn == null) {
        break missingId;
      }

      id = R.id.chatInputPanel;
      LinearLayout chatInputPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatInputPanel == null) {
        break missingId;
      }

      id = R.id.chatInputSelectedFileChip;
      // The chip and its close icon are required like every other view here, and the lookup does
      // not accept their absence.
      LinearLayout chatInputSelectedFileChip = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatInputSelectedFileChip == null) {
        break missingId;
      }

      id = R.id.chatInputSelectedFileChipClose;
      ImageView chatInputSelectedFileChipClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chatInputSelectedFileChipClose == null) {
        break missingId;
      }

      id = R.id.chatInputSendBtn;
      ImageView chatInputSendBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chatInputSendBtn == null) {
        break missingId;
      }

      return new ViewChatInputBarBinding(rootView, chatInputAudioBtn, chatInputEdit,
          chatInputFileBtn, chatInputHoldBtn, chatInputPanel, chatInputSelectedFileChip,
          chatInputSelectedFileChipClose, chatInputSendBtn);
    }
    // getResourceName turns the integer id into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
