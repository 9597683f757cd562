/*
 * Binds a section card with a FrameLayout root whose six children include two image views, a
 * closed-state view, and title and subtitle texts. bind resolves them in the order contentLayout,
 * layoutImage, imageView, layoutClosed, titleText, subtitleText. It hands all six plus the root to
 * the private constructor, which is the only way an instance is made. Any id that cannot be found
 * stops the process with a NullPointerException naming the resource, so a returned binding never
 * has a null field.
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
 * View binding of layout/list_item_carousel_item_furusato_section_item: the views that its row holder sets.
 */
public final class ListItemCarouselItemFurusatoSectionItemBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed only as View, so callers get no layout-specific methods from it without casting.
     */
    @NonNull
    public final View contentLayout;

    @NonNull
    public final ImageView layoutImage;

    @NonNull
    public final ImageView imageView;

    /**
     * Also a plain View, so bind accepts any widget class for this id.
     */
    @NonNull
    public final View layoutClosed;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private ListItemCarouselItemFurusatoSectionItemBinding(@NonNull FrameLayout rootView, @NonNull View contentLayout, @NonNull ImageView layoutImage, @NonNull ImageView imageView, @NonNull View layoutClosed, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.layoutImage = layoutImage;
        this.imageView = imageView;
        this.layoutClosed = layoutClosed;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static ListItemCarouselItemFurusatoSectionItemBinding bind(@NonNull View view) {
        View contentLayout = ViewBindings.findChildViewById(view, ViewIds.contentLayout);
        if (contentLayout == null) return missing(view, ViewIds.contentLayout);
        ImageView layoutImage = ViewBindings.findChildViewById(view, ViewIds.layoutImage);
        if (layoutImage == null) return missing(view, ViewIds.layoutImage);
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) return missing(view, ViewIds.imageView);
        View layoutClosed = ViewBindings.findChildViewById(view, ViewIds.layoutClosed);
        if (layoutClosed == null) return missing(view, ViewIds.layoutClosed);
        TextView titleText = ViewBindings.findChildViewById(view, ViewIds.titleText);
        if (titleText == null) return missing(view, ViewIds.titleText);
        TextView subtitleText = ViewBindings.findChildViewById(view, ViewIds.subtitleText);
        if (subtitleText == null) return missing(view, ViewIds.subtitleText);
        // Argument order must match the constructor's parameter list, because several arguments
        // share a type and a swap would compile unnoticed.
        return new ListItemCarouselItemFurusatoSectionItemBinding((FrameLayout) view, contentLayout, layoutImage, imageView, layoutClosed, titleText, subtitleText);
    }

    private static ListItemCarouselItemFurusatoSectionItemBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
