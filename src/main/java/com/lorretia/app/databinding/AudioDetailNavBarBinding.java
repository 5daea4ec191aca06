/*
 * Binds the audio_detail_nav_bar layout: a LinearLayout root whose children include a back bar, a
 * search bar with an edit field, and several image buttons and labels. inflate creates the tree
 * and hands it to bind. bind finds nine children by id and builds the holder only when all nine
 * exist, so each public field is non-null. The binding sets no visibility or listeners; it only
 * holds references.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class AudioDetailNavBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backBar;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView clearButton;

  @NonNull
  public final AppCompatEditText editSearch;

  @NonNull
  public final AppCompatImageView moreButton;

  @NonNull
  public final FrameLayout searchBar;

  @NonNull
  public final AppCompatImageView shareButton;

  @NonNull
  public final TextView tvCancelSearch;

  @NonNull
  public final TextView tvNavTitle;

  private AudioDetailNavBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backBar,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatImageView clearButton,
      @NonNull AppCompatEditText editSearch, @NonNull AppCompatImageView moreButton,
      @NonNull FrameLayout searchBar, @NonNull AppCompatImageView shareButton,
      @NonNull TextView tvCancelSearch, @NonNull TextView tvNavTitle) {
    this.rootView = rootView;
    this.backBar = backBar;
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.editSearch = editSearch;
    this.moreButton = moreButton;
    this.searchBar = searchBar;
    this.shareButton = shareButton;
    this.tvCancelSearch = tvCancelSearch;
    this.tvNavTitle = tvNavTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioDetailNavBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must place getRoot() into a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioDetailNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself; the explicit addView below
    // is the only path that attaches it.
    View root = inflater.inflate(R.layout.audio_detail_nav_bar, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; a null one with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioDetailNavBarBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each id is stored before its lookup, so a break leaves the failing id behind. If back_bar
    // and back_button exist but clear_button does not, the throw below reports clear_button and
    // the six later ids go unchecked.
    missingId: {
      id = R.id.back_bar;
      LinearLayout backBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (backBar == null) {
        break missingId;
      }

      id = R.id.back_button;
      AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clear_button;
      AppCompatImageView clearButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.edit_search;
      // The edit field must be an AppCompatEditText; another view type under this id makes the
      // cast throw ClassCastException.
      AppCompatEditText editSearch = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.more_button;
      AppCompatImageView moreButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.search_bar;
      FrameLayout searchBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.share_button;
      AppCompatImageView shareButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.tv_cancel_search;
      TextView tvCancelSearch = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancelSearch == null) {
        break missingId;
      }

      id = R.id.tv_nav_title;
      TextView tvNavTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNavTitle == null) {
        break missingId;
      }

      // Only reached after all nine lookups succeed; the root cast requires a LinearLayout or
      // throws ClassCastException.
      return new AudioDetailNavBarBinding((LinearLayout) rootView, backBar, backButton, clearButton,
          editSearch, moreButton, searchBar, shareButton, tvCancelSearch, tvNavTitle);
    }
    // For example, a missing back_button yields "com.lorretia.app:id/back_button" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
