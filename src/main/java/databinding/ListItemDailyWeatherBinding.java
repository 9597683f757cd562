/*
 * Holds typed references to the five child views of a daily-weather row whose root is a
 * LinearLayout. bind resolves each child by id in a fixed order and stops at the first one that is
 * absent, throwing a NullPointerException that names that id's resource. Only when all five are
 * found does it build the holder, whose fields then never change. getRoot returns the row root
 * that was bound.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_daily_weather: the views that its row holder sets.
 */
public final class ListItemDailyWeatherBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final TextView tertiaryText;

    private ListItemDailyWeatherBinding(@NonNull LinearLayout rootView, @NonNull TextView labelText, @NonNull ImageView iconImage, @NonNull TextView valueText, @NonNull TextView secondaryText, @NonNull TextView tertiaryText) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.iconImage = iconImage;
        this.valueText = valueText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }

    @NonNull
    public static ListItemDailyWeatherBinding bind(@NonNull View view) {
        // Each lookup is checked before the next one runs, so a layout lacking several ids reports
        // only the first missing one, in this order: label, icon, value, secondary, tertiary.
        TextView labelText = ViewBindings.findChildViewById(view, ViewIds.labelText);
        if (labelText == null) return missing(view, ViewIds.labelText);
        ImageView iconImage = ViewBindings.findChildViewById(view, ViewIds.iconImage);
        if (iconImage == null) return missing(view, ViewIds.iconImage);
        TextView valueText = ViewBindings.findChildViewById(view, ViewIds.valueText);
        if (valueText == null) return missing(view, ViewIds.valueText);
        TextView secondaryText = ViewBindings.findChildViewById(view, ViewIds.secondaryText);
        if (secondaryText == null) return missing(view, ViewIds.secondaryText);
        TextView tertiaryText = ViewBindings.findChildViewById(view, ViewIds.tertiaryText);
        if (tertiaryText == null) return missing(view, ViewIds.tertiaryText);
        // The cast assumes the row root is a LinearLayout; any other root type fails here with a
        // ClassCastException, after all children were already found.
        return new ListItemDailyWeatherBinding((LinearLayout) view, labelText, iconImage, valueText, secondaryText, tertiaryText);
    }

    /**
     * Declared to return the binding type so bind can write return missing(...); it always throws,
     * so that return never completes.
     */
    private static ListItemDailyWeatherBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
