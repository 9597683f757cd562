/*
 * Wraps a root that is itself a TextView, with no child lookups; text and the root are the same
 * object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SingleTextBinding2 implements ViewBinding {
   @NonNull
   private final TextView rootView;

   @NonNull
   public final TextView text;

   private SingleTextBinding2(@NonNull TextView rootView, @NonNull TextView text) {
      this.rootView = rootView;
      this.text = text;
   }

   @Override
   @NonNull
   public TextView getRoot() {
      return rootView;
   }

   @NonNull
   public static SingleTextBinding2 bind(@NonNull View rootView) {
      // A null root throws NullPointerException with the message "rootView"; a root that is not a
      // TextView fails with ClassCastException at the cast.
      if (rootView != null) {
         TextView textView = (TextView) rootView;
         return new SingleTextBinding2(textView, textView);
      }
      throw new NullPointerException("rootView");
   }
}
