/*
 * Gives typed access to the record tab's three label TextViews and its indicator and outer views,
 * bound inside a parent the caller supplies. inflate places the layout content directly into that
 * parent and binds against it, so getRoot returns the parent. bind resolves five IDs in order and
 * throws on the first one that is absent.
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

public final class ViewRecordTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView recordTabAsr;

  @NonNull
  public final View recordTabIndicator;

  @NonNull
  public final TextView recordTabNote;

  @NonNull
  public final View recordTabOuter;

  @NonNull
  public final TextView recordTabSummary;

  private ViewRecordTabBinding(@NonNull View rootView, @NonNull TextView recordTabAsr,
      @NonNull View recordTabIndicator, @NonNull TextView recordTabNote,
      @NonNull View recordTabOuter, @NonNull TextView recordTabSummary) {
    this.rootView = rootView;
    this.recordTabAsr = recordTabAsr;
    this.recordTabIndicator = recordTabIndicator;
    this.recordTabNote = recordTabNote;
    this.recordTabOuter = recordTabOuter;
    this.recordTabSummary = recordTabSummary;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required because the content is attached to it during inflation and it becomes the
   * binding's root. A null parent throws before the inflater runs.
   */
  @NonNull
  public static ViewRecordTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_record_tab, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewRecordTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.record_tab_asr;
      TextView recordTabAsr = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recordTabAsr == null) {
        break missingId;
      }

      id = R.id.record_tab_indicator;
      // Indicator and outer are looked up as plain View with no cast, so any view class under
      // these IDs is accepted, unlike the three TextView lookups.
      View recordTabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (recordTabIndicator == null) {
        break missingId;
      }

      id = R.id.record_tab_note;
      TextView recordTabNote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recordTabNote == null) {
        break missingId;
      }

      id = R.id.record_tab_outer;
      View recordTabOuter = ViewBindings.findChildViewById(rootView, id);
      if (recordTabOuter == null) {
        break missingId;
      }

      id = R.id.record_tab_summary;
      TextView recordTabSummary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recordTabSummary == null) {
        break missingId;
      }

      return new ViewRecordTabBinding(rootView, recordTabAsr, recordTabIndicator, recordTabNote,
          recordTabOuter, recordTabSummary);
    }
    // Reached only by a break. id still holds the ID whose lookup returned null, and
    // getResourceName renders it as a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
