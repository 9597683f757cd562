/*
 * Binds a RelativeLayout screen that holds an app bar, a toolbar, a MaterialButton, a content
 * LinearLayout, a WalkingPaceChartView, an EditText and three TextViews. The inflate overloads
 * build it from ResourceIdsPrimary.toolbarWalkingPace and pass the root to bind. bind finds nine
 * children by ID in a fixed order and throws naming the first absent ID; otherwise it casts the
 * root. Constructor parameters have different names from the fields they fill, so each field's
 * source is fixed by its position.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.chart.WalkingPaceChartView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class ToolbarWalkingPaceBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * Filled from ViewIds.walkingPaceAppBar, not from an ID named appBar.
     */
    public final AppBarLayout appBar;

    public final WalkingPaceChartView chart;

    public final LinearLayout layoutContent;

    public final TextView textViewHeader;

    /**
     * Typed as EditText, so the view with ViewIds.textViewSpeak must be an EditText or a subclass
     * for bind to succeed.
     */
    public final EditText textViewSpeak;

    public final TextView textViewTextView;

    public final TextView textViewYearMonthFooter;

    public final Toolbar toolbar;

    public final MaterialButton toolbarIconTree;

    /**
     * Parameters map to fields by position. textFooter goes to textViewHeader, textHeader to
     * textViewSpeak, toolbarButton to toolbarIconTree, toolbarText to textViewTextView and
     * toolbarTitle to textViewYearMonthFooter.
     */
    private ToolbarWalkingPaceBinding(RelativeLayout rootView, TextView textFooter,
            AppBarLayout appBarLayout, LinearLayout layoutContent, WalkingPaceChartView chart,
            EditText textHeader, MaterialButton toolbarButton, TextView toolbarText, Toolbar toolbar,
            TextView toolbarTitle) {
        this.rootView = rootView;
        this.appBar = appBarLayout;
        this.chart = chart;
        this.layoutContent = layoutContent;
        this.textViewHeader = textFooter;
        this.textViewSpeak = textHeader;
        this.toolbarIconTree = toolbarButton;
        this.textViewTextView = toolbarText;
        this.toolbar = toolbar;
        this.textViewYearMonthFooter = toolbarTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarWalkingPaceBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params to the inflater. With attachToParent true, the root is
     * added by addView before bind runs, so parent must then be non-null, and a failure in bind
     * leaves the root attached.
     */
    @NonNull
    public static ToolbarWalkingPaceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.toolbarWalkingPace, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarWalkingPaceBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out with its ID still in id.
        missingId: {
            id = ViewIds.textViewHeader; TextView textFooter = ViewBindings.findChildViewById(rootView, id);
            if (textFooter == null) { break missingId; }

            id = ViewIds.walkingPaceAppBar; AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) { break missingId; }

            id = ViewIds.layoutContent; LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) { break missingId; }

            // chart is cast to WalkingPaceChartView on assignment, so a view of another class with
            // this ID throws ClassCastException rather than the missing-view error.
            id = ViewIds.chart; WalkingPaceChartView chart = ViewBindings.findChildViewById(rootView, id);
            if (chart == null) { break missingId; }

            id = ViewIds.textViewSpeak; EditText textHeader = ViewBindings.findChildViewById(rootView, id);
            if (textHeader == null) { break missingId; }

            id = ViewIds.toolbarIconTree; MaterialButton toolbarButton = ViewBindings.findChildViewById(rootView, id);
            if (toolbarButton == null) { break missingId; }

            id = ViewIds.textViewTextView; TextView toolbarText = ViewBindings.findChildViewById(rootView, id);
            if (toolbarText == null) { break missingId; }

            id = ViewIds.toolbar; Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) { break missingId; }

            id = ViewIds.textViewYearMonthFooter; TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) { break missingId; }

            // Reached only when all nine lookups have returned non-null; the RelativeLayout cast
            // is the last check.
            return new ToolbarWalkingPaceBinding((RelativeLayout) rootView, textFooter, appBarLayout,
                    layoutContent, chart, textHeader, toolbarButton, toolbarText, toolbar,
                    toolbarTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
