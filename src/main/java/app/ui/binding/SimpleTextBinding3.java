/*
 * Binds a FrameLayout root holding a single label TextView. Only bind is provided, so the caller
 * must supply an already built view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SimpleTextBinding3 implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final TextView labelText;

    private SimpleTextBinding3(@NonNull FrameLayout root, @NonNull TextView labelText) {
        this.root = root;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static SimpleTextBinding3 bind(@NonNull View rootView) {
        int id;

        missingId: {
            id = ViewIds.labelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // The cast runs after the lookup succeeds, so a root of another type throws
            // ClassCastException.
            return new SimpleTextBinding3((FrameLayout) rootView, labelText);
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
