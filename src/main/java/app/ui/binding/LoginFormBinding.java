/*
 * Inflates or binds a RelativeLayout-rooted form and exposes its submit button, text input field
 * and input layout, plus a nested ImageTextBinding4 for an included sub-layout. Both inflate
 * overloads end in bind. bind looks up the four children in turn and throws on the first one
 * missing, so a returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class LoginFormBinding implements ViewBinding {
    private final RelativeLayout rootLayout;
    public final MaterialButton submitButton;

    public final ImageTextBinding4 includedForm;

    public final TextInputEditText inputField;

    public final TextInputLayout inputLayout;

    private LoginFormBinding(RelativeLayout rootView, MaterialButton bthSubmit,
                             ImageTextBinding4 siForm, TextInputEditText tietSubmit, TextInputLayout tilSubmit) {
        this.rootLayout = rootView;
        this.submitButton = bthSubmit;
        this.includedForm = siForm;
        this.inputField = tietSubmit;
        this.inputLayout = tilSubmit;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    public static LoginFormBinding inflate(LayoutInflater inflater) {
        // Passing a null parent with attachToParent false inflates the root without a parent to
        // build its layout params from. The caller must add getRoot to a container itself.
        return inflate(inflater, null, false);
    }

    public static LoginFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
        // attachToRoot is false so inflate returns the new root instead of the parent, which is
        // what bind needs. Any attaching is done separately, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(ResourceIdsPrimary.loginForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoginFormBinding bind(View rootView) {
        // A missing view breaks out of the block to the error below.
        int id;
        missingId:
        {
            id = ViewIds.submitButton;
            MaterialButton bthSubmit = ViewBindings.findChildViewById(rootView, id);
            if (bthSubmit == null) {
                break missingId;
            }

            id = ViewIds.formInclude;
            // The include is looked up as a plain View and handed to ImageTextBinding4.bind at
            // once, before the input field and input layout are searched.
            View siForm = ViewBindings.findChildViewById(rootView, id);
            if (siForm == null) {
                break missingId;
            }
            ImageTextBinding4 binding = ImageTextBinding4.bind(siForm);

            id = ViewIds.inputEditText;
            TextInputEditText tietSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tietSubmit == null) {
                break missingId;
            }

            id = ViewIds.inputLayout;
            TextInputLayout tilSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tilSubmit == null) {
                break missingId;
            }

            return new LoginFormBinding((RelativeLayout) rootView, bthSubmit, binding, tietSubmit,
                    tilSubmit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
