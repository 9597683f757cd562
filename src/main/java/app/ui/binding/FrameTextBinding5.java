/*
 * Binds a small layout whose FrameLayout root holds one message TextView. inflate creates the
 * layout and calls bind, which finds the text view by ID or throws a NullPointerException naming
 * that ID.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class FrameTextBinding5 implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The only child reference; the FrameLayout root itself is reached through getRoot.
     */
    @NonNull
    public final TextView messageText;

    private FrameTextBinding5(@NonNull FrameLayout rootView, @NonNull TextView messageText) {
        this.rootView = rootView;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameTextBinding5 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set first so that a failed lookup leaves it ready for the error message.
            id = ViewIds.messageText;
            TextView messageText = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (messageText == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after the text view is found.
            return new FrameTextBinding5((FrameLayout) rootView, messageText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without attaching and then adds the root to parent if asked; parent must be
     * non-null in that case.
     */
    @NonNull
    public static FrameTextBinding5 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.frameTextLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
