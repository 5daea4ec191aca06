/*
 * Binds a layout whose views are inflated straight into a caller's ViewGroup, and keeps typed
 * references to an image view, an AppCompatEditText and a TextView from it. inflate attaches the
 * views to parent and then passes parent to bind, so the binding's root is the caller's container.
 * bind can also be called on its own with any view that already holds those three children.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

public final class SearchAudioTopbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView clearButton;

  @NonNull
  public final AppCompatEditText editSearch;

  @NonNull
  public final TextView tvCancelSearch;

  private SearchAudioTopbarBinding(@NonNull View rootView,
      @NonNull AppCompatImageView clearButton, @NonNull AppCompatEditText editSearch,
      @NonNull TextView tvCancelSearch) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.editSearch = editSearch;
    this.tvCancelSearch = tvCancelSearch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchAudioTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at run time, so this check gives a clear failure.
    // parent is required because it becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.search_audio_topbar, parent);
    return bind(parent);
  }

  @NonNull
  public static SearchAudioTopbarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the missing view. For example, if
    // clear_button and edit_search resolve but tv_cancel_search does not, the message names
    // tv_cancel_search.
    missingId: {
      id = R.id.clear_button;
      AppCompatImageView clearButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.edit_search;
      AppCompatEditText editSearch = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.tv_cancel_search;
      TextView tvCancelSearch = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancelSearch == null) {
        break missingId;
      }

      return new SearchAudioTopbarBinding(rootView, clearButton, editSearch, tvCancelSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
