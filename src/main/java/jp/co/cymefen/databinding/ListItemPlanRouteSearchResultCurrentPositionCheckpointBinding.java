/*
 * Binds a current-position checkpoint row: a FrameLayout root with three required TextViews for a
 * label, a value and a note. bind looks them up in that order, throws on the first absent id, and
 * otherwise stores them in final fields for the row's life.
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
 * View binding of layout/list_item_plan_route_search_result_current_position_checkpoint: the views that its row holder sets.
 */
public final class ListItemPlanRouteSearchResultCurrentPositionCheckpointBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView noteText;

    private ListItemPlanRouteSearchResultCurrentPositionCheckpointBinding(@NonNull FrameLayout rootView, @NonNull TextView labelText, @NonNull TextView valueText, @NonNull TextView noteText) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.valueText = valueText;
        this.noteText = noteText;
    }

    /**
     * Lookups search only beneath the given view. The same valueText id in the end-row layouts
     * therefore resolves separately for each bound row.
     */
    @NonNull
    public static ListItemPlanRouteSearchResultCurrentPositionCheckpointBinding bind(@NonNull View view) {
        TextView labelText = ViewBindings.findChildViewById(view, ViewIds.labelText);
        if (labelText == null) return missing(view, ViewIds.labelText);
        TextView valueText = ViewBindings.findChildViewById(view, ViewIds.valueText);
        if (valueText == null) return missing(view, ViewIds.valueText);
        TextView noteText = ViewBindings.findChildViewById(view, ViewIds.noteText);
        if (noteText == null) return missing(view, ViewIds.noteText);
        // The root cast happens last, so a wrong root type is reported only after all three
        // children exist.
        return new ListItemPlanRouteSearchResultCurrentPositionCheckpointBinding((FrameLayout) view, labelText, valueText, noteText);
    }

    /**
     * Never returns normally; it reports the absent id by its resource name.
     */
    private static ListItemPlanRouteSearchResultCurrentPositionCheckpointBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
