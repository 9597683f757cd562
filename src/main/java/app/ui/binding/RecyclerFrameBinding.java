/*
 * Binds an existing FrameLayout root to its single RecyclerView child, which bind finds by id. If
 * the list is absent, bind throws, naming that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class RecyclerFrameBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerList;

    private RecyclerFrameBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView recyclerList) {
        this.rootView = rootView;
        this.recyclerList = recyclerList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerFrameBinding bind(@NonNull View rootView) {
        // When a child is missing, id still holds the id that was not found.
        int id;
        // With a single lookup, a failure here always reports recyclerList.
        missingId: {
            id = ViewIds.recyclerList;
            RecyclerView _List = ViewBindings.findChildViewById(rootView, id);
            if (_List == null) {
                break missingId;
            }

            // The cast assumes a FrameLayout root; a root of another ViewGroup type that contains
            // the list throws ClassCastException.
            return new RecyclerFrameBinding((FrameLayout) rootView, _List);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
