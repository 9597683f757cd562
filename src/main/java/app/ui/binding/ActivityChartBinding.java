/*
 * Holds typed references for a layout whose RelativeLayout root contains one chart-and-photo view;
 * bind looks that child up by id and fails at once if it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import jp.co.cymefen.view.customview.ActivityChartAndPhotoView;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityChartBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ActivityChartAndPhotoView chartAndPhoto;

    private ActivityChartBinding(RelativeLayout rootView,
                                 ActivityChartAndPhotoView chartAndPhoto) {
        this.rootView = rootView;
        this.chartAndPhoto = chartAndPhoto;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityChartBinding bind(View rootView) {
        int id = ViewIds.activity_chart_chart_and_photo;
        ActivityChartAndPhotoView chartAndPhoto = ViewBindings.findChildViewById(rootView, id);
        // findChildViewById returns null when no view below the root has the id; getResourceName
        // turns the numeric id into its resource name so the exception message is readable.
        if (chartAndPhoto == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The RelativeLayout cast runs only after the lookup succeeds, so a root of another type
        // throws ClassCastException here.
        return new ActivityChartBinding((RelativeLayout) rootView, chartAndPhoto);
    }
}
