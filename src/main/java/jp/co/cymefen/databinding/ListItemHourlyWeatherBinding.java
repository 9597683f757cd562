/*
 * Binds a LinearLayout row of eight required children: six text views, an image and an inner
 * LinearLayout. bind resolves the ids in field order among the root's children and throws through
 * missing at the first one absent. Only then does it cast the root and pass all eight to the
 * private constructor, which stores them in public final fields for the holder to set.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_hourly_weather: the views that its row holder sets.
 */
public final class ListItemHourlyWeatherBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    /**
     * An inner LinearLayout kept as its own field, separate from the root of the same type.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView unitText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView footerText;

    private ListItemHourlyWeatherBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull LinearLayout contentLayout, @NonNull ImageView iconImage, @NonNull TextView valueText, @NonNull TextView unitText, @NonNull TextView subtitleText, @NonNull TextView captionText, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.valueText = valueText;
        this.unitText = unitText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.footerText = footerText;
    }

    @NonNull
    public static ListItemHourlyWeatherBinding bind(@NonNull View view) {
        // The first failing id ends bind: with unitText and footerText both absent, the error
        // names unitText, because it is looked up earlier.
        TextView titleText = ViewBindings.findChildViewById(view, ViewIds.titleText);
        if (titleText == null) return missing(view, ViewIds.titleText);
        LinearLayout contentLayout = ViewBindings.findChildViewById(view, ViewIds.contentLayout);
        if (contentLayout == null) return missing(view, ViewIds.contentLayout);
        // Cast to ImageView on assignment, so a view of another class under this id throws
        // ClassCastException, not the missing-view error.
        ImageView iconImage = ViewBindings.findChildViewById(view, ViewIds.iconImage);
        if (iconImage == null) return missing(view, ViewIds.iconImage);
        TextView valueText = ViewBindings.findChildViewById(view, ViewIds.valueText);
        if (valueText == null) return missing(view, ViewIds.valueText);
        TextView unitText = ViewBindings.findChildViewById(view, ViewIds.unitText);
        if (unitText == null) return missing(view, ViewIds.unitText);
        TextView subtitleText = ViewBindings.findChildViewById(view, ViewIds.subtitleText);
        if (subtitleText == null) return missing(view, ViewIds.subtitleText);
        TextView captionText = ViewBindings.findChildViewById(view, ViewIds.captionText);
        if (captionText == null) return missing(view, ViewIds.captionText);
        TextView footerText = ViewBindings.findChildViewById(view, ViewIds.footerText);
        if (footerText == null) return missing(view, ViewIds.footerText);
        // Six of the arguments are TextView, so the compiler cannot catch two of them being
        // swapped; the order must match the constructor's parameters.
        return new ListItemHourlyWeatherBinding((LinearLayout) view, titleText, contentLayout, iconImage, valueText, unitText, subtitleText, captionText, footerText);
    }

    private static ListItemHourlyWeatherBinding missing(View view, int id) {
        // Throws with the id's resource name; getResourceName itself throws
        // Resources.NotFoundException for an id that is not in the resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
