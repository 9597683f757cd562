/*
 * Binds a LinearLayout-rooted row with three TextViews and two views held as plain View into typed
 * fields. Only bind is offered, so the caller inflates the row and passes its root. bind throws if
 * any of the five children is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ItemRowBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final View dividerView;
    public final TextView labelText;
    public final TextView valueText;
    public final TextView detailText;
    public final View spacerView;

    private ItemRowBinding(
            LinearLayout rootView,
            View dividerView,
            TextView labelText,
            TextView valueText,
            TextView detailText,
            View spacerView) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.labelText = labelText;
        this.valueText = valueText;
        this.detailText = detailText;
        this.spacerView = spacerView;
    }

    public static ItemRowBinding bind(View view) {
        int id = ViewIds.rowDividerView;
        // dividerView and spacerView are kept as View with no cast, so any view type under those
        // ids is accepted. Only the three text views are cast.
        View dividerView = ViewBindings.findChildViewById(view, id);
        if (dividerView != null) {
            id = ViewIds.rowLabelText;
            TextView labelText = (TextView) ViewBindings.findChildViewById(view, id);
            if (labelText != null) {
                id = ViewIds.rowValueText;
                TextView valueText = (TextView) ViewBindings.findChildViewById(view, id);
                if (valueText != null) {
                    id = ViewIds.rowDetailText;
                    TextView detailText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (detailText != null) {
                        id = ViewIds.rowSpacerView;
                        View spacerView = ViewBindings.findChildViewById(view, id);
                        if (spacerView != null) {
                            LinearLayout rootView = (LinearLayout) view;
                            return new ItemRowBinding(rootView, dividerView, labelText, valueText, detailText, spacerView);
                        }
                    }
                }
            }
        }
        // id names the first of the five lookups that returned null, since every lookup after it
        // is skipped.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
