/*
 * Binds a ConstraintLayout root that holds a placeholder view, a RecyclerView and a title
 * TextView. inflate loads the layout under an optional parent and hands the root to bind. bind
 * checks the three children in order and throws a NullPointerException naming the first one not
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

// Raw binding for recycler + text layout
public final class RecyclerTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    /**
     * Typed only as View, so any view class under ViewIds.placeholder satisfies the lookup.
     */
    @NonNull
    public final View placeholder;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;

    private RecyclerTextBinding(@NonNull ConstraintLayout root, @NonNull View placeholder, @NonNull RecyclerView recyclerView, @NonNull TextView titleText) {
        this.root = root;
        this.placeholder = placeholder;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @NonNull
    public static RecyclerTextBinding bind(@NonNull View rootView) {
        // Lookup order is placeholder, list, then title; id holds the ID being checked, so a
        // missing list gives a message naming ViewIds.recyclerView.
        int id = ViewIds.placeholder;
        View placeholder = ViewBindings.findChildViewById(rootView, id);
        if (placeholder != null) {
            id = ViewIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = ViewIds.titleText;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    return new RecyclerTextBinding((ConstraintLayout) rootView, placeholder, recyclerView, titleText);
                }
            }
        }
        String missing = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }

    @NonNull
    public static RecyclerTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attachToRoot stays false, so the inflated root
        // is returned and is attached by hand only when asked.
        View root = inflater.inflate(ResourceIdsPrimary.recyclerText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
