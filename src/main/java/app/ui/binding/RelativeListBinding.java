/*
 * Binds a list screen whose root is a RelativeLayout to its app bar, toolbar, action button,
 * progress bar and RecyclerView, plus a nested ImageOnlyBinding for an included layout. inflate
 * inflates the layout resource and calls bind, and bind can also be used on an existing tree. bind
 * checks each child in a fixed order and throws an exception naming the first missing ID. It
 * builds the nested binding as soon as the included view is found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class RelativeListBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final AppBarLayout appBar;
    public final MaterialButton actionButton;
    /**
     * Holds the binding that ImageOnlyBinding.bind returned for the included view, not the view
     * itself.
     */
    public final ImageOnlyBinding includedLayout;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    private RelativeListBinding(RelativeLayout rootView, AppBarLayout appBar, 
            MaterialButton actionButton, ImageOnlyBinding includedLayout, ProgressBar progressBar, 
            RecyclerView recyclerView, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.actionButton = actionButton;
        this.includedLayout = includedLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * id is set before each lookup, so the first null result leaves the labeled block with that
     * view's ID.
     */
    public static RelativeListBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.appBar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar != null) {
                id = ViewIds.actionButton;
                MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                if (actionButton != null) {
                    id = ViewIds.includedLayout;
                    // Found as a plain View because it is only handed on to ImageOnlyBinding.bind
                    // and not stored directly.
                    View includedLayout = ViewBindings.findChildViewById(rootView, id);
                    if (includedLayout != null) {
                        // Runs before the progress bar lookup, so any exception thrown inside
                        // ImageOnlyBinding.bind comes out here and the remaining lookups never
                        // run.
                        ImageOnlyBinding binding_includedLayout = ImageOnlyBinding.bind(includedLayout);
                        id = ViewIds.progressBar;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                        if (progressBar != null) {
                            id = ViewIds.recyclerView;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                            if (recyclerView != null) {
                                id = ViewIds.toolbar;
                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                if (toolbar != null) {
                                    // The RelativeLayout cast of the root comes only after all six
                                    // lookups and the nested bind have succeeded.
                                    return new RelativeListBinding((RelativeLayout) rootView, appBar, actionButton,
                                            binding_includedLayout, progressBar, recyclerView, toolbar);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        String idName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    public static RelativeListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RelativeListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so that bind receives this layout's root; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(ResourceIdsPrimary.relativeList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
