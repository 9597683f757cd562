/*
 * Binds a badge card whose FrameLayout root contains a LinearLayout container with an image, a
 * label and two text views for a count and an expiry. bind checks the five ids one after another
 * in field order, so when several are absent the exception names only the first of them. The
 * instance keeps no state beyond these final references, which stay tied to the view tree passed
 * to bind.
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
 * View binding of layout/list_item_carousel_item_badge: the views that its row holder sets.
 */
public final class ListItemCarouselItemBadgeBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView countTextView;

    @NonNull
    public final TextView expiredTextView;

    private ListItemCarouselItemBadgeBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull ImageView imageView, @NonNull TextView labelText, @NonNull TextView countTextView, @NonNull TextView expiredTextView) {
        this.rootView = rootView;
        this.container = container;
        this.imageView = imageView;
        this.labelText = labelText;
        this.countTextView = countTextView;
        this.expiredTextView = expiredTextView;
    }

    @NonNull
    public static ListItemCarouselItemBadgeBinding bind(@NonNull View view) {
        // The generic lookup returns the declared type. An id that exists but belongs to another
        // widget class therefore fails with ClassCastException here, not with the missing-view
        // message.
        LinearLayout container = ViewBindings.findChildViewById(view, ViewIds.container);
        if (container == null) return missing(view, ViewIds.container);
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) return missing(view, ViewIds.imageView);
        TextView labelText = ViewBindings.findChildViewById(view, ViewIds.labelText);
        if (labelText == null) return missing(view, ViewIds.labelText);
        TextView countTextView = ViewBindings.findChildViewById(view, ViewIds.countTextView);
        if (countTextView == null) return missing(view, ViewIds.countTextView);
        TextView expiredTextView = ViewBindings.findChildViewById(view, ViewIds.expiredTextView);
        if (expiredTextView == null) return missing(view, ViewIds.expiredTextView);
        // Casting the root comes last, so a root that is not a FrameLayout is only reported after
        // every child id has been found.
        return new ListItemCarouselItemBadgeBinding((FrameLayout) view, container, imageView, labelText, countTextView, expiredTextView);
    }

    private static ListItemCarouselItemBadgeBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
