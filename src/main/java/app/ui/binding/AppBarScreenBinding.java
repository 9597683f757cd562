/*
 * Gives callers typed references to the views of the app-bar screen layout, so they need no
 * repeated findViewById calls or casts. The inflate overloads build the tree from the appBarScreen
 * layout and pass its root to bind. bind looks up each required child by ID, casts it, and either
 * returns a fully populated instance or throws, naming the first ID it could not find. An instance
 * holds only the view references captured at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AppBarScreenBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final AppBarLayout appBar;

  @NonNull public final FrameLayout contentFrame;

  @NonNull public final ImageView logoImage;

  /**
   * Not a separate child view: bind fills this with the root itself cast to RelativeLayout, so it
   * is the same object getRoot returns.
   */
  @NonNull public final RelativeLayout contentLayout;

  @NonNull public final MaterialButton actionButton;

  @NonNull public final Toolbar toolbar;

  private AppBarScreenBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull FrameLayout contentFrame, @NonNull ImageView logoImage,
      @NonNull RelativeLayout contentLayout, @NonNull MaterialButton actionButton,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentFrame = contentFrame;
    this.logoImage = logoImage;
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can give the root layout params that suit it, but
    // attaching is done by hand below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(ResourceIdsPrimary.appBarScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarScreenBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup the code stores that lookup's ID in id, and it breaks out of this block
    // on null. The code after the block therefore reports exactly the ID that failed, and lookups
    // stop at the first missing view.
    missingId: {
      id = ViewIds.appBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.contentFrame;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ViewIds.logoImage;
      ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = ViewIds.actionButton;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. If the layout's root is not a RelativeLayout,
      // this cast throws ClassCastException.
      return new AppBarScreenBinding((RelativeLayout) rootView, appBar, contentFrame, logoImage,
          contentLayout, actionButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
