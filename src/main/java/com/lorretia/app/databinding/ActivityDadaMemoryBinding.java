/*
 * Holds typed references for the activity_dada_memory layout, whose root is a NestedScrollView
 * with a RecyclerView inside it. The fields cover the btnAddMemory ImageView, three
 * SettingItemView rows, the layoutEmptyMemory LinearLayout, the list, a SwitchButton and two
 * TextViews. inflate builds the tree, and bind resolves the nine ids in field order, creating the
 * binding only when all are found. The fields are final, so the binding stays tied to that one
 * tree.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretia.app.R;
import com.lorretia.app.view.SettingItemView;
import com.lorretia.app.view.switchbutton.SwitchButton;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * Instances come only from bind, through the private constructor.
 */
public final class ActivityDadaMemoryBinding implements ViewBinding {

  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView btnAddMemory;

  /**
   * itemCallName, itemCharacter and itemOccupation share a type but have separate ids and lookups,
   * so each must be present on its own.
   */
  @NonNull
  public final SettingItemView itemCallName;

  @NonNull
  public final SettingItemView itemCharacter;

  @NonNull
  public final SettingItemView itemOccupation;

  @NonNull
  public final LinearLayout layoutEmptyMemory;

  /**
   * R.id.recyclerView is the same constant the check-in history binding uses; each lookup searches
   * only under its own root, so the two layouts do not clash.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The layout must declare this SwitchButton class under switchMemory, or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final SwitchButton switchMemory;

  @NonNull
  public final TextView tvMemoryDesc;

  @NonNull
  public final TextView tvMemoryManageTitle;

  private ActivityDadaMemoryBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView btnAddMemory, @NonNull SettingItemView itemCallName,
      @NonNull SettingItemView itemCharacter, @NonNull SettingItemView itemOccupation,
      @NonNull LinearLayout layoutEmptyMemory, @NonNull RecyclerView recyclerView,
      @NonNull SwitchButton switchMemory, @NonNull TextView tvMemoryDesc,
      @NonNull TextView tvMemoryManageTitle) {
    this.rootView = rootView;
    this.btnAddMemory = btnAddMemory;
    this.itemCallName = itemCallName;
    this.itemCharacter = itemCharacter;
    this.itemOccupation = itemOccupation;
    this.layoutEmptyMemory = layoutEmptyMemory;
    this.recyclerView = recyclerView;
    this.switchMemory = switchMemory;
    this.tvMemoryDesc = tvMemoryDesc;
    this.tvMemoryManageTitle = tvMemoryManageTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDadaMemoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDadaMemoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the parent, when given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_dada_memory, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDadaMemoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id naming the missing view. Example: if itemOccupation is
    // absent, the first three lookups succeed, id stays at R.id.itemOccupation and the last five
    // ids are never looked up.
    missingId: {
      id = R.id.btnAddMemory;
      ImageView btnAddMemory = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnAddMemory == null) {
        break missingId;
      }

      id = R.id.itemCallName;
      SettingItemView itemCallName = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (itemCallName == null) {
        break missingId;
      }

      id = R.id.itemCharacter;
      SettingItemView itemCharacter = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (itemCharacter == null) {
        break missingId;
      }

      id = R.id.itemOccupation;
      SettingItemView itemOccupation = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (itemOccupation == null) {
        break missingId;
      }

      id = R.id.layoutEmptyMemory;
      LinearLayout layoutEmptyMemory = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyMemory == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.switchMemory;
      // A view of another class under this id throws ClassCastException rather than reaching the
      // missing-view error.
      SwitchButton switchMemory = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (switchMemory == null) {
        break missingId;
      }

      id = R.id.tvMemoryDesc;
      TextView tvMemoryDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMemoryDesc == null) {
        break missingId;
      }

      id = R.id.tvMemoryManageTitle;
      TextView tvMemoryManageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMemoryManageTitle == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only after all nine lookups succeed.
      return new ActivityDadaMemoryBinding((NestedScrollView) rootView, btnAddMemory, itemCallName,
          itemCharacter, itemOccupation, layoutEmptyMemory, recyclerView, switchMemory, tvMemoryDesc,
          tvMemoryManageTitle);
    }
    // Reached only by a break; the failing id's resource name is put into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
