/*
 * Binds a LinearLayout-rooted layout made of two dividers, four text views and an inner
 * LinearLayout container, fetching each child by ID once. bind checks the seven children in order
 * and either returns a binding that holds all of them or throws, naming the first one that is
 * absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class DetailRowsBinding implements ViewBinding {
    private final LinearLayout root;

    /**
     * The dividers are typed as plain View, so the layout may use any view class for them and bind
     * applies no cast to them.
     */
    public final View dividerOne;
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    public final TextView textFour;
    public final View dividerTwo;
    /**
     * container is a nested LinearLayout distinct from root. Both are exposed: root through
     * getRoot and container as a field.
     */
    public final LinearLayout container;

    private DetailRowsBinding(
            LinearLayout root,
            View dividerOne,
            TextView textOne,
            TextView textTwo,
            TextView textThree,
            TextView textFour,
            View dividerTwo,
            LinearLayout container
    ) {
        this.root = root;
        this.dividerOne = dividerOne;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.dividerTwo = dividerTwo;
        this.container = container;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DetailRowsBinding bind(View view) {
        int viewId = ViewIds.detailRowsDividerOneId;
        // A View-typed field needs no cast. viewId is updated before each lookup so that the
        // exception below reports the lookup that failed; for example, with dividerOne and textOne
        // through textThree present but textFour missing, it names detailRowsTextFourId.
        View dividerOne = ViewBindings.findChildViewById(view, viewId);
        if (dividerOne != null) {
            viewId = ViewIds.detailRowsTextOneId;
            TextView textOne = (TextView) ViewBindings.findChildViewById(view, viewId);
            if (textOne != null) {
                viewId = ViewIds.detailRowsTextTwoId;
                TextView textTwo = (TextView) ViewBindings.findChildViewById(view, viewId);
                if (textTwo != null) {
                    viewId = ViewIds.detailRowsTextThreeId;
                    TextView textThree = (TextView) ViewBindings.findChildViewById(view, viewId);
                    if (textThree != null) {
                        viewId = ViewIds.detailRowsTextFourId;
                        TextView textFour = (TextView) ViewBindings.findChildViewById(view, viewId);
                        if (textFour != null) {
                            viewId = ViewIds.detailRowsDividerTwoId;
                            View dividerTwo = ViewBindings.findChildViewById(view, viewId);
                            if (dividerTwo != null) {
                                viewId = ViewIds.detailRowsContainerId;
                                // container must be a LinearLayout in the layout, or this cast
                                // throws ClassCastException.
                                LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
                                if (container != null) {
                                    // All seven lookups succeeded at this point. The passed view
                                    // itself becomes root, cast to LinearLayout.
                                    return new DetailRowsBinding(
                                            (LinearLayout) view,
                                            dividerOne,
                                            textOne,
                                            textTwo,
                                            textThree,
                                            textFour,
                                            dividerTwo,
                                            container
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached on the first null lookup. The message uses the resource name for viewId, not its
        // number.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(viewId)));
    }
}
