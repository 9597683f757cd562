/*
 * Binds an incentive row with a LinearLayout root to five required children: one ImageView and
 * four TextViews. bind queries them by id in field order and exits through missing on the first
 * null. It then casts the root and stores everything in final fields that callers read after
 * binding.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_friend_referral_incentive: the views that its row holder sets.
 */
public final class ListItemFriendReferralIncentiveBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView badgeText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView closeAtTextView;

    @NonNull
    public final TextView detailTextView;

    private ListItemFriendReferralIncentiveBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull TextView badgeText, @NonNull TextView subtitleText, @NonNull TextView closeAtTextView, @NonNull TextView detailTextView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.badgeText = badgeText;
        this.subtitleText = subtitleText;
        this.closeAtTextView = closeAtTextView;
        this.detailTextView = detailTextView;
    }

    @NonNull
    public static ListItemFriendReferralIncentiveBinding bind(@NonNull View view) {
        // Lookups run one at a time with a check after each, so a layout lacking imageView and
        // detailTextView fails naming imageView.
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) return missing(view, ViewIds.imageView);
        TextView badgeText = ViewBindings.findChildViewById(view, ViewIds.badgeText);
        if (badgeText == null) return missing(view, ViewIds.badgeText);
        TextView subtitleText = ViewBindings.findChildViewById(view, ViewIds.subtitleText);
        if (subtitleText == null) return missing(view, ViewIds.subtitleText);
        TextView closeAtTextView = ViewBindings.findChildViewById(view, ViewIds.closeAtTextView);
        if (closeAtTextView == null) return missing(view, ViewIds.closeAtTextView);
        TextView detailTextView = ViewBindings.findChildViewById(view, ViewIds.detailTextView);
        if (detailTextView == null) return missing(view, ViewIds.detailTextView);
        // The LinearLayout cast runs only after all five children are found. A different root type
        // throws ClassCastException here.
        return new ListItemFriendReferralIncentiveBinding((LinearLayout) view, imageView, badgeText, subtitleText, closeAtTextView, detailTextView);
    }

    /**
     * Always throws, so a binding can never be created with a null field. The message uses the
     * id's resource name.
     */
    private static ListItemFriendReferralIncentiveBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
