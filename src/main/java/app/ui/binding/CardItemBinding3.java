/*
 * Binds a layout with a RelativeLayout root that holds two TextViews, an ImageView and a
 * MaterialCardView. bind resolves four child IDs in a fixed order and stops at the first one that
 * is absent, reporting that ID's resource name in a NullPointerException. Otherwise it builds an
 * instance in which container and root refer to the same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

public final class CardItemBinding3 implements ViewBinding {
  private final RelativeLayout root;

  public final RelativeLayout container;

  public final TextView titleText;

  public final ImageView iconImage;

  public final MaterialCardView cardView;

  public final TextView subtitleText;

  private CardItemBinding3(RelativeLayout root, RelativeLayout container,
      TextView titleText, ImageView iconImage, MaterialCardView cardView,
      TextView subtitleText) {
    this.root = root;
    this.container = container;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.cardView = cardView;
    this.subtitleText = subtitleText;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  public static CardItemBinding3 bind(View rootView) {
    int id;
    missingId: {
      // container is the root itself cast to RelativeLayout, so no lookup is made for it. A root
      // of any other type fails here with a ClassCastException before any ID is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = ViewIds.cardTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.image;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.iconCard;
      MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.cardSubtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new CardItemBinding3((RelativeLayout) rootView, container, titleText, iconImage, cardView, subtitleText);
    }
    // This line is reached only through a break. For example, if the title and image exist but
    // iconCard does not, id is ViewIds.iconCard here and subtitleText is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
