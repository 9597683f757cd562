/*
 * Binds the activity_paging layout into typed public fields: a LinearLayout root with an app bar,
 * a toolbar, a PagingStateRecyclerView and a MaterialButton. inflate builds the tree and defers to
 * bind. bind returns an instance only when all four children exist and otherwise throws with the
 * name of the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.PagingStateRecyclerView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class ActivityPagingBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final AppBarLayout appBar;
    public final PagingStateRecyclerView pagingRecyclerView;
    public final MaterialButton actionButton;
    public final Toolbar toolbar;

    private ActivityPagingBinding(
            LinearLayout rootView,
            AppBarLayout appBar,
            PagingStateRecyclerView pagingRecyclerView,
            MaterialButton actionButton,
            Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.pagingRecyclerView = pagingRecyclerView;
        this.actionButton = actionButton;
        this.toolbar = toolbar;
    }

    public static ActivityPagingBinding bind(View view) {
        int id = ViewIds.appBar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
        if (appBar != null) {
            id = ViewIds.recyclerView;
            // The view under ViewIds.recyclerView is cast to PagingStateRecyclerView, so a view of
            // another type under that id makes the cast throw ClassCastException rather than reach
            // the missing-view message.
            PagingStateRecyclerView recyclerView = (PagingStateRecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                id = ViewIds.pagingActionButton;
                MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                if (actionButton != null) {
                    id = ViewIds.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                    if (toolbar != null) {
                        LinearLayout rootView = (LinearLayout) view;
                        return new ActivityPagingBinding(rootView, appBar, recyclerView, actionButton, toolbar);
                    }
                }
            }
        }
        // id was set just before the lookup that returned null, so the message names the first
        // missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ActivityPagingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToRoot false, the inflater returns the layout root itself for bind to cast.
     * Attaching is done here instead, which requires a non-null root when attachToParent is true.
     */
    public static ActivityPagingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToParent) {
        View view = inflater.inflate(ResourceIdsPrimary.activity_paging, root, false);
        if (attachToParent) {
            root.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
