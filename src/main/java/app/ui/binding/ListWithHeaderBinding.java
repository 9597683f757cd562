/*
 * Binds a layout whose root is a LinearLayout holding two TextViews, a plain View, a
 * RelativeLayout and a RecyclerView into final fields. inflate builds the view tree from the
 * list_with_header layout resource and passes it straight to bind. bind looks up the five children
 * in order and throws a NullPointerException naming the first absent id, so callers get either a
 * fully populated binding or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class ListWithHeaderBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView headerTitle;
    /**
     * Typed as plain View, so any view class is accepted under the divider id.
     */
    public final View divider;
    public final RelativeLayout listContainer;
    public final RecyclerView recyclerView;
    public final TextView emptyText;

    private ListWithHeaderBinding(LinearLayout root, TextView headerTitle, View divider,
                                  RelativeLayout listContainer, RecyclerView recyclerView, TextView emptyText) {
        this.root = root;
        this.headerTitle = headerTitle;
        this.divider = divider;
        this.listContainer = listContainer;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Each lookup is followed at once by its null check, so later ids are not searched after a
     * miss. findChildViewById skips the root, so an id set on the root itself does not count as
     * found.
     */
    public static ListWithHeaderBinding bind(@NonNull View view) {
        TextView headerTitle = ViewBindings.findChildViewById(view, ViewIds.header_title);
        if (headerTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.header_title));
        }
        View divider = ViewBindings.findChildViewById(view, ViewIds.divider);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.divider));
        }
        RelativeLayout listContainer = ViewBindings.findChildViewById(view, ViewIds.list_container);
        if (listContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.list_container));
        }
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, ViewIds.recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.recycler_view));
        }
        TextView emptyText = ViewBindings.findChildViewById(view, ViewIds.empty_text);
        if (emptyText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.empty_text));
        }
        // The root cast runs only after all five children are found. A root that is not a
        // LinearLayout then fails with ClassCastException.
        return new ListWithHeaderBinding((LinearLayout) view, headerTitle, divider, listContainer, recyclerView, emptyText);
    }

    /**
     * parent may be null only when attachToParent is false. With true and a null parent, addView
     * is called on null and throws NullPointerException.
     */
    public static ListWithHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater build layout params for the
        // root from the parent's type without adding it. The returned view is then the inflated
        // root, not parent, and addView below attaches it only when asked.
        View v = inflater.inflate(ResourceIdsPrimary.list_with_header, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }
}
