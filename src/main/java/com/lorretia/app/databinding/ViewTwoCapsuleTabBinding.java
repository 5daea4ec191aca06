/*
 * Gives typed access to a two-option capsule tab: two TextView labels plus plain indicator and
 * outer views. inflate puts the layout content into the caller's parent and binds against that
 * parent, which becomes the root. bind resolves the four IDs in order and throws on the first it
 * cannot find, so a returned binding has every field set.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ViewTwoCapsuleTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView twoCapsuleTabFirst;

  /**
   * Typed as View rather than a subclass, so the binding places no type requirement on the
   * indicator. The same holds for twoCapsuleTabOuter.
   */
  @NonNull
  public final View twoCapsuleTabIndicator;

  @NonNull
  public final View twoCapsuleTabOuter;

  @NonNull
  public final TextView twoCapsuleTabSecond;

  private ViewTwoCapsuleTabBinding(@NonNull View rootView, @NonNull TextView twoCapsuleTabFirst,
      @NonNull View twoCapsuleTabIndicator, @NonNull View twoCapsuleTabOuter,
      @NonNull TextView twoCapsuleTabSecond) {
    this.rootView = rootView;
    this.twoCapsuleTabFirst = twoCapsuleTabFirst;
    this.twoCapsuleTabIndicator = twoCapsuleTabIndicator;
    this.twoCapsuleTabOuter = twoCapsuleTabOuter;
    this.twoCapsuleTabSecond = twoCapsuleTabSecond;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTwoCapsuleTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflates into parent with attachment, so the new children sit inside parent and bind(parent)
    // can find them.
    inflater.inflate(R.layout.view_two_capsule_tab, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTwoCapsuleTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.two_capsule_tab_first;
      TextView twoCapsuleTabFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (twoCapsuleTabFirst == null) {
        break missingId;
      }

      id = R.id.two_capsule_tab_indicator;
      View twoCapsuleTabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (twoCapsuleTabIndicator == null) {
        break missingId;
      }

      id = R.id.two_capsule_tab_outer;
      View twoCapsuleTabOuter = ViewBindings.findChildViewById(rootView, id);
      if (twoCapsuleTabOuter == null) {
        break missingId;
      }

      id = R.id.two_capsule_tab_second;
      TextView twoCapsuleTabSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (twoCapsuleTabSecond == null) {
        break missingId;
      }

      return new ViewTwoCapsuleTabBinding(rootView, twoCapsuleTabFirst, twoCapsuleTabIndicator,
          twoCapsuleTabOuter, twoCapsuleTabSecond);
    }
    // Only reachable through a break. Resolving the name uses rootView's Resources, so the message
    // names the ID as declared in resources rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
