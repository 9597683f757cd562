/*
 * Looks up eight fixed views under a ConstraintLayout root and holds them in public final fields
 * for direct access. The root itself is kept private behind getRoot. bind is the sole entry point
 * because the constructor is private. It searches for each view in turn and either returns a
 * binding whose eight child fields are all non-null or throws.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;

public final class CardSummaryBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final ConstraintLayout contentLayout;

    public final TextView titleView;

    public final TextView subtitleView;

    public final Space spacer;

    public final CardView cardView;

    public final TextView valueView;

    public final MaterialButton actionButton;

    public final TextView footerView;

    /**
     * Arguments are matched by position, and four of them are TextViews, so swapping two still
     * compiles but wires the wrong view. The argument named progress becomes footerView.
     */
    private CardSummaryBinding(ConstraintLayout rootView, ConstraintLayout content,
                               TextView title, TextView subtitle, Space spacer, CardView card, TextView value,
                               MaterialButton button, TextView progress) {
        this.rootLayout = rootView;
        this.contentLayout = content;
        this.titleView = title;
        this.subtitleView = subtitle;
        this.spacer = spacer;
        this.cardView = card;
        this.valueView = value;
        this.actionButton = button;
        this.footerView = progress;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Lookups run in field order and stop at the first miss, so only one missing ID is reported
     * per call. If both the title and the spacer are absent, id still holds ViewIds.summaryTitle
     * when the block is left.
     */
    public static CardSummaryBinding bind(View rootView) {
        // A missing view breaks out of the block to the error below.
        int id;
        missingId:
        {
            id = ViewIds.summaryContent;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = ViewIds.summaryTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.summarySubtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.summarySpace;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = ViewIds.summaryCard;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = ViewIds.summaryValue;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            id = ViewIds.summaryButton;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.summaryFooter;
            TextView progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed. The cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new CardSummaryBinding((ConstraintLayout) rootView, content, title, subtitle,
                    spacer, card, value, button, progress);
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message.
        // It throws Resources.NotFoundException instead if the root's resources do not know the
        // ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
