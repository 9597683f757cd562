/*
 * Wraps a frame layout whose only bound child is a Space view; bind finds it by id and returns the
 * binding, or throws naming that id when it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class SpaceBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Space space;

    private SpaceBinding(@NonNull FrameLayout frameLayout, @NonNull Space space) {
        this.rootView = frameLayout;
        this.space = space;
    }

    @NonNull
    public static SpaceBinding bind(@NonNull View view) {
        int id = ViewIds.space;
        Space space = (Space) ViewBindings.findChildViewById(view, id);
        if (space != null) {
            // The FrameLayout cast runs only after the Space is found, so a missing child is
            // reported before a wrong root type.
            return new SpaceBinding((FrameLayout) view, space);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
