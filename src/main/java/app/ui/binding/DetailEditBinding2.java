/*
 * Wraps an already inflated layout and exposes its ten child views as typed final fields, so
 * callers do not repeat lookups. The static bind method looks up each view by id in a fixed order
 * and stops at the first one that is absent. If every view is found, it hands all of them to the
 * private constructor. getRoot returns the ConstraintLayout the lookups ran against, and nothing
 * changes after construction, so one instance stays tied to one view tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.DetailItemView;

/**
 * Binding for detail items with edit capability.
 * Root: ConstraintLayout containing DetailItemView and edit fields.
 */
public final class DetailEditBinding2 implements ViewBinding {
    /**
     * Same object that was passed to bind; it is cast to ConstraintLayout only after every child
     * lookup has succeeded.
     */
    private final ConstraintLayout rootView;

    public final TextView labelOne;
    public final TextView labelTwo;
    public final Group groupOne;
    public final EditText inputOne;
    public final EditText inputTwo;
    public final TextView labelThree;
    public final Space spacer;
    public final TextView labelFour;
    public final Group groupTwo;
    public final DetailItemView detailItem;

    /**
     * Every lookup must return a view or the whole bind fails with a NullPointerException, so no
     * partial binding is ever produced.
     */
    @NonNull
    public static DetailEditBinding2 bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it still identifies the view
        // that was missing.
        int id;

        // The do/while(false) gives one exit for all failures: any break skips the return and
        // lands on the throw below, and the loop body never runs twice.
        do {
        id = ViewIds.labelOne;
        TextView labelOne = ViewBindings.findChildViewById(rootView, id);
        if (labelOne == null) break;

        id = ViewIds.labelTwo;
        TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
        if (labelTwo == null) break;

        id = ViewIds.groupOne;
        Group groupOne = ViewBindings.findChildViewById(rootView, id);
        if (groupOne == null) break;

        id = ViewIds.inputOne;
        EditText inputOne = ViewBindings.findChildViewById(rootView, id);
        if (inputOne == null) break;

        id = ViewIds.inputTwo;
        EditText inputTwo = ViewBindings.findChildViewById(rootView, id);
        if (inputTwo == null) break;

        id = ViewIds.labelThree;
        TextView labelThree = ViewBindings.findChildViewById(rootView, id);
        if (labelThree == null) break;

        id = ViewIds.spacer;
        Space spacer = ViewBindings.findChildViewById(rootView, id);
        if (spacer == null) break;

        id = ViewIds.labelFour;
        TextView labelFour = ViewBindings.findChildViewById(rootView, id);
        if (labelFour == null) break;

        id = ViewIds.groupTwo;
        Group groupTwo = ViewBindings.findChildViewById(rootView, id);
        if (groupTwo == null) break;

        id = ViewIds.detailItem;
        DetailItemView detailItem = ViewBindings.findChildViewById(rootView, id);
        if (detailItem == null) break;

        // Reached only when all ten lookups returned views; if rootView is not a ConstraintLayout,
        // this cast throws ClassCastException instead.
        return new DetailEditBinding2(
                (ConstraintLayout) rootView,
                labelOne,
                labelTwo,
                groupOne,
                inputOne,
                inputTwo,
                labelThree,
                spacer,
                labelFour,
                groupTwo,
                detailItem
        );
        } while (false);
        // For example, if inputOne is absent, id still equals ViewIds.inputOne, and the message
        // carries that id's resource name as resolved through the root view's resources.
        throw new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(id));
    }

    /**
     * Private so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private DetailEditBinding2(ConstraintLayout rootView,
                               TextView labelOne,
                               TextView labelTwo,
                               Group groupOne,
                               EditText inputOne,
                               EditText inputTwo,
                               TextView labelThree,
                               Space spacer,
                               TextView labelFour,
                               Group groupTwo,
                               DetailItemView detailItem) {
        this.rootView = rootView;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.groupOne = groupOne;
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.labelThree = labelThree;
        this.spacer = spacer;
        this.labelFour = labelFour;
        this.groupTwo = groupTwo;
        this.detailItem = detailItem;
    }

    /**
     * Returns the view that was passed to bind, not a new inflation.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
