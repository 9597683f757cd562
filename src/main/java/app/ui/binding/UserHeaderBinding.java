/*
 * Binds a user header row showing an avatar, a name, a title, a divider and a statistics block
 * with a count, under a LinearLayout root. The caller inflates it and passes the root to bind.
 * bind finds each child in order and either builds the holder or throws a NullPointerException
 * naming the first missing ID. The infoLayout field and getRoot return the same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import jp.co.cymefen.view.customview.RidgeUserAvatarView;
import jp.co.cymefen.view.customview.RidgeUserNameView;

import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final View dividerView;

  /**
   * The same object as the root. bind assigns it by casting the root, not through a lookup.
   */
  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ConstraintLayout statsLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final RidgeUserAvatarView userAvatarView;

  @NonNull
  public final RidgeUserNameView userNameView;

  private UserHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView countView,
      @NonNull View dividerView, @NonNull LinearLayout infoLayout,
      @NonNull ConstraintLayout statsLayout, @NonNull TextView titleView,
      @NonNull RidgeUserAvatarView userAvatarView, @NonNull RidgeUserNameView userNameView) {
    this.rootView = rootView;
    this.countView = countView;
    this.dividerView = dividerView;
    this.infoLayout = infoLayout;
    this.statsLayout = statsLayout;
    this.titleView = titleView;
    this.userAvatarView = userAvatarView;
    this.userNameView = userNameView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // Searching starts with the title and divider. If either is missing, the exception is thrown
      // before the root is ever cast.
      id = ViewIds.headerTitleId;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.dividerViewId;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The root cannot be found by findChildViewById, which searches only descendants, so it is
      // cast here. This cast runs after the first two lookups, so a root that is not a
      // LinearLayout throws ClassCastException only once the title and divider were found.
      LinearLayout infoLayout = (LinearLayout) rootView;
      id = ViewIds.statsLayoutId;
      ConstraintLayout statsLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsLayout == null) {
        break missingId;
      }

      // The count text is looked up after its enclosing stats layout. If both are absent, the
      // stats layout's ID is reported.
      id = ViewIds.statsCountViewId;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = ViewIds.headerAvatarViewId;
      RidgeUserAvatarView userAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarView == null) {
        break missingId;
      }

      id = ViewIds.headerUserNameViewId;
      RidgeUserNameView userNameView = ViewBindings.findChildViewById(rootView, id);
      if (userNameView == null) {
        break missingId;
      }

      // rootView and infoLayout are the same view. titleView and countView are both TextView, so
      // their order in this call must match the constructor.
      return new UserHeaderBinding((LinearLayout) rootView, countView, dividerView, infoLayout,
          statsLayout, titleView, userAvatarView, userNameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
