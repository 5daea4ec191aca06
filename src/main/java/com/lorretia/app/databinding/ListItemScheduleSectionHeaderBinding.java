/*
 * Binds list_item_schedule_section_header, whose root element is itself the TextView. No children
 * are searched, so the only ways bind can fail are a null view or a root that is not a TextView.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBinding;

public final class ListItemScheduleSectionHeaderBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView tvSectionTitle;

  private ListItemScheduleSectionHeaderBinding(TextView rootView,
      TextView tvSectionTitle) {
    this.rootView = rootView;
    this.tvSectionTitle = tvSectionTitle;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ListItemScheduleSectionHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemScheduleSectionHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_schedule_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemScheduleSectionHeaderBinding bind(View rootView) {
    // Needed because no child lookup would otherwise touch rootView before the cast; the message
    // is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvSectionTitle and rootView are the same object, so text set through either field shows on
    // the same view.
    TextView tvSectionTitle = (TextView) rootView;

    return new ListItemScheduleSectionHeaderBinding((TextView) rootView, tvSectionTitle);
  }
}
