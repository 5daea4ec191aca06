/*
 * Binds a layout whose views are inflated straight into a caller's ViewGroup, and takes an
 * ImageView and two LinearLayout containers from it by id. inflate attaches the views to parent
 * and binds parent, so the binding's root is the caller's container. bind either returns a binding
 * with all three fields set or throws a NullPointerException naming the first id it could not
 * find.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

public final class ViewChatEmptyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView chatEmptyCharacter;

  @NonNull
  public final LinearLayout chatEmptyContent;

  @NonNull
  public final LinearLayout chatEmptySuggestions;

  private ViewChatEmptyBinding(@NonNull View rootView,
      @NonNull ImageView chatEmptyCharacter, @NonNull LinearLayout chatEmptyContent,
      @NonNull LinearLayout chatEmptySuggestions) {
    this.rootView = rootView;
    this.chatEmptyCharacter = chatEmptyCharacter;
    this.chatEmptyContent = chatEmptyContent;
    this.chatEmptySuggestions = chatEmptySuggestions;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the views are inflated into it and it then serves as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_chat_empty, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewChatEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These R.id names are camelCase, so references elsewhere must use exactly this spelling.
      id = R.id.chatEmptyCharacter;
      ImageView chatEmptyCharacter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chatEmptyCharacter == null) {
        break missingId;
      }

      id = R.id.chatEmptyContent;
      // A view with this id that is not a LinearLayout throws ClassCastException here, not the
      // missing-view NullPointerException.
      LinearLayout chatEmptyContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatEmptyContent == null) {
        break missingId;
      }

      id = R.id.chatEmptySuggestions;
      LinearLayout chatEmptySuggestions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatEmptySuggestions == null) {
        break missingId;
      }

      return new ViewChatEmptyBinding(rootView, chatEmptyCharacter, chatEmptyContent,
          chatEmptySuggestions);
    }
    // This is reached only through a break, with id on the first missing view in the order
    // character, content, suggestions.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
