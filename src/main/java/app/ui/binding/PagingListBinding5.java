/*
 * Inflates or binds a RelativeLayout with an app bar, a toolbar, a MaterialButton and a
 * PagingStateRecyclerView. The one-argument inflate forwards to the three-argument one with no
 * parent and no attaching. The three-argument inflate creates the tree from its layout resource
 * and passes the root to bind. bind looks up the four children in a fixed order and returns a
 * binding only when all of them are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.PagingStateRecyclerView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class PagingListBinding5 implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final AppBarLayout appBar;

   @NonNull
   public final MaterialButton button;

   @NonNull
   public final PagingStateRecyclerView recyclerView;

   @NonNull
   public final Toolbar toolbar;

   private PagingListBinding5(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
         @NonNull MaterialButton button, @NonNull PagingStateRecyclerView recyclerView,
         @NonNull Toolbar toolbar) {
      this.rootView = rootView;
      this.appBar = appBar;
      this.button = button;
      this.recyclerView = recyclerView;
      this.toolbar = toolbar;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static PagingListBinding5 inflate(@NonNull LayoutInflater inflater) {
      // With a null parent and attachToParent false, the returned root is detached and gets no
      // layout params from a parent, so the caller must place it in a hierarchy itself.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static PagingListBinding5 inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with attach false and then calling addView keeps the value returned by inflate
      // as the layout root, which bind needs; attaching inside inflate would return the parent
      // instead. A true attachToParent requires a non-null parent.
      View root = inflater.inflate(ResourceIdsPrimary.pagingList, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static PagingListBinding5 bind(@NonNull View rootView) {
      int id;
      missingId: {
         id = ViewIds.appBar;
         AppBarLayout appBar = (AppBarLayout)ViewBindings.findChildViewById(rootView, id);
         if (appBar != null) {
            // The button field is filled from ViewIds.listButton, not from an id named button, so
            // a change to that id in the layout must be matched here.
            id = ViewIds.listButton;
            MaterialButton button = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
               id = ViewIds.recyclerView;
               PagingStateRecyclerView recyclerView = (PagingStateRecyclerView)ViewBindings.findChildViewById(rootView, id);
               if (recyclerView != null) {
                  id = ViewIds.toolbar;
                  Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(rootView, id);
                  if (toolbar != null) {
                     return new PagingListBinding5((RelativeLayout) rootView, appBar, button, recyclerView, toolbar);
                  }
               }
            }
         }
         break missingId;
      }
      // For example, if appBar and button are found but the recycler view is missing, id still
      // equals ViewIds.recyclerView. The message then ends with that id's package:type/entry
      // resource name, and the toolbar is never looked up.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
