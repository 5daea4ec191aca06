/*
 * Binds the audio search layout: a LinearLayout root holding a RecyclerView and an
 * AudioSearchTopBar. bind resolves those two children by ID. containerView is simply the root cast
 * to LinearLayout, so it and getRoot() return the same object.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.R;
import com.lorretia.app.ui.search.AudioSearchTopBar;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * activity_search_audio.xml。
 */
public final class ActivitySearchAudioBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout containerView;

  public final RecyclerView recyclerView;

  public final AudioSearchTopBar topBar;

  private ActivitySearchAudioBinding(LinearLayout rootView,
      LinearLayout containerView, RecyclerView recyclerView,
      AudioSearchTopBar topBar) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.recyclerView = recyclerView;
    this.topBar = topBar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivitySearchAudioBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySearchAudioBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySearchAudioBinding bind(View rootView) {
    int id;
    missingId: {
      // Taken from the root before any lookup, so it needs no ID check and never triggers the
      // missing-view error.
      LinearLayout containerView = (LinearLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topBar;
      // The cast requires the view with this ID to be an AudioSearchTopBar instance. Any other
      // type throws ClassCastException rather than the missing-view exception.
      AudioSearchTopBar topBar = (AudioSearchTopBar) ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new ActivitySearchAudioBinding((LinearLayout) rootView, containerView, recyclerView,
          topBar);
    }
    // At this point id is either the recyclerView or the topBar ID, whichever lookup returned null
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
