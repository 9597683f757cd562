/*
 * Binds a user list item showing an avatar, a name, labels, a caption and follow and more buttons,
 * under a LinearLayout root. The caller inflates it and passes the root to bind. bind reads eleven
 * children in a fixed order and either builds the holder or throws a NullPointerException naming
 * the first missing ID. The headerLayout field and getRoot return the same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import jp.co.cymefen.view.customview.LabelView;
import jp.co.cymefen.view.customview.RidgeUserAvatarView;
import jp.co.cymefen.view.customview.RidgeUserNameView;

import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final MaterialButton followButton;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * The same object as the root. bind casts the root rather than searching for it.
   */
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LabelView labelView;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final MaterialButton moreButton;

  @NonNull
  public final RidgeUserAvatarView userAvatarView;

  @NonNull
  public final RidgeUserNameView userNameView;

  /**
   * The constructor takes four LinearLayout, two MaterialButton and two TextView parameters. The
   * call in bind must keep this exact order, since a swap within one type still compiles.
   */
  private UserItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerLayout,
      @NonNull LinearLayout bodyLayout, @NonNull MaterialButton followButton,
      @NonNull TextView nameLabel, @NonNull View dividerView, @NonNull LabelView labelView,
      @NonNull ShapeableImageView avatarImage, @NonNull TextView captionView,
      @NonNull MaterialButton moreButton, @NonNull RidgeUserAvatarView userAvatarView,
      @NonNull LinearLayout footerLayout, @NonNull RidgeUserNameView userNameView) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.bodyLayout = bodyLayout;
    this.captionView = captionView;
    this.dividerView = dividerView;
    this.followButton = followButton;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.labelView = labelView;
    this.nameLabel = nameLabel;
    this.moreButton = moreButton;
    this.userAvatarView = userAvatarView;
    this.userNameView = userNameView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // findChildViewById never returns the view it starts from, so the root is cast directly. The
      // cast runs first, so a root that is not a LinearLayout throws ClassCastException before any
      // view is looked up.
      LinearLayout headerLayout = (LinearLayout) rootView;
      // The lookup order decides the reported ID. With both the follow button and the more button
      // absent, the follow button's ID is named because it is searched earlier.
      id = ViewIds.bodyLayoutId;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = ViewIds.followButtonId;
      MaterialButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = ViewIds.nameLabelId;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      // The same divider ID constant that UserHeaderBinding uses.
      id = ViewIds.dividerViewId;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.labelViewId;
      LabelView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = ViewIds.avatarImageId;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ViewIds.captionViewId;
      TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = ViewIds.moreButtonId;
      MaterialButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = ViewIds.userAvatarViewId;
      RidgeUserAvatarView userAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarView == null) {
        break missingId;
      }

      // The footer is looked up by its own ID constant. It is a separate view from the root and
      // the body, although all three are LinearLayout.
      id = ViewIds.userFooterId;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.userNameViewId;
      RidgeUserNameView userNameView = ViewBindings.findChildViewById(rootView, id);
      if (userNameView == null) {
        break missingId;
      }

      // Runs only when all eleven lookups returned a view. rootView and headerLayout receive the
      // same object.
      return new UserItemBinding((LinearLayout) rootView, headerLayout, bodyLayout, followButton,
          nameLabel, dividerView, labelView, avatarImage, captionView, moreButton, userAvatarView,
          footerLayout, userNameView);
    }
    // Converts the ID of the first missing view into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
