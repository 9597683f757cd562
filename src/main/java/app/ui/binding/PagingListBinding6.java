/*
 * Holds the views of a paging screen under a RelativeLayout root: an app bar with a toolbar, a
 * content area, an action button and a PagingStateRecyclerView. Both inflate overloads build the
 * view tree from the paging_list layout and hand its root to bind. bind looks up the five children
 * in order and throws a NullPointerException naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.PagingStateRecyclerView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class PagingListBinding6 implements ViewBinding {
    private final RelativeLayout root;

    public final AppBarLayout appBar;

    public final RelativeLayout contentLayout;

    public final MaterialButton actionButton;

    public final PagingStateRecyclerView recyclerView;

    public final Toolbar toolbar;

    private PagingListBinding6(RelativeLayout rootView, AppBarLayout appBar, RelativeLayout contentLayout,
        MaterialButton actionButton, PagingStateRecyclerView recyclerView, Toolbar toolbar) {
        this.root = rootView;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * The root is cast only in the constructor call, after all five lookups succeed. A missing
     * child is therefore reported before any ClassCastException for a root that is not a
     * RelativeLayout.
     */
    public static PagingListBinding6 bind(View rootView) {
        int id;
        id = ViewIds.app_bar;
        {
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar != null) {
                id = ViewIds.paging_content_layout;
                {
                    RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                    if (contentLayout != null) {
                        id = ViewIds.paging_action_button;
                        {
                            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
                            if (actionButton != null) {
                                id = ViewIds.recycler_view;
                                {
                                    PagingStateRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                    if (recyclerView != null) {
                                        id = ViewIds.toolbar;
                                        {
                                            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                            if (toolbar != null) {
                                                return new PagingListBinding6((RelativeLayout) rootView, appBar, contentLayout, actionButton, recyclerView, toolbar);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passes a null parent and false, so the view is neither attached nor given layout parameters
     * from a parent. The caller must add getRoot to a container itself.
     */
    public static PagingListBinding6 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, because addView is called
     * on it.
     */
    public static PagingListBinding6 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root even when a parent is
        // given; the parent only supplies layout parameters. Attaching is done separately below so
        // that bind receives that root and not the parent.
        android.view.View root = inflater.inflate(ResourceIdsPrimary.paging_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
