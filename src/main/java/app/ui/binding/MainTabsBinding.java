/*
 * Holds typed references to the fifteen child views of the main tabs layout, whose root is a
 * LinearLayout. These are the bottom navigation, two buttons, three panels and an overlay, five
 * texts, a divider, a pager and a logo image. Both inflate overloads inflate the layout and route
 * its root to bind. bind looks up every child by id in a fixed order and either builds the
 * immutable holder or throws, naming the first missing id. Callers read the public fields after
 * inflate or bind returns, and no field changes afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class MainTabsBinding implements ViewBinding {
  /**
   * The field is private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final ConstraintLayout overlay;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final TextView titleText;

  /**
   * Declared as plain View, so the divider's id may sit on any view class.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ImageView logoImage;

  /**
   * Private, and bind is its sole caller. bind passes only views it has already checked for null,
   * so every field is non-null.
   */
  private MainTabsBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull MaterialButton firstButton,
      @NonNull MaterialButton secondButton, @NonNull LinearLayout leftPanel,
      @NonNull LinearLayout rightPanel, @NonNull ConstraintLayout overlay,
      @NonNull LinearLayout bottomPanel, @NonNull TextView titleText, @NonNull View divider,
      @NonNull TextView subtitleText, @NonNull TextView hintText, @NonNull TextView badgeText,
      @NonNull TextView counterText, @NonNull ViewPager2 pager, @NonNull ImageView logoImage) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.overlay = overlay;
    this.bottomPanel = bottomPanel;
    this.titleText = titleText;
    this.divider = divider;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.badgeText = badgeText;
    this.counterText = counterText;
    this.pager = pager;
    this.logoImage = logoImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have nothing to build params from, and the
    // view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the inflated root rather than the parent, which
    // bind requires, while the parent still supplies layout params. Setting attachToParent to true
    // needs a non-null parent, because addView is then called on it.
    View root = inflater.inflate(ResourceIdsPrimary.main_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Fifteen lookups follow in field order, all searching beneath rootView. Each result is
    // assigned to a typed variable, so a view with the right id but the wrong class throws
    // ClassCastException instead of being reported as missing.
    missingId: {
      id = ViewIds.bottom_nav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = ViewIds.first_button;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.second_button;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.left_panel;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = ViewIds.right_panel;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = ViewIds.overlay;
      ConstraintLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = ViewIds.bottom_panel;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = ViewIds.main_tabs_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.main_tabs_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.main_tabs_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.main_tabs_hint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.badge_text;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = ViewIds.counter_text;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = ViewIds.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ViewIds.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new MainTabsBinding((LinearLayout) rootView, bottomNav, firstButton, secondButton,
          leftPanel, rightPanel, overlay, bottomPanel, titleText, divider, subtitleText, hintText, badgeText, counterText, pager, logoImage);
    }
    // For example, if every view through the counter text exists but the pager is absent, id still
    // holds the pager's id and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
