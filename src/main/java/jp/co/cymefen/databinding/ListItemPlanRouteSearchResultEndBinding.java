/*
 * Binds the end row of a route search result. Its FrameLayout root holds three TextViews, an icon
 * container held as a plain View, and an included block wrapped in a CardFrameBinding. bind checks
 * the five ids in order and throws on the first absent one. Only then does it create the nested
 * binding and the outer binding together; getRoot returns the bound view.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import app.ui.binding.CardFrameBinding;

/**
 * View binding of layout/list_item_plan_route_search_result_end: the views that its row holder sets.
 */
public final class ListItemPlanRouteSearchResultEndBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    /**
     * Typed as plain View, so the lookup accepts any element class under this id and only checks
     * that it is present.
     */
    @NonNull
    public final View iconContainer;

    /**
     * The included layout's children are reached through this nested binding, whose root is the
     * view found under viewPassedOrPredictionTime.
     */
    @NonNull
    public final CardFrameBinding viewPassedOrPredictionTime;

    private ListItemPlanRouteSearchResultEndBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView valueText, @NonNull View iconContainer, @NonNull CardFrameBinding viewPassedOrPredictionTime) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.iconContainer = iconContainer;
        this.viewPassedOrPredictionTime = viewPassedOrPredictionTime;
    }

    /**
     * The order is title, subtitle, value, icon container, then the included block. A layout
     * missing several of these reports the earliest in that order, and CardFrameBinding.bind runs
     * only after all five are found.
     */
    @NonNull
    public static ListItemPlanRouteSearchResultEndBinding bind(@NonNull View view) {
        TextView titleText = ViewBindings.findChildViewById(view, ViewIds.titleText);
        if (titleText == null) return missing(view, ViewIds.titleText);
        TextView subtitleText = ViewBindings.findChildViewById(view, ViewIds.subtitleText);
        if (subtitleText == null) return missing(view, ViewIds.subtitleText);
        TextView valueText = ViewBindings.findChildViewById(view, ViewIds.valueText);
        if (valueText == null) return missing(view, ViewIds.valueText);
        View iconContainer = ViewBindings.findChildViewById(view, ViewIds.iconContainer);
        if (iconContainer == null) return missing(view, ViewIds.iconContainer);
        View viewPassedOrPredictionTimeView = ViewBindings.findChildViewById(view, ViewIds.viewPassedOrPredictionTime);
        if (viewPassedOrPredictionTimeView == null) return missing(view, ViewIds.viewPassedOrPredictionTime);
        return new ListItemPlanRouteSearchResultEndBinding((FrameLayout) view, titleText, subtitleText, valueText, iconContainer, CardFrameBinding.bind(viewPassedOrPredictionTimeView));
    }

    /**
     * Always throws; the return type exists only so bind can return its result.
     */
    private static ListItemPlanRouteSearchResultEndBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
