/*
 * Binds a map screen whose CoordinatorLayout root holds an image, a custom memo map view, an
 * overlay view and a back image. inflate creates the layout and passes it to bind. bind looks up
 * the four children in order and throws naming the first one absent. When all four exist, they are
 * kept in public final fields.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.MemoMapView;

public final class MemoMapBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final MemoMapView mapView;

    /**
     * Typed as plain View, so any view class under the overlay ID is accepted.
     */
    @NonNull
    public final View overlayView;

    @NonNull public final ImageView backImageView;

    private MemoMapBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ImageView imageView, @NonNull MemoMapView mapView, @NonNull View overlayView,
            @NonNull ImageView backImageView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.mapView = mapView;
        this.overlayView = overlayView;
        this.backImageView = backImageView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MemoMapBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The order here is image, map, overlay, then back image, and it decides which ID is
            // reported when several are missing.
            id = ViewIds.memoImage;
            ImageView imageView = ((ImageView) ViewBindings.findChildViewById(rootView, id));
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.memoMap;
            MemoMapView mapView = ((MemoMapView) ViewBindings.findChildViewById(rootView, id));
            if (mapView == null) {
                break missingId;
            }

            id = ViewIds.memoOverlay;
            View overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }

            id = ViewIds.backImageView;
            // The type is inferred from the generic findChildViewById; a non-ImageView under this
            // ID throws ClassCastException on assignment.
            ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
            if (backImageView == null) {
                break missingId;
            }

            // The root is cast to CoordinatorLayout only after every child is found.
            return new MemoMapBinding((CoordinatorLayout) rootView, imageView, mapView, overlayView,
                    backImageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Delegates with no parent and no attachment.
     */
    @NonNull
    public static MemoMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and adds the root to parent only when asked; parent must then be non-null.
     */
    @NonNull
    public static MemoMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.memoMapLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
