/*
 * Inflates the frame_text_popup layout and wraps its FrameLayout root together with the TextView
 * found under message_text. inflate always ends by calling bind, and bind either returns a fully
 * set binding or throws naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.R;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameTextBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;

    @NonNull public final TextView text;

    private FrameTextBinding(@NonNull FrameLayout rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build the root's layout params, because attachToRoot is
        // false. Attaching is left to the check below, so bind always gets the inflated root.
        View root = inflater.inflate(R.layout.frame_text_popup, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameTextBinding bind(@NonNull View rootView) {
        // The id is looked up only under this root, so other layouts that use the same id do not
        // affect the result.
        int id = ViewIds.message_text;
        TextView text = ViewBindings.findChildViewById(rootView, id);
        if (text == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The cast follows the lookup, so a root that is not a FrameLayout fails here with
        // ClassCastException.
        return new FrameTextBinding((FrameLayout) rootView, text);
    }
}
