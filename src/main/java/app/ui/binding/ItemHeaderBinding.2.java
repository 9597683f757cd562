package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds an icon and two text views of an item header, plus a nested container that must be found
 * by ID.
 */
public final class ItemHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView primaryView;

  @NonNull
  public final TextView secondaryView;

  /**
   * container comes last here but first among the fields; bind passes arguments by position.
   */
  private ItemHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView primaryView, @NonNull TextView secondaryView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.iconView = iconView;
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = ViewIds.iconViewId;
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

      // Unlike the row-type bindings, container is a looked-up child and not the root itself.
      id = ViewIds.containerId;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new ItemHeaderBinding((LinearLayout) rootView, iconView, primaryView, secondaryView,
          container);
    }
    // Reached only after a break, so id holds the first lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
