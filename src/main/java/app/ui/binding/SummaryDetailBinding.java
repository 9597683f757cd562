/*
 * Gives typed access to a summary view built on a FrameLayout root. bind looks up twenty-two
 * children by ID, mostly TextViews plus three ConstraintLayout panels and one LinearLayout row,
 * and passes them to the private constructor, which stores each in a public final field. The class
 * offers no inflate method, so callers must bind a hierarchy they have already inflated. bind
 * stops at the first ID it cannot find and throws with that ID's resource name; it casts the root
 * and builds the binding only after every lookup succeeds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class SummaryDetailBinding implements ViewBinding {
    /**
     * Held apart from the public fields and exposed through getRoot; it is the same view that was
     * passed to bind.
     */
    private final FrameLayout rootView;

    public final TextView buttonFive;

    public final TextView buttonFive1;

    public final TextView buttonFour;

    public final TextView buttonFour1;

    public final TextView buttonOne;

    public final ConstraintLayout buttonPanel;

    public final LinearLayout buttonRow;

    public final TextView buttonSeven;

    public final TextView buttonSix;

    public final TextView buttonText;

    public final TextView buttonThree;

    public final TextView buttonThree1;

    public final TextView buttonTwo;

    public final TextView noteText;

    public final TextView subButton;

    public final ConstraintLayout summaryPanel;

    public final TextView summaryText;

    public final TextView totalTime;

    public final ConstraintLayout totalTimeRow;

    public final TextView totalTimeUnit;

    public final TextView walkTime;

    public final TextView walkTimeUnit;

    /**
     * Parameters arrive in bind's lookup order, not in the order of the field declarations. A new
     * view must therefore be added at the same position both in this list and in the constructor
     * call at the end of bind.
     */
    private SummaryDetailBinding(FrameLayout rootView, TextView buttonFour, TextView buttonFive,
            TextView buttonOne, TextView buttonSeven, ConstraintLayout buttonPanel, TextView buttonThree,
            TextView buttonTwo, TextView buttonText, ConstraintLayout summaryPanel, TextView
            summaryText, TextView walkTime, TextView totalTime, TextView noteText,
            ConstraintLayout totalTimeRow, TextView subButton, LinearLayout buttonRow,
            TextView buttonFour1, TextView buttonFive1, TextView buttonThree1, TextView buttonSix,
            TextView walkTimeUnit, TextView totalTimeUnit) {
        this.rootView = rootView;
        this.buttonFour = buttonFour;
        this.buttonFive = buttonFive;
        this.buttonOne = buttonOne;
        this.buttonSeven = buttonSeven;
        this.buttonPanel = buttonPanel;
        this.buttonThree = buttonThree;
        this.buttonTwo = buttonTwo;
        this.buttonText = buttonText;
        this.summaryPanel = summaryPanel;
        this.summaryText = summaryText;
        this.walkTime = walkTime;
        this.totalTime = totalTime;
        this.noteText = noteText;
        this.totalTimeRow = totalTimeRow;
        this.subButton = subButton;
        this.buttonRow = buttonRow;
        this.buttonFour1 = buttonFour1;
        this.buttonFive1 = buttonFive1;
        this.buttonThree1 = buttonThree1;
        this.buttonSix = buttonSix;
        this.walkTimeUnit = walkTimeUnit;
        this.totalTimeUnit = totalTimeUnit;
    }

    /**
     * Returns the FrameLayout stored at bind time; the narrowed return type spares callers a cast
     * from View.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Every view here is required and no field is nullable, so a layout that lacks any of these
     * IDs cannot be bound and throws instead.
     */
    @NonNull
    public static SummaryDetailBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out with its ID still in id.
        missingId: {
            // Lookups run in this fixed order and the first null ends them. For example, if both
            // buttonFour and noteText were absent, the message would name only buttonFour's ID.
            id = ViewIds.buttonFour; TextView buttonFour = ViewBindings.findChildViewById(rootView, id);
            if (buttonFour == null) { break missingId; }

            id = ViewIds.buttonFive; TextView buttonFive = ViewBindings.findChildViewById(rootView, id);
            if (buttonFive == null) { break missingId; }

            id = ViewIds.buttonOne; TextView buttonOne = ViewBindings.findChildViewById(rootView, id);
            if (buttonOne == null) { break missingId; }

            id = ViewIds.buttonSeven; TextView buttonSeven = ViewBindings.findChildViewById(rootView, id);
            if (buttonSeven == null) { break missingId; }

            // The lookup result is cast to the declared type on assignment. A view with this ID
            // that is not a ConstraintLayout therefore throws ClassCastException instead of the
            // missing-view error, and the same holds for every typed lookup here.
            id = ViewIds.buttonPanel; ConstraintLayout buttonPanel = ViewBindings.findChildViewById(rootView, id);
            if (buttonPanel == null) { break missingId; }

            id = ViewIds.buttonThree; TextView buttonThree = ViewBindings.findChildViewById(rootView, id);
            if (buttonThree == null) { break missingId; }

            id = ViewIds.buttonTwo; TextView buttonTwo = ViewBindings.findChildViewById(rootView, id);
            if (buttonTwo == null) { break missingId; }

            id = ViewIds.buttonText; TextView buttonText = ViewBindings.findChildViewById(rootView, id);
            if (buttonText == null) { break missingId; }

            id = ViewIds.summaryPanel; ConstraintLayout summaryPanel = ViewBindings.findChildViewById(rootView, id);
            if (summaryPanel == null) { break missingId; }

            id = ViewIds.summaryText; TextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) { break missingId; }

            id = ViewIds.walkTime; TextView walkTime = ViewBindings.findChildViewById(rootView, id);
            if (walkTime == null) { break missingId; }

            id = ViewIds.totalTime; TextView totalTime = ViewBindings.findChildViewById(rootView, id);
            if (totalTime == null) { break missingId; }

            id = ViewIds.noteText; TextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) { break missingId; }

            id = ViewIds.totalTimeRow; ConstraintLayout totalTimeRow = ViewBindings.findChildViewById(rootView, id);
            if (totalTimeRow == null) { break missingId; }

            id = ViewIds.subButton; TextView subButton = ViewBindings.findChildViewById(rootView, id);
            if (subButton == null) { break missingId; }

            id = ViewIds.buttonRow; LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
            if (buttonRow == null) { break missingId; }

            // buttonFour1, buttonFive1 and buttonThree1 are distinct IDs from the unsuffixed ones
            // above, and each is looked up and required on its own.
            id = ViewIds.buttonFour1; TextView buttonFour1 = ViewBindings.findChildViewById(rootView, id);
            if (buttonFour1 == null) { break missingId; }

            id = ViewIds.buttonFive1; TextView buttonFive1 = ViewBindings.findChildViewById(rootView, id);
            if (buttonFive1 == null) { break missingId; }

            id = ViewIds.buttonThree1; TextView buttonThree1 = ViewBindings.findChildViewById(rootView, id);
            if (buttonThree1 == null) { break missingId; }

            id = ViewIds.buttonSix; TextView buttonSix = ViewBindings.findChildViewById(rootView, id);
            if (buttonSix == null) { break missingId; }

            id = ViewIds.walkTimeUnit; TextView walkTimeUnit = ViewBindings.findChildViewById(rootView, id);
            if (walkTimeUnit == null) { break missingId; }

            id = ViewIds.totalTimeUnit; TextView totalTimeUnit = ViewBindings.findChildViewById(rootView, id);
            if (totalTimeUnit == null) { break missingId; }

            // The FrameLayout cast happens only here, after all twenty-two lookups have passed, so
            // a missing child is reported before a root of the wrong type would throw
            // ClassCastException.
            return new SummaryDetailBinding((FrameLayout) rootView, buttonFour, buttonFive, buttonOne,
                    buttonSeven, buttonPanel, buttonThree, buttonTwo, buttonText, summaryPanel,
                    summaryText, walkTime, totalTime, noteText, totalTimeRow, subButton, buttonRow,
                    buttonFour1, buttonFive1, buttonThree1, buttonSix, walkTimeUnit,
                    totalTimeUnit);
        }
        // Reached only through a break, with id holding the ID of the lookup that failed.
        // getResourceName gives its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
