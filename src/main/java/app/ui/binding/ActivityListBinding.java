/*
 * Gives typed access to the footer, progress bar, paging list and toolbar inside one inflated
 * list-paging layout whose root is a RelativeLayout. Both inflate overloads inflate that layout
 * and pass its root to bind. bind looks the four children up by id and either builds the holder or
 * throws, naming the first id it did not find. All references are final and set once, so a holder
 * stays tied to the one view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.ActivityDetailFooterView;
import jp.co.cymefen.view.customview.PagingStateRecyclerView;

public final class ActivityListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActivityDetailFooterView footerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final PagingStateRecyclerView listView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityListBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityDetailFooterView footerView, @NonNull ProgressBar progressBar,
      @NonNull PagingStateRecyclerView listView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.footerView = footerView;
    this.progressBar = progressBar;
    this.listView = listView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build the root's layout_ params from, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attach stays false so the call returns the inflated
    // root, which bind needs, rather than the parent. When attachToParent is true, parent must not
    // be null, since addView is called on it.
    View root = inflater.inflate(ResourceIdsPrimary.activity_list_paging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.footer_view;
      ActivityDetailFooterView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = ViewIds.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.list_view;
      PagingStateRecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityListBinding((RelativeLayout) rootView, footerView, progressBar, listView, toolbar);
    }
    // id still holds the lookup that failed. For example, it holds the toolbar's id when the first
    // three children were found but the toolbar was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
