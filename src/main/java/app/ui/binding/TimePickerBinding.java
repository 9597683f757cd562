/*
 * Gives typed access to a layout whose root is a ConstraintLayout holding a TimePicker, two text
 * views, two buttons and an inner ConstraintLayout. inflate creates the tree from one fixed layout
 * resource, attaches it only on request and hands the root to bind. bind finds the six required
 * descendants by id and throws a NullPointerException naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class TimePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * container is a descendant found by id and never the root itself, because findChildViewById
   * skips the view it is given.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialButton positiveButton;

  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TimePicker timePicker;

  private TimePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull MaterialButton positiveButton,
      @NonNull MaterialButton negativeButton, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    this.container = container;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new root; a non-null parent still provides its
    // layout params.
    View root = inflater.inflate(ResourceIdsPrimary.timepicker, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimePickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out to report its id below.
    int id;
    missingId: {
      id = ViewIds.negative_button;
      // The button ids use different names from the fields they fill: negative_button goes to
      // negativeButton and positive_button to positiveButton.
      MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = ViewIds.positive_button;
      MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.timePicker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.container;
      // container is looked up last, so the constructor is reached only when all six lookups
      // returned views.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new TimePickerBinding((ConstraintLayout) rootView, container, positiveButton,
          negativeButton, subtitleText, titleText, timePicker);
    }
    // If the time picker is absent but both buttons and titleText exist, id is ViewIds.timePicker
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
