/*
 * Binds an already inflated card layout whose root is a FrameLayout, exposing a title, an info
 * row, date, count and status texts, and an avatar image. bind checks the six children by id in
 * declaration order and returns the holder only if all are present. Otherwise it reports the first
 * missing one through a NullPointerException that carries its resource name.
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

public final class CardFrameBinding implements ViewBinding {
  private final FrameLayout root;

  public final TextView titleText;

  public final LinearLayout infoRow;

  public final TextView dateText;

  public final TextView countText;

  public final ImageView avatar;

  public final TextView statusText;

  /**
   * Only bind calls this private constructor, and only after every lookup has succeeded, so no
   * field is ever null.
   */
  private CardFrameBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText,
      @NonNull LinearLayout infoRow, @NonNull TextView dateText, @NonNull TextView countText,
      @NonNull ImageView avatar, @NonNull TextView statusText) {
    this.root = rootView;
    this.titleText = titleText;
    this.infoRow = infoRow;
    this.dateText = dateText;
    this.countText = countText;
    this.avatar = avatar;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static CardFrameBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so after a break it names exactly the view that was
    // null. For example, if the date and avatar are both absent, only the date id appears in the
    // message.
    missingId: {
      id = ViewIds.card_frame_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.card_frame_info_row;
      LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }

      id = ViewIds.card_frame_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ViewIds.card_frame_count;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = ViewIds.card_frame_avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.card_frame_status;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Casting rootView requires the layout's root to be a FrameLayout.
      return new CardFrameBinding((FrameLayout) rootView, titleText, infoRow, dateText, countText,
          avatar, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
