/*
 * Inflates or binds a LinearLayout row that holds an icon ImageView and a label TextView, with the
 * root also exposed as container. inflate builds the view tree from its layout resource and hands
 * the root to bind. bind resolves the two children in order and throws if either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class IconTextItemBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final LinearLayout container;

   @NonNull
   public final ImageView icon;

   @NonNull
   public final TextView label;

   private IconTextItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
         @NonNull ImageView icon, @NonNull TextView label) {
      this.rootView = rootView;
      this.container = container;
      this.icon = icon;
      this.label = label;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static IconTextItemBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing false stops the inflater from attaching the view, while a non-null parent still
      // supplies layout params; attaching happens just below with addView. This keeps root as the
      // layout's own root, which is the view bind expects. A true attachToParent requires a
      // non-null parent.
      View root = inflater.inflate(ResourceIdsPrimary.iconTextItem, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static IconTextItemBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         // The root is cast before any lookup, so a root of another type fails with
         // ClassCastException rather than with the missing-view message.
         LinearLayout container = (LinearLayout) rootView;
         id = ViewIds.icon;
         ImageView icon = (ImageView)ViewBindings.findChildViewById(rootView, id);
         if (icon != null) {
            id = ViewIds.label;
            TextView label = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (label != null) {
               return new IconTextItemBinding((LinearLayout) rootView, container, icon, label);
            }
         }
         break missingId;
      }
      // Reached only through the break, with id holding the last id tried. For example, with the
      // icon present and the label absent, the message names the resource for ViewIds.label.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
