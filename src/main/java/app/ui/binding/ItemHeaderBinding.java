package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import jp.co.cymefen.view.customview.YakuhanTextView;

import Y2.a_2;
import Y2.b_2;
import app.res.ViewIds;

/**
 * Holds the item header views; contentLayout and the root are the same LinearLayout.
 */
public final class ItemHeaderBinding implements a_2 {
  private final LinearLayout root;

  public final View dividerTop;

  public final TextView titleText;

  public final View dividerBottom;

  public final ShapeableImageView avatarImage;

  public final LinearLayout contentLayout;

  public final RelativeLayout badgeLayout;

  public final YakuhanTextView yakuhanText;

  public final TextView subtitleText;

  private ItemHeaderBinding(LinearLayout root, View dividerTop,
      TextView titleText, View dividerBottom, ShapeableImageView avatarImage,
      LinearLayout contentLayout, RelativeLayout badgeLayout,
      YakuhanTextView yakuhanText, TextView subtitleText) {
    this.root = root;
    this.dividerTop = dividerTop;
    this.titleText = titleText;
    this.dividerBottom = dividerBottom;
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.badgeLayout = badgeLayout;
    this.yakuhanText = yakuhanText;
    this.subtitleText = subtitleText;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * rootView must be a LinearLayout, since it is cast both for contentLayout and for the root.
   */
  public static ItemHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.dividerTop;
      View dividerTop = b_2.a(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = (TextView) b_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // dividerBottom is looked up under the shared divider id, while dividerTop has its own id.
      id = ViewIds.divider;
      View dividerBottom = b_2.a(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      // Found by the image id but cast to ShapeableImageView, so the layout's view under that id
      // must be that type here, unlike the plain ImageView other layouts use.
      id = ViewIds.image;
      ShapeableImageView avatarImage = (ShapeableImageView) b_2.a(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // No lookup, because this is the root; it therefore cannot cause a missing-id failure.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ViewIds.badgeLayout;
      RelativeLayout badgeLayout = (RelativeLayout) b_2.a(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      // Looked up by the labelText id and cast to YakuhanTextView, so that id must carry that view
      // type in this layout.
      id = ViewIds.labelText;
      YakuhanTextView yakuhanText = (YakuhanTextView) b_2.a(rootView, id);
      if (yakuhanText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = (TextView) b_2.a(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new ItemHeaderBinding((LinearLayout) rootView, dividerTop, titleText, dividerBottom, avatarImage, contentLayout, badgeLayout, yakuhanText, subtitleText);
    }
    // id names the first missing view when the block is left early.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
