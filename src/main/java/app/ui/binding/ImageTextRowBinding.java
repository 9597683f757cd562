/*
 * Binds a row layout whose RelativeLayout root is also exposed as rowLayout, alongside an icon
 * ImageView and a TextView found by ID. Only bind is provided. It casts the root first, then looks
 * up the two children and throws with the name of the first one missing.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.res.ViewIds;

public final class ImageTextRowBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The same object as rootView, so rowLayout and getRoot return one view.
     */
    @NonNull
    public final RelativeLayout rowLayout;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView rowText;

    private ImageTextRowBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout rowLayout, @NonNull ImageView iconView,
            @NonNull TextView rowText) {
        this.rootView = rootView;
        this.rowLayout = rowLayout;
        this.iconView = iconView;
        this.rowText = rowText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextRowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root cannot be found by findChildViewById, which searches only beneath it, so it
            // is cast directly; a non-RelativeLayout root throws ClassCastException here, before
            // any lookup.
            RelativeLayout rowLayout = (RelativeLayout) rootView;
            id = ViewIds.rowIcon;
            ImageView iconView = ((ImageView) ViewBindings.findChildViewById(rootView, id));
            if (iconView == null) {
                break missingId;
            }

            // Reached only if the icon was found, so a row missing both views reports rowIcon.
            id = ViewIds.rowText;
            TextView rowText = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (rowText == null) {
                break missingId;
            }

            return new ImageTextRowBinding((RelativeLayout) rootView, rowLayout, iconView, rowText);
        }
        // id holds the ID of the lookup that broke out.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
