/*
 * Binds a home ad row: bind finds a container, an image and two text views under a LinearLayout
 * root and stores them with the root in final fields of a new instance. A missing id aborts
 * binding through missing before anything is built, so a caller never receives a partly filled
 * binding.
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
 * View binding of layout/list_item_home_ad: the views that its row holder sets.
 */
public final class ListItemHomeAdBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView titleText;

    private ListItemHomeAdBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull ImageView imageView, @NonNull TextView valueText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.container = container;
        this.imageView = imageView;
        this.valueText = valueText;
        this.titleText = titleText;
    }

    @NonNull
    public static ListItemHomeAdBinding bind(@NonNull View view) {
        // container is looked up from the root like the other three views, so the later lookups
        // are not limited to views inside container.
        LinearLayout container = ViewBindings.findChildViewById(view, ViewIds.container);
        if (container == null) return missing(view, ViewIds.container);
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) return missing(view, ViewIds.imageView);
        TextView valueText = ViewBindings.findChildViewById(view, ViewIds.valueText);
        if (valueText == null) return missing(view, ViewIds.valueText);
        TextView titleText = ViewBindings.findChildViewById(view, ViewIds.titleText);
        if (titleText == null) return missing(view, ViewIds.titleText);
        // The root here is cast to LinearLayout, unlike the FrameLayout roots of the other rows in
        // this package. A root of another class throws ClassCastException.
        return new ListItemHomeAdBinding((LinearLayout) view, container, imageView, valueText, titleText);
    }

    private static ListItemHomeAdBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
