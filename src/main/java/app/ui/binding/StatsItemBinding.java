/*
 * Binds the stats_item layout into final fields: a LinearLayout root holding four TextViews, an
 * ImageView and a nested LinearLayout. inflate builds the view from the layout resource and passes
 * it to bind. bind finds each child by id in turn and throws a NullPointerException naming the
 * first missing one, so callers get either a fully populated binding or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class StatsItemBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView label;
    public final ImageView icon;
    public final TextView value;
    public final TextView unit;
    public final TextView caption;
    public final LinearLayout extraRow;

    private StatsItemBinding(LinearLayout root, TextView label, ImageView icon, TextView value,
                             TextView unit, TextView caption, LinearLayout extraRow) {
        this.root = root;
        this.label = label;
        this.icon = icon;
        this.value = value;
        this.unit = unit;
        this.caption = caption;
        this.extraRow = extraRow;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Each typed lookup is checked before the next one is searched. For example, with label and
     * icon present but value absent, two lookups succeed and the third throws, leaving unit,
     * caption and extra_row unsearched. findChildViewById skips the root, so an id set on the root
     * LinearLayout itself does not count as found.
     */
    public static StatsItemBinding bind(@NonNull View view) {
        TextView label = ViewBindings.findChildViewById(view, ViewIds.label);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.label));
        }
        ImageView icon = ViewBindings.findChildViewById(view, ViewIds.icon);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.icon));
        }
        TextView value = ViewBindings.findChildViewById(view, ViewIds.value);
        if (value == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.value));
        }
        TextView unit = ViewBindings.findChildViewById(view, ViewIds.unit);
        if (unit == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.unit));
        }
        TextView caption = ViewBindings.findChildViewById(view, ViewIds.caption);
        if (caption == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.caption));
        }
        LinearLayout extraRow = ViewBindings.findChildViewById(view, ViewIds.extra_row);
        if (extraRow == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.extra_row));
        }
        // The root cast happens last and throws ClassCastException if the root is not a
        // LinearLayout.
        return new StatsItemBinding((LinearLayout) view, label, icon, value, unit, caption, extraRow);
    }

    /**
     * Inflates with attachToRoot false so the returned root is the item view, not parent. addView
     * attaches it only when requested, which needs a non-null parent.
     */
    public static StatsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View v = inflater.inflate(ResourceIdsPrimary.stats_item, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }
}
