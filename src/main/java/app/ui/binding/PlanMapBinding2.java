/*
 * Builds a typed handle on the plan map screen, either by inflating its layout through inflate or
 * by wrapping an already-inflated root through bind. Both inflate overloads end in bind, which
 * resolves every child ID one by one and throws a NullPointerException naming the first that is
 * absent. A returned binding therefore has every field set. The one-argument inflate gives a root
 * with no parent, while the three-argument form can add it to a parent. Instances hold only view
 * references and add no behaviour beyond getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.R;

import jp.co.cymefen.view.customview.PlanCheckpointListBottomSheet;
import jp.co.cymefen.view.customview.PlanCoachBottomSheet;
import jp.co.cymefen.view.customview.PlanMapView;
import jp.co.cymefen.view.customview.PlanSelectedLandmarkBottomSheet;
import android.widget.ImageView;

/**
 * Binds R.layout.plan_map2 with a RelativeLayout root. It holds the map view, three bottom-sheet
 * custom views and four action buttons, all of them required.
 */
public final class PlanMapBinding2 implements ViewBinding {
  /**
   * The field is typed RelativeLayout, and getRoot returns that narrower type so callers need no
   * cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton startButton;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final MaterialButton shareButton;

  @NonNull
  public final PlanMapView mapView;

  /**
   * overlay is kept as a plain View, so any view class at R.id.overlay passes the lookup.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final LinearLayout sheetContainer;

  @NonNull
  public final PlanCheckpointListBottomSheet checkpointSheet;

  @NonNull
  public final PlanCoachBottomSheet coachSheet;

  @NonNull
  public final PlanSelectedLandmarkBottomSheet landmarkSheet;

  @NonNull
  public final MaterialButton finishButton;

  /**
   * These four views are resolved last in bind, after finishButton, and are required like all the
   * others.
   */
  @NonNull public final ImageView backImageView;

  @NonNull public final LinearLayout peekLayout;

  @NonNull public final LinearLayout addCheckpointButtonLayout;

  @NonNull public final MaterialButton changeMapButton;

