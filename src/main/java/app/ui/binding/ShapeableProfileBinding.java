/*
 * Binds a profile card whose ConstraintLayout root holds name and bio texts, a divider, a
 * shapeable avatar and a badge text. bind finds the children by id and reuses the root for
 * cardLayout, so getRoot and cardLayout return the same object. There is no inflate method: the
 * binding works on trees created elsewhere.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.ViewIds;

public final class ShapeableProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView bioText;

  /**
   * Filled from ViewIds.separator, as avatarImage is filled from ViewIds.image; these field names
   * do not match their ids.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final TextView badgeText;

  private ShapeableProfileBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nameText,
      @NonNull TextView bioText, @NonNull View divider, @NonNull ShapeableImageView avatarImage,
      @NonNull ConstraintLayout cardLayout, @NonNull TextView badgeText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.bioText = bioText;
    this.divider = divider;
    this.avatarImage = avatarImage;
    this.cardLayout = cardLayout;
    this.badgeText = badgeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapeableProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.bioText;
      TextView bioText = ViewBindings.findChildViewById(rootView, id);
      if (bioText == null) {
        break missingId;
      }

      id = ViewIds.separator;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.image;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // The card is the root itself, which findChildViewById does not search, so it is cast
      // instead. A root that is not a ConstraintLayout throws ClassCastException here, after four
      // children were already found.
      ConstraintLayout cardLayout = (ConstraintLayout) rootView;

      // Checked after the root cast, so a missing badge text is reported only when the root type
      // is right.
      id = ViewIds.badgeText;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      return new ShapeableProfileBinding((ConstraintLayout) rootView, nameText, bioText, divider,
          avatarImage, cardLayout, badgeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
