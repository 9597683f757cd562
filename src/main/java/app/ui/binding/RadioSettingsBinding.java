/*
 * Binds the layout inflated from ResourceIdsPrimary.radioSettings, a RelativeLayout with an app
 * bar and toolbar, three MaterialButtons, four LinearLayouts and two RadioDetailViews, to public
 * final fields. inflate and inflateAttached create the tree and pass it to bind, which checks each
 * child in order and returns a binding only when all are present. A missing child ends bind with
 * an exception naming its id, so no field of a returned binding is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.RadioDetailView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RadioSettingsBinding implements ViewBinding {
    public final AppBarLayout appBar;
    /**
     * primaryButton, secondaryButton and actionButton share one type and differ only by the ids
     * bind uses for them: ViewIds.radioPrimaryButton, ViewIds.radioSecondaryButton and
     * ViewIds.radioActionButton.
     */
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    /**
     * The four LinearLayout fields are found by separate ids in the order A to D; a missing
     * layoutC is reported only after layoutA and layoutB have been found.
     */
    public final LinearLayout layoutA;
    public final LinearLayout layoutB;
    public final LinearLayout layoutC;
    public final LinearLayout layoutD;
    public final MaterialButton actionButton;
    public final RadioDetailView radioDetailA;
    public final RadioDetailView radioDetailB;
    public final Toolbar toolbar;
    private final RelativeLayout rootView;

    /**
     * Arguments must stay in field order; the buttons, layouts and detail views share types, so a
     * swapped pair still compiles but binds the wrong view.
     */
    private RadioSettingsBinding(RelativeLayout rootView, AppBarLayout appBar, MaterialButton primaryButton,
                                 MaterialButton secondaryButton, LinearLayout layoutA, LinearLayout layoutB,
                                 LinearLayout layoutC, LinearLayout layoutD, MaterialButton actionButton,
                                 RadioDetailView radioDetailA, RadioDetailView radioDetailB, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.layoutA = layoutA;
        this.layoutB = layoutB;
        this.layoutC = layoutC;
        this.layoutD = layoutD;
        this.actionButton = actionButton;
        this.radioDetailA = radioDetailA;
        this.radioDetailB = radioDetailB;
        this.toolbar = toolbar;
    }

    /**
     * Inflates detached with no parent, leaving root without parent-derived layout parameters.
     */
    public static RadioSettingsBinding inflate(LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    public static RadioSettingsBinding inflateAttached(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // root is inflated detached and attached by hand, so the method binds this layout's root
        // rather than the parent; attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(ResourceIdsPrimary.radioSettings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run appBar, the two radio buttons, layoutA to layoutD, the action button, the two
     * detail views, then toolbar. Example: if every view but ViewIds.radioDetailB is present, the
     * lookups from appBar through radioDetailA pass, id is left at ViewIds.radioDetailB and the
     * message names it; toolbar is never searched.
     */
    public static RadioSettingsBinding bind(View root) {
        int id = ViewIds.appBar;
        // Any missing view leaves this block with its id for the error below.
        missingId:
        {
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(root, id);
            if (appBar == null) {
                break missingId;
            }
            id = ViewIds.radioPrimaryButton;
            MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
            if (primaryButton == null) {
                break missingId;
            }
            id = ViewIds.radioSecondaryButton;
            MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
            if (secondaryButton == null) {
                break missingId;
            }
            id = ViewIds.layoutA;
            LinearLayout layoutA = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (layoutA == null) {
                break missingId;
            }
            id = ViewIds.layoutB;
            LinearLayout layoutB = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (layoutB == null) {
                break missingId;
            }
            id = ViewIds.layoutC;
            LinearLayout layoutC = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (layoutC == null) {
                break missingId;
            }
            id = ViewIds.layoutD;
            LinearLayout layoutD = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (layoutD == null) {
                break missingId;
            }
            id = ViewIds.radioActionButton;
            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
            if (actionButton == null) {
                break missingId;
            }
            id = ViewIds.radioDetailA;
            RadioDetailView radioDetailA = (RadioDetailView) ViewBindings.findChildViewById(root, id);
            if (radioDetailA == null) {
                break missingId;
            }
            id = ViewIds.radioDetailB;
            RadioDetailView radioDetailB = (RadioDetailView) ViewBindings.findChildViewById(root, id);
            if (radioDetailB == null) {
                break missingId;
            }
            // ViewIds.toolbar and ViewIds.appBar are also used by PlanDetailBinding4; each lookup
            // searches only under the given root, so either binding finds only its own layout's
            // views.
            id = ViewIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(root, id);
            if (toolbar == null) {
                break missingId;
            }

            // root is cast to RelativeLayout only after all eleven children are found; a different
            // root class fails here with ClassCastException.
            return new RadioSettingsBinding((RelativeLayout) root, appBar, primaryButton, secondaryButton,
                    layoutA, layoutB, layoutC, layoutD, actionButton, radioDetailA, radioDetailB, toolbar);
        }

        throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
