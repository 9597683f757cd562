/*
 * Wraps an inflated FrameLayout and its single Space child. bind returns the binding when the
 * child is found, and otherwise throws a NullPointerException naming ViewIds.spacer.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class SpacerFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Space spacer;

  private SpacerFrameBinding(@NonNull FrameLayout rootView, @NonNull Space spacer) {
    this.rootView = rootView;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpacerFrameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // The cast requires the passed root to be a FrameLayout, and getRoot later returns it with
      // that type; any other root raises ClassCastException even though the spacer was found.
      return new SpacerFrameBinding((FrameLayout) rootView, spacer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
