/*
 * Keeps typed references to the views of the chart page layout so callers reach them without their
 * own id lookups. inflate builds the tree from ResourceIdsPrimary.chartPage and passes its root to
 * bind. bind resolves every required child by id in a fixed order, wraps six included layouts in
 * their own binding classes and hands everything to the private constructor. The first id that
 * cannot be found ends binding with a NullPointerException naming that resource, so no partly
 * filled instance is returned. The views stay in the view hierarchy; this object only holds
 * references to them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import jp.co.cymefen.view.customview.HeadlineView;
import jp.co.cymefen.view.customview.chart.VerticalBarChartView;

/**
 * Final with a private constructor, so instances come only from bind or from the inflate overloads
 * that call it.
 */
public final class ChartPageBinding implements ViewBinding {
    /**
     * Root of the layout, kept private and exposed through getRoot; bind fills it by casting the
     * view it was given to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final HeadlineView chartTitle;

    @NonNull
    public final RelativeLayout chartTitle2;

    /**
     * Nested binding built from the view found at ViewIds.chartTitle3; it is a binding object, not
     * a View itself.
     */
    @NonNull
    public final ChartCardsBinding chartTitle3;

    @NonNull
    public final RadioButton chartTitle4;

    @NonNull
    public final FrameLayout chartTitle5;

    @NonNull
    public final MonthlyChartBinding chartTitle6;

    @NonNull
    public final RadioButton chartTitle7;

    @NonNull
    public final HeadlineView chartTitle8;

    @NonNull
    public final LinearLayout chartTitle9;

    @NonNull
    public final ImageView chartTitle10;

    @NonNull
    public final RelativeLayout summaryLayout;

    @NonNull
    public final ImageView sourceIcon;

    /**
     * Both secondaryDetail1 and secondaryDetail are ButtonBarBinding instances, each built in bind
     * from the view under its own id, so they are separate objects even though they share a class.
     */
    @NonNull
    public final ButtonBarBinding secondaryDetail1;

    @NonNull
    public final LinearLayout secondarySummaryLayout;

    @NonNull
    public final ButtonBarBinding secondaryDetail;

    @NonNull
    public final ProgressBar loadingBar;

    /**
     * RadioGroup from ViewIds.chartTitle16; the three RadioButton fields are looked up separately
     * by their own ids, so bind does not check that they sit inside this group.
     */
    @NonNull
    public final RadioGroup chartTitle16;

    @NonNull
    public final ScrollView chartTitle17;

    @NonNull
    public final PairTextBinding chartTitle18;

    @NonNull
    public final VerticalBarChartView chartTitle19;

    @NonNull
    public final TextView chartTitle20;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final HeadlineView chartTitle22;

    @NonNull
    public final YearlyChartsBinding chartTitle23;

    @NonNull
    public final RadioButton chartTitle24;

