/*
 * Wraps an inflated toolbar include so callers reach its two children through final fields instead
 * of repeated lookups. The constructor is private, so bind is the only way to build one: it
 * searches the given root's children by ID and, once both are found, keeps the root itself for
 * getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

/**
 * Binds the included toolbar header: an icon and a title. The first missing view ends binding
 * with its ID.
 */
public final class ToolbarIncludeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    private ToolbarIncludeBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarIncludeBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so that after a break the error names the view that was
        // not found; a missing titleText leaves id at ViewIds.titleText.
        int id;
        missingId: {
            id = ViewIds.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast assumes the root itself is a LinearLayout; any other view type throws
            // ClassCastException here instead of the missing-view error.
            return new ToolbarIncludeBinding((LinearLayout) rootView, iconImage, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
