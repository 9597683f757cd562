/*
 * Binds a FrameLayout root that holds a single MaterialButton found under frameButton; there is no
 * inflate, so callers must already have the view.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;

public final class FrameButtonBinding3 implements ViewBinding {
    @NonNull
    public final MaterialButton button;

    @NonNull
    private final FrameLayout rootLayout;

    private FrameButtonBinding3(@NonNull FrameLayout rootLayout, @NonNull MaterialButton button) {
        this.rootLayout = rootLayout;
        this.button = button;
    }

    @NonNull
    public static FrameButtonBinding3 bind(@NonNull View rootView) {
        int id = ViewIds.frameButton;
        // If the button is absent, the exception below names frameButton; if the root is not a
        // FrameLayout, the cast throws ClassCastException instead.
        MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            return new FrameButtonBinding3((FrameLayout) rootView, button);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
