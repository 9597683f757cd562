/*
 * Binds a LinearLayout that holds a recycler view and a toolbar. Both inflate overloads end in
 * bind, which looks up the recycler view and then the toolbar, and throws naming whichever is
 * missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerToolbarBinding2 implements ViewBinding {
    /**
     * Named root rather than rootView, unlike the other bindings, but it plays the same role and
     * is what getRoot returns.
     */
    private final LinearLayout root;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    private RecyclerToolbarBinding2(LinearLayout root, RecyclerView recyclerview,
            Toolbar toolbar) {
        this.root = root;
        this.recyclerView = recyclerview;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static RecyclerToolbarBinding2 inflate(LayoutInflater inflater) {
        // With no parent the root's layout_ attributes are not applied; the result is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    public static RecyclerToolbarBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is false so that the inflater returns the inflated root; it is added to parent by
        // hand when requested, and parent must then be non-null.
        View root = inflater.inflate(ResourceIdsPrimary.recycler_toolbar2, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static RecyclerToolbarBinding2 bind(View rootView) {
        int id;
        // If the recycler view is present but the toolbar is not, id ends at ViewIds.toolbar and
        // the exception names the toolbar resource. If both are missing, only the recycler view is
        // reported.
        missingId: {
        id = ViewIds.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);

        if (recyclerView == null) break missingId;

        id = ViewIds.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);

        if (toolbar == null) break missingId;

        // The root is cast to LinearLayout only after both children are found.
        return new RecyclerToolbarBinding2(
                (LinearLayout) rootView,
                recyclerView,
                toolbar
        );
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
