/*
 * Inflates a user-name row under a LinearLayout root and binds its avatar, name text, custom name
 * view and badge image to typed fields. inflate creates the tree and hands its root to bind, which
 * does all lookups and validation. The binding keeps only references to the views it found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import jp.co.cymefen.view.customview.RidgeUserNameView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class RidgeUserNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final TextView userNameText;

  /**
   * Separate from userNameText, which is a plain TextView. Both are required, so a layout missing
   * either one fails in bind.
   */
  @NonNull
  public final RidgeUserNameView userNameView;

  @NonNull
  public final ImageView badgeImage;

  private RidgeUserNameBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView avatarImage, @NonNull TextView userNameText,
      @NonNull RidgeUserNameView userNameView, @NonNull ImageView badgeImage) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.userNameText = userNameText;
    this.userNameView = userNameView;
    this.badgeImage = badgeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload here, so callers always pass a parent argument. parent may be null
   * only when attachToParent is false, because otherwise addView is called on it. Inflating with
   * attachToRoot false keeps bind working on the new root instead of on the parent.
   */
  @NonNull
  public static RidgeUserNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.ridgeUserName, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches in the order avatar, name text, name view, badge. A layout missing both the name view
   * and the badge reports only ViewIds.userNameView.
   */
  @NonNull
  public static RidgeUserNameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.avatarImage;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ViewIds.userNameText;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = ViewIds.userNameView;
      RidgeUserNameView userNameView = ViewBindings.findChildViewById(rootView, id);
      if (userNameView == null) {
        break missingId;
      }

      id = ViewIds.badgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      return new RidgeUserNameBinding((LinearLayout) rootView, avatarImage, userNameText,
          userNameView, badgeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
