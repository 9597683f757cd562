/*
 * Binds a FrameLayout root to its single required TextView. bind returns the binding when the
 * child exists and otherwise throws a NullPointerException carrying the id's resource name.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_friend_referral_incentive_subtitle: the views that its row holder sets.
 */
public final class ListItemFriendReferralIncentiveSubtitleBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView text;

    private ListItemFriendReferralIncentiveSubtitleBinding(@NonNull FrameLayout rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @NonNull
    public static ListItemFriendReferralIncentiveSubtitleBinding bind(@NonNull View view) {
        // This id is shared with other bindings that also expose a text field, so the lookup
        // searches only below the view passed in.
        TextView text = ViewBindings.findChildViewById(view, ViewIds.text);
        if (text == null) return missing(view, ViewIds.text);
        // The root is cast after the child check, so a missing text view is reported before any
        // mismatch in the root's type.
        return new ListItemFriendReferralIncentiveSubtitleBinding((FrameLayout) view, text);
    }

    private static ListItemFriendReferralIncentiveSubtitleBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
