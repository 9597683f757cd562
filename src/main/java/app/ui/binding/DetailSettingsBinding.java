/*
 * Binds a settings screen laid out as a LinearLayout: a toolbar, eleven DetailItemView rows and
 * one SwitchItemView. inflate creates the detail_settings layout and passes its root to bind,
 * which checks all thirteen ids one after another and either builds the binding or throws a
 * NullPointerException naming the first id that found nothing. Rows are looked up one to four,
 * then the switch, then five to eleven, then the toolbar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import jp.co.cymefen.view.customview.DetailItemView;
import jp.co.cymefen.view.customview.SwitchItemView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailSettingsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final DetailItemView detailEight;

    public final DetailItemView detailEleven;

    public final DetailItemView detailFive;

    public final DetailItemView detailFour;

    public final DetailItemView detailNine;

    public final DetailItemView detailOne;

    public final DetailItemView detailSeven;

    public final DetailItemView detailSix;

    public final DetailItemView detailTen;

    public final DetailItemView detailThree;

    public final DetailItemView detailTwo;

    /**
     * Looked up between rows four and five, so it takes the fifth slot in both the lookup order
     * and the constructor parameters.
     */
    public final SwitchItemView switchItem;

    public final Toolbar toolbar;

    /**
     * Eleven parameters share the DetailItemView type; their order mirrors bind, and swapping any
     * two would compile yet bind the wrong rows.
     */
    private DetailSettingsBinding(LinearLayout rootView, DetailItemView detailOne,
                                  DetailItemView detailTwo, DetailItemView detailThree,
                                  DetailItemView detailFour, SwitchItemView switchItem,
                                  DetailItemView detailFive, DetailItemView detailSix,
                                  DetailItemView detailSeven, DetailItemView detailEight,
                                  DetailItemView detailNine, DetailItemView detailTen,
                                  DetailItemView detailEleven, Toolbar toolbar) {
        this.rootView = rootView;
        this.detailOne = detailOne;
        this.detailTwo = detailTwo;
        this.detailThree = detailThree;
        this.detailFour = detailFour;
        this.switchItem = switchItem;
        this.detailFive = detailFive;
        this.detailSix = detailSix;
        this.detailSeven = detailSeven;
        this.detailEight = detailEight;
        this.detailNine = detailNine;
        this.detailTen = detailTen;
        this.detailEleven = detailEleven;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DetailSettingsBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so addView is never reached and the root is left
        // unattached.
        return inflate(inflater, null, false);
    }

    public static DetailSettingsBinding inflate(LayoutInflater inflater,
                                                ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only for layout params; attachment happens below, and parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(ResourceIdsPrimary.detail_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a failed lookup throws with the root already in parent.
        return bind(root);
    }

    public static DetailSettingsBinding bind(View rootView) {
        // Each lookup stores its id first, so a missing view is reported by name.
        int id;
        // Example: if rows six and ten are both absent, six is checked seventh and ten eleventh,
        // so the break leaves id at detail_settings_six and only that name is reported.
        missingId: {
            id = ViewIds.detail_settings_one;
            DetailItemView detailOne = ViewBindings.findChildViewById(rootView, id);
            if (detailOne == null) {
                break missingId;
            }

            id = ViewIds.detail_settings_two;
            DetailItemView detailTwo = ViewBindings.findChildViewById(rootView, id);
            if (detailTwo == null) {
                break missingId;
            }

            id = ViewIds.detail_settings_three;
            DetailItemView detailThree = ViewBindings.findChildViewById(rootView, id);
            if (detailThree == null) {
                break missingId;
            }

            id = ViewIds.detail_settings_four;
            DetailItemView detailFour = ViewBindings.findChildViewById(rootView, id);
            if (detailFour == null) {
                break missingId;
            }

            id = ViewIds.detail_settings_switch;
            // A view with this id that is not a SwitchItemView throws ClassCastException at this
            // typed assignment rather than being reported as absent.
            SwitchItemView switchItem = ViewBindings.findChildViewById(rootView, id);
            if (switchItem == null) {
                break missingId;
            }

            id = ViewIds.detail_settings_five;
            DetailItemView detailFive = ViewBindings.findChildViewById(rootView, id);
            if (detailFive == null) {
                break missingId;
            }

            id = ViewIds.detail_settings_six;
            DetailItemView detailSix = ViewBindings.findChildViewById(rootView, id);
            if (detailSix == null) {
                break missingId;
            }

            id = ViewIds.detail_settings_seven;
            DetailItemView detailSeven = ViewBindings.findChildViewById(rootView, id);
            if (detailSeven == null) {
                break missingId;
            }

            id = ViewIds.detail_settings_eight;
            DetailItemView detailEight = ViewBindings.findChildViewById(rootView, id);
            if (detailEight == null) {
                break missingId;
            }

            id = ViewIds.detail_settings_nine;
            DetailItemView detailNine = ViewBindings.findChildViewById(rootView, id);
            if (detailNine == null) {
                break missingId;
            }

            id = ViewIds.detail_settings_ten;
            DetailItemView detailTen = ViewBindings.findChildViewById(rootView, id);
            if (detailTen == null) {
                break missingId;
            }

            id = ViewIds.detail_settings_eleven;
            DetailItemView detailEleven = ViewBindings.findChildViewById(rootView, id);
            if (detailEleven == null) {
                break missingId;
            }

            // Uses the unprefixed toolbar id, the same one AppBarListBinding looks up, not a
            // detail_settings_ id.
            id = ViewIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all thirteen lookups succeed.
            return new DetailSettingsBinding((LinearLayout) rootView, detailOne, detailTwo, detailThree, detailFour, switchItem, detailFive, detailSix, detailSeven, detailEight, detailNine, detailTen, detailEleven, toolbar);
        }
        // Reached only through a break; getResourceName gives the name for the message and throws
        // Resources.NotFoundException itself if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
