/*
 * Holds typed references to a constraint-layout root and its button and icon children. bind looks
 * up each child under the given root and builds the holder only when both exist. Otherwise it
 * throws an exception naming the first missing id, so callers get either a fully populated object
 * or an exception.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class ButtonImageBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final MaterialButton button;
    public final ImageView icon;

    private ButtonImageBinding(ConstraintLayout rootView, MaterialButton button, ImageView icon) {
        this.rootView = rootView;
        this.button = button;
        this.icon = icon;
    }

    public static ButtonImageBinding bind(View rootView) {
        // id is reassigned before each lookup, so the failure message at the end names whichever
        // view was not found.
        int id = app.res.ViewIds.button;
        MaterialButton button = ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = app.res.ViewIds.iconImage;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                return new ButtonImageBinding((ConstraintLayout) rootView, button, icon);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
