/*
 * Binds a layout whose views are inflated straight into a caller's ViewGroup, and keeps typed
 * references to three TextViews and two plain views found in it by id. inflate writes the views
 * into parent and passes parent to bind, so getRoot returns that parent. bind looks the five
 * children up in order and returns a binding only when all five exist; otherwise it throws a
 * NullPointerException that names the first absent id.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

public final class ViewAsrLangCapsuleTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView asrLangTabCommon;

  @NonNull
  public final TextView asrLangTabDialect;

  @NonNull
  public final View asrLangTabIndicator;

  @NonNull
  public final View asrLangTabOuter;

  @NonNull
  public final TextView asrLangTabRecent;

  private ViewAsrLangCapsuleTabBinding(@NonNull View rootView,
      @NonNull TextView asrLangTabCommon, @NonNull TextView asrLangTabDialect,
      @NonNull View asrLangTabIndicator, @NonNull View asrLangTabOuter,
      @NonNull TextView asrLangTabRecent) {
    this.rootView = rootView;
    this.asrLangTabCommon = asrLangTabCommon;
    this.asrLangTabDialect = asrLangTabDialect;
    this.asrLangTabIndicator = asrLangTabIndicator;
    this.asrLangTabOuter = asrLangTabOuter;
    this.asrLangTabRecent = asrLangTabRecent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAsrLangCapsuleTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This gives a clear NullPointerException when a caller ignores the NonNull annotation,
    // because this binding has no inflate path without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent at once. Calling it twice on the
    // same parent adds a second set of the same views.
    inflater.inflate(R.layout.view_asr_lang_capsule_tab, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewAsrLangCapsuleTabBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first. For example, when the two text tabs and the indicator resolve but
    // asr_lang_tab_outer does not, the block is left with id equal to R.id.asr_lang_tab_outer.
    missingId: {
      id = R.id.asr_lang_tab_common;
      TextView asrLangTabCommon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (asrLangTabCommon == null) {
        break missingId;
      }

      id = R.id.asr_lang_tab_dialect;
      TextView asrLangTabDialect = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (asrLangTabDialect == null) {
        break missingId;
      }

      id = R.id.asr_lang_tab_indicator;
      // The indicator and the outer view are bound as plain View, so a view of any widget type
      // carrying these ids is accepted.
      View asrLangTabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (asrLangTabIndicator == null) {
        break missingId;
      }

      id = R.id.asr_lang_tab_outer;
      View asrLangTabOuter = ViewBindings.findChildViewById(rootView, id);
      if (asrLangTabOuter == null) {
        break missingId;
      }

      id = R.id.asr_lang_tab_recent;
      TextView asrLangTabRecent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (asrLangTabRecent == null) {
        break missingId;
      }

      return new ViewAsrLangCapsuleTabBinding(rootView, asrLangTabCommon, asrLangTabDialect,
          asrLangTabIndicator, asrLangTabOuter, asrLangTabRecent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
