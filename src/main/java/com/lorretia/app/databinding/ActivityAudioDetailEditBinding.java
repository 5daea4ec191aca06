/*
 * Inflates or wraps the activity_audio_detail_edit layout and binds two TextViews, an ImageView
 * and a RecyclerView under a LinearLayout root to final fields. Either inflate overload passes the
 * new tree to bind, and bind builds the object only when all four lookups succeed.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivityAudioDetailEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnComplete;

  @NonNull
  public final TextView btnReplace;

  @NonNull
  public final ImageView iconRegret;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores references only and sets no listeners, text or adapters, so all setup of these views is
   * left to the code holding the binding.
   */
  private ActivityAudioDetailEditBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnComplete, @NonNull TextView btnReplace, @NonNull ImageView iconRegret,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.btnReplace = btnReplace;
    this.iconRegret = iconRegret;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioDetailEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null but attachToParent is false, the inflater still uses the parent to
   * build layout params for the root, yet the root stays detached and can be added later.
   */
  @NonNull
  public static ActivityAudioDetailEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_audio_detail_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioDetailEditBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // The lookups run in a fixed order: btn_complete, btn_replace, icon_regret, then recyclerView.
    // A failure at any step skips the remaining lookups and the constructor.
    missingId: {
      id = R.id.btn_complete;
      TextView btnComplete = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btn_replace;
      TextView btnReplace = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnReplace == null) {
        break missingId;
      }

      id = R.id.icon_regret;
      ImageView iconRegret = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconRegret == null) {
        break missingId;
      }

      // This id is recyclerView in camel case, a different R.id entry from recycler_view, so a
      // layout that uses the snake-case id fails here.
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityAudioDetailEditBinding((LinearLayout) rootView, btnComplete, btnReplace,
          iconRegret, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
