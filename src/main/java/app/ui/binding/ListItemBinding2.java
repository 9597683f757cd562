/*
 * Binds a list row whose LinearLayout root holds a title text, a divider and a value text. inflate
 * builds the row from its layout resource and calls bind. bind checks the three children in order
 * and fails on the first one missing, naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemBinding2 implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView titleText;
    /**
     * Plain View because bind does not cast the divider lookup, so any view class under that id is
     * accepted.
     */
    public final View dividerView;
    public final TextView valueText;

    private ListItemBinding2(LinearLayout root, TextView titleText, View dividerView, TextView valueText) {
        this.rootView = root;
        this.titleText = titleText;
        this.dividerView = dividerView;
        this.valueText = valueText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ListItemBinding2 inflate(LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params. The root is added by hand below when attachToParent
        // is true, which then requires a non-null parent.
        android.view.View root = inflater.inflate(app.res.ResourceIdsPrimary.listItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemBinding2 bind(android.view.View rootView) {
        int id = app.res.ViewIds.listItemTitleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = app.res.ViewIds.listItemDivider;
            // No cast here, unlike the two text lookups around it.
            android.view.View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView != null) {
                id = app.res.ViewIds.listItemValueText;
                TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (valueText != null) {
                    return new ListItemBinding2((LinearLayout) rootView, titleText, dividerView, valueText);
                }
            }
        }
        // Reports the first child not found, checked in the order title, divider, value.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
