/*
 * Binds a row with an icon and a container under a FrameLayout root. bind checks the icon first
 * and then the container, so when both are absent only the icon's ID appears in the error. The
 * constructor just stores the views, and getRoot returns the root it was given.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_unselected_file: the views that its row holder sets.
 */
public final class ListItemUnselectedBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView iconImage;

    /**
     * Typed as a plain View, so any widget class that carries the container ID satisfies the
     * lookup.
     */
    @NonNull
    public final View container;

    private ListItemUnselectedBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconImage, @NonNull View container) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.container = container;
    }

    @NonNull
    public static ListItemUnselectedBinding bind(@NonNull View view) {
        ImageView iconImage = ViewBindings.findChildViewById(view, ViewIds.iconImage);
        // The order of these checks decides which missing ID is reported: the first one absent
        // ends bind.
        if (iconImage == null) return missing(view, ViewIds.iconImage);
        View container = ViewBindings.findChildViewById(view, ViewIds.container);
        if (container == null) return missing(view, ViewIds.container);
        // A root of another class than FrameLayout makes this cast throw ClassCastException.
        return new ListItemUnselectedBinding((FrameLayout) view, iconImage, container);
    }

    private static ListItemUnselectedBinding missing(View view, int id) {
        // Never returns; getResourceName puts the ID's resource name into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
