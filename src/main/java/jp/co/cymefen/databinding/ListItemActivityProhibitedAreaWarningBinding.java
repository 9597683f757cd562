/*
 * Binds an inflated prohibited area warning row, rooted in a FrameLayout, to its title TextView
 * and an action view typed as plain View. bind requires both ids and throws NullPointerException
 * naming the first one absent.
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
 * View binding of layout/list_item_activity_prohibited_area_warning: the views that its row holder sets.
 */
public final class ListItemActivityProhibitedAreaWarningBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView titleText;

    /**
     * Plain View, so the id may sit on any view class; the map row binding looks up the same id in
     * the same way.
     */
    @NonNull
    public final View actionButton;

    private ListItemActivityProhibitedAreaWarningBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText, @NonNull View actionButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.actionButton = actionButton;
    }

    @NonNull
    public static ListItemActivityProhibitedAreaWarningBinding bind(@NonNull View view) {
        // The title is checked first, so when both views are absent the message names titleText.
        TextView titleText = ViewBindings.findChildViewById(view, ViewIds.titleText);
        if (titleText == null) return missing(view, ViewIds.titleText);
        View actionButton = ViewBindings.findChildViewById(view, ViewIds.actionButton);
        if (actionButton == null) return missing(view, ViewIds.actionButton);
        return new ListItemActivityProhibitedAreaWarningBinding((FrameLayout) view, titleText, actionButton);
    }

    /**
     * Never returns; getResourceName supplies the readable name of the id.
     */
    private static ListItemActivityProhibitedAreaWarningBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
