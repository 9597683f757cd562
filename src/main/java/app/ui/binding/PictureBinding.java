/*
 * Wraps a ConstraintLayout-rooted layout that has a single required ImageView. bind searches for
 * ViewIds.image and throws naming that ID if no descendant carries it. Otherwise it casts the root
 * and returns a binding whose picture field and getRoot reach the two views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView picture;

  private PictureBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView picture) {
    this.rootView = rootView;
    this.picture = picture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.image;
      ImageView picture = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      // The root cast is deferred until after the lookup, so a missing image is reported before a
      // wrong root type would be.
      return new PictureBinding((ConstraintLayout) rootView, picture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
