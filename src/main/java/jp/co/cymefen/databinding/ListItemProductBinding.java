/*
 * Holds the root FrameLayout of a product row and five views beneath it: a card, three TextViews
 * and a divider, all resolved once by bind. bind looks them up in field order and throws on the
 * first one that is absent, so every field of a built instance is non-null. getRoot returns the
 * root for use as the row's view.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_product: the views that the purchase screen's product rows set.
 */
public final class ListItemProductBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed CardView, so a view with this id but of another class makes the assignment in bind
     * throw ClassCastException rather than the missing-view message.
     */
    @NonNull public final CardView card;
    @NonNull public final TextView subtitle;
    @NonNull public final TextView description;
    /**
     * Declared as a TextView, so only TextView methods are available on it without a cast.
     */
    @NonNull public final TextView button;
    @NonNull public final View divider;

    private ListItemProductBinding(@NonNull FrameLayout rootView, @NonNull CardView card, @NonNull TextView subtitle,
            @NonNull TextView description, @NonNull TextView button, @NonNull View divider) {
        this.rootView = rootView;
        this.card = card;
        this.subtitle = subtitle;
        this.description = description;
        this.button = button;
        this.divider = divider;
    }

    /**
     * The search order card, subtitle, description, button, divider decides which id the exception
     * names when several are absent.
     */
    @NonNull
    public static ListItemProductBinding bind(@NonNull View view) {
        CardView card = ViewBindings.findChildViewById(view, ViewIds.card);
        if (card == null) return missing(view, ViewIds.card);
        TextView subtitle = ViewBindings.findChildViewById(view, ViewIds.subtitle);
        if (subtitle == null) return missing(view, ViewIds.subtitle);
        TextView description = ViewBindings.findChildViewById(view, ViewIds.description);
        if (description == null) return missing(view, ViewIds.description);
        TextView button = ViewBindings.findChildViewById(view, ViewIds.button);
        if (button == null) return missing(view, ViewIds.button);
        View divider = ViewBindings.findChildViewById(view, ViewIds.divider);
        if (divider == null) return missing(view, ViewIds.divider);
        return new ListItemProductBinding((FrameLayout) view, card, subtitle, description, button, divider);
    }

    /**
     * Always throws; getResourceName turns the numeric id into its resource name for the message.
     */
    private static ListItemProductBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
