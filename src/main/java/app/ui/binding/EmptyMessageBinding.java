/*
 * Wraps an already-inflated FrameLayout root together with the single TextView found under
 * message_text. There is no inflate method, so callers must supply the root to bind themselves.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmptyMessageBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;

    @NonNull public final TextView message;

    private EmptyMessageBinding(@NonNull FrameLayout rootView, @NonNull TextView message) {
        this.rootView = rootView;
        this.message = message;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyMessageBinding bind(@NonNull View rootView) {
        int id = ViewIds.message_text;
        TextView message = ViewBindings.findChildViewById(rootView, id);
        // With just one lookup the error always names message_text. The cast to FrameLayout
        // happens only after the TextView is found, so a wrong root type surfaces as
        // ClassCastException.
        if (message == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        return new EmptyMessageBinding((FrameLayout) rootView, message);
    }
}
