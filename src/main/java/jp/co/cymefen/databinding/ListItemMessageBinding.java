/*
 * Looks up a message row's seven child views by ID under a FrameLayout root and keeps them in
 * final fields, so a holder can fill the row without searching again. bind is the only way to
 * build an instance: it checks each ID in turn and stops at the first one it cannot find by
 * throwing through missing. Only after all seven are found does it cast the root and call the
 * private constructor. getRoot hands back that same root view.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.RidgeUserAvatarView;
import jp.co.cymefen.view.customview.RidgeUserNameView;

/**
 * View binding of layout/list_item_message: the views that its row holder sets.
 */
public final class ListItemMessageBinding implements ViewBinding {

    /**
     * Reached only through getRoot, which meets the ViewBinding contract; it is the view passed to
     * bind, not a view found by ID.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final View headerView;

    @NonNull
    public final RidgeUserAvatarView avatarView;

    @NonNull
    public final RidgeUserNameView nameView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView dateText;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private ListItemMessageBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout, @NonNull View headerView, @NonNull RidgeUserAvatarView avatarView, @NonNull RidgeUserNameView nameView, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView dateText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.headerView = headerView;
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
    }

    @NonNull
    public static ListItemMessageBinding bind(@NonNull View view) {
        // Lookups run in field order, and each one searches the views below the root, not the root
        // itself. If both contentLayout and dateText were absent, the error would name only
        // contentLayout, because the first failure ends the method.
        LinearLayout contentLayout = ViewBindings.findChildViewById(view, ViewIds.contentLayout);
        if (contentLayout == null) return missing(view, ViewIds.contentLayout);
        View headerView = ViewBindings.findChildViewById(view, ViewIds.headerView);
        if (headerView == null) return missing(view, ViewIds.headerView);
        RidgeUserAvatarView avatarView = ViewBindings.findChildViewById(view, ViewIds.avatarView);
        if (avatarView == null) return missing(view, ViewIds.avatarView);
        RidgeUserNameView nameView = ViewBindings.findChildViewById(view, ViewIds.nameView);
        if (nameView == null) return missing(view, ViewIds.nameView);
        TextView titleText = ViewBindings.findChildViewById(view, ViewIds.titleText);
        if (titleText == null) return missing(view, ViewIds.titleText);
        TextView subtitleText = ViewBindings.findChildViewById(view, ViewIds.subtitleText);
        if (subtitleText == null) return missing(view, ViewIds.subtitleText);
        TextView dateText = ViewBindings.findChildViewById(view, ViewIds.dateText);
        if (dateText == null) return missing(view, ViewIds.dateText);
        // The cast runs last, so a root that is not a FrameLayout throws ClassCastException only
        // after every child has been found.
        return new ListItemMessageBinding((FrameLayout) view, contentLayout, headerView, avatarView, nameView, titleText, subtitleText, dateText);
    }

    /**
     * Declared to return the binding type but it always throws, which lets bind write each check
     * as a one-line return. The message carries the full resource name of the ID, read through the
     * view's Resources.
     */
    private static ListItemMessageBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
