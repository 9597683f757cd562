/*
 * Binds a list screen built on a RelativeLayout root: a progress bar, a RecyclerView, and two
 * included sub-layouts. Their own bindings are created by passing each found child to
 * EditTextDialogBinding.bind and ImageOnlyBinding.bind. Lookups run in the order emptyState,
 * progress, recyclerView, footer, and the first one absent ends in an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmptyListBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final EditTextDialogBinding emptyState;
    public final ProgressBar progress;
    public final RecyclerView recyclerView;
    /**
     * Refers to the same object as rootView, so the root is exposed under this name as well as
     * through getRoot.
     */
    public final RelativeLayout container;
    public final ImageOnlyBinding footer;

    private EmptyListBinding(RelativeLayout rootView, EditTextDialogBinding emptyState,
                             ProgressBar progress, RecyclerView recyclerView, RelativeLayout container,
                             ImageOnlyBinding footer) {
        this.rootView = rootView;
        this.emptyState = emptyState;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.container = container;
        this.footer = footer;
    }

    public static EmptyListBinding bind(View rootView) {
        int id = app.res.ViewIds.emptyState;
        View emptyStateView = ViewBindings.findChildViewById(rootView, id);
        if (emptyStateView != null) {
            // The nested bind runs before the remaining lookups, so any exception it throws
            // propagates before progress is checked.
            EditTextDialogBinding emptyState = EditTextDialogBinding.bind(emptyStateView);
            id = app.res.ViewIds.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress != null) {
                id = app.res.ViewIds.recyclerView;
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    // The cast happens before footer is checked, so a root that is not a
                    // RelativeLayout fails here with ClassCastException even if footer is missing.
                    RelativeLayout container = (RelativeLayout) rootView;
                    id = app.res.ViewIds.footer;
                    View footerView = ViewBindings.findChildViewById(rootView, id);
                    if (footerView != null) {
                        ImageOnlyBinding footer = ImageOnlyBinding.bind(footerView);
                        return new EmptyListBinding(container, emptyState, progress, recyclerView, container, footer);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static EmptyListBinding inflate(LayoutInflater inflater,
                                           ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly; parent only supplies layout parameters. addView below
        // attaches when requested, which needs a non-null parent.
        View root = inflater.inflate(app.res.ResourceIdsPrimary.emptyList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
