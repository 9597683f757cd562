/*
 * Holds a ConstraintLayout root with two MaterialButton views found under first_button and
 * second_button. bind returns only when both exist and otherwise throws a NullPointerException
 * naming the missing ID.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;

public final class TwoButtonBinding2 implements ViewBinding {
    private final ConstraintLayout root;

    public final MaterialButton firstButton;

    public final MaterialButton secondButton;

    private TwoButtonBinding2(ConstraintLayout rootView, MaterialButton firstButton, MaterialButton secondButton) {
        this.root = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Both fields have the same type, so only their IDs tell them apart. The root cast runs last,
     * after both buttons are found, so a missing button is reported before a wrong root class.
     */
    public static TwoButtonBinding2 bind(android.view.View rootView) {
        int id;
        id = ViewIds.first_button;
        {
            MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton != null) {
                id = ViewIds.second_button;
                {
                    MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
                    if (secondButton != null) {
                        return new TwoButtonBinding2((ConstraintLayout) rootView, firstButton, secondButton);
                    }
                }
            }
        }
        // If neither button exists, id still holds first_button, because the second search never
        // runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
