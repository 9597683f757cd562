/*
 * Wraps a layout whose FrameLayout root holds one required MapboxLayout child. inflate creates the
 * view and then calls bind, which finds the child and throws with its resource name if it is
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import jp.co.cymefen.view.customview.MapboxLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class MapboxContainerBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final MapboxLayout mapboxLayout;

    private MapboxContainerBinding(FrameLayout rootView, MapboxLayout mapboxLayout) {
        this.rootView = rootView;
        this.mapboxLayout = mapboxLayout;
    }

    /**
     * The only inflate overload here, so a parent and an attach flag are always needed. A true
     * flag with a null parent throws at addView.
     */
    public static MapboxContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.mapboxContainer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MapboxContainerBinding bind(View rootView) {
        int id;
        id = ViewIds.mapboxLayout;
        MapboxLayout mapboxLayout = (MapboxLayout) ViewBindings.findChildViewById(rootView, id);
        if (mapboxLayout != null) {
            return new MapboxContainerBinding((FrameLayout) rootView, mapboxLayout);
        }
        // Reached only when the single lookup returned null. id still holds ViewIds.mapboxLayout,
        // which names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
