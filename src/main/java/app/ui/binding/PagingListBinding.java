/*
 * Binds a RelativeLayout screen holding an app bar, a toolbar, a button and a
 * PagingStateRecyclerView list. Both inflate overloads inflate the paging-list layout and pass the
 * result to bind. bind looks up the four views in a fixed order and either returns a binding with
 * all of them set or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import res.LayoutIds;
import app.res.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.PagingStateRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PagingListBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;

    @NonNull public final AppBarLayout appBar;

    @NonNull public final MaterialButton button;

    @NonNull public final PagingStateRecyclerView list;

    @NonNull public final Toolbar toolbar;

    private PagingListBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull MaterialButton button, @NonNull PagingStateRecyclerView list,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.button = button;
        this.list = list;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The lookup order is app_bar, paging_button, paging_list, then toolbar, and each step runs
     * only if the previous view was found.
     */
    @NonNull
    public static PagingListBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a failure it holds the missing view's id.
        // For example, if only paging_list is absent, the first two lookups succeed and the
        // message names paging_list.
        int id;
        missingId: {
            id = ViewIds.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar != null) {
                id = ViewIds.paging_button;
                MaterialButton button = ViewBindings.findChildViewById(rootView, id);
                if (button != null) {
                    id = ViewIds.paging_list;
                    PagingStateRecyclerView list = ViewBindings.findChildViewById(rootView, id);
                    if (list != null) {
                        id = ViewIds.toolbar;
                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            // The root is cast to RelativeLayout only once all four views are
                            // found.
                            return new PagingListBinding((RelativeLayout) rootView, appBar, button,
                                    list, toolbar);
                        }
                    }
                }
                // Reached when appBar was found but a later view was missing. A null appBar ends
                // the labeled block directly, and both cases go on to the throw.
                break missingId;
            }
        }
        // getResourceName throws Resources.NotFoundException itself if the id is unknown to the
        // root's resources.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static PagingListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagingListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false keeps the inflated root as the return value
        // while still giving it layout params from the parent.
        View root = inflater.inflate(LayoutIds.activity_paging_list, parent, false);
        // A true flag with a null parent throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
