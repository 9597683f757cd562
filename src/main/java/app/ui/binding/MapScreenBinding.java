/*
 * Binds the map screen layout: a CoordinatorLayout root with a back image, top and sheet layouts,
 * a chart-and-photo view, a map layout and a memo bottom sheet. The one-argument inflate delegates
 * to the three-argument form with no parent, which inflates the layout resource and passes the
 * result to bind. bind looks up the six children in sequence, stops at the first null and throws
 * with that child's resource name. It casts the root only after all six are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import jp.co.cymefen.view.customview.ActivityChartAndPhotoView;
import jp.co.cymefen.view.customview.MapboxLayout;
import jp.co.cymefen.view.customview.MemoPostBottomSheet;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MapScreenBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final ActivityChartAndPhotoView chartView;
    public final MemoPostBottomSheet memoSheet;
    public final RelativeLayout topLayout;
    public final LinearLayout sheetLayout;
    public final ImageView backImage;
    public final MapboxLayout mapLayout;

    private MapScreenBinding(CoordinatorLayout root, ImageView backImage, RelativeLayout topLayout, LinearLayout sheetLayout, ActivityChartAndPhotoView chartView, MapboxLayout mapLayout, MemoPostBottomSheet memoSheet) {
        this.rootView = root;
        this.backImage = backImage;
        this.topLayout = topLayout;
        this.sheetLayout = sheetLayout;
        this.chartView = chartView;
        this.mapLayout = mapLayout;
        this.memoSheet = memoSheet;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * With a null parent the inflater has no parent to derive layout params from. attachToParent
     * is false, so addView is never reached on the null parent.
     */
    public static MapScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MapScreenBinding inflate(LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned view is the layout root, which bind expects,
        // not the parent.
        android.view.View root = inflater.inflate(app.res.ResourceIdsPrimary.mapScreen, parent, false);
        // Attaching is done here by hand, so a true flag needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MapScreenBinding bind(android.view.View rootView) {
        // Each step overwrites id before its lookup, so the failure message below always matches
        // the view that was missing.
        int id = app.res.ViewIds.mapBackImage;
        ImageView backImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (backImage != null) {
            id = app.res.ViewIds.mapTopLayout;
            RelativeLayout topLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (topLayout != null) {
                id = app.res.ViewIds.mapSheetLayout;
                LinearLayout sheetLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (sheetLayout != null) {
                    id = app.res.ViewIds.mapChartView;
                    ActivityChartAndPhotoView chartView = (ActivityChartAndPhotoView) ViewBindings.findChildViewById(rootView, id);
                    if (chartView != null) {
                        id = app.res.ViewIds.mapLayout;
                        // The library search walks the root's children and their subtrees. A view
                        // whose id matches but whose class differs throws ClassCastException here
                        // rather than returning null.
                        MapboxLayout mapLayout = (MapboxLayout) ViewBindings.findChildViewById(rootView, id);
                        if (mapLayout != null) {
                            id = app.res.ViewIds.mapMemoSheet;
                            MemoPostBottomSheet memoSheet = (MemoPostBottomSheet) ViewBindings.findChildViewById(rootView, id);
                            if (memoSheet != null) {
                                // The root is cast last, so a root that is not a CoordinatorLayout
                                // passes every child check and only then fails.
                                return new MapScreenBinding((CoordinatorLayout) rootView, backImage, topLayout, sheetLayout, chartView, mapLayout, memoSheet);
                            }
                        }
                    }
                }
            }
        }
        // For example, a tree that has every view except the memo sheet reaches this line with id
        // equal to mapMemoSheet, and that resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
