/*
 * Holds typed references to the views of the edit screen layout so callers reach them as fields
 * instead of repeated lookups. A caller either inflates the layout with inflate, which hands the
 * new root to bind, or passes an already inflated root straight to bind. bind looks up twelve
 * child views in a fixed order. It either builds the holder from all of them or throws a
 * NullPointerException naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import jp.co.cymefen.view.customview.HeadlineEditView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditScreenBinding2 implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot. bind casts the view it was given, so a root
   * that is not a RelativeLayout fails with ClassCastException.
   */
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView attachmentList;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final HeadlineEditView bodyEdit;

  @NonNull
  public final ShapeableImageView coverImage;

  @NonNull
  public final TextView counterView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final HeadlineEditView titleEdit;

  /**
   * Parameters come in a different order from the field declarations, and several share a type:
   * two HeadlineEditView, two TextView and two RecyclerView. A swapped argument in bind would
   * still compile and would bind the wrong view.
   */
  private EditScreenBinding2(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton saveButton, @NonNull HeadlineEditView titleEdit,
      @NonNull TextView counterView, @NonNull RecyclerView listView,
      @NonNull ShapeableImageView coverImage, @NonNull LinearLayout footerLayout,
      @NonNull NestedScrollView scrollView, @NonNull Toolbar toolbar,
      @NonNull HeadlineEditView bodyEdit, @NonNull TextView hintView,
      @NonNull RecyclerView attachmentList) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.saveButton = saveButton;
    this.titleEdit = titleEdit;
    this.counterView = counterView;
    this.listView = listView;
    this.coverImage = coverImage;
    this.footerLayout = footerLayout;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.bodyEdit = bodyEdit;
    this.hintView = hintView;
    this.attachmentList = attachmentList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static EditScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here so the inflater returns the layout's own root rather than the
    // parent. A non-null parent still supplies layout parameters for that root.
    View root = inflater.inflate(ResourceIdsPrimary.editScreenLayout, parent, false);
    // Attaching happens here, after inflation, so parent must be non-null whenever attachToParent
    // is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditScreenBinding2 bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Each step stores its ID in id before searching, so after a break, id still names the view
    // that was absent. With several views missing, only the first in this order is reported; if
    // both appBar and toolbar are absent, the message names appBar's ID.
    missingId: {
      id = ViewIds.appBarId;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.saveButtonId;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ViewIds.titleEditId;
      HeadlineEditView titleEdit = ViewBindings.findChildViewById(rootView, id);
      if (titleEdit == null) {
        break missingId;
      }

      id = ViewIds.counterViewId;
      TextView counterView = ViewBindings.findChildViewById(rootView, id);
      if (counterView == null) {
        break missingId;
      }

      id = ViewIds.listViewId;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ViewIds.coverImageId;
      ShapeableImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ViewIds.footerLayoutId;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.scrollViewId;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.toolbarId;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.bodyEditId;
      HeadlineEditView bodyEdit = ViewBindings.findChildViewById(rootView, id);
      if (bodyEdit == null) {
        break missingId;
      }

      id = ViewIds.hintViewId;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = ViewIds.attachmentListId;
      RecyclerView attachmentList = ViewBindings.findChildViewById(rootView, id);
      if (attachmentList == null) {
        break missingId;
      }

      // Runs only when all twelve lookups returned non-null. The arguments must follow the
      // constructor's parameter order, not the field order.
      return new EditScreenBinding2((RelativeLayout) rootView, appBar, saveButton, titleEdit,
          counterView, listView, coverImage, footerLayout, scrollView, toolbar, bodyEdit, hintView,
          attachmentList);
    }
    // Converts the numeric ID into its resource name so the exception message shows a readable
    // view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
