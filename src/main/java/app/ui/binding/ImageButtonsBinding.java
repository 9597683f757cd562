/*
 * Holds typed references to two image views and a Material button inside a view whose root is a
 * LinearLayout. bind takes a view the caller has already inflated and looks up each ID in turn. It
 * throws a NullPointerException naming the first one missing, and only builds the instance once
 * all three are found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.R;

public final class ImageButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final MaterialButton actionButton;

  private ImageButtonsBinding(@NonNull final LinearLayout rootView, @NonNull final ImageView icon,
      @NonNull final ImageView thumbnail, @NonNull final MaterialButton actionButton) {
    this.rootView = rootView;
    this.icon = icon;
    this.thumbnail = thumbnail;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageButtonsBinding bind(@NonNull final View rootView) {
    // If icon is missing, the method stops here and the other two IDs are never looked up.
    final int icon = R.id.icon;
    ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, icon);
    if (iconView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(icon)));
    }
    final int thumbnail = R.id.thumbnail;
    ImageView thumbnailView = (ImageView) ViewBindings.findChildViewById(rootView, thumbnail);
    if (thumbnailView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(thumbnail)));
    }
    final int actionButton = R.id.actionButton;
    // A view at this ID that is a plain Button rather than a MaterialButton fails the cast with
    // ClassCastException.
    MaterialButton actionButtonView = (MaterialButton) ViewBindings.findChildViewById(rootView, actionButton);
    if (actionButtonView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(actionButton)));
    }

    // The root is cast only after all three lookups succeed, so a non-LinearLayout root surfaces
    // as ClassCastException at this point.
    return new ImageButtonsBinding((LinearLayout) rootView, iconView, thumbnailView, actionButtonView);
  }

}
