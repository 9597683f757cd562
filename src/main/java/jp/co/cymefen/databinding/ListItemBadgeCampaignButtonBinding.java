/*
 * Binds a row that holds one action view: bind finds the view by id, throws a NullPointerException
 * naming that id when it is absent, and wraps it with the FrameLayout root that getRoot returns.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_badge_campaign_button: the views that its row holder sets.
 */
public final class ListItemBadgeCampaignButtonBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Kept as a plain View, so the layout may use any view type under this id; callers attach
     * listeners without casting.
     */
    @NonNull
    public final View actionButton;

    private ListItemBadgeCampaignButtonBinding(@NonNull FrameLayout rootView, @NonNull View actionButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
    }

    @NonNull
    public static ListItemBadgeCampaignButtonBinding bind(@NonNull View view) {
        View actionButton = ViewBindings.findChildViewById(view, ViewIds.actionButton);
        if (actionButton == null) return missing(view, ViewIds.actionButton);
        // The root cast fails with ClassCastException if the layout's top view is not a
        // FrameLayout.
        return new ListItemBadgeCampaignButtonBinding((FrameLayout) view, actionButton);
    }

    private static ListItemBadgeCampaignButtonBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
