/*
 * Binds the sixteen children of a map search screen whose root is a RelativeLayout. The children
 * are an image, two bottom sheets, a scrim, an included sub-layout, buttons, a search field, a map
 * view, texts, a result list and several containers. Both inflate methods route through
 * inflateWithParent to bind, which searches each id in a fixed order and builds the holder only
 * when all are found. One child is stored not as a view but as a nested ImageOnlyBinding created
 * from the included view. The first absent id ends binding with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.LandmarkSearchBottomSheet;
import jp.co.cymefen.view.customview.LandmarkSearchMapView;
import jp.co.cymefen.view.customview.LayerSettingBottomSheet;
import jp.co.cymefen.view.customview.RidgeSearchEditText;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class SearchMapBinding2 implements ViewBinding {
  /**
   * Typed as RelativeLayout, so bind's final cast fails with ClassCastException for any other root
   * class.
   */
  private final RelativeLayout rootLayout;

  public final ImageView backgroundImage;

  public final LandmarkSearchBottomSheet landmarkSheet;

  /**
   * Kept as a plain View, so any view class with the scrim id is accepted.
   */
  public final View scrim;

  /**
   * A nested binding wrapping the included view, rather than the view itself.
   */
  public final ImageOnlyBinding includedLayout;

  public final MaterialButton clearButton;

  public final RidgeSearchEditText searchEdit;

  public final LayerSettingBottomSheet layerSheet;

  public final MaterialButton layerButton;

  public final LandmarkSearchMapView mapView;

  public final TextView statusText;

  /**
   * Filled from the view with ViewIds.recyclerView, which is the id a missing result list is
   * reported under.
   */
  public final RecyclerView resultList;

  public final MaterialButton closeButton;

  public final LinearLayout bottomPanel;

  public final FrameLayout contentFrame;

  public final TextView hintText;

  public final LinearLayout footerPanel;

  /**
   * Reached only from bind, with every argument non-null.
   */
  private SearchMapBinding2(
      RelativeLayout rootLayout,
      ImageView backgroundImage,
      LandmarkSearchBottomSheet landmarkSheet,
      View scrim,
      ImageOnlyBinding includedLayout,
      MaterialButton clearButton,
      RidgeSearchEditText searchEdit,
      LayerSettingBottomSheet layerSheet,
      MaterialButton layerButton,
      LandmarkSearchMapView mapView,
      TextView statusText,
      RecyclerView resultList,
      MaterialButton closeButton,
      LinearLayout bottomPanel,
      FrameLayout contentFrame,
      TextView hintText,
      LinearLayout footerPanel) {
    this.rootLayout = rootLayout;
    this.backgroundImage = backgroundImage;
    this.landmarkSheet = landmarkSheet;
    this.scrim = scrim;
    this.includedLayout = includedLayout;
    this.clearButton = clearButton;
    this.searchEdit = searchEdit;
    this.layerSheet = layerSheet;
    this.layerButton = layerButton;
    this.mapView = mapView;
    this.statusText = statusText;
    this.resultList = resultList;
    this.closeButton = closeButton;
    this.bottomPanel = bottomPanel;
    this.contentFrame = contentFrame;
    this.hintText = hintText;
    this.footerPanel = footerPanel;
  }

  public static SearchMapBinding2 bind(View view) {
    // Set before each lookup and left unchanged when one fails, so the failure message can name
    // the id that was not found.
    int id;
    id = ViewIds.backgroundImage;
    ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(view, id);
    if (backgroundImage != null) {
      id = ViewIds.landmarkSheet;
      LandmarkSearchBottomSheet landmarkSheet = (LandmarkSearchBottomSheet) ViewBindings.findChildViewById(view, id);
      if (landmarkSheet != null) {
        id = ViewIds.scrim;
        View scrim = ViewBindings.findChildViewById(view,id);
        if (scrim != null) {
          id = ViewIds.includedLayout;
          // The included layout is first found as an untyped View under its own id, and a missing
          // one is reported like any other child.
          View includedView = ViewBindings.findChildViewById(view, id);
          if (includedView != null) {
            // ImageOnlyBinding.bind is called only once the included view is known to be non-null.
            ImageOnlyBinding includedLayout = ImageOnlyBinding.bind(includedView);
            // id moves on right after the nested bind, so failures from here on name this screen's
            // own ids.
            id = ViewIds.clearButton;
            MaterialButton clearButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (clearButton != null) {
              id = ViewIds.searchEdit;
              RidgeSearchEditText searchEdit = (RidgeSearchEditText) ViewBindings.findChildViewById(view, id);
              if (searchEdit != null) {
                id = ViewIds.layerSheet;
                LayerSettingBottomSheet layerSheet = (LayerSettingBottomSheet) ViewBindings.findChildViewById(view, id);
                if (layerSheet != null) {
                  id = ViewIds.layerButton;
                  MaterialButton layerButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                  if (layerButton != null) {
                    id = ViewIds.mapView;
                    LandmarkSearchMapView mapView = (LandmarkSearchMapView) ViewBindings.findChildViewById(view, id);
                    if (mapView != null) {
                      id = ViewIds.statusText;
                      TextView statusText = (TextView) ViewBindings.findChildViewById(view, id);
                      if (statusText != null) {
                        id = ViewIds.recyclerView;
                        RecyclerView resultList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                        if (resultList != null) {
                          id = ViewIds.closeButton;
                          MaterialButton closeButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                          if (closeButton != null) {
                            id = ViewIds.bottomPanel;
                            LinearLayout bottomPanel = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (bottomPanel != null) {
                              id = ViewIds.contentFrame;
                              FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
                              if (contentFrame != null) {
                                id = ViewIds.hintText;
                                TextView hintText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (hintText != null) {
                                  id = ViewIds.footerPanel;
                                  LinearLayout footerPanel = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                  if (footerPanel != null) {
                                    // The sixteen children and the cast root, passed in the
                                    // constructor's order.
                                    return new SearchMapBinding2((RelativeLayout) view, backgroundImage, landmarkSheet, scrim, includedLayout, clearButton, searchEdit, layerSheet, layerButton, mapView, statusText, resultList, closeButton, bottomPanel, contentFrame, hintText, footerPanel);
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Example: with the scrim present but the included view absent, id is still
    // ViewIds.includedLayout, ImageOnlyBinding.bind is never called, and that id's name ends the
    // message.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public static SearchMapBinding2 inflate(LayoutInflater inflater) {
    // Creates the layout without a parent, so the root comes back unattached and has no layout
    // parameters derived from a parent.
    return inflateWithParent(inflater, null, false);
  }

  public static SearchMapBinding2 inflateWithParent(LayoutInflater inflater, ViewGroup group,
      boolean attachToParent) {
    // attachToRoot is false, so inflate returns the new root itself, which bind needs in order to
    // cast it to RelativeLayout.
    View view = inflater.inflate(ResourceIdsPrimary.searchMapLayout, group, false);
    // When requested, the root is added to group before bind runs, so a missing child throws after
    // attachment. A null group here throws.
    if (attachToParent) {
      group.addView(view);
    }
    return bind(view);
  }

  @Override
  public RelativeLayout getRoot() {
    return rootLayout;
  }
}
