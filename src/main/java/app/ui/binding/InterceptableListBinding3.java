/*
 * Inflates or binds the interceptable_list3 layout, whose root is an InterceptableLinearLayout
 * holding one required RecyclerView. inflate hands the new view to bind. bind fails with a
 * NullPointerException naming list_recycler_view if it is missing, and otherwise returns a holder
 * over the cast root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.InterceptableLinearLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class InterceptableListBinding3 implements ViewBinding {
  @NonNull
  private final InterceptableLinearLayout rootView;

  @NonNull
  public final RecyclerView listRecyclerView;

  private InterceptableListBinding3(@NonNull InterceptableLinearLayout rootView,
      @NonNull RecyclerView listRecyclerView) {
    this.rootView = rootView;
    this.listRecyclerView = listRecyclerView;
  }

  @Override
  @NonNull
  public InterceptableLinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent only supplies layout params during inflation, and attaching is done afterwards with
   * addView. That way bind always receives the inflated root, not the parent. When attachToParent
   * is true, parent must be non-null.
   */
  @NonNull
  public static InterceptableListBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.interceptable_list3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterceptableListBinding3 bind(@NonNull View rootView) {
    int id = ViewIds.list_recycler_view;
    RecyclerView listRecyclerView = ViewBindings.findChildViewById(rootView, id);
    if (listRecyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast runs after the lookup, so a root of any other class fails here with
    // ClassCastException.
    return new InterceptableListBinding3((InterceptableLinearLayout) rootView, listRecyclerView);
  }
}
