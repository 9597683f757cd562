/*
 * Wraps an already inflated FrameLayout and exposes its one required MaterialButton child, found
 * by id in bind. There is no inflate method here, so callers inflate the layout themselves and
 * pass its root to bind, which returns a binding or throws naming the missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;

public final class ButtonFrameBinding3 implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;

   @NonNull
   public final MaterialButton button;

   private ButtonFrameBinding3(@NonNull FrameLayout rootView, @NonNull MaterialButton button) {
      this.rootView = rootView;
      this.button = button;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ButtonFrameBinding3 bind(@NonNull View rootView) {
      int id;
      // The labeled block sends a failed lookup to the shared error path below, with id still
      // holding the id that was not found. The root is cast to FrameLayout only after the button
      // is found, so a root of another type fails with ClassCastException at the return.
      missingId: {
         id = ViewIds.button;
         MaterialButton button = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
         if (button != null) {
            return new ButtonFrameBinding3((FrameLayout) rootView, button);
         }
         break missingId;
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
