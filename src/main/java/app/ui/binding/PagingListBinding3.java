/*
 * Binds a paging list layout with a RelativeLayout root to its direct children and to an included
 * sub-layout that gets its own ImageOnlyBinding. inflate creates the layout from
 * ResourceIdsPrimary.pagingListLayout and hands it to bind. bind resolves the children by ID in
 * order and throws on the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.PagingStateRecyclerView;

public final class PagingListBinding3 implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final FrameLayout container;

  /**
   * Holds the nested binding rather than the raw view, so callers reach the included layout
   * through that binding.
   */
  @NonNull
  public final ImageOnlyBinding contentLayout;

  @NonNull
  public final PagingStateRecyclerView recycler;

  private PagingListBinding3(@NonNull RelativeLayout root, @NonNull MaterialButton button,
      @NonNull FrameLayout container, @NonNull ImageOnlyBinding contentLayout,
      @NonNull PagingStateRecyclerView recycler) {
    this.root = root;
    this.button = button;
    this.container = container;
    this.contentLayout = contentLayout;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Only this three-argument form exists here. Passing false to the inflater returns the new root
   * for bind, and attachToParent true requires a non-null parent because parent.addView is called
   * on it.
   */
  @NonNull
  public static PagingListBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.pagingListLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagingListBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.pagingListButton;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.pagingListContainer;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.pagingListContent;
      // Found as a plain View because it is only passed on to ImageOnlyBinding.bind. An exception
      // from that call leaves this method unchanged instead of reaching the missing-ID message
      // below.
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      ImageOnlyBinding binding_contentLayout = ImageOnlyBinding.bind(contentLayout);

      id = ViewIds.recyclerView;
      PagingStateRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new PagingListBinding3((RelativeLayout) rootView, button, container,
          binding_contentLayout, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
