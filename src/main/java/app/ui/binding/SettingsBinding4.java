/*
 * Binds the settings screen layout, a RelativeLayout root with an app bar, toolbar, two text
 * views, three switch rows and four detail rows, to typed fields. Either inflate overload creates
 * the view from its layout resource and ends in bind, which can also be called on a root inflated
 * elsewhere. bind looks up the eleven required views in a fixed order, holding the current id in a
 * local so a failed lookup can be reported by its resource name. It builds the binding only once
 * all of them are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import jp.co.cymefen.view.customview.DetailItemView;
import jp.co.cymefen.view.customview.SwitchItemView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The private constructor means instances come only from bind, after every view has been found.
 */
public final class SettingsBinding4 implements ViewBinding {
  private final RelativeLayout rootView;

  public final AppBarLayout appBar;

  public final TextView titleText;

  public final TextView subtitleText;

  public final SwitchItemView notificationSwitch;

  public final SwitchItemView soundSwitch;

  public final SwitchItemView vibrationSwitch;

  public final DetailItemView accountItem;

  public final DetailItemView aboutItem;

  public final DetailItemView languageItem;

  public final DetailItemView unitItem;

  public final Toolbar toolbar;

  /**
   * Views arrive already null-checked. Three SwitchItemView and four DetailItemView parameters sit
   * next to each other, so their order must match the call in bind.
   */
  private SettingsBinding4(RelativeLayout rootView, AppBarLayout appBar, TextView titleText,
      TextView subtitleText, SwitchItemView notificationSwitch, SwitchItemView soundSwitch,
      SwitchItemView vibrationSwitch, DetailItemView accountItem, DetailItemView aboutItem,
      DetailItemView languageItem, DetailItemView unitItem, Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.notificationSwitch = notificationSwitch;
    this.soundSwitch = soundSwitch;
    this.vibrationSwitch = vibrationSwitch;
    this.accountItem = accountItem;
    this.aboutItem = aboutItem;
    this.languageItem = languageItem;
    this.unitItem = unitItem;
    this.toolbar = toolbar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SettingsBinding4 inflate(LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  public static SettingsBinding4 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root; a parent passed
    // in only shapes its layout params.
    View root = inflater.inflate(ResourceIdsPrimary.settings_layout4, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingsBinding4 bind(View rootView) {
    // Breaking out of the block reports the first missing view.
    int id;
    // Example: if appBar, titleText and subtitleText are found but notificationSwitch is not, the
    // break leaves id at ViewIds.notificationSwitch and the remaining seven lookups are skipped.
    missingId: {
      id = ViewIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.notificationSwitch;
      SwitchItemView notificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = ViewIds.soundSwitch;
      SwitchItemView soundSwitch = ViewBindings.findChildViewById(rootView, id);
      if (soundSwitch == null) {
        break missingId;
      }

      id = ViewIds.vibrationSwitch;
      SwitchItemView vibrationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (vibrationSwitch == null) {
        break missingId;
      }

      id = ViewIds.accountItem;
      DetailItemView accountItem = ViewBindings.findChildViewById(rootView, id);
      if (accountItem == null) {
        break missingId;
      }

      id = ViewIds.aboutItem;
      DetailItemView aboutItem = ViewBindings.findChildViewById(rootView, id);
      if (aboutItem == null) {
        break missingId;
      }

      id = ViewIds.languageItem;
      DetailItemView languageItem = ViewBindings.findChildViewById(rootView, id);
      if (languageItem == null) {
        break missingId;
      }

      id = ViewIds.unitItem;
      DetailItemView unitItem = ViewBindings.findChildViewById(rootView, id);
      if (unitItem == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast requires the root to be a
      // RelativeLayout.
      return new SettingsBinding4((RelativeLayout) rootView, appBar, titleText, subtitleText,
          notificationSwitch, soundSwitch, vibrationSwitch, accountItem, aboutItem, languageItem,
          unitItem, toolbar);
    }
    // getResourceName gives the id's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
