/*
 * Binds a LinearLayout group made of six nested item views and two column containers. bind finds
 * each item's view by ID and immediately wraps it in a LabelImageBinding. Only after all six does
 * it resolve the two columns. It then either builds the group binding or throws naming the first
 * ID not found, so callers reach each item's children through a field such as firstItem.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsGroupBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * The six item fields each hold a LabelImageBinding built from the view found under that
     * item's own ID. They are nested bindings, not raw views.
     */
    public final LabelImageBinding firstItem;

    public final LabelImageBinding secondItem;

    public final LabelImageBinding thirdItem;

    public final LabelImageBinding fourthItem;

    public final LabelImageBinding fifthItem;

    public final LabelImageBinding sixthItem;

    /**
     * leftColumn and rightColumn are the last two lookups, so they are checked only after all six
     * items have been found and bound.
     */
    public final LinearLayout leftColumn;

    public final LinearLayout rightColumn;

    private SettingsGroupBinding(LinearLayout rootView, LabelImageBinding firstItem,
            LabelImageBinding secondItem, LabelImageBinding thirdItem, LabelImageBinding fourthItem,
            LabelImageBinding fifthItem, LabelImageBinding sixthItem, LinearLayout leftColumn,
            LinearLayout rightColumn) {
        this.rootView = rootView;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.fourthItem = fourthItem;
        this.fifthItem = fifthItem;
        this.sixthItem = sixthItem;
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SettingsGroupBinding bind(View rootView) {
        int id = ViewIds.firstItem;
        // Fetched as plain View because it is only handed to LabelImageBinding.bind, so no cast to
        // a specific class happens at this point.
        View firstView = ViewBindings.findChildViewById(rootView, id);
        if (firstView != null) {
            // Each nested bind runs before the next lookup. Any exception thrown by
            // LabelImageBinding.bind propagates out of this method unchanged and skips the
            // missing-view message below.
            LabelImageBinding firstItem = LabelImageBinding.bind(firstView);
            id = ViewIds.secondItem;
            View secondView = ViewBindings.findChildViewById(rootView, id);
            if (secondView != null) {
                LabelImageBinding secondItem = LabelImageBinding.bind(secondView);
                id = ViewIds.thirdItem;
                View thirdView = ViewBindings.findChildViewById(rootView, id);
                if (thirdView != null) {
                    LabelImageBinding thirdItem = LabelImageBinding.bind(thirdView);
                    id = ViewIds.fourthItem;
                    View fourthView = ViewBindings.findChildViewById(rootView, id);
                    if (fourthView != null) {
                        LabelImageBinding fourthItem = LabelImageBinding.bind(fourthView);
                        id = ViewIds.fifthItem;
                        View fifthView = ViewBindings.findChildViewById(rootView, id);
                        if (fifthView != null) {
                            LabelImageBinding fifthItem = LabelImageBinding.bind(fifthView);
                            id = ViewIds.sixthItem;
                            View sixthView = ViewBindings.findChildViewById(rootView, id);
                            if (sixthView != null) {
                                LabelImageBinding sixthItem = LabelImageBinding.bind(sixthView);
                                id = ViewIds.leftColumn;
                                LinearLayout leftColumn = ViewBindings.findChildViewById(rootView, id);
                                if (leftColumn != null) {
                                    id = ViewIds.rightColumn;
                                    LinearLayout rightColumn = ViewBindings.findChildViewById(rootView, id);
                                    if (rightColumn != null) {
                                        // The root is cast only here, after all eight lookups. A
                                        // root of the wrong type with every child present fails
                                        // with ClassCastException at this point.
                                        return new SettingsGroupBinding((LinearLayout) rootView, firstItem,
                                                secondItem, thirdItem, fourthItem, fifthItem, sixthItem,
                                                leftColumn, rightColumn);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the first ID whose lookup returned null. For example, if all six items bind but
        // the left column is missing, the message names ViewIds.leftColumn.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
