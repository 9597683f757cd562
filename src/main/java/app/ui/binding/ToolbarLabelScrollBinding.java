/*
 * Inflates or binds a ConstraintLayout holding an app bar and toolbar, a ScrollView, two
 * LabelViews, two MaterialButtons, ten TextViews, two Space views and an included layout bound
 * through DetailEditBinding2. The one-argument inflate forwards with no parent, and the
 * three-argument inflate creates the tree and passes its root to bind. bind resolves twenty
 * children in a strict nested order and wraps the included one in its own binding along the way.
 * It constructs the object only when all twenty are present; otherwise a single
 * NullPointerException names the first id that was missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.LabelView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class ToolbarLabelScrollBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final AppBarLayout appBar;

   @NonNull
   public final LabelView labelView;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final MaterialButton actionButton;

   @NonNull
   public final LabelView secondLabel;

   /**
    * detailText1 through detailText5 and footerText1 through footerText3 are all TextViews,
    * matched to the layout only by the ids used in bind. The compiler cannot tell them apart.
    */
   @NonNull
   public final TextView detailText1;

   @NonNull
   public final TextView detailText2;

   @NonNull
   public final TextView detailText3;

   @NonNull
   public final TextView detailText4;

   @NonNull
   public final TextView detailText5;

   /**
    * Space views carry no content but are still required, so removing either spacer from the
    * layout makes bind throw.
    */
   @NonNull
   public final Space spacer;

   @NonNull
   public final TextView footerText1;

   @NonNull
   public final TextView footerText2;

   @NonNull
   public final TextView footerText3;

   /**
    * Nested binding for the included layout, created in bind from the view it finds, before the
    * last four lookups run.
    */
   @NonNull
   public final DetailEditBinding2 includedLayout;

   @NonNull
   public final Space spacer2;

   @NonNull
   public final MaterialButton secondaryButton;

   @NonNull
   public final ScrollView scrollView;

   @NonNull
   public final Toolbar toolbar;

   /**
    * Takes twenty-one references, the root plus one per required child. bind is the only caller
    * and depends on this exact parameter order.
    */
   private ToolbarLabelScrollBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
         @NonNull LabelView labelView, @NonNull TextView titleText, @NonNull TextView subtitleText,
         @NonNull MaterialButton actionButton, @NonNull LabelView secondLabel, @NonNull TextView detailText1,
         @NonNull TextView detailText2, @NonNull TextView detailText3, @NonNull TextView detailText4,
         @NonNull TextView detailText5, @NonNull Space spacer, @NonNull TextView footerText1,
         @NonNull TextView footerText2, @NonNull TextView footerText3, @NonNull DetailEditBinding2 includedLayout,
         @NonNull Space spacer2, @NonNull MaterialButton secondaryButton, @NonNull ScrollView scrollView,
         @NonNull Toolbar toolbar) {
      this.rootView = rootView;
      this.appBar = appBar;
      this.labelView = labelView;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.actionButton = actionButton;
      this.secondLabel = secondLabel;
      this.detailText1 = detailText1;
      this.detailText2 = detailText2;
      this.detailText3 = detailText3;
      this.detailText4 = detailText4;
      this.detailText5 = detailText5;
      this.spacer = spacer;
      this.footerText1 = footerText1;
      this.footerText2 = footerText2;
      this.footerText3 = footerText3;
      this.includedLayout = includedLayout;
      this.spacer2 = spacer2;
      this.secondaryButton = secondaryButton;
      this.scrollView = scrollView;
      this.toolbar = toolbar;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ToolbarLabelScrollBinding inflate(@NonNull LayoutInflater inflater) {
      // This is the detached form, with no parent and no attaching, so the caller must place the
      // returned root in a hierarchy.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ToolbarLabelScrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
         boolean attachToParent) {
      // Attach false plus the later addView keeps root as the layout root, which bind needs;
      // letting inflate attach would return the parent instead. A true attachToParent requires a
      // non-null parent.
      View root = inflater.inflate(ResourceIdsPrimary.toolbarLabelScroll, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static ToolbarLabelScrollBinding bind(@NonNull View rootView) {
      int id;
      // The labeled block is the only exit besides the return. Any null lookup breaks out with id
      // set to the id just tried, and nothing after that lookup is searched.
      missingId: {
         // The app bar is read from ViewIds.appBarLayout, while the other bindings in this package
         // use ViewIds.appBar for their app bars.
         id = ViewIds.appBarLayout;
         AppBarLayout appBar = (AppBarLayout)ViewBindings.findChildViewById(rootView, id);
         if (appBar != null) {
            id = ViewIds.labelView;
            // Each lookup calls findViewById on the root's children in turn and keeps the first
            // match, so the view's depth in the layout does not matter but its id must lead to the
            // intended view first.
            LabelView labelView = (LabelView)ViewBindings.findChildViewById(rootView, id);
            if (labelView != null) {
               id = ViewIds.titleText;
               TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
               if (titleText != null) {
                  id = ViewIds.subtitleText;
                  TextView subtitleText = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if (subtitleText != null) {
                     id = ViewIds.actionButton;
                     MaterialButton actionButton = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
                     if (actionButton != null) {
                        id = ViewIds.secondLabel;
                        LabelView secondLabel = (LabelView)ViewBindings.findChildViewById(rootView, id);
                        if (secondLabel != null) {
                           id = ViewIds.detailText1;
                           TextView detailText1 = (TextView)ViewBindings.findChildViewById(rootView, id);
                           if (detailText1 != null) {
                              id = ViewIds.detailText2;
                              TextView detailText2 = (TextView)ViewBindings.findChildViewById(rootView, id);
                              if (detailText2 != null) {
                                 id = ViewIds.detailText3;
                                 TextView detailText3 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                 if (detailText3 != null) {
                                    id = ViewIds.detailText4;
                                    TextView detailText4 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                    if (detailText4 != null) {
                                       id = ViewIds.detailText5;
                                       TextView detailText5 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                       if (detailText5 != null) {
                                          id = ViewIds.spacer;
                                          Space spacer = (Space)ViewBindings.findChildViewById(rootView, id);
                                          if (spacer != null) {
                                             id = ViewIds.footerText1;
                                             TextView footerText1 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                             if (footerText1 != null) {
                                                id = ViewIds.footerText2;
                                                TextView footerText2 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                if (footerText2 != null) {
                                                   id = ViewIds.footerText3;
                                                   TextView footerText3 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                   if (footerText3 != null) {
                                                      id = ViewIds.includedLayout;
                                                      // The included layout is found as a plain View,
                                                      // because its type is decided by the nested binding
                                                      // created next rather than by a cast here.
                                                      View includedLayout = ViewBindings.findChildViewById(rootView, id);
                                                      if (includedLayout != null) {
                                                         // DetailEditBinding2.bind is called as soon as the
                                                         // included view is found, before spacer2,
                                                         // secondaryButton, scrollView and toolbar are
                                                         // checked. Any exception it throws therefore comes
                                                         // ahead of a missing-view error for those four.
                                                         DetailEditBinding2 binding_includedLayout = DetailEditBinding2.bind(includedLayout);
                                                         id = ViewIds.spacer2;
                                                         Space spacer2 = (Space)ViewBindings.findChildViewById(rootView, id);
                                                         if (spacer2 != null) {
                                                            id = ViewIds.secondaryButton;
                                                            MaterialButton secondaryButton = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
                                                            if (secondaryButton != null) {
                                                               id = ViewIds.scrollView;
                                                               ScrollView scrollView = (ScrollView)ViewBindings.findChildViewById(rootView, id);
                                                               if (scrollView != null) {
                                                                  id = ViewIds.toolbar;
                                                                  Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(rootView, id);
                                                                  if (toolbar != null) {
                                                                     // Many arguments share a type: ten TextViews, two
                                                                     // LabelViews, two Spaces and two MaterialButtons. A
                                                                     // swap would still compile, so this list must stay
                                                                     // in the constructor's order. The root is cast here
                                                                     // only, so a root that is not a ConstraintLayout
                                                                     // fails with ClassCastException after all twenty
                                                                     // lookups succeed.
                                                                     return new ToolbarLabelScrollBinding((ConstraintLayout) rootView, appBar, labelView, titleText, subtitleText, actionButton, secondLabel, detailText1, detailText2, detailText3, detailText4, detailText5, spacer, footerText1, footerText2, footerText3, binding_includedLayout, spacer2, secondaryButton, scrollView, toolbar);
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
      // For example, if the first twelve lookups succeed and footerText1 is missing, id equals
      // ViewIds.footerText1 here. The message reads the fixed prefix followed by that id's
      // resource name. When several views are missing, only the earliest in the lookup order is
      // reported, and getResourceName throws Resources.NotFoundException for an id the resources
      // do not know.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
