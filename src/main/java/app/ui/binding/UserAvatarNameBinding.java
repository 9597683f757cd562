/*
 * Binds an inflated ConstraintLayout with a header, a divider, title, subtitle and date texts, an
 * avatar view, a user layout and a name view. bind takes an existing tree and resolves eight
 * children by ID. It also reuses the root itself as contentLayout, so either every field is set or
 * an exception is thrown.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.RidgeUserAvatarView;
import jp.co.cymefen.view.customview.RidgeUserNameView;

import app.res.ViewIds;

public final class UserAvatarNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View headerView;

  /**
   * Refers to the same object as the private rootView; no lookup backs it.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final RidgeUserAvatarView avatarView;

  @NonNull
  public final ConstraintLayout userLayout;

  @NonNull
  public final RidgeUserNameView nameView;

  private UserAvatarNameBinding(@NonNull ConstraintLayout rootView, @NonNull View headerView,
      @NonNull ConstraintLayout contentLayout, @NonNull View divider, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView dateText,
      @NonNull RidgeUserAvatarView avatarView, @NonNull ConstraintLayout userLayout,
      @NonNull RidgeUserNameView nameView) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.avatarView = avatarView;
    this.userLayout = userLayout;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAvatarNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // The root stands in as contentLayout without a search, so this step cannot reach the
      // missing-ID path. A root of another type fails here with ClassCastException, before divider
      // is searched.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Uses the shared ViewIds.divider entry, which UserProfileBinding3 also uses for its top
      // divider.
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The three texts are looked up by IDs specific to this layout, title first. The first one
      // absent ends binding; for example, a missing subtitle means dateText is never searched.
      id = ViewIds.avatarNameTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.avatarNameSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.avatarNameDate;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ViewIds.userAvatar;
      RidgeUserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // userLayout is searched after avatarView, so if both are absent the message names
      // ViewIds.userAvatar.
      id = ViewIds.userLayout;
      ConstraintLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = ViewIds.userName;
      RidgeUserNameView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      return new UserAvatarNameBinding((ConstraintLayout) rootView, headerView, contentLayout,
          divider, titleText, subtitleText, dateText, avatarView, userLayout, nameView);
    }
    // id is read here only after a break, so it holds the ID of the failed lookup, never that of
    // an earlier successful one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
