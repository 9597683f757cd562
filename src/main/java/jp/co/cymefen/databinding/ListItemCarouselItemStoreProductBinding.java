/*
 * Binds a store product card whose FrameLayout root contains a card view, an image, a label view
 * and four texts: title, footer, caption and discount rate. bind checks the seven ids in field
 * order and stops at the first absent one with a NullPointerException naming it. Otherwise every
 * reference goes to the private constructor, so no field of a returned binding is null. The
 * binding holds only these final references and does no work after bind.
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
 * View binding of layout/list_item_carousel_item_store_product: the views that its row holder sets.
 */
public final class ListItemCarouselItemStoreProductBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * card and labelView are kept as plain View, so bind accepts any widget class for those ids.
     */
    @NonNull
    public final View card;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final View labelView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView footer;

    @NonNull
    public final TextView caption;

    /**
     * A TextView like the other three texts. bind checks only that the id exists and casts it to
     * TextView.
     */
    @NonNull
    public final TextView discountRateTextView;

    private ListItemCarouselItemStoreProductBinding(@NonNull FrameLayout rootView, @NonNull View card, @NonNull ImageView imageView, @NonNull View labelView, @NonNull TextView title, @NonNull TextView footer, @NonNull TextView caption, @NonNull TextView discountRateTextView) {
        this.rootView = rootView;
        this.card = card;
        this.imageView = imageView;
        this.labelView = labelView;
        this.title = title;
        this.footer = footer;
        this.caption = caption;
        this.discountRateTextView = discountRateTextView;
    }

    @NonNull
    public static ListItemCarouselItemStoreProductBinding bind(@NonNull View view) {
        View card = ViewBindings.findChildViewById(view, ViewIds.card);
        if (card == null) return missing(view, ViewIds.card);
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) return missing(view, ViewIds.imageView);
        View labelView = ViewBindings.findChildViewById(view, ViewIds.labelView);
        if (labelView == null) return missing(view, ViewIds.labelView);
        TextView title = ViewBindings.findChildViewById(view, ViewIds.title);
        if (title == null) return missing(view, ViewIds.title);
        TextView footer = ViewBindings.findChildViewById(view, ViewIds.footer);
        if (footer == null) return missing(view, ViewIds.footer);
        TextView caption = ViewBindings.findChildViewById(view, ViewIds.caption);
        if (caption == null) return missing(view, ViewIds.caption);
        // This is the last child lookup. If it succeeds, the FrameLayout cast of the root in the
        // next statement is the only remaining way bind can fail.
        TextView discountRateTextView = ViewBindings.findChildViewById(view, ViewIds.discountRateTextView);
        if (discountRateTextView == null) return missing(view, ViewIds.discountRateTextView);
        return new ListItemCarouselItemStoreProductBinding((FrameLayout) view, card, imageView, labelView, title, footer, caption, discountRateTextView);
    }

    private static ListItemCarouselItemStoreProductBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
