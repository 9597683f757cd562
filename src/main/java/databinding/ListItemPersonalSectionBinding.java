/*
 * Binds a personal section row: bind finds a FrameLayout container, an image and a close image
 * under the root. It returns them, with the root cast to FrameLayout, in a new instance. A missing
 * id stops binding at the first gap with an exception from missing.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_personal_section: the views that its row holder sets.
 */
public final class ListItemPersonalSectionBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * The same FrameLayout type as the root, but a separate view found by id under it.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView closeButton;

    private ListItemPersonalSectionBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull ImageView imageView, @NonNull ImageView closeButton) {
        this.rootView = rootView;
        this.container = container;
        this.imageView = imageView;
        this.closeButton = closeButton;
    }

    @NonNull
    public static ListItemPersonalSectionBinding bind(@NonNull View view) {
        FrameLayout container = ViewBindings.findChildViewById(view, ViewIds.container);
        if (container == null) return missing(view, ViewIds.container);
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) return missing(view, ViewIds.imageView);
        // closeButton is declared as an ImageView, not a Button, so the layout must place an
        // ImageView under this id.
        ImageView closeButton = ViewBindings.findChildViewById(view, ViewIds.closeButton);
        if (closeButton == null) return missing(view, ViewIds.closeButton);
        // Reached only after container, imageView and closeButton are all found, in that order.
        return new ListItemPersonalSectionBinding((FrameLayout) view, container, imageView, closeButton);
    }

    private static ListItemPersonalSectionBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
