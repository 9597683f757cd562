/*
 * Binds a row with a container group, an icon and a message: bind resolves the three ids in that
 * order, stops at the first absent one with a NullPointerException that names it, and otherwise
 * stores them with the FrameLayout root. Callers change the row through these final references,
 * since the binding adds no setters or state of its own.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_badge_region_checkbox: the views that its row holder sets.
 */
public final class ListItemBadgeRegionCheckboxBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * A child group found by id; it is distinct from rootView, which is the view passed to bind.
     */
    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView messageText;

    private ListItemBadgeRegionCheckboxBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout containerLayout, @NonNull ImageView iconImage, @NonNull TextView messageText) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.iconImage = iconImage;
        this.messageText = messageText;
    }

    @NonNull
    public static ListItemBadgeRegionCheckboxBinding bind(@NonNull View view) {
        // If iconImage and messageText were both missing, the exception would name iconImage,
        // because its check runs first.
        LinearLayout containerLayout = ViewBindings.findChildViewById(view, ViewIds.containerLayout);
        if (containerLayout == null) return missing(view, ViewIds.containerLayout);
        ImageView iconImage = ViewBindings.findChildViewById(view, ViewIds.iconImage);
        if (iconImage == null) return missing(view, ViewIds.iconImage);
        TextView messageText = ViewBindings.findChildViewById(view, ViewIds.messageText);
        if (messageText == null) return missing(view, ViewIds.messageText);
        // The cast throws ClassCastException if the root is not a FrameLayout.
        return new ListItemBadgeRegionCheckboxBinding((FrameLayout) view, containerLayout, iconImage, messageText);
    }

    /**
     * Always throws; its return type only lets bind use it as a return value.
     */
    private static ListItemBadgeRegionCheckboxBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
