/*
 * Binds an already inflated header layout, whose root must be a LinearLayout, exposing its six
 * required child views as typed final fields. bind is the only entry point, as the class has no
 * inflate method; it looks the ids up in field order and stops at the first absent one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

/**
 * Binds the included header of the login screens: a back button, a title and a description, and a
 * second title, subtitle and button. The first missing view ends binding with its ID.
 */
public final class InputHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final Button button;

    /**
     * Private, so a binding is created only by bind after all six lookups succeed.
     */
    private InputHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton,
            @NonNull TextView titleText, @NonNull TextView descriptionText, @NonNull TextView title,
            @NonNull TextView subtitle, @NonNull Button button) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.title = title;
        this.subtitle = subtitle;
        this.button = button;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InputHeaderBinding bind(@NonNull View rootView) {
        // Tracks the id currently being looked up, so the code after the block can name it when a
        // lookup fails.
        int id;
        missingId: {
            id = ViewIds.backButton;
            // The generic lookup takes ImageButton from the variable's type, so a view of another
            // class under this id throws ClassCastException here rather than counting as missing.
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.descriptionText;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.button;
            // A view under this id must be a Button or a subclass of it, or the implied cast
            // throws.
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // Reached only when none of the six lookups broke out; the root cast requires a
            // LinearLayout.
            return new InputHeaderBinding((LinearLayout) rootView, backButton, titleText,
                    descriptionText, title, subtitle, button);
        }
        // Example: if the subtitle view is absent, the first four lookups succeed, the fifth
        // breaks out with id holding ViewIds.subtitle, and the exception names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
