/*
 * Binds an inflated ConstraintLayout holding an image and a LabelOverlayView to typed fields. bind
 * resolves the image first, then the overlay, and throws with the missing ID's resource name if
 * either is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.LabelOverlayView;

import app.res.ViewIds;

public final class LabelOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LabelOverlayView labelOverlay;

  private LabelOverlayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull LabelOverlayView labelOverlay) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.labelOverlay = labelOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Shares ViewIds.image with ImageTextButtonBinding. The lookup is scoped to this rootView,
      // so the two layouts do not interfere.
      id = ViewIds.image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.labelOverlay;
      LabelOverlayView labelOverlay = ViewBindings.findChildViewById(rootView, id);
      if (labelOverlay == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast fails after both lookups have succeeded.
      return new LabelOverlayBinding((ConstraintLayout) rootView, imageView, labelOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
