/*
 * Inflates or binds the map screen layout, whose RelativeLayout root holds a Mapbox MapView and a
 * Material action button. Both inflate overloads end in bind, which checks the map first and then
 * the button, throwing through missing for the first id not found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.Layouts;
import app.res.ViewIds;
import com.google.android.material.button.MaterialButton;
import com.mapbox.maps.MapView;

/**
 * View binding of layout/plan_edit_map_change: the map whose maps the user picks from, and the button that moves it to where
 * the user is.
 */
public final class MapScreenBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MapView mapView;

    @NonNull
    public final MaterialButton actionButton;

    private MapScreenBinding(@NonNull RelativeLayout rootView, @NonNull MapView mapView, @NonNull MaterialButton actionButton) {
        this.rootView = rootView;
        this.mapView = mapView;
        this.actionButton = actionButton;
    }

    @NonNull
    public static MapScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MapScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false even when the caller asked to attach, then adds the
        // root itself, so the returned view is always the layout's own root, which bind can cast.
        View root = inflater.inflate(Layouts.plan_edit_map_change, parent, false);
        // A true attachToParent with a null parent fails here with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MapScreenBinding bind(@NonNull View view) {
        MapView mapView = ViewBindings.findChildViewById(view, ViewIds.mapView);
        if (mapView == null) return missing(view, ViewIds.mapView);
        MaterialButton actionButton = ViewBindings.findChildViewById(view, ViewIds.actionButton);
        if (actionButton == null) return missing(view, ViewIds.actionButton);
        return new MapScreenBinding((RelativeLayout) view, mapView, actionButton);
    }

    private static MapScreenBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
