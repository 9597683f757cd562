/*
 * Binds a form row whose root is a LinearLayout to two plain divider views, four text views and a
 * footer LinearLayout. Callers inflate the layout elsewhere and pass its root to bind. bind checks
 * each child in a fixed order and either returns a binding with all seven references non-null or
 * throws an exception naming the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

public final class LinearFormBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Typed as plain View because bind does not cast it, so a view of any class under that ID is
     * accepted; separatorView is handled the same way.
     */
    public final View dividerView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView labelText;
    public final TextView valueText;
    public final View separatorView;
    public final LinearLayout footerLayout;

    private LinearFormBinding(LinearLayout rootView, View dividerView, TextView titleText, TextView subtitleText, 
            TextView labelText, TextView valueText, View separatorView, LinearLayout footerLayout) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.separatorView = separatorView;
        this.footerLayout = footerLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Before each lookup id is set to the ID being searched, so when a lookup returns null the
     * labeled block is left with id naming that view. A view found under an expected ID but of the
     * wrong class fails with ClassCastException at its cast.
     */
    public static LinearFormBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.rowDivider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView != null) {
                id = ViewIds.rowTitleText;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ViewIds.rowSubtitleText;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = ViewIds.rowLabelText;
                        TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (labelText != null) {
                            id = ViewIds.rowValueText;
                            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (valueText != null) {
                                id = ViewIds.rowSeparator;
                                View separatorView = ViewBindings.findChildViewById(rootView, id);
                                if (separatorView != null) {
                                    id = ViewIds.rowFooterLayout;
                                    LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (footerLayout != null) {
                                        // The LinearLayout cast of the root happens only after all
                                        // seven children have been found.
                                        return new LinearFormBinding((LinearLayout) rootView, dividerView, titleText,
                                                subtitleText, labelText, valueText, separatorView, footerLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // For example, if the divider and title exist but rowSubtitleText is missing, id equals
        // ViewIds.rowSubtitleText and its package:type/entry name ends the message.
        String idName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }
}
