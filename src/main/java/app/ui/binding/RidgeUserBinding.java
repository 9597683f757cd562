/*
 * Binds a user item layout rooted in a ConstraintLayout, exposing its text, image, label overlay,
 * avatar and name views as typed fields. It offers only bind, so the layout must already be
 * inflated before its root is passed in. bind looks up each required view in a fixed order, keeps
 * the id being checked, and throws naming the first one that is missing; it builds the binding
 * only when all are found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.co.cymefen.view.customview.LabelOverlayView;
import jp.co.cymefen.view.customview.RidgeUserAvatarView;
import jp.co.cymefen.view.customview.RidgeUserNameView;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RidgeUserBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView countText;

  public final FrameLayout avatarFrame;

  public final ImageView badgeImage;

  public final TextView titleView;

  public final LabelOverlayView firstLabel;

  public final LabelOverlayView secondLabel;

  /**
   * Refers to the same object as rootView, since bind assigns the root itself rather than
   * searching for a child.
   */
  public final ConstraintLayout content;

  public final TextView subtitleText;

  public final LinearLayout statsRow;

  public final RidgeUserAvatarView userAvatar;

  public final LinearLayout userRow;

  public final RidgeUserNameView userName;

  private RidgeUserBinding(ConstraintLayout rootView, TextView countText, FrameLayout avatarFrame,
      ImageView badgeImage, TextView titleView, LabelOverlayView firstLabel,
      LabelOverlayView secondLabel, ConstraintLayout content, TextView subtitleText,
      LinearLayout statsRow, RidgeUserAvatarView userAvatar, LinearLayout userRow,
      RidgeUserNameView userName) {
    this.rootView = rootView;
    this.countText = countText;
    this.avatarFrame = avatarFrame;
    this.badgeImage = badgeImage;
    this.titleView = titleView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.content = content;
    this.subtitleText = subtitleText;
    this.statsRow = statsRow;
    this.userAvatar = userAvatar;
    this.userRow = userRow;
    this.userName = userName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RidgeUserBinding bind(View rootView) {
    // Breaking out of the block reports the first missing view.
    int id;
    // The break target is the whole block. Once a lookup fails, none of the later views are
    // searched, so each call reports at most one missing id.
    missingId: {
      id = ViewIds.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // ViewIds.frame is also used in SearchBinding for a RelativeLayout; here the view found
      // under it must be a FrameLayout.
      id = ViewIds.frame;
      FrameLayout avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      // ViewIds.image is likewise shared across layouts; in this one it names the badge image.
      id = ViewIds.image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.firstLabel;
      LabelOverlayView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.secondLabel;
      LabelOverlayView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // The content view is the root itself, taken by a cast instead of a lookup because the
      // lookup searches only below rootView. No null check is needed, and a root that is not a
      // ConstraintLayout throws ClassCastException here, before the remaining views are checked.
      ConstraintLayout content = (ConstraintLayout) rootView;

      // The local is subtitleText but its id is ViewIds.subtitleView; the error message reports
      // the id name, not the field name.
      id = ViewIds.subtitleView;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.statsRow;
      LinearLayout statsRow = ViewBindings.findChildViewById(rootView, id);
      if (statsRow == null) {
        break missingId;
      }

      id = ViewIds.userAvatar;
      RidgeUserAvatarView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = ViewIds.userRow;
      LinearLayout userRow = ViewBindings.findChildViewById(rootView, id);
      if (userRow == null) {
        break missingId;
      }

      id = ViewIds.userName;
      RidgeUserNameView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new RidgeUserBinding((ConstraintLayout) rootView, countText, avatarFrame, badgeImage,
          titleView, firstLabel, secondLabel, content, subtitleText, statsRow, userAvatar, userRow,
          userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
