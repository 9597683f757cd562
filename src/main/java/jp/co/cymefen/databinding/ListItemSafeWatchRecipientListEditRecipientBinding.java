/*
 * Binds a recipient row: a FrameLayout root, an info row view, two TextViews and two plain views
 * for the off and on checkbox states. bind resolves all five in field order and throws through
 * missing at the first absent id. Only then does it cast the root and build the instance. The two
 * checkbox views are held as separate fields, and this class keeps no link between them.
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
 * View binding of layout/list_item_safe_watch_recipient_list_edit_recipient: the views that its row holder sets.
 */
public final class ListItemSafeWatchRecipientListEditRecipientBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View infoRow;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Plain View, so only View methods apply without a cast.
     */
    @NonNull
    public final View checkboxOff;

    @NonNull
    public final View checkboxOn;

    private ListItemSafeWatchRecipientListEditRecipientBinding(@NonNull FrameLayout rootView, @NonNull View infoRow, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull View checkboxOff, @NonNull View checkboxOn) {
        this.rootView = rootView;
        this.infoRow = infoRow;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.checkboxOff = checkboxOff;
        this.checkboxOn = checkboxOn;
    }

    /**
     * The order infoRow, titleText, subtitleText, checkboxOff, checkboxOn decides which id is
     * named when several are absent; with both checkbox views gone, the message names checkboxOff.
     */
    @NonNull
    public static ListItemSafeWatchRecipientListEditRecipientBinding bind(@NonNull View view) {
        View infoRow = ViewBindings.findChildViewById(view, ViewIds.infoRow);
        if (infoRow == null) return missing(view, ViewIds.infoRow);
        TextView titleText = ViewBindings.findChildViewById(view, ViewIds.titleText);
        if (titleText == null) return missing(view, ViewIds.titleText);
        TextView subtitleText = ViewBindings.findChildViewById(view, ViewIds.subtitleText);
        if (subtitleText == null) return missing(view, ViewIds.subtitleText);
        View checkboxOff = ViewBindings.findChildViewById(view, ViewIds.checkboxOff);
        if (checkboxOff == null) return missing(view, ViewIds.checkboxOff);
        View checkboxOn = ViewBindings.findChildViewById(view, ViewIds.checkboxOn);
        if (checkboxOn == null) return missing(view, ViewIds.checkboxOn);
        // The root cast runs last, so a root that is not a FrameLayout is reported only after all
        // five children are found.
        return new ListItemSafeWatchRecipientListEditRecipientBinding((FrameLayout) view, infoRow, titleText, subtitleText, checkboxOff, checkboxOn);
    }

    /**
     * Always throws a NullPointerException carrying the id's resource name; its return type only
     * lets bind write each check as a return.
     */
    private static ListItemSafeWatchRecipientListEditRecipientBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
