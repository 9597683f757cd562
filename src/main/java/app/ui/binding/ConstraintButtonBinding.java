/*
 * Binds a ConstraintLayout root to its one MaterialButton child and exposes both through final
 * fields set once in bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class ConstraintButtonBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final MaterialButton button;

    private ConstraintButtonBinding(ConstraintLayout rootView, MaterialButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    public static ConstraintButtonBinding bind(View rootView) {
        int id = app.res.ViewIds.constraintButton;
        // findChildViewById searches the root's children, so a button whose id sits on the root
        // itself is not found and leads to the exception.
        MaterialButton button = ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ConstraintButtonBinding((ConstraintLayout) rootView, button);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
