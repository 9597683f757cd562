/*
 * Binds a CoordinatorLayout-rooted map screen built from a map view, a log button, four bottom
 * sheet views, an overlay View, a MaterialButton, and three included sub-layouts that get bindings
 * of their own. inflate creates the tree from ResourceIdsPrimary.map_screen3 and passes it to
 * bind, which resolves the eleven children in declaration order through one reused local. Plain
 * views are cast to their field types, and each include's root is handed to the matching nested
 * bind, so one call builds the whole binding tree. The first absent ID aborts with a
 * NullPointerException that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import jp.co.cymefen.view.customview.GroupLocationSharingBottomSheet;
import jp.co.cymefen.view.customview.LayerSettingBottomSheet;
import jp.co.cymefen.view.customview.LogButtonView;
import jp.co.cymefen.view.customview.LogMapView;
import jp.co.cymefen.view.customview.PlanWithArrivalTimeBottomSheet;
import jp.co.cymefen.view.customview.RouteSearchResultPlanBottomSheet;

public final class MapScreenBinding3 implements ViewBinding {

    private final CoordinatorLayout rootView;

    /**
     * tutorialPage, interceptableList and cardGrid hold nested bindings, and their views are
     * reached through those bindings' own fields.
     */
    public final TutorialPageBinding tutorialPage;
    public final View overlay;
    public final LogButtonView logButton;
    public final GroupLocationSharingBottomSheet groupLocationSharingBottomSheet;
    public final LayerSettingBottomSheet layerSettingBottomSheet;
    public final LogMapView logMapView;
    public final InterceptableListBinding2 interceptableList;
    public final PlanWithArrivalTimeBottomSheet planWithArrivalTimeBottomSheet;
    public final MaterialButton actionButton;
    public final RouteSearchResultPlanBottomSheet routeSearchResultPlanBottomSheet;
    public final CardGridBinding2 cardGrid;

    private MapScreenBinding3(
            CoordinatorLayout root,
            TutorialPageBinding tutorialPage,
            View overlay,
            LogButtonView logButton,
            GroupLocationSharingBottomSheet groupLocationSharingBottomSheet,
            LayerSettingBottomSheet layerSettingBottomSheet,
            LogMapView logMapView,
            InterceptableListBinding2 interceptableList,
            PlanWithArrivalTimeBottomSheet planWithArrivalTimeBottomSheet,
            MaterialButton actionButton,
            RouteSearchResultPlanBottomSheet routeSearchResultPlanBottomSheet,
            CardGridBinding2 cardGrid
    ) {
        this.rootView = root;
        this.tutorialPage = tutorialPage;
        this.overlay = overlay;
        this.logButton = logButton;
        this.groupLocationSharingBottomSheet = groupLocationSharingBottomSheet;
        this.layerSettingBottomSheet = layerSettingBottomSheet;
        this.logMapView = logMapView;
        this.interceptableList = interceptableList;
        this.planWithArrivalTimeBottomSheet = planWithArrivalTimeBottomSheet;
        this.actionButton = actionButton;
        this.routeSearchResultPlanBottomSheet = routeSearchResultPlanBottomSheet;
        this.cardGrid = cardGrid;
    }

    /**
     * Each ID is read into a named local up front so the failure message can name it. The lookups
     * that follow reuse a single View local, v, which is overwritten before every cast.
     */
    public static MapScreenBinding3 bind(View view) {

        // IDs
        int idTutorialPage = ViewIds.mapTutorialPage;
        int idOverlay = ViewIds.mapOverlay;
        int idLogButton = ViewIds.mapLogButton;
        int idGroupSharing = ViewIds.mapGroupLocationSharingBottomSheet;
        int idLayerSetting = ViewIds.mapLayerSettingBottomSheet;
        int idLogMapView = ViewIds.mapLogMapView;
        int idInterceptableList = ViewIds.mapInterceptableList;
        int idPlan = ViewIds.mapPlanWithArrivalTimeBottomSheet;
        int idActionButton = ViewIds.mapActionButton;
        int idRouteSearch = ViewIds.mapRouteSearchResultPlanBottomSheet;
        int idCardGrid = ViewIds.mapCardGrid;

        // tutorialPage (include)
        View v = ViewBindings.findChildViewById(view, idTutorialPage);
        if (v == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(idTutorialPage)
            );
        }
        // The include's root is bound by TutorialPageBinding.bind, whose own lookups can throw;
        // such a failure ends this bind without a result.
        TutorialPageBinding tutorialPage = TutorialPageBinding.bind(v);

        // overlay
        v = ViewBindings.findChildViewById(view, idOverlay);
        if (v == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(idOverlay)
            );
        }
        // overlay needs no cast because the field is a plain View, so any view type under this ID
        // is accepted.
        View overlay = v;

        // logButton
        v = ViewBindings.findChildViewById(view, idLogButton);
        if (v == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(idLogButton)
            );
        }
        LogButtonView logButton = (LogButtonView) v;

        // groupLocationSharingBottomSheet
        v = ViewBindings.findChildViewById(view, idGroupSharing);
        if (v == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(idGroupSharing)
            );
        }
        // Each bottom sheet cast requires the view under its ID to be that class or a subclass of
        // it; otherwise a ClassCastException is thrown.
        GroupLocationSharingBottomSheet groupLocationSharingBottomSheet = (GroupLocationSharingBottomSheet) v;

        // layerSettingBottomSheet
        v = ViewBindings.findChildViewById(view, idLayerSetting);
        if (v == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(idLayerSetting)
            );
        }
        LayerSettingBottomSheet layerSettingBottomSheet = (LayerSettingBottomSheet) v;

        // logMapView
        v = ViewBindings.findChildViewById(view, idLogMapView);
        if (v == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(idLogMapView)
            );
        }
        LogMapView logMapView = (LogMapView) v;

        // interceptableList (include)
        v = ViewBindings.findChildViewById(view, idInterceptableList);
        if (v == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(idInterceptableList)
            );
        }
        // Like the tutorial page, this include is bound in place, so its nested binding is
        // complete before the remaining lookups continue.
        InterceptableListBinding2 interceptableList = InterceptableListBinding2.bind(v);

        // planWithArrivalTimeBottomSheet
        v = ViewBindings.findChildViewById(view, idPlan);
        if (v == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(idPlan)
            );
        }
        PlanWithArrivalTimeBottomSheet planWithArrivalTimeBottomSheet = (PlanWithArrivalTimeBottomSheet) v;

        // actionButton
        v = ViewBindings.findChildViewById(view, idActionButton);
        if (v == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(idActionButton)
            );
        }
        MaterialButton actionButton = (MaterialButton) v;

        // routeSearchResultPlanBottomSheet
        v = ViewBindings.findChildViewById(view, idRouteSearch);
        if (v == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(idRouteSearch)
            );
        }
        RouteSearchResultPlanBottomSheet routeSearchResultPlanBottomSheet = (RouteSearchResultPlanBottomSheet) v;

        // cardGrid (include)
        v = ViewBindings.findChildViewById(view, idCardGrid);
        if (v == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(idCardGrid)
            );
        }
        // cardGrid is resolved last, so this nested bind is reached only when every earlier lookup
        // has succeeded.
        CardGridBinding2 cardGrid = CardGridBinding2.bind(v);

        // The root is cast to CoordinatorLayout only after every child and nested binding is in
        // hand; a root of another type fails here with ClassCastException.
        return new MapScreenBinding3(
                (CoordinatorLayout) view,
                tutorialPage,
                overlay,
                logButton,
                groupLocationSharingBottomSheet,
                layerSettingBottomSheet,
                logMapView,
                interceptableList,
                planWithArrivalTimeBottomSheet,
                actionButton,
                routeSearchResultPlanBottomSheet,
                cardGrid
        );
    }

    public static MapScreenBinding3 inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false, the addView branch is skipped, so no
        // container is needed.
        return inflate(inflater, null, false);
    }

    public static MapScreenBinding3 inflate(LayoutInflater inflater,
                                              ViewGroup parent,
                                              boolean attachToParent) {
        int layoutId = ResourceIdsPrimary.map_screen3;
        // Inflated detached so the parent's layout params still apply; attaching is done below and
        // needs a non-null parent.
        View view = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
