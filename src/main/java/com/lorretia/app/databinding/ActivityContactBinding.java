/*
 * Holds typed references for the activity_contact layout: a LinearLayout root with two ImageViews,
 * an AspectRatioImageView and a nested LinearLayout. inflate feeds a freshly inflated root to
 * bind, which resolves contact_qrcode, contact_top, contact_xhs and xhs_view in that order. A
 * binding is built only when all four are present.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorretia.app.R;
import com.lorretia.app.view.aspectratio.AspectRatioImageView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityContactBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contactQrcode;

  /**
   * Typed as AspectRatioImageView, so the layout must declare that class or a subclass under
   * contact_top.
   */
  @NonNull
  public final AspectRatioImageView contactTop;

  @NonNull
  public final ImageView contactXhs;

  @NonNull
  public final LinearLayout xhsView;

  private ActivityContactBinding(@NonNull LinearLayout rootView, @NonNull ImageView contactQrcode,
      @NonNull AspectRatioImageView contactTop, @NonNull ImageView contactXhs,
      @NonNull LinearLayout xhsView) {
    this.rootView = rootView;
    this.contactQrcode = contactQrcode;
    this.contactTop = contactTop;
    this.contactXhs = contactXhs;
    this.xhsView = xhsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only shapes the root's layout params, and attaching
    // happens below if requested.
    View root = inflater.inflate(R.layout.activity_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup leaves id at the missing view. Example: if contact_xhs is absent,
    // contact_qrcode and contact_top are found, id stays at R.id.contact_xhs and xhs_view is never
    // looked up.
    missingId: {
      id = R.id.contact_qrcode;
      ImageView contactQrcode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (contactQrcode == null) {
        break missingId;
      }

      id = R.id.contact_top;
      AspectRatioImageView contactTop = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (contactTop == null) {
        break missingId;
      }

      id = R.id.contact_xhs;
      ImageView contactXhs = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (contactXhs == null) {
        break missingId;
      }

      id = R.id.xhs_view;
      LinearLayout xhsView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (xhsView == null) {
        break missingId;
      }

      // Both the root and xhsView are LinearLayouts, but they are separate views: the root comes
      // from the cast, xhsView from its own id.
      return new ActivityContactBinding((LinearLayout) rootView, contactQrcode, contactTop,
          contactXhs, xhsView);
    }
    // The resource name of the id left by the failing lookup becomes the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
