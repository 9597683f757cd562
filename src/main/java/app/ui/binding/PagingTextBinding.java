/*
 * Binds a layout that pairs a message text with a paging list inside a content container, rooted
 * at a ConstraintLayout. The single inflate overload creates the layout and passes its root to
 * bind. bind finds three children in order and either builds the holder or throws a
 * NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.PagingStateRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PagingTextBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageView;

  /**
   * This is a nested ConstraintLayout found by ID among the root's descendants. It is a separate
   * view from the root, even though both have the same type.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final PagingStateRecyclerView recyclerView;

  /**
   * Two parameters share the ConstraintLayout type, so swapping rootView and contentLayout would
   * compile but make getRoot return the inner container.
   */
  private PagingTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView messageView,
      @NonNull ConstraintLayout contentLayout, @NonNull PagingStateRecyclerView recyclerView) {
    this.rootView = rootView;
    this.messageView = messageView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagingTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the layout root, not the parent, is what gets bound. The parent only
    // supplies layout parameters.
    View root = inflater.inflate(ResourceIdsPrimary.pagingTextLayout, parent, false);
    // Calling with attachToParent true and a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagingTextBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = ViewIds.messageViewId;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = ViewIds.contentLayoutId;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The same ID constant that ListScreenBinding uses for its paging list.
      id = ViewIds.recyclerViewId;
      PagingStateRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new PagingTextBinding((ConstraintLayout) rootView, messageView, contentLayout,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
