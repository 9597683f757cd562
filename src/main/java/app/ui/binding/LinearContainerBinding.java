/*
 * Wraps a bare LinearLayout with no child lookups; the same root object fills both rootView and
 * container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearContainerBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final LinearLayout container;

   private LinearContainerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container) {
      this.rootView = rootView;
      this.container = container;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static LinearContainerBinding bind(@NonNull View rootView) {
      // A null root throws NullPointerException with the message "rootView". A non-null root that
      // is not a LinearLayout fails at the cast instead.
      if (rootView != null) {
         LinearLayout linearLayout = (LinearLayout) rootView;
         return new LinearContainerBinding(linearLayout, linearLayout);
      }
      throw new NullPointerException("rootView");
   }
}
