/*
 * Binds a LinearLayout-rooted layout that groups MonthlyBarChartView charts with their label and
 * total TextViews inside HorizontalScrollView containers, plus one ImageView. bind resolves
 * seventeen children in a fixed order through one reused id variable and throws a
 * NullPointerException naming the resource of the first missing child. It then passes the children
 * by position to the private constructor. The groups are uneven: the first three have a label,
 * chart and total, the fourth has a scroll container, chart and total, and the fifth only a scroll
 * container and a total.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

import jp.co.cymefen.view.customview.chart.MonthlyBarChartView;

public final class MonthlyChartBinding  implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView firstLabel;
    public final MonthlyBarChartView firstChart;
    public final TextView firstTotal;
    public final HorizontalScrollView firstScroll;

    public final TextView secondLabel;
    public final MonthlyBarChartView secondChart;
    public final TextView secondTotal;
    public final ImageView icon;
    /**
     * thirdScroll is declared among the second group's fields but is filled from
     * ViewIds.thirdChartScroll; no secondScroll field exists.
     */
    public final HorizontalScrollView thirdScroll;

    public final TextView thirdLabel;
    public final MonthlyBarChartView thirdChart;
    public final TextView thirdTotal;

    public final HorizontalScrollView fourthScroll;
    public final MonthlyBarChartView fourthChart;
    public final TextView fourthTotal;

    public final HorizontalScrollView fifthScroll;
    public final TextView fifthTotal;

    /**
     * Parameters are positional and most share a type, so swapping two TextView or
     * HorizontalScrollView arguments would compile yet bind the wrong views; the argument list in
     * bind must keep this exact order.
     */
    private MonthlyChartBinding(LinearLayout rootView,
                        TextView pro_label_first_chart,
                        MonthlyBarChartView pro_first_chart,
                        TextView pro_total_first_chart,
                        HorizontalScrollView pro_first_chart_container,
                        TextView pro_label_second_chart,
                        MonthlyBarChartView pro_second_chart,
                        TextView pro_total_second_chart,
                        ImageView pro_predict_icon,
                        HorizontalScrollView pro_predict_container,
                        TextView pro_label_third_chart,
                        MonthlyBarChartView pro_third_chart,
                        TextView pro_total_third_chart,
                        HorizontalScrollView pro_ascent_chart_container,
                        MonthlyBarChartView pro_ascent_chart,
                        TextView pro_total_ascent_chart,
                        HorizontalScrollView pro_fallen_chart_container,
                        TextView pro_total_fallen_chart) {
        // Each parameter goes to the field in the same slot; parameter names differ from field
        // names, so follow position, not name.
        this.rootView = rootView;
        this.firstLabel = pro_label_first_chart;
        this.firstChart = pro_first_chart;
        this.firstTotal = pro_total_first_chart;
        this.firstScroll = pro_first_chart_container;
        this.secondLabel = pro_label_second_chart;
        this.secondChart = pro_second_chart;
        this.secondTotal = pro_total_second_chart;
        this.icon = pro_predict_icon;
        this.thirdScroll = pro_predict_container;
        this.thirdLabel = pro_label_third_chart;
        this.thirdChart = pro_third_chart;
        this.thirdTotal = pro_total_third_chart;
        this.fourthScroll = pro_ascent_chart_container;
        this.fourthChart = pro_ascent_chart;
        this.fourthTotal = pro_total_ascent_chart;
        this.fifthScroll = pro_fallen_chart_container;
        this.fifthTotal = pro_total_fallen_chart;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup uses the generic findChildViewById, so assigning to the typed local performs the
     * cast. A view of the wrong type throws ClassCastException at that assignment, while an absent
     * one yields null and is reported by the check that follows.
     */
    public static MonthlyChartBinding bind(View rootView) {
        // id is declared once and reassigned before every lookup, and each error message reads it
        // at the time of failure, so the reported name is always the child that was absent.
        int id;
        id = ViewIds.firstChartLabel;
        TextView proLabelFirstChart = ViewBindings.findChildViewById(rootView, id);
        if (proLabelFirstChart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.firstChart;
        MonthlyBarChartView proFirstChart = ViewBindings.findChildViewById(rootView, id);
        if (proFirstChart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.firstChartTotal;
        TextView proTotalFirstChart = ViewBindings.findChildViewById(rootView, id);
        if (proTotalFirstChart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.firstChartScroll;
        HorizontalScrollView proFirstChartContainer = ViewBindings.findChildViewById(rootView, id);
        if (proFirstChartContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.secondChartLabel;
        TextView proLabelSecondChart = ViewBindings.findChildViewById(rootView, id);
        if (proLabelSecondChart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.secondChart;
        MonthlyBarChartView proSecondChart = ViewBindings.findChildViewById(rootView, id);
        if (proSecondChart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.secondChartTotal;
        TextView proTotalSecondChart = ViewBindings.findChildViewById(rootView, id);
        if (proTotalSecondChart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The ImageView sits between the second group's total and the third scroll container in
        // lookup order, matching its constructor slot.
        id = ViewIds.chartIcon;
        ImageView proPredictIcon = ViewBindings.findChildViewById(rootView, id);
        if (proPredictIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The local named for the container receives the thirdChartScroll view, which ends up in
        // thirdScroll.
        id = ViewIds.thirdChartScroll;
        HorizontalScrollView proPredictContainer = ViewBindings.findChildViewById(rootView, id);
        if (proPredictContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.thirdChartLabel;
        TextView proLabelThirdChart = ViewBindings.findChildViewById(rootView, id);
        if (proLabelThirdChart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.thirdChart;
        MonthlyBarChartView proThirdChart = ViewBindings.findChildViewById(rootView, id);
        if (proThirdChart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.thirdChartTotal;
        TextView proTotalThirdChart = ViewBindings.findChildViewById(rootView, id);
        if (proTotalThirdChart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The fourth group is looked up scroll container first, then chart and total, and has no
        // label lookup.
        id = ViewIds.fourthChartScroll;
        HorizontalScrollView proAscentChartContainer = ViewBindings.findChildViewById(rootView, id);
        if (proAscentChartContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.fourthChart;
        MonthlyBarChartView proAscentChart = ViewBindings.findChildViewById(rootView, id);
        if (proAscentChart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.fourthChartTotal;
        TextView proTotalAscentChart = ViewBindings.findChildViewById(rootView, id);
        if (proTotalAscentChart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The fifth group contributes only a scroll container and a total; there is no chart
        // lookup for it.
        id = ViewIds.fifthChartScroll;
        HorizontalScrollView proFallenChartContainer = ViewBindings.findChildViewById(rootView, id);
        if (proFallenChartContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.fifthChartTotal;
        TextView proTotalFallenChart = ViewBindings.findChildViewById(rootView, id);
        if (proTotalFallenChart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root is cast to LinearLayout only after all seventeen children resolve; the argument
        // order here mirrors the constructor's parameter order one for one.
        return new MonthlyChartBinding((LinearLayout) rootView, proLabelFirstChart,
                proFirstChart, proTotalFirstChart, proFirstChartContainer, proLabelSecondChart,
                proSecondChart, proTotalSecondChart, proPredictIcon, proPredictContainer,
                proLabelThirdChart, proThirdChart, proTotalThirdChart, proAscentChartContainer,
                proAscentChart, proTotalAscentChart, proFallenChartContainer, proTotalFallenChart);
    }
}
