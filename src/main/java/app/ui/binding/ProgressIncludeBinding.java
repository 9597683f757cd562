/*
 * Binds the track date and time panel to its two required text views under a ConstraintLayout
 * root. inflate creates the layout, with or without a parent, and passes it to bind. bind checks
 * the date id, then the time id, and throws naming whichever is missing first.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

/**
 * The replay screen's track date and time panel, included twice: on the map and on the recorded frame.
 */
public final class ProgressIncludeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeText;

  private ProgressIncludeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateText,
      @NonNull TextView timeText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it supply layout params; addView below does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.replay_progress_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressIncludeBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves it holding the absent view's id for the message.
    int id;
    missingId: {
      id = ViewIds.replayTrackDateText;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ViewIds.replayTrackTimeText;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Reached only when both views exist; the ConstraintLayout cast throws ClassCastException
      // for any other root.
      return new ProgressIncludeBinding((ConstraintLayout) rootView, dateText, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
