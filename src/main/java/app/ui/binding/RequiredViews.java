package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The bindings' lookup of a view that their layout must hold: a missing one throws, naming its id.
 */
public final class RequiredViews {
    private RequiredViews() {
    }

    public static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
