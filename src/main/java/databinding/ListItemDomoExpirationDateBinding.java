/*
 * Binds a FrameLayout-rooted expiration-date row with a title TextView and a subtitle TextView.
 * bind looks them up in that order and throws a NullPointerException naming the first id it cannot
 * find. Otherwise it builds a holder that keeps both views and the root for the row holder to
 * fill.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_domo_expiration_date: the views that its row holder sets.
 */
public final class ListItemDomoExpirationDateBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private ListItemDomoExpirationDateBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static ListItemDomoExpirationDateBinding bind(@NonNull View view) {
        // If both ids are absent, only titleText is reported, because the first failing check
        // throws before the second lookup runs.
        TextView titleText = ViewBindings.findChildViewById(view, ViewIds.titleText);
        if (titleText == null) return missing(view, ViewIds.titleText);
        TextView subtitleText = ViewBindings.findChildViewById(view, ViewIds.subtitleText);
        if (subtitleText == null) return missing(view, ViewIds.subtitleText);
        return new ListItemDomoExpirationDateBinding((FrameLayout) view, titleText, subtitleText);
    }

    /**
     * Always throws; the return type exists so that bind can write return missing(...).
     */
    private static ListItemDomoExpirationDateBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
