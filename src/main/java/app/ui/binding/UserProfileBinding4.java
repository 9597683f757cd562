/*
 * Binds a FrameLayout root to nine required descendants of a profile view: a rounded image, a
 * plain image, nested frame, relative and linear layouts, a progress view, two texts and a name
 * view. bind tries the ids in a fixed order and stops at the first missing one with a
 * NullPointerException that names it. If all are found, it casts the root and builds a holder
 * whose fields are final and non-null. Field, parameter and lookup orders match.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import jp.co.cymefen.view.customview.RidgeUserNameView;
import jp.co.cymefen.view.customview.SupportHorizontalProgressView;

import app.res.ViewIds;

public final class UserProfileBinding4 implements ViewBinding {
  /**
   * The outer FrameLayout given to bind. It is distinct from the public frameLayout field, which
   * is found among its descendants.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView roundedImage;

  @NonNull
  public final ImageView image;

  /**
   * Found by id under the root, so it is always a descendant and never the root object itself.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final SupportHorizontalProgressView supportProgressView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView profileText;

  @NonNull
  public final TextView profileSubText;

  @NonNull
  public final RidgeUserNameView userNameView;

  /**
   * Positional and private. Only bind calls it, after every lookup succeeds, with arguments in
   * this order.
   */
  private UserProfileBinding4(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView roundedImage, @NonNull ImageView image,
      @NonNull FrameLayout frameLayout, @NonNull RelativeLayout relativeLayout,
      @NonNull SupportHorizontalProgressView supportProgressView,
      @NonNull LinearLayout linearLayout, @NonNull TextView profileText,
      @NonNull TextView profileSubText, @NonNull RidgeUserNameView userNameView) {
    this.rootView = rootView;
    this.roundedImage = roundedImage;
    this.image = image;
    this.frameLayout = frameLayout;
    this.relativeLayout = relativeLayout;
    this.supportProgressView = supportProgressView;
    this.linearLayout = linearLayout;
    this.profileText = profileText;
    this.profileSubText = profileSubText;
    this.userNameView = userNameView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileBinding4 bind(@NonNull View rootView) {
    // Holds the id currently being checked, so that after a break the thrown message names it.
    int id;
    missingId: {
      id = ViewIds.rounded_image;
      ShapeableImageView roundedImage = ViewBindings.findChildViewById(rootView, id);
      if (roundedImage == null) {
        break missingId;
      }

      // Shares the image id with other layouts. Here it is read as a plain ImageView, and a view
      // of an unrelated class under this id throws ClassCastException.
      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ViewIds.relative_layout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // Worked case: if rounded_image through relative_layout are all found but
      // support_progress_view is not, id equals ViewIds.support_progress_view when the block is
      // left. The error names it, and the last four ids are never checked.
      id = ViewIds.support_progress_view;
      SupportHorizontalProgressView supportProgressView =
          ViewBindings.findChildViewById(rootView, id);
      if (supportProgressView == null) {
        break missingId;
      }

      id = ViewIds.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ViewIds.profile_text;
      TextView profileText = ViewBindings.findChildViewById(rootView, id);
      if (profileText == null) {
        break missingId;
      }

      id = ViewIds.profile_sub_text;
      TextView profileSubText = ViewBindings.findChildViewById(rootView, id);
      if (profileSubText == null) {
        break missingId;
      }

      id = ViewIds.user_name_view;
      RidgeUserNameView userNameView = ViewBindings.findChildViewById(rootView, id);
      if (userNameView == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups pass, so a root that is not a FrameLayout
      // fails with ClassCastException, not with the missing-view error.
      return new UserProfileBinding4((FrameLayout) rootView, roundedImage, image, frameLayout,
          relativeLayout, supportProgressView, linearLayout, profileText, profileSubText,
          userNameView);
    }
    // Runs only after a break. getResourceName gives the full resource name of the failed id, or
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
