/*
 * Binds the user_card layout, a FrameLayout root holding title, name and subtitle texts, an action
 * button, a badge image and an avatar image. inflate builds the tree from that layout and passes
 * its root to bind. bind resolves the six children in a fixed order and throws a
 * NullPointerException naming the first id with no view. The root also fills the container field,
 * so the instance exposes it under two names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class UserCardBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final TextView subtitleText;

  /**
   * Same object as the root view; bind casts it from the root rather than looking it up by id.
   */
  @NonNull
  public final FrameLayout container;

  private UserCardBinding2(@NonNull FrameLayout rootView, @NonNull TextView titleText,
      @NonNull MaterialButton actionButton, @NonNull ImageView badgeImage,
      @NonNull TextView nameText, @NonNull ShapeableImageView avatarImage,
      @NonNull TextView subtitleText, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.badgeImage = badgeImage;
    this.nameText = nameText;
    this.avatarImage = avatarImage;
    this.subtitleText = subtitleText;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching is a separate addView, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(ResourceIdsPrimary.user_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCardBinding2 bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // Lookups run in field order. The first null breaks out with id naming that view, and no later
    // lookup is tried.
    missingId: {
      id = ViewIds.user_card_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.user_card_action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.user_card_badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.user_card_name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.user_card_avatar_image;
      // A view under user_card_avatar_image that is not a ShapeableImageView throws
      // ClassCastException at this assignment instead of the missing-id error.
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ViewIds.user_card_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Cast only after all six lookups, so a root that is not a FrameLayout fails here with
      // ClassCastException.
      FrameLayout container = (FrameLayout) rootView;

      return new UserCardBinding2((FrameLayout) rootView, titleText, actionButton, badgeImage,
          nameText, avatarImage, subtitleText, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a card lacking user_card_badge_image gives a message ending in that id's
    // package:id/name form, even if later views are also missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
