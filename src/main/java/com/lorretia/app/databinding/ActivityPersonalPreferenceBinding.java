/*
 * Binds the personal preference screen layout, whose top view is a LinearLayout. It holds a
 * default language row built as a ConstraintLayout, with a title, subtitle, value text and arrow
 * icon, plus two SwitchButton toggles. inflate builds R.layout.activity_personal_preference and
 * calls bind. bind resolves seven views by id in a fixed order, so when several are missing only
 * the earliest is named in the NullPointerException. Only a complete set reaches the private
 * constructor, and the fields are final, so a binding always refers to the same views.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;
import com.lorretia.app.view.switchbutton.SwitchButton;

import androidx.viewbinding.ViewBindings;

public final class ActivityPersonalPreferenceBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns the layout's top view without a cast.
   */
  private final LinearLayout rootView;

  public final ImageView ivLanguageArrow;

  /**
   * A child ConstraintLayout, separate from the root; the language title, subtitle, value and
   * arrow are each bound by their own id rather than through this row.
   */
  public final ConstraintLayout rowDefaultLanguage;

  /**
   * Both switches share the type SwitchButton and differ only by id, so swapping their ids in the
   * layout would silently swap the fields.
   */
  public final SwitchButton switchFloatSubtitle;

  public final SwitchButton switchImportRename;

  public final TextView tvLanguageSubtitle;

  public final TextView tvLanguageTitle;

  public final TextView tvLanguageValue;

  private ActivityPersonalPreferenceBinding(LinearLayout rootView,
      ImageView ivLanguageArrow, ConstraintLayout rowDefaultLanguage,
      SwitchButton switchFloatSubtitle, SwitchButton switchImportRename,
      TextView tvLanguageSubtitle, TextView tvLanguageTitle,
      TextView tvLanguageValue) {
    this.rootView = rootView;
    this.ivLanguageArrow = ivLanguageArrow;
    this.rowDefaultLanguage = rowDefaultLanguage;
    this.switchFloatSubtitle = switchFloatSubtitle;
    this.switchImportRename = switchImportRename;
    this.tvLanguageSubtitle = tvLanguageSubtitle;
    this.tvLanguageTitle = tvLanguageTitle;
    this.tvLanguageValue = tvLanguageValue;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityPersonalPreferenceBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and false, giving a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  public static ActivityPersonalPreferenceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the value passed to bind is always this layout's root,
    // whatever attachToParent is.
    View root = inflater.inflate(R.layout.activity_personal_preference, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPersonalPreferenceBinding bind(View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    // Leaving this block by break means a lookup returned null; id then holds that lookup's
    // resource id.
    missingId: {
      id = R.id.iv_language_arrow;
      ImageView ivLanguageArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLanguageArrow == null) {
        break missingId;
      }

      id = R.id.row_default_language;
      // The cast requires the row to be a ConstraintLayout in the layout, otherwise
      // ClassCastException is thrown instead of the missing-view error.
      ConstraintLayout rowDefaultLanguage = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowDefaultLanguage == null) {
        break missingId;
      }

      id = R.id.switch_float_subtitle;
      SwitchButton switchFloatSubtitle = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (switchFloatSubtitle == null) {
        break missingId;
      }

      id = R.id.switch_import_rename;
      SwitchButton switchImportRename = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (switchImportRename == null) {
        break missingId;
      }

      id = R.id.tv_language_subtitle;
      TextView tvLanguageSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_language_title;
      TextView tvLanguageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageTitle == null) {
        break missingId;
      }

      id = R.id.tv_language_value;
      TextView tvLanguageValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageValue == null) {
        break missingId;
      }

      // All seven lookups have succeeded here; the root cast still throws ClassCastException if
      // the top element is not a LinearLayout.
      return new ActivityPersonalPreferenceBinding((LinearLayout) rootView, ivLanguageArrow,
          rowDefaultLanguage, switchFloatSubtitle, switchImportRename, tvLanguageSubtitle,
          tvLanguageTitle, tvLanguageValue);
    }
    // getResourceName gives the package:id/entry form, for example ending in id/tv_language_value
    // when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
