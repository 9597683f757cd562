/*
 * Binds an existing LinearLayout root that contains a plain View, a RelativeLayout and a TextView,
 * all found by id. This class has no inflate method; callers inflate the layout and pass its root
 * to bind. bind throws, naming the first absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ContentRelativeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so any widget carrying this id satisfies the lookup.
     */
    @NonNull
    public final View outerLevelItemView;

    @NonNull
    public final RelativeLayout outerLevelRelative;

    @NonNull
    public final TextView outerLevelTextView;

    private ContentRelativeBinding(@NonNull LinearLayout rootView, @NonNull View outerLevelItemView,
            @NonNull RelativeLayout outerLevelRelative, @NonNull TextView outerLevelTextView) {
        this.rootView = rootView;
        this.outerLevelItemView = outerLevelItemView;
        this.outerLevelRelative = outerLevelRelative;
        this.outerLevelTextView = outerLevelTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentRelativeBinding bind(@NonNull View rootView) {
        // When a child is missing, id still holds the id that was not found.
        int id;
        // Lookups go outerLevelItemView, outerLevelRelative, outerLevelTextView. A break leaves id
        // on the entry that failed.
        missingId: {
            id = ViewIds.outerLevelItemView;
            View _ItemView = ViewBindings.findChildViewById(rootView, id);
            if (_ItemView == null) {
                break missingId;
            }

            id = ViewIds.outerLevelRelative;
            RelativeLayout _Relative = ViewBindings.findChildViewById(rootView, id);
            if (_Relative == null) {
                break missingId;
            }

            id = ViewIds.outerLevelTextView;
            TextView _TextView = ViewBindings.findChildViewById(rootView, id);
            if (_TextView == null) {
                break missingId;
            }

            // The cast assumes a LinearLayout root. A root of another type with all three children
            // still throws ClassCastException here.
            return new ContentRelativeBinding((LinearLayout) rootView, _ItemView, _Relative,
                    _TextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
