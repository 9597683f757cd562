/*
 * Binds a LinearLayout row to its icon ImageView and a view found under icon_row_view. icon_image
 * is checked first, and bind throws a NullPointerException naming whichever id is missing. The
 * root itself is exposed twice, through getRoot and as rowLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class IconRowBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final View iconRowView;

  private IconRowBinding2(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
      @NonNull LinearLayout rowLayout, @NonNull View iconRowView) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.rowLayout = rowLayout;
    this.iconRowView = iconRowView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconRowBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The row is taken by casting the root rather than by lookup, since findChildViewById only
      // searches descendants. Because the cast sits here, a root that is not a LinearLayout throws
      // ClassCastException before icon_row_view is checked.
      LinearLayout rowLayout = (LinearLayout) rootView;

      id = ViewIds.icon_row_view;
      View iconRowView = ViewBindings.findChildViewById(rootView, id);
      if (iconRowView == null) {
        break missingId;
      }

      // rowLayout is passed as both the root and the rowLayout field, so the two always refer to
      // the same object.
      return new IconRowBinding2(rowLayout, iconImage, rowLayout, iconRowView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
