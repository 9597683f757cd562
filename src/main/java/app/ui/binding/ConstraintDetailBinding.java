/*
 * Wraps an inflated detail layout whose root is a ConstraintLayout and gives typed references to
 * thirteen of its child views. Callers either call inflate, which inflates the layout resource and
 * then runs bind, or call bind on a view tree they already hold. bind looks up every required
 * child in a fixed order. It then either builds the object with all references non-null or throws
 * an exception naming the first ID it could not find. Every field is final, so once an instance is
 * built its references never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class ConstraintDetailBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout rather
     * than as a plain View.
     */
    private final ConstraintLayout rootView;

    /**
     * Each public field below is set once from bind's results and is non-null, because bind
     * refuses to construct the object if any lookup failed.
     */
    public final MaterialButton actionButton;
    public final View dividerView;
    public final ConstraintLayout contentLayout;
    public final LinearLayout leftColumn;
    public final LinearLayout rightColumn;
    public final TextView titleText;
    public final TextView subtitleText;
    public final RelativeLayout topRow;
    public final TextView topLabel;
    public final TextView topValue;
    public final RelativeLayout bottomRow;
    public final TextView bottomLabel;
    public final TextView bottomValue;

    /**
     * Private so that instances only come from bind, which has already checked every argument for
     * null.
     */
    private ConstraintDetailBinding(ConstraintLayout rootView, MaterialButton actionButton, 
            View dividerView, ConstraintLayout contentLayout, LinearLayout leftColumn, 
            LinearLayout rightColumn, TextView titleText, TextView subtitleText, RelativeLayout 
            topRow, TextView topLabel, TextView topValue, RelativeLayout bottomRow, TextView 
            bottomLabel, TextView bottomValue) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.dividerView = dividerView;
        this.contentLayout = contentLayout;
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.topRow = topRow;
        this.topLabel = topLabel;
        this.topValue = topValue;
        this.bottomRow = bottomRow;
        this.bottomLabel = bottomLabel;
        this.bottomValue = bottomValue;
    }

    /**
     * Narrows the ViewBinding return type so callers can use ConstraintLayout methods on the root
     * without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Before each lookup the target ID is stored in id, so when a lookup returns null the nesting
     * unwinds with id still naming that view. ViewBindings.findChildViewById searches the root's
     * descendants but not the root itself. A view that exists under an expected ID but has another
     * class fails with ClassCastException at its cast, not with the missing-view error.
     */
    public static ConstraintDetailBinding bind(View rootView) {
        int id;
        // The labeled block lets every failed null check fall out to the single error path below
        // instead of repeating the throw at each level.
        missingId: {
            id = ViewIds.detailActionButton;
            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                id = ViewIds.detailDivider;
                View dividerView = ViewBindings.findChildViewById(rootView, id);
                if (dividerView != null) {
                    id = ViewIds.detailContentLayout;
                    ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (contentLayout != null) {
                        id = ViewIds.detailLeftColumn;
                        LinearLayout leftColumn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (leftColumn != null) {
                            id = ViewIds.detailRightColumn;
                            LinearLayout rightColumn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (rightColumn != null) {
                                id = ViewIds.detailTitleText;
                                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    id = ViewIds.detailSubtitleText;
                                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (subtitleText != null) {
                                        id = ViewIds.detailTopRow;
                                        RelativeLayout topRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (topRow != null) {
                                            id = ViewIds.detailTopLabel;
                                            TextView topLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (topLabel != null) {
                                                id = ViewIds.detailTopValue;
                                                TextView topValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (topValue != null) {
                                                    id = ViewIds.detailBottomRow;
                                                    RelativeLayout bottomRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (bottomRow != null) {
                                                        id = ViewIds.detailBottomLabel;
                                                        TextView bottomLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (bottomLabel != null) {
                                                            id = ViewIds.detailBottomValue;
                                                            TextView bottomValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (bottomValue != null) {
                                                                // Reached only when all thirteen lookups succeeded;
                                                                // the cast of the root runs after every child
                                                                // lookup, and it throws ClassCastException if the
                                                                // root is not a ConstraintLayout.
                                                                return new ConstraintDetailBinding((ConstraintLayout) rootView,
                                                                        actionButton, dividerView, contentLayout, leftColumn,
                                                                        rightColumn, titleText, subtitleText, topRow, topLabel,
                                                                        topValue, bottomRow, bottomLabel, bottomValue);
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
            // Control gets here only through a failed null check, carrying the ID of the first
            // missing view.
            break missingId;
        }
        // For example, if the button and divider are found but the content layout is not, id still
        // equals ViewIds.detailContentLayout, and getResourceName turns it into its
        // package:type/entry name for the message.
        String idName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    /**
     * Inflates with no parent and without attaching, so the root's XML layout parameters are not
     * resolved against any container.
     */
    public static ConstraintDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConstraintDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns this layout's own root rather
        // than the parent, which is what bind needs. Parent is still passed so that layout
        // parameters are generated for that container type.
        View root = inflater.inflate(ResourceIdsPrimary.constraintDetail, parent, false);
        // Adding the view by hand after inflating attaches it just as inflating attached would.
        // parent must be non-null when attachToParent is true, or addView fails with
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
