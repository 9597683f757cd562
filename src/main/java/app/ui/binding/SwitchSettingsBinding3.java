/*
 * Binds a settings screen whose root is a LinearLayout containing an app bar, a toolbar, a
 * container, three SwitchItemView rows and a dismiss MaterialButton. The one-argument inflate
 * forwards to the three-argument form with no parent. That form inflates
 * ResourceIdsPrimary.switchSettings and passes the root to bind, which resolves each ID in order
 * and throws for the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

public final class SwitchSettingsBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialButton dismissButton;

  @NonNull
  public final LinearLayout layoutContainer;

  /**
   * switchItem1, switchItem2 and switchItem3 have separate IDs, and all three are required, so a
   * layout with fewer rows cannot be bound.
   */
  @NonNull
  public final SwitchItemView switchItem1;

  @NonNull
  public final SwitchItemView switchItem2;

  @NonNull
  public final SwitchItemView switchItem3;

  @NonNull
  public final Toolbar toolbar;

  private SwitchSettingsBinding3(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull MaterialButton dismissButton, @NonNull LinearLayout layoutContainer,
      @NonNull SwitchItemView switchItem1, @NonNull SwitchItemView switchItem2,
      @NonNull SwitchItemView switchItem3, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.dismissButton = dismissButton;
    this.layoutContainer = layoutContainer;
    this.switchItem1 = switchItem1;
    this.switchItem2 = switchItem2;
    this.switchItem3 = switchItem3;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchSettingsBinding3 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and the root keeps no layout parameters derived from
    // a parent; the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchSettingsBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned for bind; the root joins the
    // parent by hand only when attachToParent is true.
    View root = inflater.inflate(ResourceIdsPrimary.switchSettings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchSettingsBinding3 bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so a break carries the ID of the view that failed, for
    // example switchItem2 when only that row is absent.
    missingId: {
      id = ViewIds.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = ViewIds.dismissButton;
      MaterialButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = ViewIds.layoutContainer;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = ViewIds.switchItem1;
      SwitchItemView switchItem1 = ViewBindings.findChildViewById(rootView, id);
      if (switchItem1 == null) {
        break missingId;
      }

      id = ViewIds.switchItem2;
      SwitchItemView switchItem2 = ViewBindings.findChildViewById(rootView, id);
      if (switchItem2 == null) {
        break missingId;
      }

      id = ViewIds.switchItem3;
      SwitchItemView switchItem3 = ViewBindings.findChildViewById(rootView, id);
      if (switchItem3 == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Constructed only after all seven lookups succeed; the root is cast to LinearLayout here.
      return new SwitchSettingsBinding3((LinearLayout) rootView, appbar, dismissButton,
          layoutContainer, switchItem1, switchItem2, switchItem3, toolbar);
    }
    // The message joins the fixed prefix with the resource name of the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
