/*
 * Wraps a ConstraintLayout root whose image child is required, exposing it as imageView; there is
 * no inflate, so callers pass a root inflated elsewhere to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageOverlayBinding4 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView imageView;

  private ImageOverlayBinding4(ConstraintLayout rootView, ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A missing image throws at once with its resource name, and a root that is not a
   * ConstraintLayout fails the cast below.
   */
  public static ImageOverlayBinding4 bind(View rootView) {
    int id = ViewIds.image;
    ImageView imageView = ViewBindings.findChildViewById(rootView, id);
    if (imageView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ImageOverlayBinding4((ConstraintLayout) rootView, imageView);
  }
}
