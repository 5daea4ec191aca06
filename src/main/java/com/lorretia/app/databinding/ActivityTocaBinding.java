/*
 * Binds the activity_toca layout, which is a LinearLayout root containing a TCToolbar and a
 * WebView. inflate builds the tree and calls bind. bind looks for toolbar first and then webView,
 * and constructs the binding only when both are found; otherwise it throws a NullPointerException
 * naming the first absent id.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;
import com.lorretia.app.view.TCToolbar;

import androidx.viewbinding.ViewBindings;

public final class ActivityTocaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TCToolbar toolbar;

  /**
   * This is the platform android.webkit.WebView found under the id webView, so the cast in bind
   * needs that class or a subclass.
   */
  @NonNull
  public final WebView webView;

  private ActivityTocaBinding(@NonNull LinearLayout rootView, @NonNull TCToolbar toolbar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTocaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTocaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. When attachToParent is true, the root is added
    // afterwards and parent must not be null.
    View root = inflater.inflate(R.layout.activity_toca, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTocaBinding bind(@NonNull View rootView) {
    int id;
    // toolbar is checked first, so a layout missing both views reports toolbar, and webView is
    // never looked up.
    missingId: {
      id = R.id.toolbar;
      TCToolbar toolbar = (TCToolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, R.id.webView);
      if (webView == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after both lookups succeed, and a different root
      // class fails here with ClassCastException.
      return new ActivityTocaBinding((LinearLayout) rootView, toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
