/*
 * Binds the record to-do section: an add button, a LinearLayout that holds the to-do rows, an
 * empty-state text and a section title. The layout's content is inflated straight into a
 * caller-provided parent, which then serves as the root that bind searches and getRoot returns. If
 * any of the four IDs is not found, binding stops with an exception naming that ID.
 */
package com.lorretia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorretia.app.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ViewRecordTodoSectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnAddTodo;

  @NonNull
  public final LinearLayout todoRowsContainer;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvSectionTitle;

  private ViewRecordTodoSectionBinding(@NonNull View rootView, @NonNull ImageView btnAddTodo,
      @NonNull LinearLayout todoRowsContainer, @NonNull TextView tvEmpty,
      @NonNull TextView tvSectionTitle) {
    this.rootView = rootView;
    this.btnAddTodo = btnAddTodo;
    this.todoRowsContainer = todoRowsContainer;
    this.tvEmpty = tvEmpty;
    this.tvSectionTitle = tvSectionTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecordTodoSectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater attaches the inflated content to
    // parent, so parent is what bind must search.
    inflater.inflate(R.layout.view_record_todo_section, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewRecordTodoSectionBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the constructor and falls through to the throw, with id left
    // at the failing lookup's ID.
    missingId: {
      id = R.id.btn_add_todo;
      ImageView btnAddTodo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnAddTodo == null) {
        break missingId;
      }

      id = R.id.todo_rows_container;
      LinearLayout todoRowsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (todoRowsContainer == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_section_title;
      TextView tvSectionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      return new ViewRecordTodoSectionBinding(rootView, btnAddTodo, todoRowsContainer, tvEmpty,
          tvSectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
