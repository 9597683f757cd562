/*
 * Bundles a LinearLayout root with the action button inside it. Callers therefore get typed fields
 * instead of repeated lookups. bind is the only way to build one, and an absent button raises a
 * NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonBarBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final LinearLayout container;

    /**
     * This constructor is private, so every instance comes from bind, which has already checked
     * each argument.
     */
    private ButtonBarBinding2(
        @NonNull LinearLayout root,
        @NonNull MaterialButton actionButton,
        @NonNull LinearLayout container
    ) {
        this.root = root;
        this.actionButton = actionButton;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ButtonBarBinding2 bind(@NonNull View rootView) {
        int id;

        missingId: {
            id = ViewIds.barActionButton;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // The root doubles as container, so root and container always hold the same object. A
            // root that is not a LinearLayout throws ClassCastException here rather than the
            // missing-view error.
            LinearLayout container = (LinearLayout) rootView;

            return new ButtonBarBinding2(container, actionButton, container);
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
