/*
 * Inflates or binds a RelativeLayout holding two MaterialButtons, a LinearLayout container, an
 * included section and a PagingStatelessRecyclerView. inflate hands the inflated root to bind,
 * which resolves the children one at a time in a fixed order. The included section is found as a
 * plain View and wrapped in its own ImageOnlyBinding before the later lookups run. A missing child
 * ends in one NullPointerException that names that child's id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.PagingStatelessRecyclerView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class PagingStatelessListBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final MaterialButton button1;

   @NonNull
   public final LinearLayout container;

   /**
    * Holds a nested binding rather than a View, so callers reach the included layout through this
    * object instead of through a raw view.
    */
   @NonNull
   public final ImageOnlyBinding includedSection;

   @NonNull
   public final MaterialButton button2;

   @NonNull
   public final PagingStatelessRecyclerView recyclerView;

   private PagingStatelessListBinding(@NonNull RelativeLayout rootView,
         @NonNull MaterialButton button1, @NonNull LinearLayout container,
         @NonNull ImageOnlyBinding includedSection, @NonNull MaterialButton button2,
         @NonNull PagingStatelessRecyclerView recyclerView) {
      this.rootView = rootView;
      this.button1 = button1;
      this.container = container;
      this.includedSection = includedSection;
      this.button2 = button2;
      this.recyclerView = recyclerView;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static PagingStatelessListBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // Attaching false here and calling addView afterwards keeps root as the inflated layout
      // root, the view bind expects. A true attachToParent needs a non-null parent.
      View root = inflater.inflate(ResourceIdsPrimary.pagingStatelessList, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static PagingStatelessListBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         id = ViewIds.button1;
         MaterialButton button1 = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
         if (button1 != null) {
            id = ViewIds.container;
            LinearLayout container = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
               id = ViewIds.includedSection;
               View includedSection = ViewBindings.findChildViewById(rootView, id);
               if (includedSection != null) {
                  // ImageOnlyBinding.bind runs before button2 and the recycler view are checked.
                  // Any exception it throws therefore surfaces ahead of a missing-view message for
                  // those two later ids.
                  ImageOnlyBinding binding_includedSection = ImageOnlyBinding.bind(includedSection);
                  id = ViewIds.button2;
                  MaterialButton button2 = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
                  if (button2 != null) {
                     // The recycler view is taken from ViewIds.statelessRecyclerView, so the field
                     // name and the id differ.
                     id = ViewIds.statelessRecyclerView;
                     PagingStatelessRecyclerView recyclerView = (PagingStatelessRecyclerView)ViewBindings.findChildViewById(rootView, id);
                     if (recyclerView != null) {
                        return new PagingStatelessListBinding((RelativeLayout) rootView, button1, container, binding_includedSection, button2, recyclerView);
                     }
                  }
               }
            }
         }
         break missingId;
      }
      // id holds the lookup that failed. For example, with button1 found but the container absent,
      // id equals ViewIds.container, and getResourceName turns it into the name printed after the
      // fixed prefix.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
