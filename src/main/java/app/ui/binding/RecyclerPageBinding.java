/*
 * Gives typed access to a page whose root is a LinearLayout holding an app bar, a toolbar, a
 * scrollable content area with two RecyclerView grids, a caption, a date, comment and delete
 * buttons, an add button and a loading spinner. The one-argument inflate delegates to the
 * three-argument form with no parent. That form inflates ResourceIdsPrimary.recyclerPage and hands
 * the root to bind. bind resolves every view by ID in order and throws for the first one absent,
 * wrapping the includeToolbar view in a ToolbarIncludeBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.ReadMoreTextView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class RecyclerPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addButton;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final RecyclerView cameraGrid;

  @NonNull
  public final ReadMoreTextView caption;

  @NonNull
  public final MaterialButton comment;

  @NonNull
  public final TextView date;

  @NonNull
  public final MaterialButton deleteButton;

  /**
   * A nested binding over the included toolbar view, built by ToolbarIncludeBinding.bind during
   * this class's bind.
   */
  @NonNull
  public final ToolbarIncludeBinding includeToolbar;

  @NonNull
  public final FrameLayout layoutAddButton;

  @NonNull
  public final NestedScrollView layoutContent;

  @NonNull
  public final ProgressBar loading;

  /**
   * Looked up directly from the page root by ViewIds.toolbar, independently of includeToolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView vegetableGrid;

  private RecyclerPageBinding(@NonNull LinearLayout rootView, @NonNull TextView addButton,
      @NonNull AppBarLayout appbar, @NonNull RecyclerView cameraGrid,
      @NonNull ReadMoreTextView caption, @NonNull MaterialButton comment, @NonNull TextView date,
      @NonNull MaterialButton deleteButton, @NonNull ToolbarIncludeBinding includeToolbar,
      @NonNull FrameLayout layoutAddButton, @NonNull NestedScrollView layoutContent,
      @NonNull ProgressBar loading, @NonNull Toolbar toolbar, @NonNull RecyclerView vegetableGrid) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.appbar = appbar;
    this.cameraGrid = cameraGrid;
    this.caption = caption;
    this.comment = comment;
    this.date = date;
    this.deleteButton = deleteButton;
    this.includeToolbar = includeToolbar;
    this.layoutAddButton = layoutAddButton;
    this.layoutContent = layoutContent;
    this.loading = loading;
    this.toolbar = toolbar;
    this.vegetableGrid = vegetableGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the inflater derives no layout parameters from
    // a parent and adds the root nowhere; the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, which is
    // what bind must receive; parent, if given, still shapes its layout parameters.
    View root = inflater.inflate(ResourceIdsPrimary.recyclerPage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerPageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID to id first, so the break leaves the ID of the view that was not
    // found for the exception message.
    missingId: {
      id = ViewIds.addButton;
      TextView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = ViewIds.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = ViewIds.cameraGrid;
      RecyclerView cameraGrid = ViewBindings.findChildViewById(rootView, id);
      if (cameraGrid == null) {
        break missingId;
      }

      id = ViewIds.caption;
      ReadMoreTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ViewIds.comment;
      MaterialButton comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = ViewIds.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = ViewIds.deleteButton;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = ViewIds.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Called only after a non-null check, so ToolbarIncludeBinding.bind always receives a real
      // view; any exception it throws leaves this method before layoutAddButton is searched.
      ToolbarIncludeBinding binding_includeToolbar = ToolbarIncludeBinding.bind(includeToolbar);

      id = ViewIds.layoutAddButton;
      FrameLayout layoutAddButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddButton == null) {
        break missingId;
      }

      id = ViewIds.layoutContent;
      NestedScrollView layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = ViewIds.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.vegetableGrid;
      RecyclerView vegetableGrid = ViewBindings.findChildViewById(rootView, id);
      if (vegetableGrid == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root of another type fails with
      // ClassCastException rather than the missing-view exception.
      return new RecyclerPageBinding((LinearLayout) rootView, addButton, appbar, cameraGrid,
          caption, comment, date, deleteButton, binding_includeToolbar, layoutAddButton,
          layoutContent, loading, toolbar, vegetableGrid);
    }
    // The message joins a fixed prefix with the resource name of the failing ID; if only the
    // vegetableGrid view is absent, for example, it names the vegetableGrid ID stored just before
    // the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
