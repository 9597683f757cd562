/*
 * Binds a list screen whose LinearLayout root holds an app bar, a toolbar and a
 * PagingStateRecyclerView. inflate and inflateWithParent create the view tree and pass its root to
 * bind. bind looks up the three children in the order appBar, recyclerView, toolbar and throws at
 * the first one that is absent.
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

import jp.co.cymefen.view.customview.PagingStateRecyclerView;

public final class ListScreenBinding2 implements ViewBinding {
    private final LinearLayout rootView;

    public final AppBarLayout appBar;
    public final PagingStateRecyclerView recyclerView;
    public final Toolbar toolbar;

    private ListScreenBinding2(LinearLayout rootView, AppBarLayout appBar,
                               PagingStateRecyclerView recyclerView, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public static ListScreenBinding2 bind(View rootView) {
        int id = app.res.ViewIds.appBar;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = app.res.ViewIds.recyclerView;
            // The view under the recyclerView id must be a PagingStateRecyclerView. If the layout
            // holds a plain RecyclerView there, the typed assignment fails with ClassCastException
            // rather than the missing-view message.
            PagingStateRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = app.res.ViewIds.toolbar;
                Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    return new ListScreenBinding2((LinearLayout) rootView, appBar, recyclerView, toolbar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ListScreenBinding2 inflate(LayoutInflater inflater) {
        // This overload passes a null parent and false, so addView is never reached and the root
        // gets no parent-generated layout parameters.
        return inflateWithParent(inflater, null, false);
    }

    public static ListScreenBinding2 inflateWithParent(LayoutInflater inflater,
                                                       ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(app.res.ResourceIdsPrimary.listScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
