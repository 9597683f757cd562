/*
 * Wraps the root FrameLayout of a row layout that has no child views to look up, so bind only
 * casts and stores the root and getRoot hands it back.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_friend_referral_incentive_title: the views that its row holder sets.
 */
public final class ListItemFriendReferralIncentiveTitleBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    private ListItemFriendReferralIncentiveTitleBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ListItemFriendReferralIncentiveTitleBinding bind(@NonNull View view) {
        // The cast fails with a ClassCastException if the inflated root is not a FrameLayout, and
        // since no child lookup runs, no missing-view error can come from here.
        return new ListItemFriendReferralIncentiveTitleBinding((FrameLayout) view);
    }

    private static ListItemFriendReferralIncentiveTitleBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
