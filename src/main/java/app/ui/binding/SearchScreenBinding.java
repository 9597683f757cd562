/*
 * Gives typed access to a search screen whose root is a RelativeLayout, holding an app bar, a
 * toolbar, a SearchView and two PagingStateRecyclerView lists. inflate uses no parent, and
 * inflateInto inflates searchScreen and calls bind. bind checks five children in order and throws
 * on the first absent one.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.PagingStateRecyclerView;

public final class SearchScreenBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final PagingStateRecyclerView list;

    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Found under searchSecondList. It has the same type as list, so swapping the two IDs in the
     * layout would not be caught by the casts.
     */
    @NonNull
    public final PagingStateRecyclerView secondList;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final Toolbar toolbar;

    private SearchScreenBinding(@NonNull RelativeLayout rootLayout, @NonNull AppBarLayout appBar, @NonNull PagingStateRecyclerView list, @NonNull PagingStateRecyclerView secondList, @NonNull SearchView searchView, @NonNull Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.list = list;
        this.secondList = secondList;
        this.searchView = searchView;
        this.toolbar = toolbar;
    }

    @NonNull
    public static SearchScreenBinding bind(@NonNull View rootView) {
        // appBarLayout and toolbar are the same ID fields that ListScreenBinding6 looks up, so
        // both layouts must declare those IDs for their bindings to succeed.
        int id = ViewIds.appBarLayout;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = ViewIds.searchList;
            PagingStateRecyclerView list = (PagingStateRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list != null) {
                id = ViewIds.searchSecondList;
                PagingStateRecyclerView secondList = (PagingStateRecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (secondList != null) {
                    id = ViewIds.searchView;
                    SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
                    if (searchView != null) {
                        id = ViewIds.toolbar;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            // The root cast runs only after all five lookups pass, so a wrong root
                            // type shows up as ClassCastException only in a layout that has every
                            // child.
                            return new SearchScreenBinding((RelativeLayout) rootView, appBar, list, secondList, searchView, toolbar);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static SearchScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the returned root is detached and must be added to a view
        // hierarchy by the caller.
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static SearchScreenBinding inflateInto(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        View view = inflater.inflate(ResourceIdsPrimary.searchScreen, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
