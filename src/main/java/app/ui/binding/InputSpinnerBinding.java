/*
 * Binds a LinearLayout row holding a text field and a spinner. inflate builds the row from
 * ResourceIdsPrimary.inputSpinnerLayout, adds it to the parent only if asked, and passes the new
 * root to bind. bind resolves both children by ID and either returns the binding or throws naming
 * the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InputSpinnerBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final EditText inputField;

    public final Spinner choiceSpinner;

    private InputSpinnerBinding(LinearLayout rootView, EditText inputField, Spinner choiceSpinner) {
        this.rootView = rootView;
        this.inputField = inputField;
        this.choiceSpinner = choiceSpinner;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static InputSpinnerBinding bind(View rootView) {
        int id = ViewIds.inputField;
        EditText inputField = ViewBindings.findChildViewById(rootView, id);
        if (inputField != null) {
            id = ViewIds.choiceSpinner;
            Spinner choiceSpinner = ViewBindings.findChildViewById(rootView, id);
            if (choiceSpinner != null) {
                return new InputSpinnerBinding((LinearLayout) rootView, inputField, choiceSpinner);
            }
        }
        // Because id is reassigned before each lookup, it names the first child not found; for
        // example, if inputField is found but choiceSpinner is not, the message carries the
        // resource name of ViewIds.choiceSpinner.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    public static InputSpinnerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false still lets parent supply layout params. The explicit addView that
        // follows means parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(ResourceIdsPrimary.inputSpinnerLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
