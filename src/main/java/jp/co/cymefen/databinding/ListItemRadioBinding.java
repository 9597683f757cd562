/*
 * Keeps a row's FrameLayout root plus an icon, a label and a content view found beneath it. bind
 * resolves the three in that order and throws through missing on the first absent one. Only then
 * does it cast the root and call the private constructor, so no partly filled instance can exist.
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
 * View binding of layout/list_item_radio: the views that its row holder sets.
 */
public final class ListItemRadioBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView labelText;

    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View contentLayout;

    private ListItemRadioBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconView, @NonNull TextView labelText, @NonNull View contentLayout) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.labelText = labelText;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public static ListItemRadioBinding bind(@NonNull View view) {
        ImageView iconView = ViewBindings.findChildViewById(view, ViewIds.iconView);
        if (iconView == null) return missing(view, ViewIds.iconView);
        TextView labelText = ViewBindings.findChildViewById(view, ViewIds.labelText);
        if (labelText == null) return missing(view, ViewIds.labelText);
        View contentLayout = ViewBindings.findChildViewById(view, ViewIds.contentLayout);
        if (contentLayout == null) return missing(view, ViewIds.contentLayout);
        return new ListItemRadioBinding((FrameLayout) view, iconView, labelText, contentLayout);
    }

    /**
     * Never returns; it lets bind end each failed check with return, and the message carries the
     * resource name of id.
     */
    private static ListItemRadioBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
