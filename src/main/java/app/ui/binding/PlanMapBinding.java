/*
 * Binds the plan_map layout, rooted in a CoordinatorLayout, into fields for an image, an
 * InterceptableLinearLayout, a RelativeLayout, a LineChart from the charting library, a
 * PlanDetailMapView and a back ImageView. bind searches the first five children as plain Views and
 * checks them in order. It then looks up and checks backImageView on its own before casting
 * everything into a new instance. The inflate overloads build the tree from the layout resource
 * and delegate to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;

import jp.co.cymefen.view.customview.InterceptableLinearLayout;
import jp.co.cymefen.view.customview.PlanDetailMapView;
import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class PlanMapBinding implements ViewBinding {
    private final CoordinatorLayout root;
    public final ImageView image;
    public final InterceptableLinearLayout infoPanel;
    public final RelativeLayout header;
    public final LineChart chart;
    public final PlanDetailMapView mapView;

    @NonNull public final ImageView backImageView;

    private PlanMapBinding(CoordinatorLayout root, ImageView image, InterceptableLinearLayout infoPanel,
                           RelativeLayout header, LineChart chart, PlanDetailMapView mapView,
            @NonNull ImageView backImageView) {
        this.root = root;
        this.image = image;
        this.infoPanel = infoPanel;
        this.header = header;
        this.chart = chart;
        this.mapView = mapView;
        this.backImageView = backImageView;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * backImageView is searched only after the first five checks pass. A layout missing both
     * map_view and backImageView therefore reports map_view.
     */
    public static PlanMapBinding bind(@NonNull View rootView) {
        View image = ViewBindings.findChildViewById(rootView, ViewIds.image);
        View infoPanel = ViewBindings.findChildViewById(rootView, ViewIds.info_panel);
        View header = ViewBindings.findChildViewById(rootView, ViewIds.header);
        View chart = ViewBindings.findChildViewById(rootView, ViewIds.chart);
        View mapView = ViewBindings.findChildViewById(rootView, ViewIds.map_view);

        if (image == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.image));
        if (infoPanel == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.info_panel));
        if (header == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.header));
        if (chart == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.chart));
        if (mapView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.map_view));

        // This is a typed lookup, so the inferred ImageView cast happens on assignment, before its
        // null check. The five views above are cast only in the return statement.
        ImageView backImageView = ViewBindings.findChildViewById(rootView, ViewIds.backImageView);
        if (backImageView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.backImageView));

        // The casts run left to right after all checks. A root that is not a CoordinatorLayout
        // fails first, before any child is cast.
        return new PlanMapBinding((CoordinatorLayout) rootView,
                (ImageView) image,
                (InterceptableLinearLayout) infoPanel,
                (RelativeLayout) header,
                (LineChart) chart,
                (PlanDetailMapView) mapView,
                backImageView);
    }

    public static PlanMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The one-argument overload passes null here. That works only because attachToParent is false,
     * since addView on a null parent would throw NullPointerException.
     */
    public static PlanMapBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.plan_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
