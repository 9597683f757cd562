/*
 * Binds the search screen layout, a RelativeLayout root with an app bar, toolbar, text input,
 * result list, history area and several buttons, to typed fields. inflate creates the layout from
 * its resource and forwards the root to bind, which can also take a root inflated elsewhere. bind
 * checks each required view in order, stops at the first one missing and reports its resource
 * name. The searchBar view is an included sub-layout, so it is wrapped in its own ImageOnlyBinding
 * before the outer binding is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final MaterialButton saveButton;

  public final AppBarLayout appBar;

  /**
   * Holds the nested binding for the included search bar rather than the raw view.
   */
  public final ImageOnlyBinding searchBar;

  public final EditText searchInput;

  public final RelativeLayout emptyView;

  public final RecyclerView resultList;

  public final ImageView clearIcon;

  public final LinearLayout historyContainer;

  public final MaterialButton cancelButton;

  public final MaterialButton confirmButton;

  public final NestedScrollView scrollView;

  public final Toolbar toolbar;

  private SearchBinding(RelativeLayout rootView, MaterialButton saveButton, AppBarLayout appBar,
      ImageOnlyBinding searchBar, EditText searchInput, RelativeLayout emptyView,
      RecyclerView resultList, ImageView clearIcon, LinearLayout historyContainer,
      MaterialButton cancelButton, MaterialButton confirmButton, NestedScrollView scrollView,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.appBar = appBar;
    this.searchBar = searchBar;
    this.searchInput = searchInput;
    this.emptyView = emptyView;
    this.resultList = resultList;
    this.clearIcon = clearIcon;
    this.historyContainer = historyContainer;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SearchBinding inflate(LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so the root has no parent layout params until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  public static SearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is left to addView so that inflate returns the layout's own root; an
    // attachToParent of true needs a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.searchLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchBinding bind(View rootView) {
    // Breaking out of the block reports the first missing view.
    int id;
    missingId: {
      id = ViewIds.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ViewIds.appBarLayout;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.searchBar;
      // Fetched as a plain View and handed to ImageOnlyBinding.bind only after the null check, so
      // the nested bind never receives null. Any exception thrown inside that call propagates
      // directly rather than through this method's missing-id message.
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      ImageOnlyBinding binding_searchBar = ImageOnlyBinding.bind(searchBar);

      id = ViewIds.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // ViewIds.frame here names a RelativeLayout, while RidgeUserBinding uses the same id for a
      // FrameLayout; each layout decides the type.
      id = ViewIds.frame;
      RelativeLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = ViewIds.resultList;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      // ViewIds.image names the clear icon in this layout.
      id = ViewIds.image;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = ViewIds.historyContainer;
      LinearLayout historyContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyContainer == null) {
        break missingId;
      }

      id = ViewIds.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The field receives binding_searchBar, the nested binding, not the searchBar view found
      // above.
      return new SearchBinding((RelativeLayout) rootView, saveButton, appBar, binding_searchBar,
          searchInput, emptyView, resultList, clearIcon, historyContainer, cancelButton,
          confirmButton, scrollView, toolbar);
    }
    // Example: with saveButton and appBar present but searchBar absent, id is ViewIds.searchBar
    // here and the included layout is never bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
