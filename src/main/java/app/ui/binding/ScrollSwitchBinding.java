/*
 * Binds a RelativeLayout screen made of an app bar, a toolbar, a ScrollView content area, a
 * loading spinner, a SwitchItemView and a MaterialButton. inflate builds
 * ResourceIdsPrimary.scrollSwitch and passes its root to bind, which searches each ID in turn and
 * either constructs the binding or throws naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.SwitchItemView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class ScrollSwitchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Filled from ViewIds.layoutScroll, so the ID and the field name differ.
   */
  @NonNull
  public final ScrollView layoutContent;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final SwitchItemView switchItem;

  @NonNull
  public final MaterialButton throwButton;

  @NonNull
  public final Toolbar toolbar;

  private ScrollSwitchBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ScrollView layoutContent, @NonNull ProgressBar loading,
      @NonNull SwitchItemView switchItem, @NonNull MaterialButton throwButton,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.layoutContent = layoutContent;
    this.loading = loading;
    this.switchItem = switchItem;
    this.throwButton = throwButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root is returned for bind; the root joins the
    // parent only when attachToParent is true.
    View root = inflater.inflate(ResourceIdsPrimary.scrollSwitch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollSwitchBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup a single exit that keeps the last assigned ID
    // for the message.
    missingId: {
      id = ViewIds.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = ViewIds.layoutScroll;
      ScrollView layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = ViewIds.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = ViewIds.switchItem;
      SwitchItemView switchItem = ViewBindings.findChildViewById(rootView, id);
      if (switchItem == null) {
        break missingId;
      }

      id = ViewIds.throwButton;
      MaterialButton throwButton = ViewBindings.findChildViewById(rootView, id);
      if (throwButton == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout last, after the six lookups, so a root of another type
      // fails with ClassCastException instead of the missing-view exception.
      return new ScrollSwitchBinding((RelativeLayout) rootView, appbar, layoutContent, loading,
          switchItem, throwButton, toolbar);
    }
    // getResourceName converts the failing numeric ID into its package:type/name form, so the
    // message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
