/*
 * Binds a scrolling form layout: a text input with its TextInputLayout, a ConstraintLayout Group,
 * five MaterialButtons and five TextViews under a ScrollView root. inflate builds the layout and
 * delegates to bind. bind resolves each child by ID in order, throws on the first one missing, and
 * passes the results to the private constructor. The holder's fields never change after
 * construction, but the views they point to stay part of the live inflated tree and can be changed
 * through them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FormScrollBinding implements ViewBinding {
    /**
     * Private, and returned by getRoot typed as ScrollView.
     */
    private final ScrollView root;

    public final TextInputEditText inputText;

    /**
     * A Group is a ConstraintLayout helper that applies its visibility and elevation to the views
     * it references, so hiding groupForm hides those views rather than a container.
     */
    public final Group groupForm;

    public final TextInputLayout layoutInput;

    public final MaterialButton buttonFirst;

    public final MaterialButton buttonSecond;

    public final MaterialButton buttonThird;

    public final TextView textFirst;

    public final TextView textSecond;

    public final TextView textThird;

    public final TextView textFourth;

    public final TextView textFifth;

    public final MaterialButton buttonFourth;

    public final MaterialButton buttonFifth;

    /**
     * The parameter list repeats types (five MaterialButton, five TextView), so only the argument
     * order in bind keeps each field tied to its matching view; the compiler cannot catch a swap.
     */
    private FormScrollBinding(ScrollView root, TextInputEditText inputText, Group groupForm,
                              TextInputLayout layoutInput, MaterialButton buttonFirst,
                              MaterialButton buttonSecond, MaterialButton buttonThird, TextView textFirst,
                              TextView textSecond, TextView textThird, TextView textFourth, TextView textFifth,
                              MaterialButton buttonFourth, MaterialButton buttonFifth) {
        this.root = root;
        this.inputText = inputText;
        this.groupForm = groupForm;
        this.layoutInput = layoutInput;
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.buttonThird = buttonThird;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.textFifth = textFifth;
        this.buttonFourth = buttonFourth;
        this.buttonFifth = buttonFifth;
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }

    /**
     * Passing true for attachToParent needs a non-null parent, since parent.addView is called
     * directly. Inflating with attachToRoot false makes the inflater return the ScrollView root
     * itself, which bind casts; the parent only supplies layout parameters.
     */
    public static FormScrollBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(ResourceIdsPrimary.formScroll, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * rootView must be the ScrollView built from this layout. findChildViewById searches only
     * below the root, so none of these IDs can match the root itself. Lookup order decides which
     * error a broken layout reports: if both the input and a button were absent, only the input's
     * ID would be named, because its check runs first.
     */
    public static FormScrollBinding bind(View rootView) {
        int id = ViewIds.formScrollInputText;
        TextInputEditText inputText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
        if (inputText == null) {
            // The message joins the fixed prefix with the full package-qualified resource name, so
            // a missing input is reported under the name behind ViewIds.formScrollInputText rather
            // than as a bare number.
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.formScrollGroup;
        // The cast works because a Group is itself a View placed in the hierarchy, so the ID
        // lookup finds it like any widget.
        Group groupForm = (Group) ViewBindings.findChildViewById(rootView, id);
        if (groupForm == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.formScrollInputLayout;
        TextInputLayout layoutInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutInput == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.formScrollButtonFirst;
        MaterialButton buttonFirst = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (buttonFirst == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.formScrollButtonSecond;
        MaterialButton buttonSecond = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (buttonSecond == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.formScrollButtonThird;
        MaterialButton buttonThird = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (buttonThird == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.formScrollTextFirst;
        TextView textFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textFirst == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.formScrollTextSecond;
        TextView textSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textSecond == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.formScrollTextThird;
        TextView textThird = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textThird == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.formScrollTextFourth;
        TextView textFourth = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textFourth == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.formScrollTextFifth;
        TextView textFifth = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textFifth == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.formScrollButtonFourth;
        MaterialButton buttonFourth = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (buttonFourth == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = ViewIds.formScrollButtonFifth;
        MaterialButton buttonFifth = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (buttonFifth == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // The root cast runs last, so a root that is not a ScrollView fails with
        // ClassCastException only after all thirteen children have been found.
        return new FormScrollBinding((ScrollView) rootView, inputText, groupForm, layoutInput, buttonFirst,
                buttonSecond, buttonThird, textFirst, textSecond, textThird, textFourth, textFifth,
                buttonFourth, buttonFifth);
    }
}
