/*
 * Gives typed access to a LinearLayout screen made of an app bar, a toolbar and four
 * RadioDetailView children. Either inflate overload inflates the radio-detail layout and hands the
 * root to bind. bind checks the six ids in order and returns a binding only when every one
 * resolves; otherwise it throws an exception naming the first id that was not found. Instances
 * carry no state other than these references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import res.LayoutIds;
import app.res.ViewIds;

import com.google.android.material.appbar.AppBarLayout;

import jp.co.cymefen.view.customview.RadioDetailView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RadioDetailBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to LinearLayout; getRoot returns this object.
     */
    @NonNull private final LinearLayout rootView;

    @NonNull public final AppBarLayout appBar;

    /**
     * The four radio views come from separate ids, radio_one through radio_four, and are stored in
     * that order.
     */
    @NonNull public final RadioDetailView radioOne;

    @NonNull public final RadioDetailView radioTwo;

    @NonNull public final RadioDetailView radioThree;

    @NonNull public final RadioDetailView radioFour;

    @NonNull public final Toolbar toolbar;

    private RadioDetailBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull RadioDetailView radioOne, @NonNull RadioDetailView radioTwo,
            @NonNull RadioDetailView radioThree, @NonNull RadioDetailView radioFour,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.radioThree = radioThree;
        this.radioFour = radioFour;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Resolves app_bar, then radio_one through radio_four, then toolbar. Each lookup runs only
     * after the previous one returned non-null.
     */
    @NonNull
    public static RadioDetailBinding bind(@NonNull View rootView) {
        // Holds the id of the last attempted lookup. If radio_three is missing, for instance, id
        // ends as radio_three and the two radio views already found are discarded.
        int id;
        missingId: {
            id = ViewIds.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar != null) {
                id = ViewIds.radio_one;
                RadioDetailView radioOne = ViewBindings.findChildViewById(rootView, id);
                if (radioOne != null) {
                    id = ViewIds.radio_two;
                    RadioDetailView radioTwo = ViewBindings.findChildViewById(rootView, id);
                    if (radioTwo != null) {
                        id = ViewIds.radio_three;
                        RadioDetailView radioThree = ViewBindings.findChildViewById(rootView, id);
                        if (radioThree != null) {
                            id = ViewIds.radio_four;
                            RadioDetailView radioFour = ViewBindings.findChildViewById(rootView, id);
                            if (radioFour != null) {
                                id = ViewIds.toolbar;
                                Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                if (toolbar != null) {
                                    // The LinearLayout cast is reached only after all six lookups
                                    // succeed; another root type throws ClassCastException at this
                                    // point.
                                    return new RadioDetailBinding((LinearLayout) rootView, appBar,
                                            radioOne, radioTwo, radioThree, radioFour, toolbar);
                                }
                            }
                        }
                    }
                }
                // Reached when appBar was found but a later lookup failed. A null appBar leaves
                // the block without reaching this line, and both paths end at the throw.
                break missingId;
            }
        }
        // getResourceName turns the numeric id into a readable name for the message, and throws
        // Resources.NotFoundException if the id is unknown.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static RadioDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RadioDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params here, because attaching is handled
        // below.
        View root = inflater.inflate(LayoutIds.activity_radio_detail, parent, false);
        // attachToParent true with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
