/*
 * Binds the form dialog layout, whose root is a ScrollView, to typed fields: its header, the name
 * and email inputs and labels, three checkbox detail views, a hint text, an inner ConstraintLayout
 * and a submit button. inflate creates the layout and passes its root to bind. bind finds each
 * child by id in a fixed order and either builds the holder or throws, naming the first missing
 * id. The scrollContainer field is the root itself rather than a looked-up child, so root and
 * scrollContainer always refer to the same ScrollView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.CheckboxDetailView;
import jp.co.cymefen.view.customview.DialogHeaderView;

public final class FormDialogBinding implements ViewBinding {
  private final ScrollView root;

  public final CheckboxDetailView checkboxTop;

  public final ConstraintLayout container;

  public final EditText nameInput;

  public final TextView nameLabel;

  public final DialogHeaderView header;

  public final EditText emailInput;

  public final TextView emailLabel;

  public final CheckboxDetailView checkboxMiddle;

  public final TextView hintText;

  /**
   * This is the same object that getRoot returns, because bind assigns it from rootView.
   */
  public final ScrollView scrollContainer;

  public final MaterialButton submitButton;

  public final CheckboxDetailView checkboxBottom;

  private FormDialogBinding(@NonNull ScrollView rootView, @NonNull CheckboxDetailView checkboxTop,
      @NonNull ConstraintLayout container, @NonNull EditText nameInput, @NonNull TextView nameLabel,
      @NonNull DialogHeaderView header, @NonNull EditText emailInput, @NonNull TextView emailLabel,
      @NonNull CheckboxDetailView checkboxMiddle, @NonNull TextView hintText,
      @NonNull ScrollView scrollContainer, @NonNull MaterialButton submitButton,
      @NonNull CheckboxDetailView checkboxBottom) {
    this.root = rootView;
    this.checkboxTop = checkboxTop;
    this.container = container;
    this.nameInput = nameInput;
    this.nameLabel = nameLabel;
    this.header = header;
    this.emailInput = emailInput;
    this.emailLabel = emailLabel;
    this.checkboxMiddle = checkboxMiddle;
    this.hintText = hintText;
    this.scrollContainer = scrollContainer;
    this.submitButton = submitButton;
    this.checkboxBottom = checkboxBottom;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static FormDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater apply the root's layout params, while attach stays
    // false so the result is the inflated ScrollView itself. When attaching is requested, it
    // happens through addView, which needs a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.form_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Eleven children are looked up by id. The root itself is not among them, because
    // findChildViewById only searches below rootView.
    missingId: {
      id = ViewIds.form_checkbox_top;
      CheckboxDetailView checkboxTop = ViewBindings.findChildViewById(rootView, id);
      if (checkboxTop == null) {
        break missingId;
      }

      id = ViewIds.form_container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.name_input;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ViewIds.name_label;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = ViewIds.dialog_header;
      DialogHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.email_input;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ViewIds.email_label;
      TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = ViewIds.form_checkbox_middle;
      CheckboxDetailView checkboxMiddle = ViewBindings.findChildViewById(rootView, id);
      if (checkboxMiddle == null) {
        break missingId;
      }

      id = ViewIds.form_hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // findChildViewById cannot find the root's own view, so the root is taken by casting
      // instead. This step has no id and never breaks out. A root that is not a ScrollView throws
      // ClassCastException here, before the submit button is checked.
      ScrollView scrollContainer = (ScrollView) rootView;

      id = ViewIds.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.form_checkbox_bottom;
      CheckboxDetailView checkboxBottom = ViewBindings.findChildViewById(rootView, id);
      if (checkboxBottom == null) {
        break missingId;
      }

      return new FormDialogBinding((ScrollView) rootView, checkboxTop, container, nameInput,
          nameLabel, header, emailInput, emailLabel, checkboxMiddle, hintText, scrollContainer,
          submitButton, checkboxBottom);
    }
    // Suppose every view up to the hint exists but the submit button does not. Then id holds the
    // submit button's id, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
