/*
 * Wraps the root FrameLayout of the home fragment's layout together with its one
 * PagingStatelessRecyclerView. The binding is reached either through inflate, which delegates to
 * bind, or by calling bind on a view that is already inflated.
 */
package jp.co.cymefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import jp.co.cymefen.view.customview.PagingStatelessRecyclerView;
import res.LayoutIds;

/**
 * View binding of layout/fragment_home: the home page's paging list, which HomeFragment fills.
 */
public final class FragmentHomeBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;

    @NonNull public final PagingStatelessRecyclerView recyclerView;

    private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull PagingStatelessRecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here, and the view is added by hand below; a null
        // parent with attachToParent true throws NullPointerException at addView.
        View root = inflater.inflate(LayoutIds.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // This binding checks its single id inline instead of through a helper: a found view
        // returns at once, and otherwise the throw below names the id that could not be found.
        int id = ViewIds.recyclerView;
        PagingStatelessRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            return new FragmentHomeBinding((FrameLayout) rootView, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
