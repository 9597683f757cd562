/*
 * Binds a LinearLayout-rooted item with an ImageView and a TextView into typed fields. Only bind
 * is offered, so the view must be inflated by the caller.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ItemIconBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final LinearLayout contentLayout;
    public final ImageView iconImage;
    public final TextView labelText;

    private ItemIconBinding(LinearLayout rootView, LinearLayout contentLayout, ImageView iconImage,
            TextView labelText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    public static ItemIconBinding bind(View view) {
        // The cast runs before any lookup, so a root of another type fails with ClassCastException
        // even when both children exist.
        LinearLayout layout = (LinearLayout) view;
        int id = ViewIds.labelIconImage;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconImage != null) {
            id = ViewIds.labelText;
            TextView labelText = (TextView) ViewBindings.findChildViewById(view, id);
            if (labelText != null) {
                // The root is passed twice, so contentLayout and getRoot refer to the same
                // LinearLayout object.
                return new ItemIconBinding(layout, layout, iconImage, labelText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
