/*
 * Binds a layout whose root is itself the PagingStateRecyclerView, so there are no children to
 * find and bind only null-checks and casts. inflate builds the layout from
 * ResourceIdsPrimary.paging_state_recycler and attaches it only when asked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.ResourceIdsPrimary;

import jp.co.cymefen.view.customview.PagingStateRecyclerView;

public final class RecyclerBinding implements ViewBinding {
  @NonNull
  private final PagingStateRecyclerView root;

  /**
   * Holds the same object as root: the root view after the cast.
   */
  @NonNull
  public final PagingStateRecyclerView list;

  private RecyclerBinding(@NonNull PagingStateRecyclerView root,
      @NonNull PagingStateRecyclerView list) {
    this.root = root;
    this.list = list;
  }

  @Override
  @NonNull
  public PagingStateRecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.paging_state_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException. There is no missing-ID path
    // because no lookup is made.
    PagingStateRecyclerView list = (PagingStateRecyclerView) rootView;

    return new RecyclerBinding((PagingStateRecyclerView) rootView, list);
  }
}
