/*
 * Wraps an inflated statistics layout so its sixteen required views can be reached as typed final
 * fields. Either inflate builds the layout from its resource and hands the root to bind, or bind
 * is called directly on an existing root. bind looks each view id up in a fixed order and stops at
 * the first one that is absent, so a binding object only exists when every field is set. The root
 * must be a ConstraintLayout and each found view must match its field's type, or the casts throw
 * ClassCastException.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

/**
 * The replay screen's statistics panel (elapsed time, elevation, distance), included twice: on the map and on the recorded frame.
 */
public final class ControlsIncludeBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView timeIcon;

  @NonNull
  public final TextView timeLabelText;

  @NonNull
  public final TextView hoursText;

  @NonNull
  public final TextView hoursUnitText;

  @NonNull
  public final TextView minutesText;

  @NonNull
  public final TextView minutesUnitText;

  /**
   * Typed as plain View because bind looks it up without a cast, so any view class is accepted
   * under this id; the same holds for secondDivider.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final ImageView elevationIcon;

  @NonNull
  public final TextView elevationLabelText;

  @NonNull
  public final TextView elevationText;

  @NonNull
  public final TextView elevationUnitText;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final ImageView distanceIcon;

  @NonNull
  public final TextView distanceLabelText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView distanceUnitText;

  /**
   * Private so that bind is the only way to get an instance, which keeps every field non-null.
   */
  private ControlsIncludeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView timeIcon,
      @NonNull TextView timeLabelText,
      @NonNull TextView hoursText,
      @NonNull TextView hoursUnitText,
      @NonNull TextView minutesText,
      @NonNull TextView minutesUnitText,
      @NonNull View firstDivider,
      @NonNull ImageView elevationIcon,
      @NonNull TextView elevationLabelText,
      @NonNull TextView elevationText,
      @NonNull TextView elevationUnitText,
      @NonNull View secondDivider,
      @NonNull ImageView distanceIcon,
      @NonNull TextView distanceLabelText,
      @NonNull TextView distanceText,
      @NonNull TextView distanceUnitText) {
    this.rootView = rootView;
    this.timeIcon = timeIcon;
    this.timeLabelText = timeLabelText;
    this.hoursText = hoursText;
    this.hoursUnitText = hoursUnitText;
    this.minutesText = minutesText;
    this.minutesUnitText = minutesUnitText;
    this.firstDivider = firstDivider;
    this.elevationIcon = elevationIcon;
    this.elevationLabelText = elevationLabelText;
    this.elevationText = elevationText;
    this.elevationUnitText = elevationUnitText;
    this.secondDivider = secondDivider;
    this.distanceIcon = distanceIcon;
    this.distanceLabelText = distanceLabelText;
    this.distanceText = distanceText;
    this.distanceUnitText = distanceUnitText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlsIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // container; the caller adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlsIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the parent generate layout params from the
    // layout's root attributes, while the explicit addView below decides whether the root is
    // attached.
    View root = inflater.inflate(ResourceIdsPrimary.replay_controls_include, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlsIncludeBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; when a lookup fails, the break leaves the block with id still
    // naming that view, so the message after the block reports it.
    int id;
    // Every failed lookup jumps past the constructor call to the throw; only a run that reaches
    // the end of the block returns a binding.
    missingId: {
      id = ViewIds.replayStatsTimeIcon;
      ImageView timeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (timeIcon == null) {
        break missingId;
      }

      id = ViewIds.replayStatsTimeLabelText;
      TextView timeLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeLabelText == null) {
        break missingId;
      }

      id = ViewIds.replayStatsHoursText;
      TextView hoursText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hoursText == null) {
        break missingId;
      }

      id = ViewIds.replayStatsHoursUnitText;
      TextView hoursUnitText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hoursUnitText == null) {
        break missingId;
      }

      id = ViewIds.replayStatsMinutesText;
      TextView minutesText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (minutesText == null) {
        break missingId;
      }

      id = ViewIds.replayStatsMinutesUnitText;
      TextView minutesUnitText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (minutesUnitText == null) {
        break missingId;
      }

      id = ViewIds.replayStatsFirstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = ViewIds.replayStatsElevationIcon;
      ImageView elevationIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (elevationIcon == null) {
        break missingId;
      }

      id = ViewIds.replayStatsElevationLabelText;
      TextView elevationLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (elevationLabelText == null) {
        break missingId;
      }

      id = ViewIds.replayStatsElevationText;
      TextView elevationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (elevationText == null) {
        break missingId;
      }

      id = ViewIds.replayStatsElevationUnitText;
      TextView elevationUnitText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (elevationUnitText == null) {
        break missingId;
      }

      id = ViewIds.replayStatsSecondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = ViewIds.replayStatsDistanceIcon;
      ImageView distanceIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (distanceIcon == null) {
        break missingId;
      }

      id = ViewIds.replayStatsDistanceLabelText;
      TextView distanceLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (distanceLabelText == null) {
        break missingId;
      }

      id = ViewIds.replayStatsDistanceText;
      TextView distanceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = ViewIds.replayStatsDistanceUnitText;
      TextView distanceUnitText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (distanceUnitText == null) {
        break missingId;
      }

      // The cast of rootView requires a ConstraintLayout root; any other root throws
      // ClassCastException here even after all sixteen children were found.
      return new ControlsIncludeBinding((ConstraintLayout) rootView, timeIcon, timeLabelText, hoursText, hoursUnitText, minutesText, minutesUnitText, firstDivider, elevationIcon, elevationLabelText, elevationText, elevationUnitText, secondDivider, distanceIcon, distanceLabelText, distanceText, distanceUnitText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; for
    // example, a layout without the distance unit view gets here after fifteen successful lookups,
    // and the message names that last id.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException rather than a null return, so a layout out of step with this binding
    // fails at bind time instead of later at a field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
