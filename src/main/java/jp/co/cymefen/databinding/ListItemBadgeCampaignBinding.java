/*
 * Binds a row's content group, image and label: bind resolves the three ids in that order, aborts
 * on the first missing one with a NullPointerException naming it, and then stores them with the
 * FrameLayout root. The references are fixed, so a binding belongs to one inflated row for as long
 * as that row's views live.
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
 * View binding of layout/list_item_badge_campaign: the views that its row holder sets.
 */
public final class ListItemBadgeCampaignBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Found by id inside the root, so it is a child group and not the same object as rootView.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView labelText;

    private ListItemBadgeCampaignBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout, @NonNull ImageView imageView, @NonNull TextView labelText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.labelText = labelText;
    }

    @NonNull
    public static ListItemBadgeCampaignBinding bind(@NonNull View view) {
        LinearLayout contentLayout = ViewBindings.findChildViewById(view, ViewIds.contentLayout);
        if (contentLayout == null) return missing(view, ViewIds.contentLayout);
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) return missing(view, ViewIds.imageView);
        TextView labelText = ViewBindings.findChildViewById(view, ViewIds.labelText);
        if (labelText == null) return missing(view, ViewIds.labelText);
        // Reached only after all three lookups succeeded; a missing imageView, for instance, stops
        // bind before labelText is searched.
        return new ListItemBadgeCampaignBinding((FrameLayout) view, contentLayout, imageView, labelText);
    }

    /**
     * Always throws; its return type only lets bind write the call as a return.
     */
    private static ListItemBadgeCampaignBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
