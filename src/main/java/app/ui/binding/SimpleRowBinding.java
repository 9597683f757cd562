/*
 * Binds an already inflated row with a LinearLayout root. bind finds the label, icon and value
 * views by id and returns a holder of final references, or throws naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class SimpleRowBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView labelText;
    public final ImageView iconImage;
    public final TextView valueText;

    private SimpleRowBinding(LinearLayout rootView, TextView labelText, ImageView iconImage, TextView valueText) {
        this.root = rootView;
        this.labelText = labelText;
        this.iconImage = iconImage;
        this.valueText = valueText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static SimpleRowBinding bind(View rootView) {
        int id = ViewIds.rowLabelId;
        TextView labelText = ViewBindings.findChildViewById(rootView, id);
        if (labelText != null) {
            id = ViewIds.rowIconId;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                // valueOrEmptyId is shared with ContentListBinding's emptyText. Here the view
                // under it is bound as this row's value text and must be a TextView.
                id = ViewIds.valueOrEmptyId;
                TextView valueText = ViewBindings.findChildViewById(rootView, id);
                if (valueText != null) {
                    return new SimpleRowBinding((LinearLayout) rootView, labelText, iconImage, valueText);
                }
            }
        }
        // Example: if the label is found but the icon is missing, id is left at rowIconId, so the
        // message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
