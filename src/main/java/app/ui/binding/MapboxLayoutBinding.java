/*
 * Binds the map screen layout's seven required views to typed fields: the map view, a button
 * container, four frame containers and a pace button. inflate adds the layout's children directly
 * to the caller's parent and then binds against that parent, so the parent itself becomes the
 * binding's root. bind can also be called alone on a container that already holds the children.
 * Lookups run in field order, and the first absent id throws through missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.MapViewInScrollView;

/**
 * View binding of layout/mapbox_layout, a merge layout that MapboxLayout inflates into itself.
 */
public final class MapboxLayoutBinding implements ViewBinding {
    /**
     * Typed ViewGroup rather than a specific layout class, since under inflate it is whatever
     * container the caller supplied.
     */
    private final ViewGroup rootView;

    public final MapViewInScrollView mapView;
    public final LinearLayout buttonContainer;
    public final FrameLayout button3dTopContainer;
    public final FrameLayout button3dBottomContainer;
    public final FrameLayout buttonPostMemoContainer;
    public final FrameLayout buttonPaceContainer;
    public final MaterialButton buttonPace;

    /**
     * Private; only bind creates an instance, after all seven lookups succeed.
     */
    private MapboxLayoutBinding(ViewGroup rootView, MapViewInScrollView mapView, LinearLayout buttonContainer,
            FrameLayout button3dTopContainer, FrameLayout button3dBottomContainer,
            FrameLayout buttonPostMemoContainer, FrameLayout buttonPaceContainer, MaterialButton buttonPace) {
        this.rootView = rootView;
        this.mapView = mapView;
        this.buttonContainer = buttonContainer;
        this.button3dTopContainer = button3dTopContainer;
        this.button3dBottomContainer = button3dBottomContainer;
        this.buttonPostMemoContainer = buttonPostMemoContainer;
        this.buttonPaceContainer = buttonPaceContainer;
        this.buttonPace = buttonPace;
    }

    /** The layout's root is a merge, so it is always inflated into the given parent. */
    public static MapboxLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The two-argument inflate attaches to parent when parent is non-null, so the children end
        // up inside it; the returned view is ignored because bind searches parent itself.
        inflater.inflate(ResourceIdsPrimary.mapbox_layout, parent);
        // Binding against parent means getRoot later returns the caller's own container.
        return bind(parent);
    }

    public static MapboxLayoutBinding bind(View rootView) {
        // id is reassigned before each lookup, so the failure branch always names the id just
        // tried.
        int id = ViewIds.mapView;
        MapViewInScrollView mapView = ViewBindings.findChildViewById(rootView, id);
        if (mapView == null) return missing(rootView, id);
        id = ViewIds.buttonContainer;
        LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
        if (buttonContainer == null) return missing(rootView, id);
        id = ViewIds.button3dTopContainer;
        FrameLayout button3dTopContainer = ViewBindings.findChildViewById(rootView, id);
        if (button3dTopContainer == null) return missing(rootView, id);
        id = ViewIds.button3dBottomContainer;
        FrameLayout button3dBottomContainer = ViewBindings.findChildViewById(rootView, id);
        if (button3dBottomContainer == null) return missing(rootView, id);
        id = ViewIds.buttonPostMemoContainer;
        FrameLayout buttonPostMemoContainer = ViewBindings.findChildViewById(rootView, id);
        if (buttonPostMemoContainer == null) return missing(rootView, id);
        id = ViewIds.buttonPaceContainer;
        FrameLayout buttonPaceContainer = ViewBindings.findChildViewById(rootView, id);
        if (buttonPaceContainer == null) return missing(rootView, id);
        id = ViewIds.buttonPace;
        MaterialButton buttonPace = ViewBindings.findChildViewById(rootView, id);
        if (buttonPace == null) return missing(rootView, id);
        // The root cast requires a ViewGroup.
        return new MapboxLayoutBinding((ViewGroup) rootView, mapView, buttonContainer, button3dTopContainer,
                button3dBottomContainer, buttonPostMemoContainer, buttonPaceContainer, buttonPace);
    }

    /**
     * Always throws; its return type only lets bind write return missing(...) after each failed
     * lookup. Example: a parent lacking buttonPace passes six lookups and throws here naming that
     * id.
     */
    private static MapboxLayoutBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        // Returns the container given to bind, which under inflate is the caller's parent rather
        // than a view created from the layout.
        return rootView;
    }
}
