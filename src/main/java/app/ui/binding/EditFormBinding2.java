/*
 * Binds the edit_form layout: a LinearLayout root holding two text inputs, a save button and a
 * toolbar. The one-argument inflate delegates with no parent. The three-argument inflate builds
 * the tree and optionally attaches it. Both hand the root to bind, which looks up the four
 * children in order and throws on the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class EditFormBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final Toolbar toolbar;

  private EditFormBinding2(@NonNull LinearLayout rootView, @NonNull EditText nameInput,
      @NonNull MaterialButton saveButton, @NonNull EditText emailInput, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.saveButton = saveButton;
    this.emailInput = emailInput;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFormBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the root carries no layout parameters from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. When attachToParent is true the parent must
    // be non-null, since addView is called on it directly.
    View root = inflater.inflate(ResourceIdsPrimary.edit_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFormBinding2 bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out here with id naming that view. For example, id is
    // edit_form_email_input when the name input and save button exist but the email field does
    // not.
    missingId: {
      id = ViewIds.edit_form_name_input;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ViewIds.edit_form_save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ViewIds.edit_form_email_input;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The LinearLayout cast comes after every lookup, so a wrong root type shows up as
      // ClassCastException only when all four children exist.
      return new EditFormBinding2((LinearLayout) rootView, nameInput, saveButton, emailInput, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
