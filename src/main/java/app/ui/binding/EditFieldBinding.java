/*
 * Wraps the edit-field layout in typed references to its title, icons, input, hint, submit and
 * clear views. inflate builds the view tree from the editField layout and hands the root to bind.
 * bind resolves each child by ID in a fixed order and returns a populated instance, or throws
 * NullPointerException naming the first ID that did not resolve. Nothing is stored beyond the
 * references set in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;

public final class EditFieldBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView titleText;

  @NonNull public final AppCompatImageView startIcon;

  /**
   * bind fills this from the ViewIds.trailingAction ID, not from an ID that shares the field's
   * name.
   */
  @NonNull public final AppCompatImageView endIcon;

  @NonNull public final MaterialButton submitButton;

  @NonNull public final AppCompatEditText inputField;

  @NonNull public final TextView hintText;

  @NonNull public final ImageView clearButton;

  private EditFieldBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull AppCompatImageView startIcon, @NonNull AppCompatImageView endIcon,
      @NonNull MaterialButton submitButton, @NonNull AppCompatEditText inputField,
      @NonNull TextView hintText,
      @NonNull ImageView clearButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.startIcon = startIcon;
    this.endIcon = endIcon;
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.hintText = hintText;
    this.clearButton = clearButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the root carries no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params without attaching; the
    // manual addView then attaches when asked. A null parent together with attachToParent true
    // fails at addView.
    View root = inflater.inflate(ResourceIdsPrimary.editField, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFieldBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which ID is reported when several are absent: only the first
    // missing one in this sequence appears in the exception.
    missingId: {
      id = ViewIds.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.startIcon;
      AppCompatImageView startIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = ViewIds.trailingAction;
      AppCompatImageView endIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = ViewIds.submitButton;
      MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.inputField;
      AppCompatEditText inputField = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ViewIds.hintText;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.clearButton;
      // No explicit cast is needed, because findChildViewById is generic and takes ImageView from
      // the assignment target. A view of another type under this ID still fails with
      // ClassCastException.
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      return new EditFieldBinding((LinearLayout) rootView, titleText, startIcon, endIcon,
          submitButton, inputField, hintText,
          clearButton);
    }
    // getResourceName turns the numeric ID held in id into its full resource name, so the message
    // reads as a layout entry rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
