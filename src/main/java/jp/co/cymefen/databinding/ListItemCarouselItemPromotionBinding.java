/*
 * Binds a promotion tile whose FrameLayout root holds a caption, an image, a title and a content
 * view. bind finds them in the order caption, imageView, title, content, and the first null result
 * goes to missing. missing throws a NullPointerException naming that resource, so bind either
 * returns a fully populated binding or none at all.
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
 * View binding of layout/list_item_carousel_item_promotion: the views that its row holder sets.
 */
public final class ListItemCarouselItemPromotionBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView caption;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView title;

    /**
     * A plain View, so any widget class under this id satisfies bind.
     */
    @NonNull
    public final View content;

    private ListItemCarouselItemPromotionBinding(@NonNull FrameLayout rootView, @NonNull TextView caption, @NonNull ImageView imageView, @NonNull TextView title, @NonNull View content) {
        this.rootView = rootView;
        this.caption = caption;
        this.imageView = imageView;
        this.title = title;
        this.content = content;
    }

    @NonNull
    public static ListItemCarouselItemPromotionBinding bind(@NonNull View view) {
        // The search covers the descendants of view, not view itself, so the root's own id is
        // never matched here.
        TextView caption = ViewBindings.findChildViewById(view, ViewIds.caption);
        if (caption == null) return missing(view, ViewIds.caption);
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) return missing(view, ViewIds.imageView);
        TextView title = ViewBindings.findChildViewById(view, ViewIds.title);
        if (title == null) return missing(view, ViewIds.title);
        View content = ViewBindings.findChildViewById(view, ViewIds.content);
        if (content == null) return missing(view, ViewIds.content);
        return new ListItemCarouselItemPromotionBinding((FrameLayout) view, caption, imageView, title, content);
    }

    /**
     * Always throws. Its return type lets bind write return missing(...).
     */
    private static ListItemCarouselItemPromotionBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
