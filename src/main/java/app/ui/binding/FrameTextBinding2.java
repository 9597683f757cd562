/*
 * Binds a single TextView inside a FrameLayout root; bind returns a binding when the child is
 * found and otherwise throws with the child's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class FrameTextBinding2 implements ViewBinding {
    @NonNull
    public final TextView messageText;

    private FrameTextBinding2(@NonNull FrameLayout rootView, @NonNull TextView messageText) {
        this.rootView = rootView;
        this.messageText = messageText;
    }

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameTextBinding2 bind(@NonNull View view) {
        // With only one child there is no labelled block; a null result goes straight to the
        // throw, which uses the same constant id.
        final TextView messageText = (TextView) ViewBindings.findChildViewById(view, ViewIds.kG);
        if (messageText != null) {
            return new FrameTextBinding2((FrameLayout) view, messageText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.kG)));
    }
}
