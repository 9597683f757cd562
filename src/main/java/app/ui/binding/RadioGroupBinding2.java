/*
 * Binds a layout whose root is itself a radio group holding two radio buttons, returning typed
 * references to the group and both buttons. bind finds the buttons by id and takes the group from
 * the root, so rootView and radioGroup always refer to the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class RadioGroupBinding2 implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton firstRadio;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton secondRadio;

  private RadioGroupBinding2(@NonNull RadioGroup rootView, @NonNull RadioButton firstRadio,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton secondRadio) {
    this.rootView = rootView;
    this.firstRadio = firstRadio;
    this.radioGroup = radioGroup;
    this.secondRadio = secondRadio;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioGroupBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.firstRadio;
      RadioButton firstRadio = ViewBindings.findChildViewById(rootView, id);
      if (firstRadio == null) {
        break missingId;
      }

      // Cast rather than looked up because the group is the root, and findChildViewById searches
      // only below it. A root of another type throws ClassCastException here, after firstRadio was
      // already found.
      RadioGroup radioGroup = (RadioGroup) rootView;

      id = ViewIds.secondRadio;
      RadioButton secondRadio = ViewBindings.findChildViewById(rootView, id);
      if (secondRadio == null) {
        break missingId;
      }

      return new RadioGroupBinding2((RadioGroup) rootView, firstRadio, radioGroup, secondRadio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
