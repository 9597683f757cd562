/*
 * Inflates or binds a RelativeLayout form with an app bar and toolbar, a ScrollView, a
 * LinearLayout container, two EditTexts and two RadioDetailView widgets. The one-argument inflate
 * forwards with no parent, and the three-argument inflate turns the layout resource into a view
 * tree. bind then walks eight required child ids in order. It returns a binding only when every
 * one is found, and otherwise throws for the first id that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import jp.co.cymefen.view.customview.RadioDetailView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class RadioFormBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final AppBarLayout appBar;

   @NonNull
   public final LinearLayout container;

   @NonNull
   public final EditText editText1;

   /**
    * radioDetail1 and radioDetail2 share a type, so only the ids used in bind decide which widget
    * each field holds; the same applies to editText1 and editText2.
    */
   @NonNull
   public final RadioDetailView radioDetail1;

   @NonNull
   public final RadioDetailView radioDetail2;

   @NonNull
   public final EditText editText2;

   @NonNull
   public final ScrollView scrollView;

   @NonNull
   public final Toolbar toolbar;

   private RadioFormBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
         @NonNull LinearLayout container, @NonNull EditText editText1,
         @NonNull RadioDetailView radioDetail1, @NonNull RadioDetailView radioDetail2,
         @NonNull EditText editText2, @NonNull ScrollView scrollView, @NonNull Toolbar toolbar) {
      this.rootView = rootView;
      this.appBar = appBar;
      this.container = container;
      this.editText1 = editText1;
      this.radioDetail1 = radioDetail1;
      this.radioDetail2 = radioDetail2;
      this.editText2 = editText2;
      this.scrollView = scrollView;
      this.toolbar = toolbar;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static RadioFormBinding inflate(@NonNull LayoutInflater inflater) {
      // This is the detached form, with no parent and no attaching, so the caller must add the
      // returned root to a hierarchy itself.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static RadioFormBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // Attach false plus the later addView keeps root as the layout root rather than the parent,
      // which is what bind must receive. A true attachToParent requires a non-null parent.
      View root = inflater.inflate(ResourceIdsPrimary.radioForm, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static RadioFormBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         id = ViewIds.appBar;
         AppBarLayout appBar = (AppBarLayout)ViewBindings.findChildViewById(rootView, id);
         if (appBar != null) {
            // The container comes from ViewIds.formContainer and the scroll view from
            // ViewIds.formScrollView. These ids differ from the field names, so a rename in the
            // layout has to be matched here.
            id = ViewIds.formContainer;
            LinearLayout container = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
               id = ViewIds.editText1;
               EditText editText1 = (EditText)ViewBindings.findChildViewById(rootView, id);
               if (editText1 != null) {
                  id = ViewIds.radioDetail1;
                  RadioDetailView radioDetail1 = (RadioDetailView)ViewBindings.findChildViewById(rootView, id);
                  if (radioDetail1 != null) {
                     id = ViewIds.radioDetail2;
                     RadioDetailView radioDetail2 = (RadioDetailView)ViewBindings.findChildViewById(rootView, id);
                     if (radioDetail2 != null) {
                        id = ViewIds.editText2;
                        EditText editText2 = (EditText)ViewBindings.findChildViewById(rootView, id);
                        if (editText2 != null) {
                           id = ViewIds.formScrollView;
                           ScrollView scrollView = (ScrollView)ViewBindings.findChildViewById(rootView, id);
                           if (scrollView != null) {
                              id = ViewIds.toolbar;
                              Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(rootView, id);
                              if (toolbar != null) {
                                 // The arguments follow the constructor order. The two EditTexts
                                 // and the two RadioDetailViews are same-typed pairs, so swapping
                                 // either pair would compile and silently cross the fields.
                                 return new RadioFormBinding((RelativeLayout) rootView, appBar, container, editText1, radioDetail1, radioDetail2, editText2, scrollView, toolbar);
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
      // For example, with appBar, container and editText1 found but radioDetail1 absent, id is
      // ViewIds.radioDetail1 and the remaining four lookups never run. Only the first missing view
      // is ever reported.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
