/*
 * Binds a user profile row whose LinearLayout root holds nine required children, found by ID in
 * bind and stored in final fields. There is no inflate method here, so callers pass a view that is
 * already inflated. bind either fills every field or throws, naming the first ID not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

import com.google.android.material.imageview.ShapeableImageView;

import jp.co.cymefen.view.customview.RidgeUserNameView;

public final class UserProfileBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View divider;

  /**
   * CardItemBinding2 binds ViewIds.avatar as a plain ImageView, but here the view under that ID
   * must be a ShapeableImageView or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final RidgeUserNameView userName;

  private UserProfileBinding2(@NonNull LinearLayout root, @NonNull ImageView icon,
      @NonNull FrameLayout frame, @NonNull TextView nameText, @NonNull View divider,
      @NonNull ShapeableImageView avatar, @NonNull LinearLayout infoLayout,
      @NonNull TextView labelText, @NonNull TextView countText,
      @NonNull RidgeUserNameView userName) {
    this.root = root;
    this.icon = icon;
    this.frame = frame;
    this.nameText = nameText;
    this.divider = divider;
    this.avatar = avatar;
    this.infoLayout = infoLayout;
    this.labelText = labelText;
    this.countText = countText;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * The labeled block serves as an early exit: each failed lookup breaks to the error path with id
   * set to the ID just tried, and full success returns from inside the block. Lookups run in field
   * order, so a row lacking profileLabelText reports that name even if userNameView is missing
   * too.
   */
  @NonNull
  public static UserProfileBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.profileIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.profileFrame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds.profileNameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // divider and avatar use the same IDs as in CardItemBinding2. The search is limited to
      // rootView's subtree, so only this row's views can match.
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.profileInfoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ViewIds.profileLabelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.profileCountText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = ViewIds.userNameView;
      RidgeUserNameView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all nine lookups succeed.
      return new UserProfileBinding2((LinearLayout) rootView, icon, frame, nameText, divider,
          avatar, infoLayout, labelText, countText, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
