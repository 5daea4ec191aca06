/*
 * Binds a layout whose root is itself a RecyclerView. inflate creates the layout, and bind only
 * null-checks and casts the root, without looking up any child ids.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBinding;

public final class MineVipRightsPagerBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private MineVipRightsPagerBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MineVipRightsPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineVipRightsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mine_vip_rights_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineVipRightsPagerBinding bind(@NonNull View rootView) {
    // Guards the casts below, which would otherwise accept null silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is used as the RecyclerView; a root of any other class throws
    // ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new MineVipRightsPagerBinding((RecyclerView) rootView, recyclerView);
  }
}
