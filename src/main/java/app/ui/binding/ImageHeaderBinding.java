/*
 * Binds the image_header layout, a RelativeLayout root containing an app bar, avatar and icon
 * images, a container, an action button and a toolbar. Either inflate overload creates the tree
 * and passes its root to bind, and bind can also be called on a tree built elsewhere. bind looks
 * up the six children in order, stops at the first id with no matching view and reports that id by
 * resource name in a NullPointerException. Otherwise every field is set once and the instance
 * stays tied to that tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class ImageHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final Toolbar toolbar;

  private ImageHeaderBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ShapeableImageView avatarImage, @NonNull LinearLayout container,
      @NonNull ImageView iconImage, @NonNull MaterialButton actionButton,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.avatarImage = avatarImage;
    this.container = container;
    this.iconImage = iconImage;
    this.actionButton = actionButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the inflated root gets no parent-derived
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // needs. The optional attach follows and needs a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.image_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageHeaderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // id always holds the id being searched, so breaking out of the block leaves it pointing at
    // the first view that was not found.
    missingId: {
      id = ViewIds.image_header_app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.image_header_avatar_image;
      // findChildViewById returns a generic type without checking it, so the type check happens at
      // this assignment. A view under image_header_avatar_image that is not a ShapeableImageView
      // throws ClassCastException here rather than the missing-id error.
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ViewIds.image_header_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.image_header_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.image_header_action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root is the final step, so a root that is not a RelativeLayout throws
      // ClassCastException after all lookups succeed.
      return new ImageHeaderBinding((RelativeLayout) rootView, appBar, avatarImage, container, iconImage, actionButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a tree with the app bar and avatar but no image_header_container yields a message
    // ending in that id's full package:id/name form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
