/*
 * Binds an existing ConstraintLayout stats block that holds six text views and a separator view.
 * It checks each child by id and throws a NullPointerException naming the first one not found. The
 * root is exposed both through getRoot and as container.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ViewIds;

public final class StatsBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView titleText;

  /**
   * A plain View with no cast, so any view type under this id is accepted.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView valueText;

  private StatsBinding2(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull TextView noteText, @NonNull TextView labelText, @NonNull TextView titleText,
      @NonNull View separator, @NonNull TextView subtitleText, @NonNull TextView unitText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.container = container;
    this.noteText = noteText;
    this.labelText = labelText;
    this.titleText = titleText;
    this.separator = separator;
    this.subtitleText = subtitleText;
    this.unitText = unitText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * id is rewritten before each search, so when a lookup fails the shared error path reports that
   * id. Lookups run in this order: title, subtitle, value, label, unit, note, then separator.
   */
  @NonNull
  public static StatsBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.statsTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.statsSubtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.statsValueText;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.statsLabelText;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.statsUnitText;
      TextView unitText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = ViewIds.statsNoteText;
      TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // The root cast sits between the note and separator lookups. A root that is not a
      // ConstraintLayout therefore throws ClassCastException even if the separator is missing,
      // while a missing text view is still reported first by name.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.statsSeparator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // container is passed twice, so rootView and container hold the same object. The arguments
      // follow field order, not lookup order.
      return new StatsBinding2(container, container, noteText, labelText, titleText, separator, subtitleText, unitText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
