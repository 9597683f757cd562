/*
 * Binds the seven child views of an edit form screen under a LinearLayout root: app bar, save
 * button, headline editor, list, a text, an input field and a toolbar. inflate and
 * inflateWithParent both end in bind. bind finds every child by id in a fixed order and throws a
 * NullPointerException naming the first one absent; otherwise it returns a holder whose fields are
 * all non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import jp.co.cymefen.view.customview.HeadlineEditView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class EditFormBinding3 implements ViewBinding {
  private final LinearLayout rootLayout;

  public final AppBarLayout appBar;

  public final MaterialButton saveButton;

  public final HeadlineEditView headlineEdit;

  public final RecyclerView recyclerView;

  public final TextView emptyText;

  public final TextInputEditText inputText;

  public final Toolbar toolbar;

  private EditFormBinding3(
      LinearLayout rootLayout,
      AppBarLayout appBar,
      MaterialButton saveButton,
      HeadlineEditView headlineEdit,
      RecyclerView recyclerView,
      TextView emptyText,
      TextInputEditText inputText,
      Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.saveButton = saveButton;
    this.headlineEdit = headlineEdit;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
    this.inputText = inputText;
    this.toolbar = toolbar;
  }

  public static EditFormBinding3 bind(View view) {
    // Tracks the id of the current lookup so the failure path can name the view that was not
    // found.
    int id;
    id = ViewIds.appBar;
    AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
    if (appBar != null) {
      id = ViewIds.saveButton;
      MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
      if (saveButton != null) {
        id = ViewIds.editFormHeadlineEdit;
        HeadlineEditView headlineEdit = (HeadlineEditView) ViewBindings.findChildViewById(view, id);
        if (headlineEdit != null) {
          id = ViewIds.recyclerView;
          RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
          if (recyclerView != null) {
            id = ViewIds.titleText;
            // The field emptyText is filled from the view carrying ViewIds.titleText, so that is
            // the id reported if this view is absent.
            TextView emptyText = (TextView) ViewBindings.findChildViewById(view, id);
            if (emptyText != null) {
              id = ViewIds.inputText;
              TextInputEditText inputText = (TextInputEditText) ViewBindings.findChildViewById(view, id);
              if (inputText != null) {
                id = ViewIds.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                if (toolbar != null) {
                  // The root is cast to LinearLayout. A root of another class throws
                  // ClassCastException here, after all children were found.
                  return new EditFormBinding3((LinearLayout) view, appBar, saveButton, headlineEdit, recyclerView, emptyText, inputText, toolbar);
                }
              }
            }
          }
        }
      }
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public static EditFormBinding3 inflate(LayoutInflater inflater) {
    // No parent is passed, so the inflater has no container to derive layout parameters from and
    // nothing is attached.
    return inflateWithParent(inflater, null, false);
  }

  public static EditFormBinding3 inflateWithParent(LayoutInflater inflater, ViewGroup group,
      boolean attachToParent) {
    // attachToRoot stays false here; attaching happens only through addView below, which needs a
    // non-null group.
    View view = inflater.inflate(ResourceIdsPrimary.edit_form_layout3, group, false);
    if (attachToParent) {
      group.addView(view);
    }
    return bind(view);
  }

  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
