/*
 * Binds the end row shown at the current position: a FrameLayout root with title, subtitle and
 * value TextViews. bind finds each one in that order, fails on the first absent id, and returns a
 * binding whose getRoot is the bound view.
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
 * View binding of layout/list_item_plan_route_search_result_current_position_end: the views that its row holder sets.
 */
public final class ListItemPlanRouteSearchResultCurrentPositionEndBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    private ListItemPlanRouteSearchResultCurrentPositionEndBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView valueText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    /**
     * The titleText, subtitleText and valueText ids are the same ones the plain end row looks up.
     * A layout built for either row satisfies these three checks. The root must still be a
     * FrameLayout for the cast to pass.
     */
    @NonNull
    public static ListItemPlanRouteSearchResultCurrentPositionEndBinding bind(@NonNull View view) {
        TextView titleText = ViewBindings.findChildViewById(view, ViewIds.titleText);
        if (titleText == null) return missing(view, ViewIds.titleText);
        TextView subtitleText = ViewBindings.findChildViewById(view, ViewIds.subtitleText);
        if (subtitleText == null) return missing(view, ViewIds.subtitleText);
        TextView valueText = ViewBindings.findChildViewById(view, ViewIds.valueText);
        if (valueText == null) return missing(view, ViewIds.valueText);
        return new ListItemPlanRouteSearchResultCurrentPositionEndBinding((FrameLayout) view, titleText, subtitleText, valueText);
    }

    /**
     * Always throws; the message names the first id that bind could not find.
     */
    private static ListItemPlanRouteSearchResultCurrentPositionEndBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