    /**
     * Only stores the references and runs no checks of its own, which is why it stays private and
     * is reached only after bind has verified every lookup.
     */
    private ChartPageBinding(
            @NonNull RelativeLayout rootView,
            @NonNull AppBarLayout appBar,
            @NonNull HeadlineView chartTitle,
            @NonNull RelativeLayout chartTitle2,
            @NonNull ChartCardsBinding chartTitle3,
            @NonNull RadioButton chartTitle4,
            @NonNull FrameLayout chartTitle5,
            @NonNull MonthlyChartBinding chartTitle6,
            @NonNull RadioButton chartTitle7,
            @NonNull HeadlineView chartTitle8,
            @NonNull LinearLayout chartTitle9,
            @NonNull ImageView chartTitle10,
            @NonNull RelativeLayout summaryLayout,
            @NonNull ImageView sourceIcon,
            @NonNull ButtonBarBinding secondaryDetail1,
            @NonNull LinearLayout secondarySummaryLayout,
            @NonNull ButtonBarBinding secondaryDetail,
            @NonNull ProgressBar loadingBar,
            @NonNull RadioGroup chartTitle16,
            @NonNull ScrollView chartTitle17,
            @NonNull PairTextBinding chartTitle18,
            @NonNull VerticalBarChartView chartTitle19,
            @NonNull TextView chartTitle20,
            @NonNull Toolbar toolbar,
            @NonNull HeadlineView chartTitle22,
            @NonNull YearlyChartsBinding chartTitle23,
            @NonNull RadioButton chartTitle24) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.chartTitle = chartTitle;
        this.chartTitle2 = chartTitle2;
        this.chartTitle3 = chartTitle3;
        this.chartTitle4 = chartTitle4;
        this.chartTitle5 = chartTitle5;
        this.chartTitle6 = chartTitle6;
        this.chartTitle7 = chartTitle7;
        this.chartTitle8 = chartTitle8;
        this.chartTitle9 = chartTitle9;
        this.chartTitle10 = chartTitle10;
        this.summaryLayout = summaryLayout;
        this.sourceIcon = sourceIcon;
        this.secondaryDetail1 = secondaryDetail1;
        this.secondarySummaryLayout = secondarySummaryLayout;
        this.secondaryDetail = secondaryDetail;
        this.loadingBar = loadingBar;
        this.chartTitle16 = chartTitle16;
        this.chartTitle17 = chartTitle17;
        this.chartTitle18 = chartTitle18;
        this.chartTitle19 = chartTitle19;
        this.chartTitle20 = chartTitle20;
        this.toolbar = toolbar;
        this.chartTitle22 = chartTitle22;
        this.chartTitle23 = chartTitle23;
        this.chartTitle24 = chartTitle24;
    }

    /**
     * Returns the root stored at construction, the same object bind received, with the return type
     * narrowed to RelativeLayout from the View that ViewBinding declares.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Resolves the required children of an already inflated chart page view. The labeled block
     * missingId is a single exit for failures: each step stores its id in id before searching, and
     * a null result breaks out of the block, skipping the constructor call. Lookups run in field
     * order, so when several views are absent only the first is reported.
     */
    @NonNull
    public static ChartPageBinding bind(@NonNull View rootView) {
        // Declared before the block so the code after it can still read the last id that was
        // tried.
        int id;
        missingId:
        {
            id = ViewIds.appBar;
            // findChildViewById returns null when no view below rootView has the id; its generic
            // result is cast to the declared local type on assignment, so a view of another class
            // under the id throws ClassCastException here instead of being reported as missing.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.chartTitle;
            HeadlineView chartTitle = ViewBindings.findChildViewById(rootView, id);
            if (chartTitle == null) {
                break missingId;
            }

            id = ViewIds.chartTitle2;
            RelativeLayout chartTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (chartTitle2 == null) {
                break missingId;
            }

            id = ViewIds.chartTitle3;
            // Included layouts are first fetched as a plain View so a null can be caught and
            // reported by id before the view is wrapped.
            View chartTitle3ViewId = ViewBindings.findChildViewById(rootView, id);
            if (chartTitle3ViewId == null) {
                break missingId;
            }
            // Anything ChartCardsBinding.bind throws is not caught here, so a failure inside the
            // nested layout leaves this method directly rather than through the missing-id exit
            // below.
            ChartCardsBinding chartTitle3 = ChartCardsBinding.bind(chartTitle3ViewId);

            id = ViewIds.chartTitle4;
            RadioButton chartTitle4 = ViewBindings.findChildViewById(rootView, id);
            if (chartTitle4 == null) {
                break missingId;
            }

            id = ViewIds.chartTitle5;
            FrameLayout chartTitle5 = ViewBindings.findChildViewById(rootView, id);
            if (chartTitle5 == null) {
                break missingId;
            }

            id = ViewIds.chartTitle6;
            View chartTitle6ViewId = ViewBindings.findChildViewById(rootView, id);
            if (chartTitle6ViewId == null) {
                break missingId;
            }
            MonthlyChartBinding chartTitle6 = MonthlyChartBinding.bind(chartTitle6ViewId);

            id = ViewIds.chartTitle7;
            RadioButton chartTitle7 = ViewBindings.findChildViewById(rootView, id);
            if (chartTitle7 == null) {
                break missingId;
            }

            id = ViewIds.chartTitle8;
            HeadlineView chartTitle8 = ViewBindings.findChildViewById(rootView, id);
            if (chartTitle8 == null) {
                break missingId;
            }

            id = ViewIds.chartTitle9;
            LinearLayout chartTitle9 = ViewBindings.findChildViewById(rootView, id);
            if (chartTitle9 == null) {
                break missingId;
            }

            id = ViewIds.chartTitle10;
            ImageView chartTitle10 = ViewBindings.findChildViewById(rootView, id);
            if (chartTitle10 == null) {
                break missingId;
            }

            id = ViewIds.summaryLayout;
            RelativeLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
            if (summaryLayout == null) {
                break missingId;
            }

            id = ViewIds.sourceIcon;
            ImageView sourceIcon = ViewBindings.findChildViewById(rootView, id);
            if (sourceIcon == null) {
                break missingId;
            }

            id = ViewIds.secondaryDetail1;
            View secondaryDetail1ViewId = ViewBindings.findChildViewById(rootView, id);
            if (secondaryDetail1ViewId == null) {
                break missingId;
            }
            ButtonBarBinding secondaryDetail1 = ButtonBarBinding.bind(secondaryDetail1ViewId);

            // Example: if every earlier view exists but this one does not, id stays
            // ViewIds.secondarySummaryLayout, the break skips the eleven remaining lookups and the
            // message ends with that id's resource name.
            id = ViewIds.secondarySummaryLayout;
            LinearLayout secondarySummaryLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondarySummaryLayout == null) {
                break missingId;
            }

            id = ViewIds.secondaryDetail;
            View secondaryDetailViewId = ViewBindings.findChildViewById(rootView, id);
            if (secondaryDetailViewId == null) {
                break missingId;
            }
            ButtonBarBinding secondaryDetail = ButtonBarBinding.bind(secondaryDetailViewId);

            id = ViewIds.loadingBar;
            ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }

            id = ViewIds.chartTitle16;
            RadioGroup chartTitle16 = ViewBindings.findChildViewById(rootView, id);
            if (chartTitle16 == null) {
                break missingId;
            }

            id = ViewIds.chartTitle17;
            ScrollView chartTitle17 = ViewBindings.findChildViewById(rootView, id);
            if (chartTitle17 == null) {
                break missingId;
            }

            id = ViewIds.chartTitle18;
            View chartTitle18ViewId = ViewBindings.findChildViewById(rootView, id);
            if (chartTitle18ViewId == null) {
                break missingId;
            }
            PairTextBinding chartTitle18 = PairTextBinding.bind(chartTitle18ViewId);

            id = ViewIds.chartTitle19;
            VerticalBarChartView chartTitle19 = ViewBindings.findChildViewById(rootView, id);
            if (chartTitle19 == null) {
                break missingId;
            }

            id = ViewIds.chartTitle20;
            TextView chartTitle20 = ViewBindings.findChildViewById(rootView, id);
            if (chartTitle20 == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.chartTitle22;
            HeadlineView chartTitle22 = ViewBindings.findChildViewById(rootView, id);
            if (chartTitle22 == null) {
                break missingId;
            }

            id = ViewIds.chartTitle23;
            View chartTitle23ViewId = ViewBindings.findChildViewById(rootView, id);
            if (chartTitle23ViewId == null) {
                break missingId;
            }
            YearlyChartsBinding chartTitle23 = YearlyChartsBinding.bind(chartTitle23ViewId);

            id = ViewIds.chartTitle24;
            RadioButton chartTitle24 = ViewBindings.findChildViewById(rootView, id);
            if (chartTitle24 == null) {
                break missingId;
            }

            // The root cast to RelativeLayout runs only here, after all lookups succeed, so a
            // missing child is reported before a wrong root type would surface.
            return new ChartPageBinding(
                    (RelativeLayout) rootView,
                    appBar,
                    chartTitle,
                    chartTitle2,
                    chartTitle3,
                    chartTitle4,
                    chartTitle5,
                    chartTitle6,
                    chartTitle7,
                    chartTitle8,
                    chartTitle9,
                    chartTitle10,
                    summaryLayout,
                    sourceIcon,
                    secondaryDetail1,
                    secondarySummaryLayout,
                    secondaryDetail,
                    loadingBar,
                    chartTitle16,
                    chartTitle17,
                    chartTitle18,
                    chartTitle19,
                    chartTitle20,
                    toolbar,
                    chartTitle22,
                    chartTitle23,
                    chartTitle24);
        }

        // A required child view was not found; id holds the one that failed.
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the numeric id into its package:type/entry name for the message;
        // if the id has no resource name it throws Resources.NotFoundException instead of this
        // NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Shorthand with no parent and no attachment; without a parent the inflater does not turn the
     * root element's layout attributes into layout params.
     */
    @NonNull
    public static ChartPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChartPageBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, even when attachment is wanted. The parent is passed only
        // so the inflater builds layout params that suit it, and inflate then returns the inflated
        // root rather than the parent, which is the view bind must receive.
        View root = inflater.inflate(ResourceIdsPrimary.chartPage, parent, false);
        if (attachToParent) {
            // Attaches by hand after inflation; with attachToParent true the parent must be
            // non-null, since addView is called on it directly.
            parent.addView(root);
        }
        // bind runs after addView, so if a child is missing the view is already attached to parent
        // when the exception is thrown.
        return bind(root);
    }
}
