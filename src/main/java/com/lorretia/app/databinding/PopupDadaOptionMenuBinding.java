/*
 * Wraps popup_dada_option_menu, exposing its root LinearLayout, the inner optionContainer
 * LinearLayout and the optionScrollView. Both inflate overloads funnel into bind, which looks up
 * the two children in order and either builds the binding or throws, naming the first missing id.
 * The fields are final and set once, so a binding stays tied to one inflated tree.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PopupDadaOptionMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout optionContainer;

  @NonNull
  public final ScrollView optionScrollView;

  private PopupDadaOptionMenuBinding(@NonNull final LinearLayout rootView,
      @NonNull final LinearLayout optionContainer, @NonNull final ScrollView optionScrollView) {
    this.rootView = rootView;
    this.optionContainer = optionContainer;
    this.optionScrollView = optionScrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDadaOptionMenuBinding inflate(@NonNull final LayoutInflater inflater) {
    // With no parent, no container supplies layout params and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDadaOptionMenuBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater never attaches here; the if below does it, so attachToParent true requires a
    // non-null parent.
    final View root = inflater.inflate(R.layout.popup_dada_option_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDadaOptionMenuBinding bind(@NonNull final View rootView) {
    // id holds the view looked up last, so the error names the missing one.
    int id;
    missingId: {
      // Order matters only for the error: optionContainer is checked first, so when both children
      // are absent the message names optionContainer.
      id = R.id.optionContainer;
      final LinearLayout optionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }

      id = R.id.optionScrollView;
      final ScrollView optionScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (optionScrollView == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout; a different root type fails here with ClassCastException
      // rather than with the NullPointerException below.
      return new PopupDadaOptionMenuBinding((LinearLayout) rootView, optionContainer,
          optionScrollView);
    }
    // getResourceName turns the int id into its full resource name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
