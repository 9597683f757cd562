/*
 * Binds a RelativeLayout-rooted item layout holding an ImageView, a SquarePhotoImageView and a
 * divider View. bind looks up the three children, raises the NullPointerException built by missing
 * for the first absent ID, and stores the root in both rootView and container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

import jp.co.cymefen.view.customview.SquarePhotoImageView;

public final class PhotoItemBinding2 implements ViewBinding {

    private final RelativeLayout rootView;

    public final ImageView image;
    public final SquarePhotoImageView photo;
    public final RelativeLayout container;
    public final View divider;

    private PhotoItemBinding2(RelativeLayout root,
                              ImageView image,
                              SquarePhotoImageView photo,
                              RelativeLayout container,
                              View divider) {
        this.rootView = root;
        this.image = image;
        this.photo = photo;
        this.container = container;
        this.divider = divider;
    }

    public static PhotoItemBinding2 bind(View view) {

        int id;

        id = ViewIds.photoItemImage;
        ImageView image = ViewBindings.findChildViewById(view, id);
        if (image == null) throw missing(view, id);

        id = ViewIds.photoItemPhoto;
        SquarePhotoImageView photo = ViewBindings.findChildViewById(view, id);
        if (photo == null) throw missing(view, id);

        // The root is cast here and reused as the container argument, so container and getRoot
        // return the same object, and no separate container ID is looked up.
        RelativeLayout root = (RelativeLayout) view;

        id = ViewIds.photoItemDivider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider == null) throw missing(view, id);

        return new PhotoItemBinding2(root, image, photo, root, divider);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Returns the exception rather than throwing it, so callers write throw missing(view, id) and
     * the compiler sees that the branch ends there.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(id)
        );
    }
}
