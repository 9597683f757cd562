/*
 * Binds a form layout rooted in a LinearLayout: two text input fields, each a TextInputLayout
 * paired with its TextInputEditText, plus a toolbar, a title TextView and a submit button. inflate
 * creates the view tree and bind resolves the seven children in a fixed order, throwing on the
 * first one missing. Once built, a binding keeps only final references, so it stays tied to the
 * single root it was made from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormBinding2 implements ViewBinding {
    private final LinearLayout root;

    public final TextInputLayout nameLayout;

    public final TextInputEditText nameInput;

    public final TextInputLayout emailLayout;

    public final TextInputEditText emailInput;

    public final Toolbar toolbar;

    public final TextView title;

    public final MaterialButton submitButton;

    private FormBinding2(LinearLayout root, TextInputLayout nameLayout,
            TextInputEditText nameInput, TextInputLayout emailLayout, TextInputEditText emailInput,
            Toolbar toolbar, TextView title, MaterialButton submitButton) {
        this.root = root;
        this.nameLayout = nameLayout;
        this.nameInput = nameInput;
        this.emailLayout = emailLayout;
        this.emailInput = emailInput;
        this.toolbar = toolbar;
        this.title = title;
        this.submitButton = submitButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates without a parent, so the root gets no parent layout params and must be attached by
     * the caller if needed.
     */
    public static FormBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FormBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The attach flag is false here so the call returns the form's own root. A non-null parent
        // only supplies layout params, and addView then attaches the root when attachToParent is
        // true.
        View root = inflater.inflate(ResourceIdsPrimary.form2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FormBinding2 bind(View view) {
        int id;
        missingId: {
            // Each layout is looked up before its edit text, and the name pair before the email
            // pair. This order decides which id is reported, so a form missing both emailEditText
            // and submitButton reports emailEditText.
            id = ViewIds.nameInputLayout;
            TextInputLayout nameLayout = ViewBindings.findChildViewById(view, id);
            if (nameLayout == null) {
                break missingId;
            }

            id = ViewIds.nameEditText;
            TextInputEditText nameInput = ViewBindings.findChildViewById(view, id);
            if (nameInput == null) {
                break missingId;
            }

            id = ViewIds.emailInputLayout;
            TextInputLayout emailLayout = ViewBindings.findChildViewById(view, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = ViewIds.emailEditText;
            TextInputEditText emailInput = ViewBindings.findChildViewById(view, id);
            if (emailInput == null) {
                break missingId;
            }

            id = ViewIds.formToolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.formTitleText;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.submitButton;
            MaterialButton submitButton = ViewBindings.findChildViewById(view, id);
            if (submitButton == null) {
                break missingId;
            }

            // All seven references are non-null here. The LinearLayout cast is the only check
            // left, and it throws ClassCastException for any other root type.
            return new FormBinding2((LinearLayout) view, nameLayout, nameInput, emailLayout,
                    emailInput, toolbar, title, submitButton);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
