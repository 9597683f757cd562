/*
 * Wraps a FrameLayout root and its single message text view, binding to a tree that the caller has
 * already inflated.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LabelBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView messageText;

    private LabelBinding(FrameLayout root, TextView messageText) {
        this.rootView = root;
        this.messageText = messageText;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static LabelBinding bind(android.view.View rootView) {
        int id = app.res.ViewIds.messageText;
        TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
        // A missing message view raises a NullPointerException naming the resource, before the
        // root is cast.
        if (messageText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Throws ClassCastException if the root is not a FrameLayout.
        return new LabelBinding((FrameLayout) rootView, messageText);
    }
}
