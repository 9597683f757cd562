/*
 * Holds typed references to the four required children of the badge detail layout, so callers skip
 * repeated id lookups. Both inflate methods end in bind, and bind can also be called on a view
 * that is already inflated. bind looks up each child and, if every one is found, stores them
 * through the private constructor in final fields. A missing child stops construction with an
 * exception that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.BadgeDetailMapView;
import jp.co.cymefen.view.customview.BadgeLandmarkBottomSheet;
import jp.co.cymefen.view.customview.SelectedLandmarkBottomSheet;

import res.ViewRefIds;
import res.ViewResIds;

public final class BadgeDetailBinding implements ViewBinding {
  /**
   * The field is private and is reached only through getRoot, which narrows the interface's View
   * return type to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BadgeLandmarkBottomSheet badgeLandmarkSheet;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final BadgeDetailMapView mapView;

  @NonNull
  public final SelectedLandmarkBottomSheet selectedLandmarkSheet;

  private BadgeDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BadgeLandmarkBottomSheet badgeLandmarkSheet,
      @NonNull MaterialButton closeButton, @NonNull BadgeDetailMapView mapView,
      @NonNull SelectedLandmarkBottomSheet selectedLandmarkSheet) {
    this.rootView = rootView;
    this.badgeLandmarkSheet = badgeLandmarkSheet;
    this.closeButton = closeButton;
    this.mapView = mapView;
    this.selectedLandmarkSheet = selectedLandmarkSheet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means no parent can turn the root's layout attributes into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachment off and attached by hand afterwards, yet the
    // parent is still passed so it can supply layout parameters. When attachToParent is true,
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(ViewResIds.badgeDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out of the labeled block while id still holds the failing resource.
    // The return inside the block means the code after it runs only on failure. Lookups follow
    // field order, so if both the close button and the map view are absent, only the close button
    // is reported.
    missingId: {
      id = ViewRefIds.badgeLandmarkSheet;
      BadgeLandmarkBottomSheet badgeLandmarkSheet = ViewBindings.findChildViewById(rootView, id);
      if (badgeLandmarkSheet == null) {
        break missingId;
      }

      id = ViewRefIds.closeButton;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewRefIds.mapView;
      BadgeDetailMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = ViewRefIds.selectedLandmarkSheet;
      SelectedLandmarkBottomSheet selectedLandmarkSheet = ViewBindings.findChildViewById(rootView, id);
      if (selectedLandmarkSheet == null) {
        break missingId;
      }

      return new BadgeDetailBinding((CoordinatorLayout) rootView, badgeLandmarkSheet, closeButton,
          mapView, selectedLandmarkSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
