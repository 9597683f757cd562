/*
 * Wraps an inflated card row whose root is a LinearLayout and keeps direct references to its seven
 * required child views, so callers avoid repeated lookups. The only way to build one is bind,
 * which finds each child by ID under the given root in a fixed order and fails on the first one
 * absent. The fields are final and set once, so a binding stays tied to the views found at bind
 * time.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

import com.google.android.material.card.MaterialCardView;

public final class CardItemBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final RelativeLayout detailLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private CardItemBinding2(@NonNull LinearLayout root, @NonNull View divider,
      @NonNull ImageView avatar, @NonNull ImageView thumbnail, @NonNull MaterialCardView card,
      @NonNull RelativeLayout detailLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.root = root;
    this.divider = divider;
    this.avatar = avatar;
    this.thumbnail = thumbnail;
    this.card = card;
    this.detailLayout = detailLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Each step stores the ID in id before searching, so when a lookup returns null the break leaves
   * id naming exactly that view. For example, if divider and avatar are found but the thumbnail is
   * not, id holds ViewIds.cardThumbnail and the message names that resource.
   */
  @NonNull
  public static CardItemBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.cardThumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ViewIds.cardView;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.cardDetailLayout;
      RelativeLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = ViewIds.cardTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.cardSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every child has been found. A root of another
      // type therefore passes all the lookups and then fails here with ClassCastException instead
      // of the missing-ID error.
      return new CardItemBinding2((LinearLayout) rootView, divider, avatar, thumbnail, card,
          detailLayout, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
