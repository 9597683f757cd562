/*
 * Gives a ConstraintLayout row typed access to sixteen required children: two dividers, two
 * Guidelines, three AppCompatImageViews and nine TextViews. bind walks them in a fixed sequence
 * (dividers, then guidelines, then icons, then texts), with each lookup nested inside the success
 * of the one before. Control reaches the constructor only when all sixteen are present. Any
 * absence falls out of the nesting to a single throw at the end, which names the id tried last.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RowDetailBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Both dividers are plain Views, so their lookups accept any view type placed under those ids.
     */
    public final View topDivider;
    public final View bottomDivider;
    /**
     * Guidelines are Views kept in the hierarchy, so findChildViewById returns them like any other
     * child. They must be present for bind to succeed.
     */
    public final Guideline startGuideline;
    public final Guideline endGuideline;
    public final AppCompatImageView badgeIcon;
    public final AppCompatImageView arrowIcon;
    public final AppCompatImageView actionIcon;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView captionText;
    public final TextView valueText;
    public final TextView labelText;
    public final TextView detailText;
    public final TextView hintText;
    public final TextView countText;
    public final TextView statusText;

    /**
     * Parameters arrive in the same order as the lookups in bind. Nine are TextView and three are
     * AppCompatImageView, so a swapped argument of the same type would still compile; the order
     * must match the field names.
     */
    private RowDetailBinding(ConstraintLayout rootView,
                             View topDivider,
                             View bottomDivider,
                             Guideline startGuideline,
                             Guideline endGuideline,
                             AppCompatImageView badgeIcon,
                             AppCompatImageView arrowIcon,
                             AppCompatImageView actionIcon,
                             TextView titleText,
                             TextView subtitleText,
                             TextView captionText,
                             TextView valueText,
                             TextView labelText,
                             TextView detailText,
                             TextView hintText,
                             TextView countText,
                             TextView statusText) {
        this.rootView = rootView;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.badgeIcon = badgeIcon;
        this.arrowIcon = arrowIcon;
        this.actionIcon = actionIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.valueText = valueText;
        this.labelText = labelText;
        this.detailText = detailText;
        this.hintText = hintText;
        this.countText = countText;
        this.statusText = statusText;
    }

    /**
     * Worked case: suppose every view through valueText exists but labelText is missing. id was
     * last set to the labelText id, the nested ifs end, and the exception names the labelText
     * resource. The four TextViews after it are never searched.
     */
    public static RowDetailBinding bind(View rootView) {
        int id = app.res.ViewIds.topDivider;
        View topDivider = ViewBindings.findChildViewById(rootView, id);
        if (topDivider != null) {
            id = app.res.ViewIds.bottomDivider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider != null) {
                id = app.res.ViewIds.startGuideline;
                // A view under this id that is not a Guideline fails the typed assignment with
                // ClassCastException, not the missing-view message. The same holds for each typed
                // lookup below.
                Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
                if (startGuideline != null) {
                    id = app.res.ViewIds.endGuideline;
                    Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
                    if (endGuideline != null) {
                        id = app.res.ViewIds.badgeIcon;
                        // The three icons are checked in the order badge, arrow, action, so when
                        // more than one is missing only the first is reported.
                        AppCompatImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
                        if (badgeIcon != null) {
                            id = app.res.ViewIds.arrowIcon;
                            AppCompatImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
                            if (arrowIcon != null) {
                                id = app.res.ViewIds.actionIcon;
                                AppCompatImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
                                if (actionIcon != null) {
                                    id = app.res.ViewIds.titleText;
                                    // The nine TextView lookups follow the order of the fields,
                                    // from title through status.
                                    TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                    if (titleText != null) {
                                        id = app.res.ViewIds.subtitleText;
                                        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                        if (subtitleText != null) {
                                            id = app.res.ViewIds.captionText;
                                            TextView captionText = ViewBindings.findChildViewById(rootView, id);
                                            if (captionText != null) {
                                                id = app.res.ViewIds.valueText;
                                                TextView valueText = ViewBindings.findChildViewById(rootView, id);
                                                if (valueText != null) {
                                                    id = app.res.ViewIds.labelText;
                                                    TextView labelText = ViewBindings.findChildViewById(rootView, id);
                                                    if (labelText != null) {
                                                        id = app.res.ViewIds.detailText;
                                                        TextView detailText = ViewBindings.findChildViewById(rootView, id);
                                                        if (detailText != null) {
                                                            id = app.res.ViewIds.hintText;
                                                            TextView hintText = ViewBindings.findChildViewById(rootView, id);
                                                            if (hintText != null) {
                                                                id = app.res.ViewIds.countText;
                                                                TextView countText = ViewBindings.findChildViewById(rootView, id);
                                                                if (countText != null) {
                                                                    id = app.res.ViewIds.statusText;
                                                                    TextView statusText = ViewBindings.findChildViewById(rootView, id);
                                                                    if (statusText != null) {
                                                                        // The root is cast only after the sixteenth lookup
                                                                        // succeeds. A root of another layout type passes
                                                                        // every child check and then throws
                                                                        // ClassCastException here.
                                                                        return new RowDetailBinding((ConstraintLayout) rootView,
                                                                                topDivider, bottomDivider, startGuideline, endGuideline,
                                                                                badgeIcon, arrowIcon, actionIcon, titleText, subtitleText,
                                                                                captionText, valueText, labelText, detailText, hintText,
                                                                                countText, statusText);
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
        }
        // Resource names come from getResourceName, which throws Resources.NotFoundException for
        // an id unknown to the root's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout passed to bind. There is no inflate method here, so
        // the caller supplies an already inflated root.
        return rootView;
    }
}
