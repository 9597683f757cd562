/*
 * Gives typed access to the ten child views of a summary item whose root is a ConstraintLayout.
 * There is no inflate method, so the caller inflates the item itself and passes the root to bind.
 * bind searches for each child in a fixed order. It either builds the holder or throws a
 * NullPointerException naming the first ID that was absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSummaryBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ImageView badgeView;

  @NonNull
  public final TextView countView;

  /**
   * A ConstraintLayout Group is a helper that controls the visibility of the views it references.
   * It is still looked up by ID like any other child, and its absence stops binding.
   */
  @NonNull
  public final Group detailGroup;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView thumbnailView;

  /**
   * Four TextView and three ImageView parameters share their types, so a wrong argument order
   * would compile but bind the wrong views.
   */
  private ItemSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull ImageView badgeView,
      @NonNull TextView countView, @NonNull Group detailGroup, @NonNull TextView dateView,
      @NonNull LinearLayout footerLayout, @NonNull ImageView iconView,
      @NonNull TextView subtitleView, @NonNull TextView titleView,
      @NonNull ImageView thumbnailView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.badgeView = badgeView;
    this.countView = countView;
    this.detailGroup = detailGroup;
    this.dateView = dateView;
    this.footerLayout = footerLayout;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.thumbnailView = thumbnailView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSummaryBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // The search order differs from both the field order and the constructor order, and it decides
    // which ID is reported. With badgeView and titleView both absent, the message names
    // badgeView's ID.
    missingId: {
      id = ViewIds.badgeViewId;
      ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = ViewIds.itemIconViewId;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.detailGroupId;
      Group detailGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailGroup == null) {
        break missingId;
      }

      id = ViewIds.thumbnailViewId;
      ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = ViewIds.countViewId;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      // This is the same ID constant that FrameButtonBinding uses for its button.
      id = ViewIds.actionButtonId;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.itemFooterId;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.dateViewId;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = ViewIds.subtitleViewId;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ViewIds.itemTitleViewId;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Runs only when none of the ten lookups was null. The arguments follow the constructor's
      // parameter order.
      return new ItemSummaryBinding((ConstraintLayout) rootView, actionButton, badgeView, countView,
          detailGroup, dateView, footerLayout, iconView, subtitleView, titleView, thumbnailView);
    }
    // Converts the numeric ID of the first missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
