/*
 * Binds the speaker list layout: a LinearLayout root with a RecyclerView and a SwitchButton. Both
 * inflation paths end in bind, which resolves the two children by ID in that order and throws,
 * naming the first one that is absent.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.R;
import com.lorretia.app.view.switchbutton.SwitchButton;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ActivitySpeakerListBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView recyclerView;

  public final SwitchButton switchAi;

  private ActivitySpeakerListBinding(LinearLayout rootView,
      RecyclerView recyclerView, SwitchButton switchAi) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.switchAi = switchAi;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivitySpeakerListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly. The root is added afterwards only if attachToParent is
   * true, and in that case parent must not be null.
   */
  public static ActivitySpeakerListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_speaker_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySpeakerListBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The resource ID switch_ai maps to the field switchAi, so renaming the ID in the layout
      // means changing this lookup too.
      id = R.id.switch_ai;
      SwitchButton switchAi = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (switchAi == null) {
        break missingId;
      }

      return new ActivitySpeakerListBinding((LinearLayout) rootView, recyclerView, switchAi);
    }
    // getResourceName yields the full resource name, so the message identifies the view even
    // though only its int ID was kept.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
