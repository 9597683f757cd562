/*
 * Binds a LinearLayout-rooted layout holding an image, a title and a subtitle. bind takes an
 * already inflated view, exposes the root a second time through column, and finds the three
 * children in order, throwing with the name of the first missing ID. The image is looked up under
 * ViewIds.image, the same constant PictureBinding searches for.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconTitleSubtitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, so column and getRoot return one view under two names.
   */
  @NonNull
  public final LinearLayout column;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private IconTitleSubtitleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout column,
      @NonNull ImageView iconImage, @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.column = column;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTitleSubtitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view is also exposed as the column.
      LinearLayout column = (LinearLayout) rootView;

      // Lookups go image, title, subtitle. An absent image is therefore reported even when the two
      // texts are absent too.
      id = ViewIds.image;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.iconTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.iconSubtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // column and the first argument are one object, cast once above and once here.
      return new IconTitleSubtitleBinding((LinearLayout) rootView, column, iconImage, titleText,
          subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
