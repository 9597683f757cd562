/*
 * Binds a layout that holds a map view and a button under a RelativeLayout root. Only the
 * three-argument inflate is offered, so callers must choose a parent and an attachment mode.
 * inflate passes the root to bind, which finds both children or throws, naming the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mapbox.maps.MapView;

import res.ViewRefIds;
import res.ViewResIds;

public final class MapScreenBinding4 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the mapActionButton id, so the field name and the layout id differ.
   */
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MapView mapView;

  private MapScreenBinding4(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull MapView mapView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapScreenBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done with addView after inflation, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(ViewResIds.mapScreen4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapScreenBinding4 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = ViewRefIds.mapActionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewRefIds.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed, and the cast requires the layout root to be a
      // RelativeLayout.
      return new MapScreenBinding4((RelativeLayout) rootView, actionButton, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
