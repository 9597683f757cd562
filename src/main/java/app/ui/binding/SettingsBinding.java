/*
 * Binds a settings screen with a RelativeLayout root to thirteen required children: an app bar, a
 * toolbar, a progress bar, a button, a scroll view and eight SwitchItemView rows. inflate creates
 * the layout from ResourceIdsPrimary.settingsLayout, and bind fetches each child by ID in a fixed
 * order. bind throws on the first absent child, so a binding never holds a null field. The eight
 * rows are told apart only by ID, with switchItemN bound to ViewIds.settingsSwitchItemN.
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

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.SwitchItemView;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SwitchItemView switchItem1;

  @NonNull
  public final SwitchItemView switchItem2;

  @NonNull
  public final SwitchItemView switchItem3;

  @NonNull
  public final SwitchItemView switchItem4;

  @NonNull
  public final SwitchItemView switchItem5;

  @NonNull
  public final SwitchItemView switchItem6;

  @NonNull
  public final SwitchItemView switchItem7;

  @NonNull
  public final SwitchItemView switchItem8;

  @NonNull
  public final Toolbar toolbar;

  private SettingsBinding(@NonNull RelativeLayout root, @NonNull AppBarLayout appBar,
      @NonNull ProgressBar progress, @NonNull MaterialButton button,
      @NonNull ScrollView scrollView, @NonNull SwitchItemView switchItem1,
      @NonNull SwitchItemView switchItem2, @NonNull SwitchItemView switchItem3,
      @NonNull SwitchItemView switchItem4, @NonNull SwitchItemView switchItem5,
      @NonNull SwitchItemView switchItem6, @NonNull SwitchItemView switchItem7,
      @NonNull SwitchItemView switchItem8, @NonNull Toolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.progress = progress;
    this.button = button;
    this.scrollView = scrollView;
    this.switchItem1 = switchItem1;
    this.switchItem2 = switchItem2;
    this.switchItem3 = switchItem3;
    this.switchItem4 = switchItem4;
    this.switchItem5 = switchItem5;
    this.switchItem6 = switchItem6;
    this.switchItem7 = switchItem7;
    this.switchItem8 = switchItem8;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so the root gets no parent-derived layout parameters and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false makes the inflater return the new root rather than parent, so bind runs on the
   * right view. When attachToParent is true the view is added afterwards, which requires parent to
   * be non-null.
   */
  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.settingsLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the order app bar, progress bar, button, scroll view, switches one to eight,
   * then toolbar. id is reassigned before each one, so a layout missing both settingsSwitchItem5
   * and toolbar reports settingsSwitchItem5.
   */
  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // ViewIds.progressBar, appBar, scrollView and toolbar are also used by other bindings here.
      // The search is confined to rootView's subtree, so only views under this root can match.
      id = ViewIds.progressBar;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.settingsButton;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.settingsSwitchItem1;
      // A view with this ID that is not a SwitchItemView passes the null check but fails with
      // ClassCastException on assignment, because findChildViewById returns its result through an
      // unchecked generic type.
      SwitchItemView switchItem1 = ViewBindings.findChildViewById(rootView, id);
      if (switchItem1 == null) {
        break missingId;
      }

      id = ViewIds.settingsSwitchItem2;
      SwitchItemView switchItem2 = ViewBindings.findChildViewById(rootView, id);
      if (switchItem2 == null) {
        break missingId;
      }

      id = ViewIds.settingsSwitchItem3;
      SwitchItemView switchItem3 = ViewBindings.findChildViewById(rootView, id);
      if (switchItem3 == null) {
        break missingId;
      }

      id = ViewIds.settingsSwitchItem4;
      SwitchItemView switchItem4 = ViewBindings.findChildViewById(rootView, id);
      if (switchItem4 == null) {
        break missingId;
      }

      id = ViewIds.settingsSwitchItem5;
      SwitchItemView switchItem5 = ViewBindings.findChildViewById(rootView, id);
      if (switchItem5 == null) {
        break missingId;
      }

      id = ViewIds.settingsSwitchItem6;
      SwitchItemView switchItem6 = ViewBindings.findChildViewById(rootView, id);
      if (switchItem6 == null) {
        break missingId;
      }

      id = ViewIds.settingsSwitchItem7;
      SwitchItemView switchItem7 = ViewBindings.findChildViewById(rootView, id);
      if (switchItem7 == null) {
        break missingId;
      }

      id = ViewIds.settingsSwitchItem8;
      SwitchItemView switchItem8 = ViewBindings.findChildViewById(rootView, id);
      if (switchItem8 == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast of rootView happens only once every child has been found. A wrong root type
      // therefore surfaces after the lookups, not as a missing-ID error.
      return new SettingsBinding((RelativeLayout) rootView, appBar, progress, button, scrollView,
          switchItem1, switchItem2, switchItem3, switchItem4, switchItem5, switchItem6,
          switchItem7, switchItem8, toolbar);
    }
    // Reached only through a break, with id holding the ID whose lookup returned null. The name is
    // resolved from rootView's resources to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
