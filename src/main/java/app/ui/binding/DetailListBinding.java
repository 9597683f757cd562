/*
 * Wraps one inflated layout whose root is a LinearLayout and exposes fifteen required children as
 * public final fields. Twelve are DetailItemView, two are SingleLineItemView and one is a Toolbar.
 * Both inflate overloads end in bind, which resolves the children by ID in a fixed order and
 * passes them to the private constructor. bind can also run on a view inflated elsewhere. Apart
 * from these references the object keeps no state, and a successful bind leaves every field
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import jp.co.cymefen.view.customview.DetailItemView;
import jp.co.cymefen.view.customview.SingleLineItemView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class DetailListBinding implements ViewBinding {
    /**
     * The layout root that getRoot returns. bind casts the supplied view to LinearLayout only
     * after all fifteen child lookups have passed.
     */
    private final LinearLayout rootView;

    /**
     * The twelve DetailItemView fields share one type. Nothing but argument position in the final
     * call of bind ties each one to its own ID.
     */
    public final DetailItemView detailOne;

    public final DetailItemView detailThree;

    public final DetailItemView detailTwo;

    public final DetailItemView detailFive;

    public final DetailItemView detailSix;

    public final DetailItemView detailEight;

    public final DetailItemView detailFour;

    public final DetailItemView detailSeven;

    public final DetailItemView detailEleven;

    public final DetailItemView detailTen;

    public final DetailItemView detailTwelve;

    public final DetailItemView detailNine;

    /**
     * The two SingleLineItemView fields are looked up fifth and eighth, between detail items, not
     * next to each other.
     */
    public final SingleLineItemView singleLineTwo;

    public final SingleLineItemView singleLineOne;

    /**
     * Required like every other child: a layout without ViewIds.toolbar makes bind throw.
     */
    public final Toolbar toolbar;

    /**
     * Parameter order matches the lookup order in bind, not the field order and not the numeric
     * order of the names. With twelve DetailItemView parameters in a row, moving one ID in bind
     * means moving the matching argument and parameter too, or views end up in the wrong fields
     * while still compiling.
     */
    private DetailListBinding(
            LinearLayout rootView,
            DetailItemView detailOne,
            DetailItemView detailThree,
            DetailItemView detailTwo,
            DetailItemView detailFive,
            SingleLineItemView singleLineOne,
            DetailItemView detailEight,
            DetailItemView detailFour,
            SingleLineItemView singleLineTwo,
            DetailItemView detailEleven,
            DetailItemView detailTen,
            DetailItemView detailTwelve,
            DetailItemView detailNine,
            DetailItemView detailSix,
            Toolbar toolbar,
            DetailItemView detailSeven) {
        this.rootView = rootView;
        this.detailOne = detailOne;
        this.detailThree = detailThree;
        this.detailTwo = detailTwo;
        this.detailFive = detailFive;
        this.singleLineOne = singleLineOne;
        this.detailEight = detailEight;
        this.detailFour = detailFour;
        this.singleLineTwo = singleLineTwo;
        this.detailEleven = detailEleven;
        this.detailTen = detailTen;
        this.detailTwelve = detailTwelve;
        this.detailNine = detailNine;
        this.detailSix = detailSix;
        this.toolbar = toolbar;
        this.detailSeven = detailSeven;
    }

    /**
     * Passes no parent, so parent-dependent layout params are not generated and the caller must
     * attach the root.
     */
    public static DetailListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DetailListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root itself rather than the parent.
        // Attaching is then done explicitly, which requires a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(ResourceIdsPrimary.detailList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    // Looks up every required child view; throws naming the first ID that is missing.
    public static DetailListBinding bind(View rootView) {
        // id is overwritten before each lookup, so at the throw it holds the first ID that came
        // back null. For example, if detailNine is missing, id is ViewIds.detailNine: eleven
        // lookups have passed and the last three are never tried.
        int id;
        id = ViewIds.detailOne;
        // Each cast throws ClassCastException if the view under that ID is not a DetailItemView or
        // subclass. A missing view yields null and falls through to the throw instead.
        DetailItemView detailOne = (DetailItemView) ViewBindings.findChildViewById(rootView, id);
        if (detailOne != null) {
            id = ViewIds.detailThree;
            DetailItemView detailThree = (DetailItemView) ViewBindings.findChildViewById(rootView, id);
            if (detailThree != null) {
                id = ViewIds.detailTwo;
                DetailItemView detailTwo = (DetailItemView) ViewBindings.findChildViewById(rootView, id);
                if (detailTwo != null) {
                    id = ViewIds.detailFive;
                    DetailItemView detailFive = (DetailItemView) ViewBindings.findChildViewById(rootView, id);
                    if (detailFive != null) {
                        // Typed as SingleLineItemView rather than DetailItemView, so this ID must
                        // refer to that class in the layout.
                        id = ViewIds.singleLineOne;
                        SingleLineItemView singleLineOne = (SingleLineItemView) ViewBindings.findChildViewById(rootView, id);
                        if (singleLineOne != null) {
                            id = ViewIds.detailEight;
                            DetailItemView detailEight = (DetailItemView) ViewBindings.findChildViewById(rootView, id);
                            if (detailEight != null) {
                                id = ViewIds.detailFour;
                                DetailItemView detailFour = (DetailItemView) ViewBindings.findChildViewById(rootView, id);
                                if (detailFour != null) {
                                    // The second single-line item comes after detailFour,
                                    // mirroring the constructor's parameter order.
                                    id = ViewIds.singleLineTwo;
                                    SingleLineItemView singleLineTwo = (SingleLineItemView) ViewBindings.findChildViewById(rootView, id);
                                    if (singleLineTwo != null) {
                                        id = ViewIds.detailEleven;
                                        DetailItemView detailEleven = (DetailItemView) ViewBindings.findChildViewById(rootView, id);
                                        if (detailEleven != null) {
                                            id = ViewIds.detailTen;
                                            DetailItemView detailTen = (DetailItemView) ViewBindings.findChildViewById(rootView, id);
                                            if (detailTen != null) {
                                                id = ViewIds.detailTwelve;
                                                DetailItemView detailTwelve = (DetailItemView) ViewBindings.findChildViewById(rootView, id);
                                                if (detailTwelve != null) {
                                                    id = ViewIds.detailNine;
                                                    DetailItemView detailNine = (DetailItemView) ViewBindings.findChildViewById(rootView, id);
                                                    if (detailNine != null) {
                                                        id = ViewIds.detailSix;
                                                        DetailItemView detailSix = (DetailItemView) ViewBindings.findChildViewById(rootView, id);
                                                        if (detailSix != null) {
                                                            // The toolbar is checked fourteenth, after
                                                            // detailSix, so a missing toolbar is reported only
                                                            // if all thirteen items before it were found.
                                                            id = ViewIds.toolbar;
                                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                                            if (toolbar != null) {
                                                                // detailSeven is the last lookup, out of numeric
                                                                // sequence. It is also the last constructor
                                                                // parameter, and both must stay in step.
                                                                id = ViewIds.detailSeven;
                                                                DetailItemView detailSeven = (DetailItemView) ViewBindings.findChildViewById(rootView, id);
                                                                if (detailSeven != null) {
                                                                    // Reached only when all fifteen lookups returned
                                                                    // views. The root cast here throws
                                                                    // ClassCastException for a root that is not a
                                                                    // LinearLayout.
                                                                    return new DetailListBinding((LinearLayout) rootView, detailOne, detailThree, detailTwo, detailFive, singleLineOne, detailEight, detailFour, singleLineTwo, detailEleven, detailTen, detailTwelve, detailNine, detailSix, toolbar, detailSeven);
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
        // Turns the failing integer ID into its full resource name. It throws
        // Resources.NotFoundException instead if the ID is not a valid resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as an unchecked NullPointerException that this class never catches.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Narrows ViewBinding.getRoot to LinearLayout.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
