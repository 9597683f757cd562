/*
 * Binds a layout with a ConstraintLayout root that holds a MaterialCardView and an ImageView. bind
 * looks up the card and then the image, and returns an instance holding all three views, or throws
 * naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

public final class CardImageBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final MaterialCardView cardView;

  public final ImageView imageView;

  private CardImageBinding(ConstraintLayout root, MaterialCardView cardView,
      ImageView imageView) {
    this.root = root;
    this.cardView = cardView;
    this.imageView = imageView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static CardImageBinding bind(View rootView) {
    int id;
    // The labeled block sends every failed lookup to one shared error path. id is set before each
    // lookup, so after a break it holds the ID of the view that was missing.
    missingId: {
      id = ViewIds.cardView;
      MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.image;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new CardImageBinding((ConstraintLayout) rootView, cardView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
