/*
 * Binds a product banner row to its FrameLayout root, a thumbnail ImageView and an action button
 * typed as plain View. bind finds the thumbnail first, then the button, and stops with an
 * exception at the first absent id. It builds the binding only when both are present.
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
 * View binding of layout/list_item_store_product_banner: the views that its row holder sets.
 */
public final class ListItemStoreProductBannerBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final View actionButton;

    private ListItemStoreProductBannerBinding(@NonNull FrameLayout rootView, @NonNull ImageView thumbnail, @NonNull View actionButton) {
        this.rootView = rootView;
        this.thumbnail = thumbnail;
        this.actionButton = actionButton;
    }

    @NonNull
    public static ListItemStoreProductBannerBinding bind(@NonNull View view) {
        ImageView thumbnail = ViewBindings.findChildViewById(view, ViewIds.thumbnail);
        if (thumbnail == null) return missing(view, ViewIds.thumbnail);
        // Typed as View, so the button's own class does not matter here; callers that need its
        // subclass methods must cast.
        View actionButton = ViewBindings.findChildViewById(view, ViewIds.actionButton);
        if (actionButton == null) return missing(view, ViewIds.actionButton);
        return new ListItemStoreProductBannerBinding((FrameLayout) view, thumbnail, actionButton);
    }

    /**
     * Never returns normally; the binding return type only serves bind's return statement.
     */
    private static ListItemStoreProductBannerBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
