/*
 * Holds direct references to the icon and label inside one item view whose root is a LinearLayout,
 * so callers need not look them up again. The static bind method is the only way to build an
 * instance. It casts the root, finds the two children by ID in a fixed order, and either returns a
 * filled binding or throws an exception naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextItemBinding2 implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout contentLayout;

    public final ImageView iconView;

    public final TextView labelText;

    private ImageTextItemBinding2(LinearLayout rootView, LinearLayout contentLayout, ImageView iconView,
            TextView labelText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.labelText = labelText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ImageTextItemBinding2 bind(View rootView) {
        // The root itself is reused as contentLayout, so contentLayout and getRoot always return
        // the same object. The cast runs before any lookup, so a root that is not a LinearLayout
        // fails with ClassCastException rather than with the missing-view message.
        LinearLayout contentLayout = (LinearLayout) rootView;
        int id = ViewIds.itemIconView;
        ImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView != null) {
            id = ViewIds.itemLabelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText != null) {
                return new ImageTextItemBinding2((LinearLayout) rootView, contentLayout, iconView, labelText);
            }
        }
        // id still holds the ID of the lookup that failed; for example, a found icon with no label
        // leaves ViewIds.itemLabelText here.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
