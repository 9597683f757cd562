/*
 * Inflates or binds a search screen under a ConstraintLayout root: an app bar and toolbar, a
 * content frame, a search toolbar view, a body layout, an action button and an included
 * sub-layout. bind resolves these children in order. For the include, it hands the found view to
 * ImageOnlyBinding.bind, so the result exposes a nested binding instead of a raw view. Both
 * inflate overloads create the tree and pass its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.SearchToolbarView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class SearchToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final SearchToolbarView searchToolbarView;

  @NonNull
  public final RelativeLayout bodyLayout;

  @NonNull
  public final MaterialButton actionButton;

  /**
   * Holds the nested binding built from the included view, not the view itself.
   */
  @NonNull
  public final ImageOnlyBinding includedLayout;

  @NonNull
  public final Toolbar toolbar;

  private SearchToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout contentFrame,
      @NonNull SearchToolbarView searchToolbarView, @NonNull RelativeLayout bodyLayout,
      @NonNull MaterialButton actionButton, @NonNull ImageOnlyBinding includedLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentFrame = contentFrame;
    this.searchToolbarView = searchToolbarView;
    this.bodyLayout = bodyLayout;
    this.actionButton = actionButton;
    this.includedLayout = includedLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false so that bind receives the new root. attachToParent true requires
   * a non-null parent for the later addView.
   */
  @NonNull
  public static SearchToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.searchToolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.contentContainer;
      // findChildViewById returns its generic type unchecked, so if the view under this id is not
      // a FrameLayout, the assignment throws ClassCastException instead of breaking out to the
      // missing-view error.
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ViewIds.searchToolbarView;
      SearchToolbarView searchToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbarView == null) {
        break missingId;
      }

      id = ViewIds.bodyContainer;
      RelativeLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = ViewIds.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.includedLayout;
      // Fetched as a plain View because it is the root of an included layout; the nested bind call
      // below resolves its own children.
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // Runs before the toolbar lookup, so any failure raised by the nested bind surfaces ahead of
      // a missing toolbar.
      ImageOnlyBinding binding_includedLayout = ImageOnlyBinding.bind(includedLayout);

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SearchToolbarBinding((ConstraintLayout) rootView, appBarLayout, contentFrame,
          searchToolbarView, bodyLayout, actionButton, binding_includedLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
