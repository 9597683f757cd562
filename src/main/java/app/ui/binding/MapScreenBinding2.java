/*
 * Binds the map screen: a RelativeLayout root with an app bar, a toolbar, a map view, an action
 * button and a seek bar inside its own RelativeLayout container. Both inflate overloads end in
 * bind, which resolves the six children in order and either returns a complete binding or throws,
 * naming the first child that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.mapbox.maps.MapView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MapScreenBinding2 implements ViewBinding {
  private final RelativeLayout rootView;

  public final AppBarLayout appBar;

  public final MapView mapView;

  /**
   * Bound from ViewIds.saveButton, so renaming that id in the layout breaks this field and not a
   * field named saveButton.
   */
  public final MaterialButton actionButton;

  public final AppCompatSeekBar seekBar;

  /**
   * Found by ViewIds.seekBarContainer. It is a separate object from the root even though both are
   * RelativeLayouts.
   */
  public final RelativeLayout container;

  public final Toolbar toolbar;

  private MapScreenBinding2(RelativeLayout rootView, AppBarLayout appBar, MapView mapView,
      MaterialButton actionButton, AppCompatSeekBar seekBar, RelativeLayout container,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.mapView = mapView;
    this.actionButton = actionButton;
    this.seekBar = seekBar;
    this.container = container;
    this.toolbar = toolbar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static MapScreenBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MapScreenBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the inflated root as the return value; any
    // attaching happens in the next step.
    View root = inflater.inflate(ResourceIdsPrimary.map_screen2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MapScreenBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.appBar;
      // The generic findChildViewById takes its type from the assignment, so a view of another
      // class under this id fails with ClassCastException here rather than yielding null.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = ViewIds.saveButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.seekBar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = ViewIds.seekBarContainer;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast runs only after all children are found, so a wrong root type shows up as
      // ClassCastException only for layouts that are otherwise complete.
      return new MapScreenBinding2((RelativeLayout) rootView, appBar, mapView, actionButton,
          seekBar, container, toolbar);
    }
    // This local shares the block label's name without clashing, because Java keeps labels and
    // variables apart; id still holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
