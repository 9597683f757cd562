/*
 * Binds a photo viewer layout whose root is a DragToCloseFrameLayout holding an image, a caption
 * and a PhotoView. inflate builds the layout and passes its root to bind. bind finds the three
 * children in order, stores the cast root a second time as container, and throws with the resource
 * name of the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import jp.co.cymefen.view.customview.DragToCloseFrameLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class PhotoViewBinding2 implements ViewBinding {
    private final DragToCloseFrameLayout rootView;

    public final ImageView image;

    public final TextView caption;

    /**
     * Same instance as rootView; bind assigns it from the cast root, not from a child lookup.
     */
    public final DragToCloseFrameLayout container;

    public final PhotoView photoView;

    private PhotoViewBinding2(
            DragToCloseFrameLayout rootView,
            ImageView image,
            TextView caption,
            DragToCloseFrameLayout container,
            PhotoView photoView
    ) {
        this.rootView = rootView;
        this.image = image;
        this.caption = caption;
        this.container = container;
        this.photoView = photoView;
    }

    @Override
    public DragToCloseFrameLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in the order image, caption, photoView; id keeps the ID of the current lookup
     * for the failure message.
     */
    public static PhotoViewBinding2 bind(View rootView) {
        int id;
        id = ViewIds.image;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = ViewIds.photoCaption;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption != null) {
                // The cast sits between the caption and photoView lookups, so a root of the wrong
                // type fails with ClassCastException only after image and caption are found.
                DragToCloseFrameLayout container = (DragToCloseFrameLayout) rootView;
                id = ViewIds.photoView;
                PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
                if (photoView != null) {
                    return new PhotoViewBinding2(
                            (DragToCloseFrameLayout) rootView, image, caption, container, photoView
                    );
                }
            }
        }
        // Reached when any lookup returned null. For example, if photoView is missing, the message
        // names ViewIds.photoView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Convenience form that inflates without a parent and never attaches.
     */
    public static PhotoViewBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PhotoViewBinding2 inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated with attachToRoot false so the layout's own root is returned; parent.addView
        // runs only when attachToParent is true, so parent must then be non-null.
        View root = inflater.inflate(ResourceIdsPrimary.photo_view2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
