/*
 * Looks up five child views of a FrameLayout row by id and keeps them in public final fields for a
 * row holder to set. bind is the only path to an instance. It resolves the ids in a fixed order
 * and stops at the first one it cannot find by throwing through missing. Only after all five are
 * found does it build the binding around the cast root.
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
 * View binding of layout/list_item_friend_referral_referee_count: the views that its row holder sets.
 */
public final class ListItemFriendReferralRefereeCountBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View badgeGroup;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ImageView badgeImageView;

    @NonNull
    public final TextView countView;

    @NonNull
    public final View actionButton;

    private ListItemFriendReferralRefereeCountBinding(@NonNull FrameLayout rootView, @NonNull View badgeGroup, @NonNull TextView titleView, @NonNull ImageView badgeImageView, @NonNull TextView countView, @NonNull View actionButton) {
        this.rootView = rootView;
        this.badgeGroup = badgeGroup;
        this.titleView = titleView;
        this.badgeImageView = badgeImageView;
        this.countView = countView;
        this.actionButton = actionButton;
    }

    @NonNull
    public static ListItemFriendReferralRefereeCountBinding bind(@NonNull View view) {
        // findChildViewById skips the root itself and searches its children, so an id carried only
        // by the root would read as missing.
        View badgeGroup = ViewBindings.findChildViewById(view, ViewIds.badgeGroup);
        // Returning missing's result satisfies the compiler. missing always throws, so with
        // badgeGroup absent bind fails here and no later lookup runs.
        if (badgeGroup == null) return missing(view, ViewIds.badgeGroup);
        TextView titleView = ViewBindings.findChildViewById(view, ViewIds.titleView);
        if (titleView == null) return missing(view, ViewIds.titleView);
        ImageView badgeImageView = ViewBindings.findChildViewById(view, ViewIds.badgeImageView);
        if (badgeImageView == null) return missing(view, ViewIds.badgeImageView);
        TextView countView = ViewBindings.findChildViewById(view, ViewIds.countView);
        if (countView == null) return missing(view, ViewIds.countView);
        View actionButton = ViewBindings.findChildViewById(view, ViewIds.actionButton);
        if (actionButton == null) return missing(view, ViewIds.actionButton);
        // The root is cast last, after all five views are found, so a root that is not a
        // FrameLayout raises ClassCastException only once every child lookup has passed.
        return new ListItemFriendReferralRefereeCountBinding((FrameLayout) view, badgeGroup, titleView, badgeImageView, countView, actionButton);
    }

    private static ListItemFriendReferralRefereeCountBinding missing(View view, int id) {
        // getResourceName turns the int id into its full resource name in the form
        // package:id/entry for the message. An id unknown to the resources makes it throw
        // Resources.NotFoundException in place of the NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
