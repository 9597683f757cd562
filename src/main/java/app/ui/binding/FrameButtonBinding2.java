/*
 * Binds a FrameLayout root to the MaterialButton found under it by the frameButton id, so callers
 * hold both as final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class FrameButtonBinding2 implements ViewBinding {
    private final FrameLayout rootView;

    public final MaterialButton button;

    private FrameButtonBinding2(FrameLayout rootView, MaterialButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    public static FrameButtonBinding2 bind(View rootView) {
        int id = app.res.ViewIds.frameButton;
        MaterialButton button = ViewBindings.findChildViewById(rootView, id);
        // When the button is missing, the exception names the resource, so bind never returns a
        // holder with a null button.
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root must be a FrameLayout, or this cast throws ClassCastException.
        return new FrameButtonBinding2((FrameLayout) rootView, button);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
