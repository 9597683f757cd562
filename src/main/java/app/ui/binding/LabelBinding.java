package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import Y2.a_2;
import Y2.b_2;

/**
 * Wraps a FrameLayout root that holds a single required text view.
 */
public final class LabelBinding implements a_2 {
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
        // The messageText id is shared with EmptyStateBinding2, and each binding searches only its
        // own root.
        int id = app.res.ViewIds.messageText;
        TextView messageText = (TextView) b_2.a(rootView, id);
        if (messageText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new LabelBinding((FrameLayout) rootView, messageText);
    }
}
