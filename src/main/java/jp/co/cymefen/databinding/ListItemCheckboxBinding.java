/*
 * Binds a checkbox-style row whose FrameLayout root holds an image, a title text and a container
 * view. bind resolves image, title and container in that order. The first one not found ends the
 * call with a NullPointerException naming its resource, so a returned binding always has all three
 * references set.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/part_checkbox: the views that its row holder sets.
 */
public final class ListItemCheckboxBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    @NonNull
    public final View container;

    private ListItemCheckboxBinding(@NonNull FrameLayout rootView, @NonNull ImageView image, @NonNull TextView title, @NonNull View container) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
        this.container = container;
    }

    @NonNull
    public static ListItemCheckboxBinding bind(@NonNull View view) {
        // Searches below view, so an id present only on the root itself would not be found and
        // would be reported as missing.
        ImageView image = ViewBindings.findChildViewById(view, ViewIds.image);
        if (image == null) return missing(view, ViewIds.image);
        TextView title = ViewBindings.findChildViewById(view, ViewIds.title);
        if (title == null) return missing(view, ViewIds.title);
        View container = ViewBindings.findChildViewById(view, ViewIds.container);
        if (container == null) return missing(view, ViewIds.container);
        // The root is cast only here, after every child lookup has passed.
        return new ListItemCheckboxBinding((FrameLayout) view, image, title, container);
    }

    private static ListItemCheckboxBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
