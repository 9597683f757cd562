/*
 * Gives typed access to the six children of a headline list screen under a LinearLayout root: app
 * bar, headline editor, list, title and subtitle texts, and toolbar. bind searches for them by id
 * in a fixed order and returns a holder only if each one exists. The inflate methods build the
 * layout and delegate to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import jp.co.cymefen.view.customview.HeadlineEditView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class HeadlineListBinding2 implements ViewBinding {
  private final LinearLayout rootLayout;

  public final AppBarLayout appBar;

  public final HeadlineEditView headlineEdit;

  public final RecyclerView recyclerView;

  public final TextView titleText;

  public final TextView subtitleText;

  public final Toolbar toolbar;

  private HeadlineListBinding2(
      LinearLayout rootLayout,
      AppBarLayout appBar,
      HeadlineEditView headlineEdit,
      RecyclerView recyclerView,
      TextView titleText,
      TextView subtitleText,
      Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.headlineEdit = headlineEdit;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
  }

  public static HeadlineListBinding2 bind(View view) {
    // Updated before every lookup, so after a failed check it names the view that stopped the
    // chain.
    int id;
    id = ViewIds.appBar;
    AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
    if (appBar != null) {
      id = ViewIds.headlineListEdit;
      // The headline editor here is found under ViewIds.headlineListEdit, a different id from the
      // one the edit form screen uses for its editor.
      HeadlineEditView headlineEdit = (HeadlineEditView) ViewBindings.findChildViewById(view, id);
      if (headlineEdit != null) {
        id = ViewIds.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
          id = ViewIds.titleText;
          TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
          if (titleText != null) {
            id = ViewIds.headlineListSubtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (subtitleText != null) {
              id = ViewIds.toolbar;
              Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
              if (toolbar != null) {
                // Casting view to LinearLayout here means bind accepts only a root of that class.
                return new HeadlineListBinding2((LinearLayout) view, appBar, headlineEdit, recyclerView, titleText, subtitleText, toolbar);
              }
            }
          }
        }
      }
    }
    // Example: with the app bar and editor present but the list absent, id equals
    // ViewIds.recyclerView and the message ends with that resource name.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public static HeadlineListBinding2 inflate(LayoutInflater inflater) {
    // Equivalent to passing a null group with attachToParent false, the one combination where a
    // null group is allowed.
    return inflateWithParent(inflater, null, false);
  }

  public static HeadlineListBinding2 inflateWithParent(LayoutInflater inflater, ViewGroup group,
      boolean attachToParent) {
    View view = inflater.inflate(ResourceIdsPrimary.headlineListLayout, group, false);
    if (attachToParent) {
      group.addView(view);
    }
    return bind(view);
  }

  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
