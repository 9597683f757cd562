/*
 * Binds a list-item view whose LinearLayout root also serves as its container, finding a title
 * text, an icon image and a value text by id. Only bind is provided, so the caller supplies an
 * already inflated tree. The first missing child ends the search with a NullPointerException
 * naming its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ListItemBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root view itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView valueText;

  private ListItemBinding3(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView titleText, @NonNull ImageView iconImage, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.container = container;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding3 bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // Done before any lookup, so a root that is not a LinearLayout throws ClassCastException
      // even if all children exist, before any id has been assigned.
      LinearLayout container = (LinearLayout) rootView;

      id = ViewIds.list_item_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.list_item_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.list_item_value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new ListItemBinding3((LinearLayout) rootView, container, titleText, iconImage,
          valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
