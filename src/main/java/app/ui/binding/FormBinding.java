/*
 * Binds a form layout rooted at a LinearLayout to typed fields for three text inputs, a
 * TextInputLayout, three buttons, a toolbar and a helper TextView. The inflate overloads inflate
 * the form layout, may add it to a parent, and pass it to bind. bind resolves nine children by id
 * in sequence and throws on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class FormBinding implements ViewBinding {
    private final LinearLayout rootLayout;

    public final MaterialButton cancelButton;
    public final TextInputEditText emailInput;
    /**
     * Not looked up: bind assigns the root LinearLayout itself here, so formLayout and getRoot
     * return the same view.
     */
    public final LinearLayout formLayout;
    public final TextInputLayout inputLayout;
    public final TextView helperText;
    public final TextInputEditText passwordInput;
    public final MaterialButton saveButton;
    public final MaterialButton submitButton;
    public final Toolbar toolbar;
    public final TextInputEditText titleInput;

    private FormBinding(
            LinearLayout rootLayout,
            MaterialButton cancelButton,
            MaterialButton saveButton,
            TextInputEditText emailInput,
            TextInputEditText passwordInput,
            TextInputEditText titleInput,
            Toolbar toolbar,
            LinearLayout formLayout,
            TextInputLayout inputLayout,
            MaterialButton submitButton,
            TextView helperText) {
        this.rootLayout = rootLayout;
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.titleInput = titleInput;
        this.toolbar = toolbar;
        this.formLayout = formLayout;
        this.inputLayout = inputLayout;
        this.submitButton = submitButton;
        this.helperText = helperText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * id is reassigned before each lookup so the throw below reports the view that came back null.
     * For example, if password_input is absent, the message names password_input's resource, and
     * title_input and later lookups are never attempted.
     */
    public static FormBinding bind(View view) {
        int id = ViewIds.cancel_button;
        MaterialButton cancelButton = ViewBindings.findChildViewById(view, id);
        if (cancelButton != null) {
            id = ViewIds.save_button;
            MaterialButton saveButton = ViewBindings.findChildViewById(view, id);
            if (saveButton != null) {
                id = ViewIds.email_input;
                TextInputEditText emailInput = ViewBindings.findChildViewById(view, id);
                if (emailInput != null) {
                    id = ViewIds.password_input;
                    TextInputEditText passwordInput = ViewBindings.findChildViewById(view, id);
                    if (passwordInput != null) {
                        id = ViewIds.title_input;
                        TextInputEditText titleInput = ViewBindings.findChildViewById(view, id);
                        if (titleInput != null) {
                            id = ViewIds.form_toolbar;
                            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
                            if (toolbar != null) {
                                // The root is cast after the first six lookups succeed and before
                                // the last three. So a root that is not a LinearLayout raises
                                // ClassCastException only when cancel, save, the three inputs and
                                // form_toolbar all exist.
                                LinearLayout rootLayout = (LinearLayout) view;
                                id = ViewIds.input_layout;
                                TextInputLayout inputLayout = ViewBindings.findChildViewById(view, id);
                                if (inputLayout != null) {
                                    id = ViewIds.submit_button;
                                    MaterialButton submitButton = ViewBindings.findChildViewById(view, id);
                                    if (submitButton != null) {
                                        id = ViewIds.helper_text;
                                        TextView helperText = ViewBindings.findChildViewById(view, id);
                                        if (helperText != null) {
                                            // Arguments follow the constructor's parameter order,
                                            // which differs from the field declaration order, so
                                            // any change to the constructor must be matched here.
                                            return new FormBinding(rootLayout, cancelButton, saveButton, emailInput, passwordInput, titleInput, toolbar, rootLayout, inputLayout, submitButton, helperText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent and does not attach.
     */
    public static FormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets parent only for layout params. Attaching is done by addView, so bind
     * always receives the inflated root rather than the parent. attachToParent true with a null
     * parent fails at addView.
     */
    public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(ResourceIdsPrimary.form, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // A missing child makes bind throw after the view has already been added to parent.
        return bind(view);
    }
}