  /**
   * The parameter order must match the argument order in bind exactly. There are five
   * MaterialButton and four LinearLayout parameters, so swapping two of the same type would still
   * compile but bind the wrong view to a field.
   */
  private PlanMapBinding2(@NonNull final RelativeLayout rootView,
      @NonNull final MaterialButton startButton, @NonNull final LinearLayout bottomBar,
      @NonNull final MaterialButton saveButton, @NonNull final MaterialButton shareButton,
      @NonNull final PlanMapView mapView, @NonNull final View overlay,
      @NonNull final LinearLayout sheetContainer,
      @NonNull final PlanCheckpointListBottomSheet checkpointSheet,
      @NonNull final PlanCoachBottomSheet coachSheet,
      @NonNull final PlanSelectedLandmarkBottomSheet landmarkSheet,
      @NonNull final MaterialButton finishButton,
      @NonNull ImageView backImageView,
      @NonNull LinearLayout peekLayout,
      @NonNull LinearLayout addCheckpointButtonLayout,
      @NonNull MaterialButton changeMapButton) {
    this.rootView = rootView;
    this.startButton = startButton;
    this.bottomBar = bottomBar;
    this.saveButton = saveButton;
    this.shareButton = shareButton;
    this.mapView = mapView;
    this.overlay = overlay;
    this.sheetContainer = sheetContainer;
    this.checkpointSheet = checkpointSheet;
    this.coachSheet = coachSheet;
    this.landmarkSheet = landmarkSheet;
    this.finishButton = finishButton;
    this.backImageView = backImageView;
    this.peekLayout = peekLayout;
    this.addCheckpointButtonLayout = addCheckpointButtonLayout;
    this.changeMapButton = changeMapButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanMapBinding2 inflate(@NonNull final LayoutInflater inflater) {
    // A null parent with attachToParent false returns a detached root; the caller adds it to a
    // window or parent afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanMapBinding2 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The layout is always inflated unattached. A non-null parent is still passed so the inflater
    // can build LayoutParams of the parent's type for the root.
    final View root = inflater.inflate(R.layout.plan_map2, parent, false);
    // Attaching is a separate step after inflation. If attachToParent is true while parent is
    // null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs even after the root has been attached, so a missing child throws while the root is
    // already inside the parent.
    return bind(root);
  }

  @NonNull
  public static PlanMapBinding2 bind(@NonNull final View rootView) {
    // The lookup order sets which ID a failure names: with both startButton and mapView missing,
    // the message names only startButton.
    final int startButton = R.id.startButton;
    MaterialButton startButtonView = (MaterialButton) ViewBindings.findChildViewById(rootView, startButton);
    if (startButtonView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(startButton)));
    }
    final int bottomBar = R.id.bottomBar;
    LinearLayout bottomBarView = (LinearLayout) ViewBindings.findChildViewById(rootView, bottomBar);
    if (bottomBarView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(bottomBar)));
    }
    final int saveButton = R.id.saveButton;
    MaterialButton saveButtonView = (MaterialButton) ViewBindings.findChildViewById(rootView, saveButton);
    if (saveButtonView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(saveButton)));
    }
    final int shareButton = R.id.shareButton;
    MaterialButton shareButtonView = (MaterialButton) ViewBindings.findChildViewById(rootView, shareButton);
    if (shareButtonView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(shareButton)));
    }
    final int mapView = R.id.mapView;
    // The local is named mapViewView because mapView already names the ID variable just above.
    PlanMapView mapViewView = (PlanMapView) ViewBindings.findChildViewById(rootView, mapView);
    if (mapViewView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(mapView)));
    }
    final int overlay = R.id.overlay;
    View overlayView = ViewBindings.findChildViewById(rootView, overlay);
    if (overlayView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(overlay)));
    }
    final int sheetContainer = R.id.sheetContainer;
    LinearLayout sheetContainerView = (LinearLayout) ViewBindings.findChildViewById(rootView, sheetContainer);
    if (sheetContainerView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(sheetContainer)));
    }
    final int checkpointSheet = R.id.checkpointSheet;
    // Each bottom-sheet cast checks the runtime class, so a different view class at this ID raises
    // ClassCastException rather than the NullPointerException below.
    PlanCheckpointListBottomSheet checkpointSheetView = (PlanCheckpointListBottomSheet) ViewBindings.findChildViewById(rootView, checkpointSheet);
    if (checkpointSheetView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(checkpointSheet)));
    }
    final int coachSheet = R.id.coachSheet;
    // The coach sheet follows the same rule: the view at R.id.coachSheet must be a
    // PlanCoachBottomSheet or a subclass.
    PlanCoachBottomSheet coachSheetView = (PlanCoachBottomSheet) ViewBindings.findChildViewById(rootView, coachSheet);
    if (coachSheetView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(coachSheet)));
    }
    final int landmarkSheet = R.id.landmarkSheet;
    // The landmark sheet is checked the same way against PlanSelectedLandmarkBottomSheet.
    PlanSelectedLandmarkBottomSheet landmarkSheetView = (PlanSelectedLandmarkBottomSheet) ViewBindings.findChildViewById(rootView, landmarkSheet);
    if (landmarkSheetView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(landmarkSheet)));
    }
    final int finishButton = R.id.finishButton;
    MaterialButton finishButtonView = (MaterialButton) ViewBindings.findChildViewById(rootView, finishButton);
    if (finishButtonView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(finishButton)));
    }

    // From here on, the ID locals carry an Id suffix and the view locals take the field names, the
    // reverse of the naming above. The check itself is the same.
    final int backImageViewId = R.id.backImageView;
    ImageView backImageView = (ImageView) ViewBindings.findChildViewById(rootView, backImageViewId);
    if (backImageView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(backImageViewId)));
    }
    final int peekLayoutId = R.id.peekLayout;
    LinearLayout peekLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, peekLayoutId);
    if (peekLayout == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(peekLayoutId)));
    }
    final int addCheckpointButtonLayoutId = R.id.addCheckpointButtonLayout;
    LinearLayout addCheckpointButtonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, addCheckpointButtonLayoutId);
    if (addCheckpointButtonLayout == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(addCheckpointButtonLayoutId)));
    }
    final int changeMapButtonId = R.id.changeMapButton;
    // changeMapButton is the fifth MaterialButton, and like the others it must be a MaterialButton
    // at run time or the cast fails.
    MaterialButton changeMapButton = (MaterialButton) ViewBindings.findChildViewById(rootView, changeMapButtonId);
    if (changeMapButton == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(changeMapButtonId)));
    }
    // The root cast runs last. A non-RelativeLayout root throws only after all fifteen children
    // have been found.
    return new PlanMapBinding2((RelativeLayout) rootView, startButtonView, bottomBarView,
        saveButtonView, shareButtonView, mapViewView, overlayView, sheetContainerView,
        checkpointSheetView, coachSheetView, landmarkSheetView, finishButtonView,
        backImageView, peekLayout, addCheckpointButtonLayout, changeMapButton);
  }

}
