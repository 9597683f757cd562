/*
 * Binds a CoordinatorLayout-rooted map screen: an included button panel wrapped in its own
 * ButtonPanelBinding, an overlay view, a LayerSettingBottomSheet, a MaterialButton, a LogMapView
 * and a ProgressBar. inflate builds the tree and always ends in bind, which resolves the children
 * in order and returns a binding only when every one is present. The nested panel binding is made
 * during this pass, so its own checks run before the later children are looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.LayerSettingBottomSheet;
import jp.co.cymefen.view.customview.LogMapView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LogMapBinding implements ViewBinding {
    private final CoordinatorLayout root;

    /**
     * Not the raw view but a binding over it, built from the child with id buttonPanel.
     */
    public final ButtonPanelBinding include;

    /**
     * Kept as a plain View, so only its id, not its class, is checked.
     */
    public final View overlay;

    public final LayerSettingBottomSheet layerSheet;

    public final MaterialButton button;

    public final LogMapView map;

    public final ProgressBar progress;

    private LogMapBinding(CoordinatorLayout root, ButtonPanelBinding include, View overlay,
            LayerSettingBottomSheet layerSheet, MaterialButton button, LogMapView map,
            ProgressBar progress) {
        this.root = root;
        this.include = include;
        this.overlay = overlay;
        this.layerSheet = layerSheet;
        this.button = button;
        this.map = map;
        this.progress = progress;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public static LogMapBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LogMapBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // false keeps the returned view as the layout root that bind's CoordinatorLayout cast
        // needs. addView then attaches it when asked, which requires a non-null parent.
        View root = inflater.inflate(ResourceIdsPrimary.logMap, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LogMapBinding bind(View view) {
        int id;
        missingId: {
            id = ViewIds.buttonPanel;
            View include = ViewBindings.findChildViewById(view, id);
            if (include == null) {
                break missingId;
            }
            // Runs before the overlay lookup, so an exception from the nested bind surfaces even
            // when later ids are also missing. That exception does not pass through the missingId
            // exit of this method.
            ButtonPanelBinding include2 = ButtonPanelBinding.bind(include);

            id = ViewIds.overlayView;
            View overlay = ViewBindings.findChildViewById(view, id);
            if (overlay == null) {
                break missingId;
            }

            id = ViewIds.layerSettingBottomSheet;
            LayerSettingBottomSheet layerSheet = ViewBindings.findChildViewById(view, id);
            if (layerSheet == null) {
                break missingId;
            }

            id = ViewIds.mapButton;
            MaterialButton button = ViewBindings.findChildViewById(view, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.logMapView;
            LogMapView map = ViewBindings.findChildViewById(view, id);
            if (map == null) {
                break missingId;
            }

            id = ViewIds.progressBar;
            ProgressBar progress = ViewBindings.findChildViewById(view, id);
            if (progress == null) {
                break missingId;
            }

            return new LogMapBinding((CoordinatorLayout) view, include2, overlay, layerSheet, button,
                    map, progress);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
