/*
 * Binds a horizontal row of four value texts whose root is a LinearLayout. The caller inflates the
 * row and passes its root to bind. bind looks up the four texts in a fixed order and either builds
 * the holder or throws a NullPointerException naming the first missing ID. The rowLayout field and
 * getRoot return the same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StatsRowBinding implements ViewBinding {
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstValueView;

  @NonNull
  public final TextView fourthValueView;

  /**
   * The same object as the root. bind assigns it by casting the root rather than by a lookup.
   */
  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final TextView secondValueView;

  @NonNull
  public final TextView thirdValueView;

  private StatsRowBinding(@NonNull LinearLayout rootView, @NonNull TextView firstValueView,
      @NonNull TextView fourthValueView, @NonNull LinearLayout rowLayout,
      @NonNull TextView secondValueView, @NonNull TextView thirdValueView) {
    this.rootView = rootView;
    this.firstValueView = firstValueView;
    this.fourthValueView = fourthValueView;
    this.rowLayout = rowLayout;
    this.secondValueView = secondValueView;
    this.thirdValueView = thirdValueView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches only below the given view, so the root itself is
      // taken by a cast. The cast runs before any lookup, so a root that is not a LinearLayout
      // throws ClassCastException before any missing-view check.
      LinearLayout rowLayout = (LinearLayout) rootView;
      // The lookup order is first, fourth, second, third. With the second and fourth texts both
      // absent, the message names the fourth's ID.
      id = ViewIds.firstValueId;
      TextView firstValueView = ViewBindings.findChildViewById(rootView, id);
      if (firstValueView == null) {
        break missingId;
      }

      id = ViewIds.fourthValueId;
      TextView fourthValueView = ViewBindings.findChildViewById(rootView, id);
      if (fourthValueView == null) {
        break missingId;
      }

      id = ViewIds.secondValueId;
      TextView secondValueView = ViewBindings.findChildViewById(rootView, id);
      if (secondValueView == null) {
        break missingId;
      }

      id = ViewIds.thirdValueId;
      TextView thirdValueView = ViewBindings.findChildViewById(rootView, id);
      if (thirdValueView == null) {
        break missingId;
      }

      // rootView and rowLayout are passed as the same view. Four TextView parameters share their
      // type, so the argument order must match the constructor exactly.
      return new StatsRowBinding((LinearLayout) rootView, firstValueView, fourthValueView, rowLayout,
          secondValueView, thirdValueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
