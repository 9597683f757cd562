/*
 * Binds a stats row whose root is a LinearLayout, resolving two plain Views and five TextViews by
 * id into public final fields. bind is the only factory: it checks the seven ids in a fixed order,
 * throws a NullPointerException naming the first one missing, and only then casts the root.
 * getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StatsRowBinding4 implements ViewBinding {
    /**
     * Typed as plain View, so any view class is accepted at stats_badge; no cast is applied.
     */
    public final View badgeView;

    public final TextView countText;

    public final TextView labelText;

    private final LinearLayout rootLayout;

    /**
     * Plain View like badgeView; only its presence at stats_separator is checked.
     */
    public final View separatorView;

    public final TextView subtitleText;

    public final TextView titleText;

    public final TextView valueText;

    /**
     * Five TextView parameters sit side by side, so the argument order in bind alone decides which
     * view lands in which field; two swapped arguments still compile.
     */
    private StatsRowBinding4(LinearLayout rootLayout, View badgeView, TextView titleText,
            TextView subtitleText, TextView valueText, TextView countText,
            TextView labelText, View separatorView) {
        this.rootLayout = rootLayout;
        this.badgeView = badgeView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.countText = countText;
        this.labelText = labelText;
        this.separatorView = separatorView;
    }

    /**
     * E.g. if stats_value is the first id missing, the badge, title and subtitle found before it
     * are dropped and the message names stats_value; the count, label and separator ids are never
     * checked.
     */
    public static StatsRowBinding4 bind(View view) {
        int id = ViewIds.stats_badge;
        View badgeView = ViewBindings.findChildViewById(view, id);
        if (badgeView != null) {
            id = ViewIds.stats_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = ViewIds.stats_subtitle;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    id = ViewIds.stats_value;
                    TextView valueText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (valueText != null) {
                        id = ViewIds.stats_count;
                        TextView countText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (countText != null) {
                            id = ViewIds.stats_label;
                            TextView labelText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (labelText != null) {
                                id = ViewIds.stats_separator;
                                View separatorView = ViewBindings.findChildViewById(view, id);
                                if (separatorView != null) {
                                    return new StatsRowBinding4((LinearLayout) view, badgeView, titleText,
                                            subtitleText, valueText, countText, labelText, separatorView);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
