/*
 * Binds a layout whose root is a LinearLayout. It collects two divider views, several TextViews, a
 * ShapeableImageView, a RelativeLayout, a YakuhanTextView, an ImageView and a nested LinearLayout.
 * bind runs eleven lookups in a fixed order and throws a NullPointerException at the first missing
 * ID, naming that ID's resource. When every lookup succeeds it passes the views to the private
 * constructor, which only stores them. All fields are final, so an instance reflects exactly the
 * views found at bind time.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import jp.co.cymefen.view.customview.YakuhanTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * Holds the item header views; contentLayout and the root are the same LinearLayout. It also holds
 * an icon and two text views of an item header, plus a nested container that must be found by ID.
 */
public final class ItemHeaderBinding implements ViewBinding {
  private final LinearLayout root;

  public final View dividerTop;

  public final TextView titleText;

  public final View dividerBottom;

  public final ShapeableImageView avatarImage;

  public final LinearLayout contentLayout;

  public final RelativeLayout badgeLayout;

  public final YakuhanTextView yakuhanText;

  public final TextView subtitleText;

  public final LinearLayout container;

  public final ImageView iconView;

  public final TextView primaryView;

  public final TextView secondaryView;

  private ItemHeaderBinding(LinearLayout root, View dividerTop,
      TextView titleText, View dividerBottom, ShapeableImageView avatarImage,
      LinearLayout contentLayout, RelativeLayout badgeLayout,
      YakuhanTextView yakuhanText, TextView subtitleText, ImageView iconView,
      TextView primaryView, TextView secondaryView, LinearLayout container) {
    this.root = root;
    this.dividerTop = dividerTop;
    this.titleText = titleText;
    this.dividerBottom = dividerBottom;
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.badgeLayout = badgeLayout;
    this.yakuhanText = yakuhanText;
    this.subtitleText = subtitleText;
    this.container = container;
    this.iconView = iconView;
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * rootView must be a LinearLayout, because it is cast both for contentLayout and for the root.
   * Any child found under an expected ID must also match its declared type, or the cast throws
   * ClassCastException.
   */
  public static ItemHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.dividerTop;
      // dividerTop and dividerBottom are kept as plain View, so any view type under those IDs is
      // accepted without a cast.
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = ViewIds.image;
      ShapeableImageView avatarImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // This value is taken from rootView rather than from a lookup, so it can never trigger the
      // missing-ID path. It sits between the image and badge lookups, but that position does not
      // change which ID gets reported.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ViewIds.badgeLayout;
      RelativeLayout badgeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = ViewIds.labelText;
      YakuhanTextView yakuhanText = (YakuhanTextView) ViewBindings.findChildViewById(rootView, id);
      if (yakuhanText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.iconViewId;
      // From here on the lookups rely on the generic return type of findChildViewById instead of
      // an explicit cast. A type mismatch still surfaces as a ClassCastException at the
      // assignment.
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.primaryViewId;
      TextView primaryView = ViewBindings.findChildViewById(rootView, id);
      if (primaryView == null) {
        break missingId;
      }

      id = ViewIds.secondaryViewId;
      TextView secondaryView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryView == null) {
        break missingId;
      }

      id = ViewIds.containerId;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new ItemHeaderBinding((LinearLayout) rootView, dividerTop, titleText, dividerBottom, avatarImage, contentLayout, badgeLayout, yakuhanText, subtitleText, iconView,
          primaryView, secondaryView, container);
    }
    // id still holds the ID of the lookup that returned null. getResourceName turns it into the
    // package-qualified resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
