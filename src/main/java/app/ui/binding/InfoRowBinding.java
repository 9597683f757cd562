/*
 * Binds an info row that is already inflated. bind takes a root view, resolves the label, icon,
 * value, secondary and tertiary views by id in that order, and returns a holder of final typed
 * references. There is no inflate method, so the caller builds the view tree itself. A missing
 * child makes bind throw a NullPointerException naming that child's resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class InfoRowBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView labelText;
    public final ImageView iconImage;
    public final TextView valueText;
    public final TextView secondaryText;
    public final TextView tertiaryText;

    private InfoRowBinding(LinearLayout rootView, TextView labelText, ImageView iconImage,
                           TextView valueText, TextView secondaryText, TextView tertiaryText) {
        this.root = rootView;
        this.labelText = labelText;
        this.iconImage = iconImage;
        this.valueText = valueText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Example: if the label, icon and value are found but there is no secondary text, id is left
     * at infoSecondaryId and the exception names it; infoTertiaryId is never looked up.
     */
    public static InfoRowBinding bind(View rootView) {
        int id = ViewIds.infoLabelId;
        TextView labelText = ViewBindings.findChildViewById(rootView, id);
        if (labelText != null) {
            id = ViewIds.infoIconId;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                id = ViewIds.infoValueId;
                TextView valueText = ViewBindings.findChildViewById(rootView, id);
                if (valueText != null) {
                    id = ViewIds.infoSecondaryId;
                    TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
                    if (secondaryText != null) {
                        id = ViewIds.infoTertiaryId;
                        TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
                        if (tertiaryText != null) {
                            // Casts the passed root to LinearLayout, throwing ClassCastException
                            // for any other root class.
                            return new InfoRowBinding((LinearLayout) rootView, labelText, iconImage, valueText,
                                secondaryText, tertiaryText);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
