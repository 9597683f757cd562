/*
 * Binds a ConstraintLayout root to typed references for a CardView and an ImageView found beneath
 * it, and exposes the root a second time as contentLayout. Callers pass an already inflated view
 * to bind. bind looks up the card first and then the image, and returns a complete binding only
 * when both exist. Otherwise it throws a NullPointerException naming the first id it could not
 * find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class CardImageBinding2 implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final CardView card;

   @NonNull
   public final ConstraintLayout contentLayout;

   @NonNull
   public final ImageView image;

   private CardImageBinding2(@NonNull ConstraintLayout rootView, @NonNull CardView card,
         @NonNull ConstraintLayout contentLayout, @NonNull ImageView image) {
      this.rootView = rootView;
      this.card = card;
      this.contentLayout = contentLayout;
      this.image = image;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static CardImageBinding2 bind(@NonNull View rootView) {
      int id;
      missingId: {
         id = ViewIds.card;
         CardView card = (CardView)ViewBindings.findChildViewById(rootView, id);
         if (card != null) {
            // contentLayout is the root itself rather than a looked-up child, so getRoot() and
            // contentLayout return the same object. This cast throws ClassCastException if the
            // root is not a ConstraintLayout.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            id = ViewIds.image;
            ImageView image = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
               return new CardImageBinding2((ConstraintLayout) rootView, card, contentLayout, image);
            }
         }
         break missingId;
      }
      // If the card is missing, id is ViewIds.card and the image is never looked up. If the card
      // is present but the image is missing, id is ViewIds.image.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
