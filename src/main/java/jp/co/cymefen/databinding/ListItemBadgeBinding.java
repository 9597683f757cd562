/*
 * Gathers the ten child views of a badge row from an inflated root whose top view is a
 * LinearLayout, not a FrameLayout as in the other row bindings here. bind looks up each id in
 * field order, stops at the first absent one with a NullPointerException naming it, and otherwise
 * builds the binding once with all ten references. Besides the root there are two ProgressBar
 * fields and two LinearLayout groups, so callers choose by field which bar or group to fill;
 * getRoot returns exactly the view given to bind.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_badge: the views that its row holder sets.
 */
public final class ListItemBadgeBinding implements ViewBinding {

    /**
     * The view passed to bind; the LinearLayout named container below is a separate child found by
     * id, not this root.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView badgeImageView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView badgeDateTextView;

    @NonNull
    public final LinearLayout progressTextContainer;

    /**
     * progressBar and badgeProgress are two distinct lookups, and both ids must resolve, so
     * removing either view from the layout makes bind throw.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ProgressBar badgeProgress;

    /**
     * Private and unchecked: bind is the only caller and has already ruled out nulls.
     */
    private ListItemBadgeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull ImageView badgeImageView, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView labelText, @NonNull TextView valueText, @NonNull TextView badgeDateTextView, @NonNull LinearLayout progressTextContainer, @NonNull ProgressBar progressBar, @NonNull ProgressBar badgeProgress) {
        this.rootView = rootView;
        this.container = container;
        this.badgeImageView = badgeImageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.badgeDateTextView = badgeDateTextView;
        this.progressTextContainer = progressTextContainer;
        this.progressBar = progressBar;
        this.badgeProgress = badgeProgress;
    }

    @NonNull
    public static ListItemBadgeBinding bind(@NonNull View view) {
        // The lookups run from container to badgeProgress; with labelText and progressBar both
        // missing, the exception names labelText because its check comes first.
        LinearLayout container = ViewBindings.findChildViewById(view, ViewIds.container);
        if (container == null) return missing(view, ViewIds.container);
        ImageView badgeImageView = ViewBindings.findChildViewById(view, ViewIds.badgeImageView);
        if (badgeImageView == null) return missing(view, ViewIds.badgeImageView);
        TextView titleText = ViewBindings.findChildViewById(view, ViewIds.titleText);
        if (titleText == null) return missing(view, ViewIds.titleText);
        TextView subtitleText = ViewBindings.findChildViewById(view, ViewIds.subtitleText);
        if (subtitleText == null) return missing(view, ViewIds.subtitleText);
        TextView labelText = ViewBindings.findChildViewById(view, ViewIds.labelText);
        if (labelText == null) return missing(view, ViewIds.labelText);
        TextView valueText = ViewBindings.findChildViewById(view, ViewIds.valueText);
        if (valueText == null) return missing(view, ViewIds.valueText);
        TextView badgeDateTextView = ViewBindings.findChildViewById(view, ViewIds.badgeDateTextView);
        if (badgeDateTextView == null) return missing(view, ViewIds.badgeDateTextView);
        LinearLayout progressTextContainer = ViewBindings.findChildViewById(view, ViewIds.progressTextContainer);
        if (progressTextContainer == null) return missing(view, ViewIds.progressTextContainer);
        ProgressBar progressBar = ViewBindings.findChildViewById(view, ViewIds.progressBar);
        if (progressBar == null) return missing(view, ViewIds.progressBar);
        ProgressBar badgeProgress = ViewBindings.findChildViewById(view, ViewIds.badgeProgress);
        if (badgeProgress == null) return missing(view, ViewIds.badgeProgress);
        // Casting to LinearLayout means a layout whose root becomes another ViewGroup type fails
        // here with ClassCastException even though every child was found.
        return new ListItemBadgeBinding((LinearLayout) view, container, badgeImageView, titleText, subtitleText, labelText, valueText, badgeDateTextView, progressTextContainer, progressBar, badgeProgress);
    }

    /**
     * Always throws; returning the binding type only lets bind "return" it.
     */
    private static ListItemBadgeBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
