/*
 * Binds the six child views of a FrameLayout-rooted row to public final fields, so callers reach
 * them without repeated lookups. bind is the only way to build an instance. It looks up each id
 * beneath the given root in a fixed order and throws through missing at the first one that is
 * absent. Only then does it cast the root to FrameLayout. The private constructor sets every field
 * once, and getRoot hands the root back for the ViewBinding contract.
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
 * View binding of layout/list_item_plan_route_search_result_section: the views that its row holder sets.
 */
public final class ListItemPlanRouteSearchResultSectionBinding implements ViewBinding {

    /**
     * Kept private and reached only through getRoot; it is the view passed to bind after the cast,
     * so it is the row's top view rather than one of its children.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView hourText;

    @NonNull
    public final TextView hourUnitText;

    @NonNull
    public final TextView minText;

    @NonNull
    public final TextView minUnitText;

    @NonNull
    public final View dividerOne;

    @NonNull
    public final View separator;

    private ListItemPlanRouteSearchResultSectionBinding(@NonNull FrameLayout rootView, @NonNull TextView hourText, @NonNull TextView hourUnitText, @NonNull TextView minText, @NonNull TextView minUnitText, @NonNull View dividerOne, @NonNull View separator) {
        this.rootView = rootView;
        this.hourText = hourText;
        this.hourUnitText = hourUnitText;
        this.minText = minText;
        this.minUnitText = minUnitText;
        this.dividerOne = dividerOne;
        this.separator = separator;
    }

    /**
     * Lookups run in declaration order, and the first id that finds nothing is the one reported;
     * with both minText and separator absent, the exception names minText only.
     */
    @NonNull
    public static ListItemPlanRouteSearchResultSectionBinding bind(@NonNull View view) {
        TextView hourText = ViewBindings.findChildViewById(view, ViewIds.hourText);
        if (hourText == null) return missing(view, ViewIds.hourText);
        TextView hourUnitText = ViewBindings.findChildViewById(view, ViewIds.hourUnitText);
        if (hourUnitText == null) return missing(view, ViewIds.hourUnitText);
        TextView minText = ViewBindings.findChildViewById(view, ViewIds.minText);
        if (minText == null) return missing(view, ViewIds.minText);
        TextView minUnitText = ViewBindings.findChildViewById(view, ViewIds.minUnitText);
        if (minUnitText == null) return missing(view, ViewIds.minUnitText);
        View dividerOne = ViewBindings.findChildViewById(view, ViewIds.dividerOne);
        if (dividerOne == null) return missing(view, ViewIds.dividerOne);
        View separator = ViewBindings.findChildViewById(view, ViewIds.separator);
        if (separator == null) return missing(view, ViewIds.separator);
        // The cast comes after every lookup succeeds, so a root that is not a FrameLayout fails
        // with ClassCastException only once all six children exist.
        return new ListItemPlanRouteSearchResultSectionBinding((FrameLayout) view, hourText, hourUnitText, minText, minUnitText, dividerOne, separator);
    }

    /**
     * Never returns normally; its return type matches bind so that each check can read return
     * missing(...) and the compiler treats that branch as ending bind.
     */
    private static ListItemPlanRouteSearchResultSectionBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
