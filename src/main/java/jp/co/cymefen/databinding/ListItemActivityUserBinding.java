/*
 * Binds an inflated user row to its container, image, user name text and primary text. bind
 * requires all four views and throws NullPointerException naming the first id it cannot find;
 * otherwise it wraps the root LinearLayout.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_activity_user: the views that its row holder sets.
 */
public final class ListItemActivityUserBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * A child found by id, distinct from rootView even though both are LinearLayouts, because
     * lookups never match the root itself.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView userNameTextView;

    @NonNull
    public final TextView primaryText;

    private ListItemActivityUserBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull ImageView imageView, @NonNull TextView userNameTextView, @NonNull TextView primaryText) {
        this.rootView = rootView;
        this.container = container;
        this.imageView = imageView;
        this.userNameTextView = userNameTextView;
        this.primaryText = primaryText;
    }

    @NonNull
    public static ListItemActivityUserBinding bind(@NonNull View view) {
        // container and imageView share their ids with the info and movie row bindings; each
        // binding searches only below the view it is given, so lookups never reach into another
        // row.
        LinearLayout container = ViewBindings.findChildViewById(view, ViewIds.container);
        if (container == null) return missing(view, ViewIds.container);
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) return missing(view, ViewIds.imageView);
        TextView userNameTextView = ViewBindings.findChildViewById(view, ViewIds.userNameTextView);
        if (userNameTextView == null) return missing(view, ViewIds.userNameTextView);
        TextView primaryText = ViewBindings.findChildViewById(view, ViewIds.primaryText);
        if (primaryText == null) return missing(view, ViewIds.primaryText);
        // The root cast is last, after all four lookups; a root of another type throws
        // ClassCastException.
        return new ListItemActivityUserBinding((LinearLayout) view, container, imageView, userNameTextView, primaryText);
    }

    /**
     * Always throws; its return type only shortens the checks in bind.
     */
    private static ListItemActivityUserBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
