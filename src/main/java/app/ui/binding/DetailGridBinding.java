/*
 * Holds typed references to the sixteen child views of a grid layout whose root is a LinearLayout.
 * The constructor is private, so the static bind method is the only way to build an instance. bind
 * looks up each child by ID beneath the given root and stops at the first one it cannot find,
 * throwing with that ID's resource name. If every child is found, it passes all of them to the
 * constructor. Callers then read the public final fields and getRoot, and nothing changes after
 * construction.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.res.ViewIds;

public final class DetailGridBinding implements ViewBinding {
    /**
     * The view given to bind, cast to LinearLayout; it is private and reachable only through
     * getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView firstValue;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final TextView secondValue;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final TextView thirdValue;

    @NonNull
    public final TextView fourthLabel;

    @NonNull
    public final ImageView fourthIcon;

    @NonNull
    public final TextView fifthLabel;

    @NonNull
    public final TextView fifthValue;

    @NonNull
    public final TextView sixthValue;

    /**
     * Both dividers are typed as plain View, so bind accepts any view class under their IDs and
     * casts nothing.
     */
    @NonNull
    public final View firstDivider;

    @NonNull
    public final View secondDivider;

    /**
     * Stores each argument in its field in the given order without checks; bind has already
     * rejected every null before calling here.
     */
    private DetailGridBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
            @NonNull ImageView firstIcon, @NonNull TextView firstLabel, @NonNull TextView firstValue,
            @NonNull TextView secondLabel, @NonNull ImageView secondIcon,
            @NonNull TextView secondValue, @NonNull TextView thirdLabel,
            @NonNull TextView thirdValue, @NonNull TextView fourthLabel,
            @NonNull ImageView fourthIcon, @NonNull TextView fifthLabel,
            @NonNull TextView fifthValue, @NonNull TextView sixthValue,
            @NonNull View firstDivider, @NonNull View secondDivider) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.firstIcon = firstIcon;
        this.firstLabel = firstLabel;
        this.firstValue = firstValue;
        this.secondLabel = secondLabel;
        this.secondIcon = secondIcon;
        this.secondValue = secondValue;
        this.thirdLabel = thirdLabel;
        this.thirdValue = thirdValue;
        this.fourthLabel = fourthLabel;
        this.fourthIcon = fourthIcon;
        this.fifthLabel = fifthLabel;
        this.fifthValue = fifthValue;
        this.sixthValue = sixthValue;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
    }

    /**
     * Returns the same object passed to bind, so this is the view to attach or display for this
     * binding.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Expects the inflated grid layout. findChildViewById searches only the root's descendants and
     * returns null when the root is not a ViewGroup, so a non-group root fails on the first
     * lookup.
     */
    @NonNull
    public static DetailGridBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that, after a break, it still holds the ID that failed,
        // and the error path below names exactly that view.
        int id;
        // Any failed lookup breaks out to the throw that follows this block, and only a run in
        // which all lookups succeed reaches the return inside. Lookups run in field order, so with
        // both gridFirstIcon and gridSixthValue absent, the message names gridFirstIcon.
        missingId: {
            id = ViewIds.gridTitle;
            // A view found under this ID but of another class raises ClassCastException at this
            // cast, not the missing-view exception.
            TextView titleText = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.gridFirstIcon;
            ImageView firstIcon = ((ImageView) ViewBindings.findChildViewById(rootView, id));
            if (firstIcon == null) {
                break missingId;
            }

            id = ViewIds.gridFirstLabel;
            TextView firstLabel = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (firstLabel == null) {
                break missingId;
            }

            id = ViewIds.gridFirstValue;
            TextView firstValue = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (firstValue == null) {
                break missingId;
            }

            id = ViewIds.gridSecondLabel;
            TextView secondLabel = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (secondLabel == null) {
                break missingId;
            }

            id = ViewIds.gridSecondIcon;
            ImageView secondIcon = ((ImageView) ViewBindings.findChildViewById(rootView, id));
            if (secondIcon == null) {
                break missingId;
            }

            id = ViewIds.gridSecondValue;
            TextView secondValue = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (secondValue == null) {
                break missingId;
            }

            id = ViewIds.gridThirdLabel;
            TextView thirdLabel = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (thirdLabel == null) {
                break missingId;
            }

            id = ViewIds.gridThirdValue;
            TextView thirdValue = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (thirdValue == null) {
                break missingId;
            }

            id = ViewIds.gridFourthLabel;
            TextView fourthLabel = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (fourthLabel == null) {
                break missingId;
            }

            id = ViewIds.gridFourthIcon;
            ImageView fourthIcon = ((ImageView) ViewBindings.findChildViewById(rootView, id));
            if (fourthIcon == null) {
                break missingId;
            }

            id = ViewIds.gridFifthLabel;
            TextView fifthLabel = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (fifthLabel == null) {
                break missingId;
            }

            id = ViewIds.gridFifthValue;
            TextView fifthValue = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (fifthValue == null) {
                break missingId;
            }

            id = ViewIds.gridSixthValue;
            TextView sixthValue = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (sixthValue == null) {
                break missingId;
            }

            id = ViewIds.gridFirstDivider;
            // No cast is needed because the field is a plain View.
            View firstDivider = ViewBindings.findChildViewById(rootView, id);
            if (firstDivider == null) {
                break missingId;
            }

            id = ViewIds.gridSecondDivider;
            View secondDivider = ViewBindings.findChildViewById(rootView, id);
            if (secondDivider == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after all sixteen lookups pass, so a
            // root of another type fails with ClassCastException at this point.
            return new DetailGridBinding((LinearLayout) rootView, titleText, firstIcon, firstLabel, firstValue, secondLabel, secondIcon, secondValue, thirdLabel, thirdValue, fourthLabel, fourthIcon, fifthLabel, fifthValue, sixthValue, firstDivider, secondDivider);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is the signal that the layout lacks a view this binding requires.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
