/*
 * Binds a theme row: a FrameLayout root with a plain View, a TextView and an ImageView beneath it.
 * bind looks up card, title and image in that order and throws through missing at the first absent
 * one. It then casts the root and builds an instance whose fields are all non-null and final.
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
 * View binding of layout/list_item_sanpo_theme: the views that its row holder sets.
 */
public final class ListItemSanpoThemeBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as plain View, so a view of any class with this id is accepted.
     */
    @NonNull
    public final View card;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView image;

    private ListItemSanpoThemeBinding(@NonNull FrameLayout rootView, @NonNull View card, @NonNull TextView title, @NonNull ImageView image) {
        this.rootView = rootView;
        this.card = card;
        this.title = title;
        this.image = image;
    }

    /**
     * With title and image both absent, only title is named, because the first failed check
     * throws.
     */
    @NonNull
    public static ListItemSanpoThemeBinding bind(@NonNull View view) {
        View card = ViewBindings.findChildViewById(view, ViewIds.card);
        if (card == null) return missing(view, ViewIds.card);
        TextView title = ViewBindings.findChildViewById(view, ViewIds.title);
        if (title == null) return missing(view, ViewIds.title);
        ImageView image = ViewBindings.findChildViewById(view, ViewIds.image);
        if (image == null) return missing(view, ViewIds.image);
        return new ListItemSanpoThemeBinding((FrameLayout) view, card, title, image);
    }

    /**
     * Always throws; its return type lets bind end each failed check with a single return.
     */
    private static ListItemSanpoThemeBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
