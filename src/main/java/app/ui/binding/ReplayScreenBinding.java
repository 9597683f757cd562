/*
 * Gathers the replay screen's views into one object with a field per view: a ConstraintLayout
 * root, buttons, seek bars, text and image views, nested layouts, a map view, and two pairs of
 * included controls and progress sections. Callers create it through either inflate overload,
 * which inflates the layout resource and passes its root to bind, or they call bind directly on an
 * existing tree. bind looks up each child in a fixed order and wraps each include in its own
 * nested binding. It throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.replay.ReplayMapView;

public final class ReplayScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final MaterialButton secondButton;

  /**
   * Nested binding over the first included controls section; secondControlsInclude is a separate
   * instance of the same binding type, bound to another include.
   */
  @NonNull
  public final ControlsIncludeBinding controlsInclude;

  /**
   * Nested binding over the first included progress section; secondProgressInclude is a separate
   * instance bound to the second include.
   */
  @NonNull
  public final ProgressIncludeBinding progressInclude;

  @NonNull
  public final ConstraintLayout infoPanel;

  @NonNull
  public final MaterialButton stopButton;

  @NonNull
  public final ShapeableImageView thumbnailImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ReplayMapView mapView;

  @NonNull
  public final LinearLayout mapLayout;

  @NonNull
  public final AppCompatSeekBar speedSeekBar;

  @NonNull
  public final ConstraintLayout overlayLayout;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final LinearLayoutCompat controlsBar;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final MaterialButton pauseButton;

  @NonNull
  public final AppCompatSeekBar volumeSeekBar;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayoutCompat footerBar;

  @NonNull
  public final ConstraintLayout panelLayout;

  @NonNull
  public final FrameLayout thirdFrame;

  /**
   * A plain View, because bind applies no cast to it.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ControlsIncludeBinding secondControlsInclude;

  @NonNull
  public final ProgressIncludeBinding secondProgressInclude;

  @NonNull
  public final TextView countText;

  /**
   * Holds the same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialButton thirdButton;

  @NonNull
  public final ConstraintLayout controlPanel;

  @NonNull
  public final ImageView iconImage;

  /**
   * Takes every view in field order, which differs from the order in which bind looks them up.
   * bind passes the cast root twice, as rootView and as contentLayout.
   */
  private ReplayScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowImage, @NonNull MaterialButton firstButton,
      @NonNull LinearLayout bottomBar, @NonNull MaterialButton secondButton,
      @NonNull ControlsIncludeBinding controlsInclude,
      @NonNull ProgressIncludeBinding progressInclude, @NonNull ConstraintLayout infoPanel,
      @NonNull MaterialButton stopButton, @NonNull ShapeableImageView thumbnailImage,
      @NonNull TextView titleText, @NonNull ProgressBar progressBar,
      @NonNull AppCompatSeekBar seekBar, @NonNull LinearLayout detailsLayout,
      @NonNull TextView timeText, @NonNull ReplayMapView mapView, @NonNull LinearLayout mapLayout,
      @NonNull AppCompatSeekBar speedSeekBar, @NonNull ConstraintLayout overlayLayout,
      @NonNull MaterialButton actionButton, @NonNull LinearLayoutCompat controlsBar,
      @NonNull FrameLayout firstFrame, @NonNull MaterialButton pauseButton,
      @NonNull AppCompatSeekBar volumeSeekBar, @NonNull FrameLayout secondFrame,
      @NonNull TextView subtitleText, @NonNull LinearLayoutCompat footerBar,
      @NonNull ConstraintLayout panelLayout, @NonNull FrameLayout thirdFrame,
      @NonNull View dividerView, @NonNull ControlsIncludeBinding secondControlsInclude,
      @NonNull ProgressIncludeBinding secondProgressInclude, @NonNull TextView countText,
      @NonNull ConstraintLayout contentLayout,
      @NonNull MaterialButton thirdButton, @NonNull ConstraintLayout controlPanel,
      @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.firstButton = firstButton;
    this.bottomBar = bottomBar;
    this.secondButton = secondButton;
    this.controlsInclude = controlsInclude;
    this.progressInclude = progressInclude;
    this.infoPanel = infoPanel;
    this.stopButton = stopButton;
    this.thumbnailImage = thumbnailImage;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.seekBar = seekBar;
    this.detailsLayout = detailsLayout;
    this.timeText = timeText;
    this.mapView = mapView;
    this.mapLayout = mapLayout;
    this.speedSeekBar = speedSeekBar;
    this.overlayLayout = overlayLayout;
    this.actionButton = actionButton;
    this.controlsBar = controlsBar;
    this.firstFrame = firstFrame;
    this.pauseButton = pauseButton;
    this.volumeSeekBar = volumeSeekBar;
    this.secondFrame = secondFrame;
    this.subtitleText = subtitleText;
    this.footerBar = footerBar;
    this.panelLayout = panelLayout;
    this.thirdFrame = thirdFrame;
    this.dividerView = dividerView;
    this.secondControlsInclude = secondControlsInclude;
    this.secondProgressInclude = secondProgressInclude;
    this.countText = countText;
    this.contentLayout = contentLayout;
    this.thirdButton = thirdButton;
    this.controlPanel = controlPanel;
    this.iconImage = iconImage;
  }

  /**
   * Returns the stored root, with the return type narrowed from the View of ViewBinding to
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attachment. The root is inflated without parent layout
   * parameters, and the caller must add it to a hierarchy.
   */
  @NonNull
  public static ReplayScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching so that parent can supply layout parameters, then
   * attaches the root with addView when asked. A null parent with attachToParent true fails at
   * addView.
   */
  @NonNull
  public static ReplayScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.replayScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup writes its id into id before searching and breaks out of the labeled block on
   * null, so one shared error path reports the first missing view in lookup order. For example, if
   * seekBar and the three buttons are found but controlPanel is not, id is replayControlPanel and
   * the message carries that resource name. A view that is found but has the wrong class fails its
   * cast with ClassCastException instead.
   */
  @NonNull
  public static ReplayScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order starts here and does not follow the constructor's parameter order.
      // Reordering these blocks changes which id is reported when several views are missing, but
      // not the result when all are present.
      id = ViewIds.replaySeekBar;
      AppCompatSeekBar seekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = ViewIds.replayFirstButton;
      MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.replaySecondButton;
      MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.replayThirdButton;
      MaterialButton thirdButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = ViewIds.replayControlPanel;
      ConstraintLayout controlPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (controlPanel == null) {
        break missingId;
      }

      id = ViewIds.replayInfoPanel;
      ConstraintLayout infoPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoPanel == null) {
        break missingId;
      }

      // Cast to ShapeableImageView, so a plain ImageView with this id would fail the cast.
      id = ViewIds.replayThumbnailImage;
      ShapeableImageView thumbnailImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      // A TextView lookup accepts any subclass of TextView under that id, since only the cast
      // checks the class.
      id = ViewIds.replayTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.replaySubtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.replayDetailsLayout;
      LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ViewIds.replayTimeText;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = ViewIds.replayMapView;
      // Cast to the replay map view class, so a layout that puts a different view type under this
      // id fails here with ClassCastException.
      ReplayMapView mapView = (ReplayMapView) ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = ViewIds.replayMapLayout;
      LinearLayout mapLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = ViewIds.replaySpeedSeekBar;
      // Three seek bars are looked up separately, seekBar first of all, speedSeekBar here and
      // volumeSeekBar later, and each one must be present.
      AppCompatSeekBar speedSeekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (speedSeekBar == null) {
        break missingId;
      }

      id = ViewIds.replayOverlayLayout;
      ConstraintLayout overlayLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = ViewIds.replayArrowImage;
      ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = ViewIds.replayStopButton;
      MaterialButton stopButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = ViewIds.replayPauseButton;
      MaterialButton pauseButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = ViewIds.replayBottomBar;
      LinearLayout bottomBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // Includes are located as plain views and then wrapped by ControlsIncludeBinding.bind, which
      // checks that section's own children. A fault inside the include therefore surfaces before
      // the later lookups here run.
      id = ViewIds.replayControlsInclude;
      View controlsInclude = ViewBindings.findChildViewById(rootView, id);
      if (controlsInclude == null) {
        break missingId;
      }
      ControlsIncludeBinding binding_controlsInclude = ControlsIncludeBinding.bind(controlsInclude);

      // Same pattern as the controls include, but the view is wrapped by
      // ProgressIncludeBinding.bind.
      id = ViewIds.replayProgressInclude;
      View progressInclude = ViewBindings.findChildViewById(rootView, id);
      if (progressInclude == null) {
        break missingId;
      }
      ProgressIncludeBinding binding_progressInclude = ProgressIncludeBinding.bind(progressInclude);

      id = ViewIds.replayProgressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.replayDividerView;
      // No cast is applied, so the lookup only checks that some view with this id is present.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.replayActionButton;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.replayControlsBar;
      // controlsBar and footerBar are cast to LinearLayoutCompat, while bottomBar, detailsLayout
      // and mapLayout use the framework LinearLayout. The layout must declare matching classes for
      // each cast to succeed.
      LinearLayoutCompat controlsBar = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (controlsBar == null) {
        break missingId;
      }

      id = ViewIds.replayFirstFrame;
      FrameLayout firstFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstFrame == null) {
        break missingId;
      }

      id = ViewIds.replayVolumeSeekBar;
      AppCompatSeekBar volumeSeekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      id = ViewIds.replaySecondFrame;
      FrameLayout secondFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondFrame == null) {
        break missingId;
      }

      id = ViewIds.replayCountText;
      TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = ViewIds.replayFooterBar;
      LinearLayoutCompat footerBar = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (footerBar == null) {
        break missingId;
      }

      id = ViewIds.replayPanelLayout;
      ConstraintLayout panelLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = ViewIds.replayThirdFrame;
      FrameLayout thirdFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirdFrame == null) {
        break missingId;
      }

      // The second controls include is found under its own id and gets its own
      // ControlsIncludeBinding, built from a separate view.
      id = ViewIds.replaySecondControlsInclude;
      View secondControlsInclude = ViewBindings.findChildViewById(rootView, id);
      if (secondControlsInclude == null) {
        break missingId;
      }
      ControlsIncludeBinding binding_secondControlsInclude = ControlsIncludeBinding.bind(secondControlsInclude);

      // Likewise, the second progress include gets its own ProgressIncludeBinding instance.
      id = ViewIds.replaySecondProgressInclude;
      View secondProgressInclude = ViewBindings.findChildViewById(rootView, id);
      if (secondProgressInclude == null) {
        break missingId;
      }
      ProgressIncludeBinding binding_secondProgressInclude = ProgressIncludeBinding.bind(secondProgressInclude);

      // The last lookup: if iconImage is missing, every other view has already been found, and id
      // names the icon.
      id = ViewIds.replayIconImage;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a missing child is reported by name
      // even when the root is not a ConstraintLayout. The single cast value fills both rootView
      // and contentLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;
      return new ReplayScreenBinding(contentLayout, arrowImage, firstButton,
          bottomBar, secondButton, binding_controlsInclude, binding_progressInclude, infoPanel,
          stopButton, thumbnailImage, titleText, progressBar, seekBar, detailsLayout, timeText,
          mapView, mapLayout, speedSeekBar, overlayLayout, actionButton, controlsBar, firstFrame,
          pauseButton, volumeSeekBar, secondFrame, subtitleText, footerBar, panelLayout, thirdFrame,
          dividerView, binding_secondControlsInclude, binding_secondProgressInclude, countText,
          contentLayout, thirdButton, controlPanel, iconImage);
    }
    // Reached only through a break. getResourceName converts the last id tried into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
