/*
 * Wraps a LinearLayout whose only bound child is an included row, exposed as a StatRowBinding2.
 * inflate builds the hierarchy from ResourceIdsPrimary.listItemContainerLayout, and bind resolves
 * the included view before wrapping it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemContainerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * This is a nested binding rather than a view; the row's own views are reached through its
     * fields.
     */
    @NonNull
    public final StatRowBinding2 includedItem;

    private ListItemContainerBinding(@NonNull LinearLayout root,
            @NonNull StatRowBinding2 includedItem) {
        this.root = root;
        this.includedItem = includedItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListItemContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.listItemContainerLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ListItemContainerBinding bind(@NonNull View rootView) {
        int id;

        missingId: {
            id = ViewIds.includedItem;
            // The include is looked up as a plain View because its binding is created in the next
            // step.
            View includedItemView = ViewBindings.findChildViewById(rootView, id);
            if (includedItemView == null) {
                break missingId;
            }
            // Failures inside StatRowBinding2.bind propagate as they are; only a null include
            // reaches the throw below.
            StatRowBinding2 includedItem = StatRowBinding2.bind(includedItemView);

            return new ListItemContainerBinding((LinearLayout) rootView, includedItem);
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
