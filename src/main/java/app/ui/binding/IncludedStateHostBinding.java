/*
 * Binds a ConstraintLayout whose one tracked child is an included row. bind finds that row's view
 * by id, passes it to StatRowBinding2.bind, and keeps the returned binding as a field, so callers
 * reach the row's views through that nested object.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludedStateHostBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final StatRowBinding2 includedState;

    private IncludedStateHostBinding(ConstraintLayout rootview, StatRowBinding2 includedstate) {
        this.rootView = rootview;
        this.includedState = includedstate;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static IncludedStateHostBinding bind(View rootView) {
        int id;
        id = ViewIds.includedState;
        // The lookup stays untyped because the root type of the included view is checked by
        // StatRowBinding2, not here; this method only checks that the view is present before
        // delegating. Any exception from the nested bind propagates unchanged.
        View includedView = ViewBindings.findChildViewById(rootView, id);
        if (includedView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        StatRowBinding2 includedState = StatRowBinding2.bind(includedView);
        return new IncludedStateHostBinding((ConstraintLayout) rootView, includedState);
    }
}
