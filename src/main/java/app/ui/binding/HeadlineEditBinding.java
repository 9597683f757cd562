/*
 * Inflates or wraps a headline-editing layout and exposes its ten child views as typed fields,
 * from the app bar and toolbar to the editor view, counter and footer. Both inflate overloads
 * funnel into bind, so views are looked up and validated in one place. bind can also be called
 * directly on a tree inflated elsewhere. The binding only holds references, and an instance exists
 * only after every required view was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import jp.co.cymefen.view.customview.HeadlineEditView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class HeadlineEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final HeadlineEditView headlineEditView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView counterView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final Toolbar toolbar;

  private HeadlineEditBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull LinearLayout contentLayout,
      @NonNull HeadlineEditView headlineEditView, @NonNull TextView labelView,
      @NonNull TextView counterView, @NonNull ScrollView scrollView, @NonNull TextView footerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.contentLayout = contentLayout;
    this.headlineEditView = headlineEditView;
    this.labelView = labelView;
    this.counterView = counterView;
    this.scrollView = scrollView;
    this.footerView = footerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent the inflater generates no layout
   * params for the root, so the root element's layout attributes take effect only once a caller
   * adds it to a parent.
   */
  @NonNull
  public static HeadlineEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes attachToRoot false even when attachToParent is true. The parent still supplies layout
   * params for the root, and bind runs on the new root instead of on the parent that the inflater
   * would otherwise return. The root is then added by hand, so attachToParent true needs a
   * non-null parent.
   */
  @NonNull
  public static HeadlineEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.headlineEdit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ten children in field order and stops at the first that findChildViewById cannot
   * find below the root. A layout that lacks counterView but has every view before it fails naming
   * ViewIds.counterView, and scrollView onward is never searched.
   */
  @NonNull
  public static HeadlineEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.headlineEditView;
      HeadlineEditView headlineEditView = ViewBindings.findChildViewById(rootView, id);
      if (headlineEditView == null) {
        break missingId;
      }

      id = ViewIds.labelView;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = ViewIds.counterView;
      TextView counterView = ViewBindings.findChildViewById(rootView, id);
      if (counterView == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.footerView;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a RelativeLayout, a
      // failure separate from the missing-view error below.
      return new HeadlineEditBinding((RelativeLayout) rootView, appBarLayout, titleView,
          subtitleView, contentLayout, headlineEditView, labelView, counterView, scrollView,
          footerView, toolbar);
    }
    // Reached only through a break, so id is always the value assigned just before a failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
