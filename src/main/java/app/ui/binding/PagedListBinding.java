/*
 * Exposes a paged list screen: a RelativeLayout root holding confirm and cancel buttons, a
 * divider, a LinearLayout container, a paging recycler view, and an included empty-state section
 * with its own binding. inflate creates the tree and passes it to bind. bind finds each child by
 * id, wraps the included section with EmptyStateBinding.bind, and throws a NullPointerException
 * naming the first id it cannot find.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.PagingStatelessRecyclerView;

public final class PagedListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton confirmButton;

  /**
   * A nested binding over the included empty-state layout rather than a raw view, so that
   * section's children are reached through this object's own fields.
   */
  @NonNull
  public final EmptyStateBinding emptyStateInclude;

  /**
   * Kept as a plain View because bind never casts it, so any view type with this id satisfies the
   * lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final PagingStatelessRecyclerView recyclerView;

  private PagedListBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton confirmButton,
      @NonNull EmptyStateBinding emptyStateInclude, @NonNull View divider,
      @NonNull MaterialButton cancelButton, @NonNull LinearLayout listContainer,
      @NonNull PagingStatelessRecyclerView recyclerView) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.emptyStateInclude = emptyStateInclude;
    this.divider = divider;
    this.cancelButton = cancelButton;
    this.listContainer = listContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated against parent without attaching, so parent's layout parameters apply.
   * addView then attaches it when asked, which requires a non-null parent.
   */
  @NonNull
  public static PagedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.pagedList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagedListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.pagedListConfirmButton;
      MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ViewIds.pagedListDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.pagedListCancelButton;
      MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds.pagedListContainer;
      LinearLayout listContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = ViewIds.pagedListRecyclerView;
      PagingStatelessRecyclerView recyclerView = (PagingStatelessRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.pagedListEmptyState;
      // The include root is found as a plain View and handed to EmptyStateBinding.bind, which
      // checks its own children. A failure there is raised by that method, not through the
      // missingId path here.
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      EmptyStateBinding binding_emptyStateInclude = EmptyStateBinding.bind(emptyState);

      return new PagedListBinding((RelativeLayout) rootView, confirmButton,
          binding_emptyStateInclude, divider, cancelButton, listContainer, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
