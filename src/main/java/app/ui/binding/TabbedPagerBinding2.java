/*
 * Binds the tabbed pager layout: a ConstraintLayout root holding an app bar, a custom
 * RidgeTabLayout, a ViewPager2, two buttons, a toolbar container, a content frame and an error
 * layout. inflate builds the layout and hands it to bind. bind finds all eight children by id and
 * throws with the resource name of the first one that is missing. The resulting holder has only
 * final fields, and getRoot returns the root it was bound from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.RidgeTabLayout;

import res.R;

public final class TabbedPagerBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final LinearLayout containerToolbar;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final RidgeTabLayout mapsList;

  @NonNull
  public final MaterialButton privacyPolicyButton;

  @NonNull
  public final ViewPager2 wallpaperUserImage;

  /**
   * The parameter order, with content before containerToolbar and errorLayout after
   * privacyPolicyButton, differs from the field order and follows bind's lookup order instead. A
   * new view must go in matching positions in both this signature and bind's call. The fields are
   * assigned by name below, so each still gets its own view.
   */
  private TabbedPagerBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton button,
      @NonNull FrameLayout content, @NonNull LinearLayout containerToolbar,
      @NonNull RidgeTabLayout mapsList, @NonNull MaterialButton privacyPolicyButton,
      @NonNull LinearLayout errorLayout, @NonNull ViewPager2 wallpaperUserImage) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.button = button;
    this.containerToolbar = containerToolbar;
    this.content = content;
    this.errorLayout = errorLayout;
    this.mapsList = mapsList;
    this.privacyPolicyButton = privacyPolicyButton;
    this.wallpaperUserImage = wallpaperUserImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here, so callers that want no parent pass a null root with
   * attachToRoot false.
   */
  @NonNull
  public static TabbedPagerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // false keeps the inflater from attaching the view while a non-null root still supplies layout
    // params. Attaching is done just below, so the value bound is the inflated view and not the
    // parent.
    View view = inflater.inflate(R.layout.tabbed_pager, root, false);
    // attachToRoot true needs a non-null root, since addView is called on it directly.
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static TabbedPagerBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.containerToolbar;
      LinearLayout containerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.mapsList;
      // The result is cast to the custom RidgeTabLayout on assignment, so a different tab view
      // class under this id throws ClassCastException instead of being reported missing.
      RidgeTabLayout mapsList = ViewBindings.findChildViewById(rootView, id);
      if (mapsList == null) {
        break missingId;
      }

      id = R.id.privacyPolicyButton;
      MaterialButton privacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyButton == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.wallpaperUserImage;
      ViewPager2 wallpaperUserImage = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperUserImage == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root is cast to ConstraintLayout here,
      // and the arguments must follow the constructor's parameter list, not the field list.
      return new TabbedPagerBinding2((ConstraintLayout) rootView, appBarLayout, button, content,
          containerToolbar, mapsList, privacyPolicyButton, errorLayout, wallpaperUserImage);
    }
    // id names the lookup that returned null. For example, with appBarLayout and button present
    // but content absent, the message carries the name of R.id.content and later views are not
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
