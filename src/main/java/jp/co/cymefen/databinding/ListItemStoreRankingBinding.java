/*
 * Binds a store ranking row to six children under a FrameLayout root: a container and a ranking
 * icon container typed as View, an ImageView, and action, subtitle and title TextViews. bind
 * resolves them in that order and throws at the first absent id. The private constructor stores
 * all six in final fields, so a built binding never carries a null child.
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
 * View binding of layout/list_item_store_ranking: the views that its row holder sets.
 */
public final class ListItemStoreRankingBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View container;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final View rankingIconContainer;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    private ListItemStoreRankingBinding(@NonNull FrameLayout rootView, @NonNull View container, @NonNull ImageView imageView, @NonNull View rankingIconContainer, @NonNull TextView actionText, @NonNull TextView subtitleText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.container = container;
        this.imageView = imageView;
        this.rankingIconContainer = rankingIconContainer;
        this.actionText = actionText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @NonNull
    public static ListItemStoreRankingBinding bind(@NonNull View view) {
        // The order matters only for errors: when several ids are absent, the message names the
        // first one in this sequence, here the container.
        View container = ViewBindings.findChildViewById(view, ViewIds.container);
        if (container == null) return missing(view, ViewIds.container);
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) return missing(view, ViewIds.imageView);
        // Kept as plain View, so whatever class the layout gives the ranking icon container passes
        // this check.
        View rankingIconContainer = ViewBindings.findChildViewById(view, ViewIds.rankingIconContainer);
        if (rankingIconContainer == null) return missing(view, ViewIds.rankingIconContainer);
        TextView actionText = ViewBindings.findChildViewById(view, ViewIds.actionText);
        if (actionText == null) return missing(view, ViewIds.actionText);
        TextView subtitleText = ViewBindings.findChildViewById(view, ViewIds.subtitleText);
        if (subtitleText == null) return missing(view, ViewIds.subtitleText);
        TextView titleText = ViewBindings.findChildViewById(view, ViewIds.titleText);
        if (titleText == null) return missing(view, ViewIds.titleText);
        // The arguments must follow the constructor's parameter order. Swapping two of the
        // TextViews here would still compile but would bind the wrong text view to each field.
        return new ListItemStoreRankingBinding((FrameLayout) view, container, imageView, rankingIconContainer, actionText, subtitleText, titleText);
    }

    /**
     * Always throws; its return type exists only so bind can return its call.
     */
    private static ListItemStoreRankingBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
