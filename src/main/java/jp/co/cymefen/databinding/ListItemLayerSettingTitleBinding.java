/*
 * Binds a title row whose FrameLayout root holds a container, a text view and an icon view. Each
 * is looked up once by id, so an adapter can set text and toggle parts without searching the tree.
 * bind throws on the first missing id, and only a complete tree yields an instance.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_layer_setting_title: the views that its row holder sets.
 */
public final class ListItemLayerSettingTitleBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View container;

    @NonNull
    public final TextView rowText;

    /**
     * iconView is typed as plain View, so whatever widget the layout uses under this id binds
     * without a cast error.
     */
    @NonNull
    public final View iconView;

    private ListItemLayerSettingTitleBinding(@NonNull FrameLayout rootView, @NonNull View container, @NonNull TextView rowText, @NonNull View iconView) {
        this.rootView = rootView;
        this.container = container;
        this.rowText = rowText;
        this.iconView = iconView;
    }

    @NonNull
    public static ListItemLayerSettingTitleBinding bind(@NonNull View view) {
        View container = ViewBindings.findChildViewById(view, ViewIds.container);
        if (container == null) return missing(view, ViewIds.container);
        TextView rowText = ViewBindings.findChildViewById(view, ViewIds.rowText);
        if (rowText == null) return missing(view, ViewIds.rowText);
        View iconView = ViewBindings.findChildViewById(view, ViewIds.iconView);
        if (iconView == null) return missing(view, ViewIds.iconView);
        // The root type is not checked until this cast; a root that is not a FrameLayout throws
        // ClassCastException.
        return new ListItemLayerSettingTitleBinding((FrameLayout) view, container, rowText, iconView);
    }

    private static ListItemLayerSettingTitleBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
