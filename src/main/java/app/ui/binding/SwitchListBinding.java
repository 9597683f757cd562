/*
 * Binds a screen on a RelativeLayout root that holds an app bar and toolbar, a progress bar, a
 * MaterialButton, a ScrollView, one TextView, one plain View and six SwitchItemView rows. The
 * inflate overloads build the layout from ResourceIdsPrimary.switchList and pass it to bind. bind
 * looks up thirteen children by ID in a fixed order and throws naming the first ID it cannot find;
 * otherwise it casts the root and passes the views to the constructor. Several constructor
 * parameters have generic names, so the field each one lands in is set by its position in that
 * call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.SwitchItemView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class SwitchListBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final AppBarLayout appBar;

    /**
     * Filled from the MaterialButton found under ViewIds.buttonTuneup, which bind holds in a local
     * named limitDeleteButton.
     */
    public final MaterialButton buttonTuneup;

    /**
     * Although it shares a name with bind's local MaterialButton, this field is a SwitchItemView,
     * filled from ViewIds.limitDeleteButton.
     */
    public final SwitchItemView limitDeleteButton;

    public final ProgressBar progressBar;

    public final ScrollView scrollTwoButton;

    public final SwitchItemView switchDirect;

    public final SwitchItemView switchMapView;

    public final SwitchItemView switchSeven;

    public final SwitchItemView switchSimple;

    public final SwitchItemView switchSix;

    public final TextView textSeven;

    /**
     * Typed only as View, so a view of any class with ViewIds.textViewView satisfies bind.
     */
    public final View textViewView;

    public final Toolbar toolbar;

    /**
     * Parameters map to fields by position. switchOne goes to switchDirect, switchTwo to
     * switchSimple, switchThree to switchMapView, switchFour to switchSeven and switchFive to
     * limitDeleteButton; seventh and eighth fill textSeven and textViewView.
     */
    private SwitchListBinding(RelativeLayout rootView, AppBarLayout appBarLayout, TextView
            seventh, View eighth, ProgressBar progressBar, MaterialButton limitDeleteButton,
            ScrollView scrollView, SwitchItemView switchOne, SwitchItemView switchTwo,
            SwitchItemView switchThree, SwitchItemView switchFour, SwitchItemView switchFive,
            SwitchItemView switchSix, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBarLayout;
        this.textSeven = seventh;
        this.textViewView = eighth;
        this.progressBar = progressBar;
        this.buttonTuneup = limitDeleteButton;
        this.scrollTwoButton = scrollView;
        this.switchDirect = switchOne;
        this.switchSimple = switchTwo;
        this.switchMapView = switchThree;
        this.switchSeven = switchFour;
        this.limitDeleteButton = switchFive;
        this.switchSix = switchSix;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so there is no container from which to build the root's layout params.
     */
    @NonNull
    public static SwitchListBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so parent only supplies layout params, then adds the root itself
     * when asked. A null parent with attachToParent true throws NullPointerException at addView.
     * Binding happens after attaching, so a missing child still leaves the root added to parent.
     */
    @NonNull
    public static SwitchListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.switchList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SwitchListBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out with its ID still in id.
        missingId: {
            id = ViewIds.appBar; AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) { break missingId; }

            id = ViewIds.textSeven; TextView seventh = ViewBindings.findChildViewById(rootView, id);
            if (seventh == null) { break missingId; }

            id = ViewIds.textViewView;
            View eighth = ViewBindings.findChildViewById(rootView, id);
            if (eighth == null) { break missingId; }

            id = ViewIds.progressBar; ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) { break missingId; }

            id = ViewIds.buttonTuneup; MaterialButton limitDeleteButton = ViewBindings.findChildViewById(rootView, id);
            if (limitDeleteButton == null) { break missingId; }

            id = ViewIds.scrollTwoButton; ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) { break missingId; }

            id = ViewIds.switchDirect; SwitchItemView switchOne = ViewBindings.findChildViewById(rootView, id);
            if (switchOne == null) { break missingId; }

            id = ViewIds.switchSimple; SwitchItemView switchTwo = ViewBindings.findChildViewById(rootView, id);
            if (switchTwo == null) { break missingId; }

            id = ViewIds.switchMapView; SwitchItemView switchThree = ViewBindings.findChildViewById(rootView, id);
            if (switchThree == null) { break missingId; }

            id = ViewIds.switchSeven; SwitchItemView switchFour = ViewBindings.findChildViewById(rootView, id);
            if (switchFour == null) { break missingId; }

            id = ViewIds.limitDeleteButton; SwitchItemView switchFive = ViewBindings.findChildViewById(rootView, id);
            if (switchFive == null) { break missingId; }

            id = ViewIds.switchSix; SwitchItemView switchSix = ViewBindings.findChildViewById(rootView, id);
            if (switchSix == null) { break missingId; }

            id = ViewIds.toolbar; Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) { break missingId; }

            // The RelativeLayout cast comes after all thirteen lookups, so a root of another class
            // fails only once every child has been found.
            return new SwitchListBinding((RelativeLayout) rootView, appBarLayout, seventh, eighth,
                    progressBar, limitDeleteButton, scrollView, switchOne, switchTwo, switchThree,
                    switchFour, switchFive, switchSix, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
