/*
 * Inflates or binds a RelativeLayout that combines an AppBarLayout, a CollapsingToolbarLayout and
 * a Toolbar with an avatar ShapeableImageView, two side ImageViews, a user-name view,
 * pull-down-to-refresh views and a RecyclerView. inflate creates the tree from its layout resource
 * and passes the root to bind. bind checks ten children one after another, reaching each only if
 * every earlier one was found, and builds the binding only when all ten exist. The root itself is
 * also stored a second time as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;

import jp.co.cymefen.view.customview.PullDownToRefreshCoordinatorLayout;
import jp.co.cymefen.view.customview.PullDownToRefreshView;
import jp.co.cymefen.view.customview.RidgeUserNameView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class ProfileHeaderBinding2 implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final AppBarLayout appBar;

   @NonNull
   public final ShapeableImageView avatarImage;

   @NonNull
   public final ImageView imageLeft;

   @NonNull
   public final ImageView imageRight;

   @NonNull
   public final CollapsingToolbarLayout collapsingToolbar;

   @NonNull
   public final PullDownToRefreshCoordinatorLayout pullDownCoordinator;

   @NonNull
   public final PullDownToRefreshView pullDownView;

   @NonNull
   public final RecyclerView recyclerView;

   /**
    * Not a looked-up child: bind fills it with the root cast to RelativeLayout, so it is the same
    * object that getRoot() returns.
    */
   @NonNull
   public final RelativeLayout contentLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final RidgeUserNameView userNameView;

   private ProfileHeaderBinding2(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
         @NonNull ShapeableImageView avatarImage, @NonNull ImageView imageLeft, @NonNull ImageView imageRight,
         @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull PullDownToRefreshCoordinatorLayout pullDownCoordinator,
         @NonNull PullDownToRefreshView pullDownView, @NonNull RecyclerView recyclerView,
         @NonNull RelativeLayout contentLayout, @NonNull Toolbar toolbar,
         @NonNull RidgeUserNameView userNameView) {
      this.rootView = rootView;
      this.appBar = appBar;
      this.avatarImage = avatarImage;
      this.imageLeft = imageLeft;
      this.imageRight = imageRight;
      this.collapsingToolbar = collapsingToolbar;
      this.pullDownCoordinator = pullDownCoordinator;
      this.pullDownView = pullDownView;
      this.recyclerView = recyclerView;
      this.contentLayout = contentLayout;
      this.toolbar = toolbar;
      this.userNameView = userNameView;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ProfileHeaderBinding2 inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with attach false and then calling addView keeps root as the layout's own root,
      // which bind needs. A true attachToParent requires a non-null parent.
      View root = inflater.inflate(ResourceIdsPrimary.profileHeader, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static ProfileHeaderBinding2 bind(@NonNull View rootView) {
      // id is reassigned before each lookup, so it always names the view currently being sought.
      // This is what lets the single throw at the end report whichever view was missing.
      int id;
      missingId: {
         id = ViewIds.appBar;
         // Each lookup calls findViewById on the root's children in turn and takes the first
         // match. Deep nesting in the layout is therefore fine, but the ids need to be distinct
         // enough that the first match is the intended view.
         AppBarLayout appBar = (AppBarLayout)ViewBindings.findChildViewById(rootView, id);
         if (appBar != null) {
            id = ViewIds.avatarImage;
            ShapeableImageView avatarImage = (ShapeableImageView)ViewBindings.findChildViewById(rootView, id);
            if (avatarImage != null) {
               id = ViewIds.imageLeft;
               ImageView imageLeft = (ImageView)ViewBindings.findChildViewById(rootView, id);
               if (imageLeft != null) {
                  id = ViewIds.imageRight;
                  ImageView imageRight = (ImageView)ViewBindings.findChildViewById(rootView, id);
                  if (imageRight != null) {
                     id = ViewIds.collapsingToolbar;
                     CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout)ViewBindings.findChildViewById(rootView, id);
                     if (collapsingToolbar != null) {
                        id = ViewIds.pullDownCoordinator;
                        PullDownToRefreshCoordinatorLayout pullDownCoordinator = (PullDownToRefreshCoordinatorLayout)ViewBindings.findChildViewById(rootView, id);
                        if (pullDownCoordinator != null) {
                           id = ViewIds.pullDownView;
                           PullDownToRefreshView pullDownView = (PullDownToRefreshView)ViewBindings.findChildViewById(rootView, id);
                           if (pullDownView != null) {
                              id = ViewIds.recyclerView;
                              RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
                              if (recyclerView != null) {
                                 // This is the first cast of the root. It runs only after the
                                 // first eight lookups succeed, so a root of the wrong type is
                                 // caught late, with ClassCastException rather than the
                                 // missing-view message.
                                 RelativeLayout contentLayout = (RelativeLayout) rootView;
                                 id = ViewIds.toolbar;
                                 Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(rootView, id);
                                 if (toolbar != null) {
                                    id = ViewIds.userNameView;
                                    RidgeUserNameView userNameView = (RidgeUserNameView)ViewBindings.findChildViewById(rootView, id);
                                    if (userNameView != null) {
                                       // The arguments must follow the constructor's parameter
                                       // order. imageLeft and imageRight share a type, so swapping
                                       // them would compile and quietly cross the two fields.
                                       return new ProfileHeaderBinding2((RelativeLayout) rootView, appBar, avatarImage, imageLeft, imageRight, collapsingToolbar, pullDownCoordinator, pullDownView, recyclerView, contentLayout, toolbar, userNameView);
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
         break missingId;
      }
      // For example, if everything up to the toolbar is found but userNameView is missing, id
      // equals ViewIds.userNameView here. getResourceName throws Resources.NotFoundException if
      // the id is unknown to the root's resources.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
