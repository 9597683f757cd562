/*
 * Wraps an already inflated form layout with a ConstraintLayout root, exposing a barrier, two
 * groups, an input field, two labels, an icon and an action button as typed fields. Only bind can
 * build one, because the constructor is private. bind looks the eight children up by id in a fixed
 * order and returns the filled holder when all of them exist. Otherwise it throws with the
 * resource name of the first missing id. The holder is immutable after construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;

public final class BarrierFormBinding implements ViewBinding {
  private final ConstraintLayout root;

  /**
   * Barrier and the two Group fields are ConstraintLayout helper views. They are found by id like
   * the other children and must be present in the layout, or bind throws.
   */
  public final Barrier barrier;

  public final EditText input;

  public final TextView titleLabel;

  public final TextView subtitleLabel;

  public final ImageView icon;

  public final Group groupFirst;

  public final Group groupSecond;

  public final MaterialButton actionButton;

  private BarrierFormBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull EditText input, @NonNull TextView titleLabel, @NonNull TextView subtitleLabel,
      @NonNull ImageView icon, @NonNull Group groupFirst, @NonNull Group groupSecond,
      @NonNull MaterialButton actionButton) {
    this.root = rootView;
    this.barrier = barrier;
    this.input = input;
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
    this.icon = icon;
    this.groupFirst = groupFirst;
    this.groupSecond = groupSecond;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BarrierFormBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The lookups run in field order, so when several views are missing only the earliest one is
    // reported, such as the input ahead of the title.
    missingId: {
      id = ViewIds.barrier_form_barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.barrier_form_input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = ViewIds.barrier_form_title;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = ViewIds.barrier_form_subtitle;
      TextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = ViewIds.barrier_form_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.barrier_form_group_first;
      Group groupFirst = ViewBindings.findChildViewById(rootView, id);
      if (groupFirst == null) {
        break missingId;
      }

      id = ViewIds.barrier_form_group_second;
      Group groupSecond = ViewBindings.findChildViewById(rootView, id);
      if (groupSecond == null) {
        break missingId;
      }

      id = ViewIds.barrier_form_action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new BarrierFormBinding((ConstraintLayout) rootView, barrier, input, titleLabel,
          subtitleLabel, icon, groupFirst, groupSecond, actionButton);
    }
    // getResourceName turns the numeric id into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
