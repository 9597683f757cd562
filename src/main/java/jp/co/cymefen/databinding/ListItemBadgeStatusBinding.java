/*
 * Binds a two-line row: bind finds title, then subtitle, by id, throws a NullPointerException
 * naming the first one absent, and otherwise stores both with the FrameLayout root that getRoot
 * returns. The binding writes no text itself; the holder sets both lines.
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
 * View binding of layout/list_item_badge_status: a user page's counts of acquired and challenged badges.
 */
public final class ListItemBadgeStatusBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    private ListItemBadgeStatusBinding(@NonNull FrameLayout rootView, @NonNull TextView title, @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    public static ListItemBadgeStatusBinding bind(@NonNull View view) {
        TextView title = ViewBindings.findChildViewById(view, ViewIds.title);
        if (title == null) return missing(view, ViewIds.title);
        TextView subtitle = ViewBindings.findChildViewById(view, ViewIds.subtitle);
        if (subtitle == null) return missing(view, ViewIds.subtitle);
        // Reached only with both text views found; a root that is not a FrameLayout throws
        // ClassCastException here.
        return new ListItemBadgeStatusBinding((FrameLayout) view, title, subtitle);
    }

    /**
     * Always throws; the binding return type only lets bind return the call.
     */
    private static ListItemBadgeStatusBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
