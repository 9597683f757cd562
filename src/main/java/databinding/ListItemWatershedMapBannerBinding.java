/*
 * Binds a FrameLayout row that holds one banner child: bind finds it by id, throws through missing
 * when it is absent, and wraps root and banner in a binding.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_watershed_map_banner: the views that its row holder sets.
 */
public final class ListItemWatershedMapBannerBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Held as a plain View, so callers get no type-specific methods and must cast if they need
     * one.
     */
    @NonNull
    public final View watershedMapBanner;

    private ListItemWatershedMapBannerBinding(@NonNull FrameLayout rootView, @NonNull View watershedMapBanner) {
        this.rootView = rootView;
        this.watershedMapBanner = watershedMapBanner;
    }

    @NonNull
    public static ListItemWatershedMapBannerBinding bind(@NonNull View view) {
        View watershedMapBanner = ViewBindings.findChildViewById(view, ViewIds.watershedMapBanner);
        if (watershedMapBanner == null) return missing(view, ViewIds.watershedMapBanner);
        return new ListItemWatershedMapBannerBinding((FrameLayout) view, watershedMapBanner);
    }

    /**
     * Always throws; its return type only lets bind use it in a return statement.
     */
    private static ListItemWatershedMapBannerBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
