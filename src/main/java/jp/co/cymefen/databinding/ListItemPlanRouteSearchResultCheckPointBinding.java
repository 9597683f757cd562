/*
 * Binds a checkpoint row of a route search result. The row has a FrameLayout root with two texts,
 * three dividers and an included block that is wrapped in a CardFrameBinding. bind finds the six
 * children in order and stops at the first absent id. It builds the nested binding from the
 * included view last, in the constructor call, and returns the root through getRoot unchanged.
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
 * View binding of layout/list_item_plan_route_search_result_check_point: the views that its row holder sets.
 */
public final class ListItemPlanRouteSearchResultCheckPointBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    /**
     * The dividers are typed as plain View, so any element class under these ids satisfies the
     * lookup; only its presence is checked.
     */
    @NonNull
    public final View firstDivider;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final View thirdDivider;

    /**
     * A nested binding rather than a view: callers reach the included layout's children through
     * this field, and its root is the view found under viewPassedOrPredictionTime.
     */
    @NonNull
    public final CardFrameBinding viewPassedOrPredictionTime;

    private ListItemPlanRouteSearchResultCheckPointBinding(@NonNull FrameLayout rootView, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull View firstDivider, @NonNull View secondDivider, @NonNull View thirdDivider, @NonNull CardFrameBinding viewPassedOrPredictionTime) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.viewPassedOrPredictionTime = viewPassedOrPredictionTime;
    }

    /**
     * A lookup failure on any of the six ids throws before CardFrameBinding.bind is called. That
     * means the nested binding is only built once every id of this row has been found.
     */
    @NonNull
    public static ListItemPlanRouteSearchResultCheckPointBinding bind(@NonNull View view) {
        TextView firstText = ViewBindings.findChildViewById(view, ViewIds.firstText);
        if (firstText == null) return missing(view, ViewIds.firstText);
        TextView secondText = ViewBindings.findChildViewById(view, ViewIds.secondText);
        if (secondText == null) return missing(view, ViewIds.secondText);
        View firstDivider = ViewBindings.findChildViewById(view, ViewIds.firstDivider);
        if (firstDivider == null) return missing(view, ViewIds.firstDivider);
        View secondDivider = ViewBindings.findChildViewById(view, ViewIds.secondDivider);
        if (secondDivider == null) return missing(view, ViewIds.secondDivider);
        View thirdDivider = ViewBindings.findChildViewById(view, ViewIds.thirdDivider);
        if (thirdDivider == null) return missing(view, ViewIds.thirdDivider);
        // This finds the included layout's root as a plain View. It then goes to
        // CardFrameBinding.bind, so any failure in binding its own children comes from that call,
        // not from the checks here.
        View viewPassedOrPredictionTimeView = ViewBindings.findChildViewById(view, ViewIds.viewPassedOrPredictionTime);
        if (viewPassedOrPredictionTimeView == null) return missing(view, ViewIds.viewPassedOrPredictionTime);
        return new ListItemPlanRouteSearchResultCheckPointBinding((FrameLayout) view, firstText, secondText, firstDivider, secondDivider, thirdDivider, CardFrameBinding.bind(viewPassedOrPredictionTimeView));
    }

    /**
     * Always throws, with the resource name of the absent id in the message. The return type only
     * lets bind write return missing(...).
     */
    private static ListItemPlanRouteSearchResultCheckPointBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
