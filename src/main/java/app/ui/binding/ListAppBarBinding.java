/*
 * Binds a ConstraintLayout-rooted layout that contains an AppBarLayout, a Toolbar and two
 * RecyclerView fields looked up under two different IDs. Both inflate overloads end in bind, which
 * resolves the four children in order. bind throws a NullPointerException naming the resource of
 * the first absent child, so a returned binding never holds null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class ListAppBarBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final AppBarLayout appBar;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    /**
     * list and recyclerView come from separate IDs, ViewIds.list and
     * ViewIds.listAppBarRecyclerView, and are kept as distinct fields.
     */
    public final RecyclerView list;

    private ListAppBarBinding(
            ConstraintLayout rootView,
            AppBarLayout appBar,
            RecyclerView recyclerView,
            Toolbar toolbar
    ,
            RecyclerView list) {
        this.rootView = rootView;

        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.list = list;
    }

    /**
     * One id variable is reused for every lookup; it is reassigned before each lookup, so the
     * error message names the ID that actually failed.
     */
    public static ListAppBarBinding bind(View view) {

        int id = ViewIds.listAppBar;
        // The generic findChildViewById returns the target type directly, so this assignment
        // performs the cast implicitly.
        AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ViewIds.listAppBarRecyclerView;
        View recyclerViewRaw = ViewBindings.findChildViewById(view, id);
        if (recyclerViewRaw == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        RecyclerView recyclerView = (RecyclerView) recyclerViewRaw;

        id = ViewIds.toolbar;
        View toolbarRaw = ViewBindings.findChildViewById(view, id);
        if (toolbarRaw == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        Toolbar toolbar = (Toolbar) toolbarRaw;

        id = ViewIds.list;
        RecyclerView list = ViewBindings.findChildViewById(view, id);
        if (list == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        return new ListAppBarBinding((ConstraintLayout) view, appBar, recyclerView, toolbar,
                list);
    }

    public static ListAppBarBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent and attachToParent false, addView is never called, so this overload
        // needs no container.
        return inflate(layoutInflater, null, false);
    }

    public static ListAppBarBinding inflate(LayoutInflater layoutInflater,
                                           ViewGroup viewGroup,
                                           boolean attachToParent) {
        int layoutId = ResourceIdsPrimary.listAppBar;
        // Inflates detached so the parent's layout params apply; attaching happens below and
        // requires a non-null viewGroup.
        View root = layoutInflater.inflate(layoutId, viewGroup, false);

        if (attachToParent) {
            viewGroup.addView(root);
        }

        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
