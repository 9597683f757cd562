/*
 * Binds the header row of a route search result: a LinearLayout root with nine required TextViews.
 * The views are five numbered values plus a total duration split into number and unit views for
 * hours and minutes. bind looks them up in a fixed order that differs from their numbering and
 * throws on the first absent id. It then builds a binding whose final fields and getRoot stay
 * fixed.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_plan_route_search_result_header: the views that its row holder sets.
 */
public final class ListItemPlanRouteSearchResultHeaderBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView thirdValue;

    /**
     * The four total-duration ids match those of the course-time summary row. Lookups are scoped
     * to the bound view, so each layout resolves its own elements.
     */
    @NonNull
    public final TextView totalHourTextView;

    @NonNull
    public final TextView totalHourUnitTextView;

    @NonNull
    public final TextView totalMinuteTextView;

    @NonNull
    public final TextView totalMinuteUnitTextView;

    @NonNull
    public final TextView fourthValue;

    @NonNull
    public final TextView fifthValue;

    @NonNull
    public final TextView secondValue;

    @NonNull
    public final TextView firstValue;

    private ListItemPlanRouteSearchResultHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView thirdValue, @NonNull TextView totalHourTextView, @NonNull TextView totalHourUnitTextView, @NonNull TextView totalMinuteTextView, @NonNull TextView totalMinuteUnitTextView, @NonNull TextView fourthValue, @NonNull TextView fifthValue, @NonNull TextView secondValue, @NonNull TextView firstValue) {
        this.rootView = rootView;
        this.thirdValue = thirdValue;
        this.totalHourTextView = totalHourTextView;
        this.totalHourUnitTextView = totalHourUnitTextView;
        this.totalMinuteTextView = totalMinuteTextView;
        this.totalMinuteUnitTextView = totalMinuteUnitTextView;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
        this.secondValue = secondValue;
        this.firstValue = firstValue;
    }

    /**
     * The lookup order is third, the four duration views, fourth, fifth, second, then first. This
     * order only decides which absent id is reported when several are missing. For example, a
     * layout lacking both firstValue and thirdValue reports thirdValue.
     */
    @NonNull
    public static ListItemPlanRouteSearchResultHeaderBinding bind(@NonNull View view) {
        TextView thirdValue = ViewBindings.findChildViewById(view, ViewIds.thirdValue);
        if (thirdValue == null) return missing(view, ViewIds.thirdValue);
        TextView totalHourTextView = ViewBindings.findChildViewById(view, ViewIds.totalHourTextView);
        if (totalHourTextView == null) return missing(view, ViewIds.totalHourTextView);
        TextView totalHourUnitTextView = ViewBindings.findChildViewById(view, ViewIds.totalHourUnitTextView);
        if (totalHourUnitTextView == null) return missing(view, ViewIds.totalHourUnitTextView);
        TextView totalMinuteTextView = ViewBindings.findChildViewById(view, ViewIds.totalMinuteTextView);
        if (totalMinuteTextView == null) return missing(view, ViewIds.totalMinuteTextView);
        TextView totalMinuteUnitTextView = ViewBindings.findChildViewById(view, ViewIds.totalMinuteUnitTextView);
        if (totalMinuteUnitTextView == null) return missing(view, ViewIds.totalMinuteUnitTextView);
        TextView fourthValue = ViewBindings.findChildViewById(view, ViewIds.fourthValue);
        if (fourthValue == null) return missing(view, ViewIds.fourthValue);
        TextView fifthValue = ViewBindings.findChildViewById(view, ViewIds.fifthValue);
        if (fifthValue == null) return missing(view, ViewIds.fifthValue);
        TextView secondValue = ViewBindings.findChildViewById(view, ViewIds.secondValue);
        if (secondValue == null) return missing(view, ViewIds.secondValue);
        TextView firstValue = ViewBindings.findChildViewById(view, ViewIds.firstValue);
        if (firstValue == null) return missing(view, ViewIds.firstValue);
        // The root must be a LinearLayout, or the cast throws after all nine lookups have passed.
        return new ListItemPlanRouteSearchResultHeaderBinding((LinearLayout) view, thirdValue, totalHourTextView, totalHourUnitTextView, totalMinuteTextView, totalMinuteUnitTextView, fourthValue, fifthValue, secondValue, firstValue);
    }

    /**
     * Never returns normally; it reports the absent id by its resource name through
     * getResourceName.
     */
    private static ListItemPlanRouteSearchResultHeaderBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
