/*
 * Binds a store article tile: a FrameLayout root with a LinearLayout container that holds an
 * image, a title and a subtitle. bind looks up the four ids in field order and passes them to the
 * private constructor only once all are found. The first missing id raises a NullPointerException
 * that names its resource. getRoot returns the same root view that bind received, so the holder
 * works with the inflated tree itself.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_carousel_item_store_article: the views that its row holder sets.
 */
public final class ListItemCarouselItemStoreArticleBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Declared as LinearLayout, so the view under this id must be a LinearLayout or a subclass for
     * the cast in bind to pass.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private ListItemCarouselItemStoreArticleBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull ImageView imageView, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.container = container;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static ListItemCarouselItemStoreArticleBinding bind(@NonNull View view) {
        LinearLayout container = ViewBindings.findChildViewById(view, ViewIds.container);
        if (container == null) return missing(view, ViewIds.container);
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) return missing(view, ViewIds.imageView);
        TextView titleText = ViewBindings.findChildViewById(view, ViewIds.titleText);
        if (titleText == null) return missing(view, ViewIds.titleText);
        TextView subtitleText = ViewBindings.findChildViewById(view, ViewIds.subtitleText);
        if (subtitleText == null) return missing(view, ViewIds.subtitleText);
        // The root cast comes after all child checks, so a root of another type throws
        // ClassCastException only when every id is present.
        return new ListItemCarouselItemStoreArticleBinding((FrameLayout) view, container, imageView, titleText, subtitleText);
    }

    private static ListItemCarouselItemStoreArticleBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
