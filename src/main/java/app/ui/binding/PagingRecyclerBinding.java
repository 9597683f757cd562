/*
 * Binds a RelativeLayout that holds a content layout with an action button, a paging-state
 * recycler view and an included paging-state view. bind finds the children, wraps the included
 * view in its own ImageOnlyBinding, and returns everything together or throws. Only the
 * three-argument inflate exists here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.PagingStateRecyclerView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PagingRecyclerBinding implements ViewBinding {

  private final RelativeLayout rootView;

  public final MaterialButton actionButton;
  
  public final RelativeLayout content;
  
  /**
   * This field holds a nested binding rather than a view; it is built in bind from the view under
   * ViewIds.pagingState, and callers reach that view's children through it.
   */
  public final ImageOnlyBinding pagingState;
  
  public final PagingStateRecyclerView recyclerView;
  
  /**
   * The constructor takes content before actionButton, the reverse of field order; the call in
   * bind follows this parameter order.
   */
  private PagingRecyclerBinding(RelativeLayout rootView, RelativeLayout content,
      MaterialButton actionButton, ImageOnlyBinding pagingState,
      PagingStateRecyclerView recyclerView) {
    this.rootView = rootView;
    this.content = content;
    this.actionButton = actionButton;
    this.pagingState = pagingState;
    this.recyclerView = recyclerView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PagingRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.pagingRecycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PagingRecyclerBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.contentLayout;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      
      id = ViewIds.contentActionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.pagingState;
      // The included view is checked only for presence, then passed to ImageOnlyBinding.bind. An
      // exception from that call leaves this method before the recycler view is looked up.
      View pagingState = ViewBindings.findChildViewById(rootView, id);
      if (pagingState == null) {
        break missingId;
      }
      ImageOnlyBinding binding_pagingState = ImageOnlyBinding.bind(pagingState);

      id = ViewIds.recyclerView;
      // Typed as PagingStateRecyclerView, so a plain RecyclerView under this id fails the cast
      // with ClassCastException.
      PagingStateRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new PagingRecyclerBinding((RelativeLayout) rootView, content, actionButton,
          binding_pagingState, recyclerView);
    }
    // id still holds the last id tried, so the message names the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
