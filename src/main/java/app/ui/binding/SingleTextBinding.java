/*
 * Binds a ConstraintLayout root to its one required TextView. bind looks the view up by
 * ViewIds.messageHearing and throws with the resource name if it is absent; otherwise it casts the
 * root and stores both.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class SingleTextBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView messageHearing;

    private SingleTextBinding(ConstraintLayout rootView, TextView messageSpeak) {
        this.rootView = rootView;
        this.messageHearing = messageSpeak;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleTextBinding bind(@NonNull View rootView) {
        int id = ViewIds.messageHearing;
        TextView messageSpeak = ViewBindings.findChildViewById(rootView, id); if (messageSpeak == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast runs only after the lookup succeeds, so a missing TextView is reported before a
        // root of the wrong type would throw ClassCastException.
        return new SingleTextBinding((ConstraintLayout) rootView, messageSpeak);
    }
}
