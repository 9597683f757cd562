/*
 * Binds a memo card: a FrameLayout root with a container, a card layout, a MaterialButton used as
 * a label overlay, a title, an icon, a description and a caption. bind resolves the seven ids in
 * field order, aborts through missing at the first one not found, and then passes the references
 * straight to the private constructor. No method changes the fields after construction, so the
 * binding is a fixed map from names to the views of one inflated row.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_carousel_item_memo: the views that its row holder sets.
 */
public final class ListItemCarouselItemMemoBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Both container and cardLayout are plain Views, so bind does not require any particular
     * layout class for them.
     */
    @NonNull
    public final View container;

    @NonNull
    public final View cardLayout;

    @NonNull
    public final MaterialButton labelOverlay;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView descriptionTextView;

    @NonNull
    public final TextView captionText;

    /**
     * Private, so instances come only from bind, after every reference has been checked.
     */
    private ListItemCarouselItemMemoBinding(@NonNull FrameLayout rootView, @NonNull View container, @NonNull View cardLayout, @NonNull MaterialButton labelOverlay, @NonNull TextView titleText, @NonNull ImageView icon, @NonNull TextView descriptionTextView, @NonNull TextView captionText) {
        this.rootView = rootView;
        this.container = container;
        this.cardLayout = cardLayout;
        this.labelOverlay = labelOverlay;
        this.titleText = titleText;
        this.icon = icon;
        this.descriptionTextView = descriptionTextView;
        this.captionText = captionText;
    }

    @NonNull
    public static ListItemCarouselItemMemoBinding bind(@NonNull View view) {
        View container = ViewBindings.findChildViewById(view, ViewIds.container);
        if (container == null) return missing(view, ViewIds.container);
        View cardLayout = ViewBindings.findChildViewById(view, ViewIds.cardLayout);
        if (cardLayout == null) return missing(view, ViewIds.cardLayout);
        // Assignment casts the generic result to MaterialButton, so a type mismatch throws
        // ClassCastException rather than the missing-view exception.
        MaterialButton labelOverlay = ViewBindings.findChildViewById(view, ViewIds.labelOverlay);
        if (labelOverlay == null) return missing(view, ViewIds.labelOverlay);
        TextView titleText = ViewBindings.findChildViewById(view, ViewIds.titleText);
        if (titleText == null) return missing(view, ViewIds.titleText);
        ImageView icon = ViewBindings.findChildViewById(view, ViewIds.icon);
        if (icon == null) return missing(view, ViewIds.icon);
        TextView descriptionTextView = ViewBindings.findChildViewById(view, ViewIds.descriptionTextView);
        if (descriptionTextView == null) return missing(view, ViewIds.descriptionTextView);
        TextView captionText = ViewBindings.findChildViewById(view, ViewIds.captionText);
        if (captionText == null) return missing(view, ViewIds.captionText);
        return new ListItemCarouselItemMemoBinding((FrameLayout) view, container, cardLayout, labelOverlay, titleText, icon, descriptionTextView, captionText);
    }

    /**
     * Always throws. getResourceName converts the int id into a readable resource name for the
     * message.
     */
    private static ListItemCarouselItemMemoBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
