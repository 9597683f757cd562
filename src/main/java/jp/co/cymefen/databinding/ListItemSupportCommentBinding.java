/*
 * Gives a support-comment row typed access to its avatar, name, title, stats container and count
 * views, so callers skip repeated lookups. The static bind looks up each required ID below the
 * root in a fixed order. It throws through missing at the first ID it cannot find. Otherwise it
 * casts the root to LinearLayout and passes all six views to the private constructor, and getRoot
 * returns that same root.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.RidgeUserAvatarView;
import jp.co.cymefen.view.customview.RidgeUserNameView;

/**
 * View binding of layout/list_item_support_comment: the views that its row holder sets.
 */
public final class ListItemSupportCommentBinding implements ViewBinding {

    /**
     * Private and exposed only through getRoot, whose LinearLayout return type narrows the plain
     * View that ViewBinding declares.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RidgeUserAvatarView userAvatarView;

    @NonNull
    public final RidgeUserNameView userNameView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final LinearLayout statsLayout;

    @NonNull
    public final TextView countView;

    private ListItemSupportCommentBinding(@NonNull LinearLayout rootView, @NonNull RidgeUserAvatarView userAvatarView, @NonNull RidgeUserNameView userNameView, @NonNull TextView titleView, @NonNull LinearLayout statsLayout, @NonNull TextView countView) {
        this.rootView = rootView;
        this.userAvatarView = userAvatarView;
        this.userNameView = userNameView;
        this.titleView = titleView;
        this.statsLayout = statsLayout;
        this.countView = countView;
    }

    @NonNull
    public static ListItemSupportCommentBinding bind(@NonNull View view) {
        // findChildViewById searches the descendants of the given view, so a null here means the
        // inflated layout has no child with this ID.
        RidgeUserAvatarView userAvatarView = ViewBindings.findChildViewById(view, ViewIds.userAvatarView);
        if (userAvatarView == null) return missing(view, ViewIds.userAvatarView);
        RidgeUserNameView userNameView = ViewBindings.findChildViewById(view, ViewIds.userNameView);
        if (userNameView == null) return missing(view, ViewIds.userNameView);
        TextView titleView = ViewBindings.findChildViewById(view, ViewIds.titleView);
        if (titleView == null) return missing(view, ViewIds.titleView);
        LinearLayout statsLayout = ViewBindings.findChildViewById(view, ViewIds.statsLayout);
        if (statsLayout == null) return missing(view, ViewIds.statsLayout);
        TextView countView = ViewBindings.findChildViewById(view, ViewIds.countView);
        if (countView == null) return missing(view, ViewIds.countView);
        // The cast throws ClassCastException when the root is not a LinearLayout, even though
        // every child was found.
        return new ListItemSupportCommentBinding((LinearLayout) view, userAvatarView, userNameView, titleView, statsLayout, countView);
    }

    private static ListItemSupportCommentBinding missing(View view, int id) {
        // Always throws, so the return in bind exists only to satisfy the compiler.
        // getResourceName turns the integer ID into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
