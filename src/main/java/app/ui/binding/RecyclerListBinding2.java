/*
 * Binds the recycler-list layout: header and footer containers, two buttons, an empty-state text,
 * a RecyclerView and an included layout with its own binding. inflate builds the tree from the
 * recyclerList layout and calls bind. bind resolves each view by ID in order and constructs the
 * instance, or throws NullPointerException naming the first ID that was absent. There is no
 * single-argument inflate, so callers always supply a parent and an attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding2 implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  /**
   * bind fills this from the ViewIds.trailingAction ID, the same constant EditFieldBinding uses
   * for its image view.
   */
  @NonNull public final MaterialButton firstButton;

  @NonNull public final MaterialButton secondButton;

  @NonNull public final TextView emptyText;

  /**
   * Looked up by the headerContainer ID and cast to LinearLayout, so in this layout that ID must
   * name a LinearLayout.
   */
  @NonNull public final LinearLayout headerLayout;

  /**
   * The nested binding object for the included layout. Its views are reached through this binding,
   * and the include's root through its getRoot.
   */
  @NonNull public final EmptyStateBinding toolbarInclude;

  @NonNull public final LinearLayout footerLayout;

  @NonNull public final RecyclerView recyclerView;

  private RecyclerListBinding2(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton,
      @NonNull TextView emptyText, @NonNull LinearLayout headerLayout,
      @NonNull EmptyStateBinding toolbarInclude, @NonNull LinearLayout footerLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.emptyText = emptyText;
    this.headerLayout = headerLayout;
    this.toolbarInclude = toolbarInclude;
    this.footerLayout = footerLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false only lets the inflater build layout params; attaching happens
    // below. That step requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIdsPrimary.recyclerList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The labeled-block pattern: id is set before each search, and a null result breaks straight
      // to the throw, carrying that ID with it.
      id = ViewIds.trailingAction;
      MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.secondButton;
      MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.emptyText;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ViewIds.headerContainer;
      LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.toolbarInclude;
      // A missing include is caught here, by the outer ID, before the nested bind runs.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The included layout's inner views are resolved by EmptyStateBinding.bind. Lookups for
      // footerLayout and recyclerView happen only after it returns.
      EmptyStateBinding binding_toolbarInclude = EmptyStateBinding.bind(toolbarInclude);

      id = ViewIds.footerLayout;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root must be a RelativeLayout, or the cast
      // throws ClassCastException.
      return new RecyclerListBinding2((RelativeLayout) rootView, firstButton, secondButton,
          emptyText, headerLayout, binding_toolbarInclude, footerLayout, recyclerView);
    }
    // id holds the first ID that failed; getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
