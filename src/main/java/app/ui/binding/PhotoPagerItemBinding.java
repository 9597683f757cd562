/*
 * Binds a FrameLayout-rooted pager item made of a PhotoView and an overlay View. inflate builds
 * the tree from ResourceIdsPrimary.photoPagerItem and passes it to bind. bind resolves both
 * children by ID, throws a NullPointerException naming the resource of a missing one, and casts
 * the root last.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class PhotoPagerItemBinding implements ViewBinding {

    private final FrameLayout rootView;

    public final PhotoView photoView;
    /**
     * overlay is a plain View, so any view type under its ID is accepted.
     */
    public final View overlay;

    private PhotoPagerItemBinding(
            FrameLayout rootView,
            PhotoView photoView,
            View overlay
    ) {
        this.rootView = rootView;

        this.photoView = photoView;
        this.overlay = overlay;
    }

    public static PhotoPagerItemBinding bind(View view) {

        // 1) photoView
        int idPhotoView = ViewIds.photoView;
        // The generic lookup performs the cast at this assignment, so a view of another type
        // throws ClassCastException here rather than at a separate cast line.
        PhotoView photoView = ViewBindings.findChildViewById(view, idPhotoView);
        if (photoView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(idPhotoView)
            );
        }

        // 2) overlay
        int idOverlay = ViewIds.photoViewOverlay;
        View overlay = ViewBindings.findChildViewById(view, idOverlay);
        if (overlay == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(idOverlay)
            );
        }

        // root
        FrameLayout root = (FrameLayout) view;

        return new PhotoPagerItemBinding(root, photoView, overlay);
    }

    public static PhotoPagerItemBinding inflate(LayoutInflater inflater,
                                               ViewGroup parent,
                                               boolean attachToParent) {
        int layoutId = ResourceIdsPrimary.photoPagerItem;
        // Inflated detached so the parent's layout params apply; with attachToParent true, parent
        // must be non-null for addView below.
        View root = inflater.inflate(layoutId, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
