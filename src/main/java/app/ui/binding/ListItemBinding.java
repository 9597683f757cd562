/*
 * Binds an already inflated list row with a ConstraintLayout root to its title, subtitle and time
 * texts, thumbnail, badge icon and divider. bind looks these six children up by id and builds the
 * holder, or throws naming the first missing id. The content field is the root view itself, so
 * content and getRoot() refer to the same ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ListItemBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final TextView titleText;

  public final ImageView thumbnail;

  public final ConstraintLayout content;

  public final TextView subtitleText;

  public final TextView timeText;

  public final ImageView badgeIcon;

  /**
   * The field is declared as View, so the divider may be any view type.
   */
  public final View divider;

  private ListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull ImageView thumbnail, @NonNull ConstraintLayout content,
      @NonNull TextView subtitleText, @NonNull TextView timeText, @NonNull ImageView badgeIcon,
      @NonNull View divider) {
    this.root = rootView;
    this.titleText = titleText;
    this.thumbnail = thumbnail;
    this.content = content;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.badgeIcon = badgeIcon;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.list_item_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.list_item_thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView and cannot find the root, so the root is
      // cast directly. The cast throws ClassCastException if the layout root is some other type,
      // and this happens before the subtitle lookup runs.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = ViewIds.list_item_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.list_item_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = ViewIds.list_item_badge_icon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = ViewIds.list_item_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ListItemBinding((ConstraintLayout) rootView, titleText, thumbnail, content,
          subtitleText, timeText, badgeIcon, divider);
    }
    // For example, if the title, thumbnail and subtitle were found but the time text is missing,
    // id is left at the time text's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
