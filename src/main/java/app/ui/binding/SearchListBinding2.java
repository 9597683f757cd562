/*
 * Binds a search list screen: a LinearLayout root with an action button, a custom search toolbar
 * and a paging recycler view. Both inflate overloads end in the three-argument form, which
 * inflates the layout and calls bind. bind finds the three children in order and throws naming the
 * first missing ID.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.PagingStateRecyclerView;
import jp.co.cymefen.view.customview.SearchToolbarView;

public final class SearchListBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final SearchToolbarView searchToolbar;

    /**
     * A custom recycler view subclass; the cast in bind requires that exact type under the ID.
     */
    @NonNull
    public final PagingStateRecyclerView recyclerView;

    private SearchListBinding2(@NonNull LinearLayout rootView, @NonNull MaterialButton actionButton,
            @NonNull SearchToolbarView searchToolbar, @NonNull PagingStateRecyclerView recyclerView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.searchToolbar = searchToolbar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchListBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The action button is checked first, so a layout missing it and the toolbar reports
            // the button's ID.
            id = ViewIds.actionButton;
            MaterialButton actionButton = ((MaterialButton) ViewBindings.findChildViewById(rootView, id));
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.searchToolbar;
            SearchToolbarView searchToolbar = ((SearchToolbarView) ViewBindings.findChildViewById(rootView, id));
            if (searchToolbar == null) {
                break missingId;
            }

            id = ViewIds.searchListRecycler;
            PagingStateRecyclerView recyclerView = ((PagingStateRecyclerView) ViewBindings.findChildViewById(rootView, id));
            if (recyclerView == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after the three lookups succeed.
            return new SearchListBinding2((LinearLayout) rootView, actionButton, searchToolbar, recyclerView);
        }
        // id still holds the failed lookup's ID when control arrives here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passes a null parent and false, so no attachment and no parent layout parameters.
     */
    @NonNull
    public static SearchListBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null or addView throws NullPointerException.
     */
    @NonNull
    public static SearchListBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.searchListLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
