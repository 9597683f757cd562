/*
 * Binds a FrameLayout that holds one required TextView, throwing with that ID's resource name if
 * it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class SingleTextBinding4 implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView message;

    private SingleTextBinding4(
            FrameLayout rootView,
            TextView message
    ) {
        this.rootView = rootView;
        this.message = message;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up the single message view. On success it casts the root to FrameLayout at
     * construction; on failure it falls through to the exception.
     */
    public static SingleTextBinding4 bind(View rootView) {
        int id;
        id = ViewIds.singleMessage;
        TextView message = ViewBindings.findChildViewById(rootView, id);
        if (message != null) {
            return new SingleTextBinding4((FrameLayout) rootView, message);
        }
        // Only reachable when the lookup returned null, so id is always ViewIds.singleMessage
        // here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
