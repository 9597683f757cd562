/*
 * Collects the views of a layout that shows several line charts with their titles, icons and
 * values, finding each one by ID once and exposing it as a final field of one binding object. The
 * static bind method runs the seventeen lookups in a fixed order, nesting each null check inside
 * the previous one. It builds the binding only after every lookup succeeds. A failed lookup drops
 * out of the nest to one shared throw, which reports the last ID tried. getRoot returns the
 * LinearLayout passed to bind, which serves as the layout's root view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.chart.EntireLineChartView;
import app.res.ViewIds;

public final class ChartCardsBinding implements ViewBinding {
    private final LinearLayout root;
    /**
     * The set is uneven: there are four chart views, five titles, five icons and only three value
     * texts (One, Four and Five). Code that walks these fields by number must not assume that
     * every number has each kind of view.
     */
    public final EntireLineChartView chartOne;
    public final TextView titleOne;
    public final ImageView iconOne;
    public final TextView valueOne;

    public final EntireLineChartView chartTwo;
    public final TextView titleTwo;
    public final ImageView iconTwo;

    /**
     * In this group iconThree comes before titleThree, unlike the other groups, and the
     * constructor and bind keep that same order. The parameters are positional, so the orders must
     * stay in step when either is edited.
     */
    public final ImageView iconThree;
    public final TextView titleThree;

    /**
     * chartThree is grouped with titleFour, iconFour and valueFour, and chartFour is grouped with
     * the Five views. From here on, a chart's number is one less than that of the title beside it.
     */
    public final EntireLineChartView chartThree;
    public final TextView titleFour;
    public final ImageView iconFour;
    public final TextView valueFour;

    public final EntireLineChartView chartFour;
    public final TextView titleFive;
    public final ImageView iconFive;
    public final TextView valueFive;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. Several parameters share a type (TextView or ImageView), so the compiler cannot catch
     * two swapped arguments, and the call in bind must list them in exactly this order.
     */
    private ChartCardsBinding(
            LinearLayout root,
            EntireLineChartView chartOne,
            TextView titleOne,
            ImageView iconOne,
            TextView valueOne,
            EntireLineChartView chartTwo,
            TextView titleTwo,
            ImageView iconTwo,
            ImageView iconThree,
            TextView titleThree,
            EntireLineChartView chartThree,
            TextView titleFour,
            ImageView iconFour,
            TextView valueFour,
            EntireLineChartView chartFour,
            TextView titleFive,
            ImageView iconFive,
            TextView valueFive
    ) {
        this.root = root;
        this.chartOne = chartOne;
        this.titleOne = titleOne;
        this.iconOne = iconOne;
        this.valueOne = valueOne;
        this.chartTwo = chartTwo;
        this.titleTwo = titleTwo;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.titleThree = titleThree;
        this.chartThree = chartThree;
        this.titleFour = titleFour;
        this.iconFour = iconFour;
        this.valueFour = valueFour;
        this.chartFour = chartFour;
        this.titleFive = titleFive;
        this.iconFive = iconFive;
        this.valueFive = valueFive;
    }

    /**
     * The return type is LinearLayout, narrower than the View declared by the ViewBinding
     * interface, so callers get layout-specific methods without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Looks up each view under the given root with ViewBindings.findChildViewById, which returns
     * null when no view with that ID is found. Each result is cast to its field's type. A layout
     * that uses a different widget class for an ID therefore fails with a ClassCastException
     * rather than the message below.
     */
    public static ChartCardsBinding bind(View view) {
        int viewId = ViewIds.chartOneId;
        // viewId is reassigned just before every lookup and never after it, so at the throw it
        // holds the ID whose lookup returned null. For example, if the first nine views are found
        // and chartThree is missing, the nesting stops at the chartThree check and the message
        // names chartThreeId's resource.
        EntireLineChartView chartOne = (EntireLineChartView) ViewBindings.findChildViewById(view, viewId);
        if (chartOne != null) {
            viewId = ViewIds.titleOneId;
            TextView titleOne = (TextView) ViewBindings.findChildViewById(view, viewId);
            if (titleOne != null) {
                viewId = ViewIds.iconOneId;
                ImageView iconOne = (ImageView) ViewBindings.findChildViewById(view, viewId);
                if (iconOne != null) {
                    viewId = ViewIds.valueOneId;
                    TextView valueOne = (TextView) ViewBindings.findChildViewById(view, viewId);
                    if (valueOne != null) {
                        viewId = ViewIds.chartTwoId;
                        EntireLineChartView chartTwo = (EntireLineChartView) ViewBindings.findChildViewById(view, viewId);
                        if (chartTwo != null) {
                            viewId = ViewIds.titleTwoId;
                            TextView titleTwo = (TextView) ViewBindings.findChildViewById(view, viewId);
                            if (titleTwo != null) {
                                viewId = ViewIds.iconTwoId;
                                ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(view, viewId);
                                if (iconTwo != null) {
                                    viewId = ViewIds.iconThreeId;
                                    ImageView iconThree = (ImageView) ViewBindings.findChildViewById(view, viewId);
                                    if (iconThree != null) {
                                        viewId = ViewIds.titleThreeId;
                                        TextView titleThree = (TextView) ViewBindings.findChildViewById(view, viewId);
                                        if (titleThree != null) {
                                            viewId = ViewIds.chartThreeId;
                                            EntireLineChartView chartThree = (EntireLineChartView) ViewBindings.findChildViewById(view, viewId);
                                            if (chartThree != null) {
                                                viewId = ViewIds.titleFourId;
                                                TextView titleFour = (TextView) ViewBindings.findChildViewById(view, viewId);
                                                if (titleFour != null) {
                                                    viewId = ViewIds.iconFourId;
                                                    ImageView iconFour = (ImageView) ViewBindings.findChildViewById(view, viewId);
                                                    if (iconFour != null) {
                                                        viewId = ViewIds.valueFourId;
                                                        TextView valueFour = (TextView) ViewBindings.findChildViewById(view, viewId);
                                                        if (valueFour != null) {
                                                            viewId = ViewIds.chartFourId;
                                                            EntireLineChartView chartFour = (EntireLineChartView) ViewBindings.findChildViewById(view, viewId);
                                                            if (chartFour != null) {
                                                                viewId = ViewIds.titleFiveId;
                                                                TextView titleFive = (TextView) ViewBindings.findChildViewById(view, viewId);
                                                                if (titleFive != null) {
                                                                    viewId = ViewIds.iconFiveId;
                                                                    ImageView iconFive = (ImageView) ViewBindings.findChildViewById(view, viewId);
                                                                    if (iconFive != null) {
                                                                        viewId = ViewIds.valueFiveId;
                                                                        TextView valueFive = (TextView) ViewBindings.findChildViewById(view, viewId);
                                                                        if (valueFive != null) {
                                                                            // Reached only when all seventeen lookups returned
                                                                            // non-null. The root cast requires the view passed
                                                                            // to bind to be a LinearLayout; any other root type
                                                                            // throws ClassCastException here, after all the
                                                                            // child lookups have already run.
                                                                            return new ChartCardsBinding(
                                                                                    (LinearLayout) view,
                                                                                    chartOne,
                                                                                    titleOne,
                                                                                    iconOne,
                                                                                    valueOne,
                                                                                    chartTwo,
                                                                                    titleTwo,
                                                                                    iconTwo,
                                                                                    iconThree,
                                                                                    titleThree,
                                                                                    chartThree,
                                                                                    titleFour,
                                                                                    iconFour,
                                                                                    valueFour,
                                                                                    chartFour,
                                                                                    titleFive,
                                                                                    iconFive,
                                                                                    valueFive
                                                                            );
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Every failed null check falls through to this single throw. getResourceName turns the
        // numeric ID into its package:type/name form for the message, and it would throw
        // Resources.NotFoundException if the ID were not a resource. The missing view is reported
        // as a NullPointerException, so callers that handle a layout mismatch must catch that
        // type.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(viewId)));
    }
}
