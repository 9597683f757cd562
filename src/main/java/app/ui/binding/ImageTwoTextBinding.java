/*
 * Binds a layout of an icon and two text views under a LinearLayout root, which is also exposed as
 * textLayout. bind finds the icon, casts the root, then finds the primary and secondary texts. The
 * first missing ID ends in a NullPointerException naming it. Success fills the public final
 * fields.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.res.ViewIds;

public final class ImageTwoTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView iconView;

    /**
     * The root itself, taken by cast rather than by ID, so it is the same object getRoot returns.
     */
    @NonNull
    public final LinearLayout textLayout;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    private ImageTwoTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
            @NonNull LinearLayout textLayout, @NonNull TextView primaryText,
            @NonNull TextView secondaryText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.textLayout = textLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTwoTextBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.twoTextIcon;
            ImageView iconView = ((ImageView) ViewBindings.findChildViewById(rootView, id));
            if (iconView == null) {
                break missingId;
            }

            // The cast sits between lookups. A missing icon is reported first; otherwise a root
            // that is not a LinearLayout throws ClassCastException here, before the text views are
            // checked.
            LinearLayout textLayout = (LinearLayout) rootView;
            id = ViewIds.twoTextPrimary;
            TextView primaryText = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (primaryText == null) {
                break missingId;
            }

            id = ViewIds.rowText;
            TextView secondaryText = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (secondaryText == null) {
                break missingId;
            }

            // The root cast repeats the one above and cannot fail at this point.
            return new ImageTwoTextBinding((LinearLayout) rootView, iconView, textLayout, primaryText, secondaryText);
        }
        // Names the first ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
