/*
 * Binds a FrameLayout root holding one AppCompatTextView label. Because bind needs only a single
 * lookup, it checks the result directly instead of using a labelled block, and throws naming the
 * id if the label is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class SimpleTextBinding implements ViewBinding {
    private final FrameLayout root;

    public final AppCompatTextView label;

    private SimpleTextBinding(FrameLayout root, AppCompatTextView label) {
        this.root = root;
        this.label = label;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static SimpleTextBinding bind(View rootView) {
        int id = ViewIds.simpleTextLabel;
        AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast comes after the label is found, so a root that is not a FrameLayout throws
        // ClassCastException.
        return new SimpleTextBinding((FrameLayout) rootView, label);
    }
}
