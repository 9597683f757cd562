/*
 * Binds a coupon banner row to its FrameLayout root and one thumbnail ImageView, which bind finds
 * once so the row's image can be set without searching the tree again.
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
 * View binding of layout/list_item_store_coupon_banner: the views that its row holder sets.
 */
public final class ListItemStoreCouponBannerBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView thumbnail;

    private ListItemStoreCouponBannerBinding(@NonNull FrameLayout rootView, @NonNull ImageView thumbnail) {
        this.rootView = rootView;
        this.thumbnail = thumbnail;
    }

    @NonNull
    public static ListItemStoreCouponBannerBinding bind(@NonNull View view) {
        // If the thumbnail id is absent the next line throws and no binding exists, so callers
        // never see a null thumbnail.
        ImageView thumbnail = ViewBindings.findChildViewById(view, ViewIds.thumbnail);
        if (thumbnail == null) return missing(view, ViewIds.thumbnail);
        return new ListItemStoreCouponBannerBinding((FrameLayout) view, thumbnail);
    }

    /**
     * Its return type only lets bind write return missing(...); it always throws.
     */
    private static ListItemStoreCouponBannerBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
