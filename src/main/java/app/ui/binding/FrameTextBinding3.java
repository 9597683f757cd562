/*
 * Wraps a FrameLayout whose only looked-up child is a label text view. bind uses the frame itself
 * as both root and container, and with no inflate method here callers pass a view they have
 * already built.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameTextBinding3 implements ViewBinding {
    private final FrameLayout rootView;

    public final FrameLayout container;

    public final TextView label;

    private FrameTextBinding3(FrameLayout rootview, FrameLayout container,
            TextView label) {
        this.rootView = rootview;
        this.container = container;
        this.label = label;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FrameTextBinding3 bind(View rootView) {
        // The root doubles as the container: it is cast once, no lookup is made for it, and the
        // same object fills both fields. A root that is not a FrameLayout fails here with
        // ClassCastException before the label search.
        FrameLayout container = (FrameLayout) rootView;
        int id;
        id = ViewIds.labelText;
        TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        return new FrameTextBinding3(
            container,
            container,
            label
        );
    }
}
