/*
 * Inflates or binds a single-image item whose root is a RelativeLayout and keeps the ImageView
 * found by the itemImage id. inflate builds the view tree and hands the root to bind, which does
 * the lookup and type checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageItemBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView image;

    private ImageItemBinding(RelativeLayout rootView, ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    public static ImageItemBinding bind(View rootView) {
        int id = app.res.ViewIds.itemImage;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ImageItemBinding((RelativeLayout) rootView, image);
    }

    public static ImageItemBinding inflate(LayoutInflater inflater,
                                           ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when attachToParent is true, so the inflated item itself
        // is returned and is added with addView. parent may be null only when attachToParent is
        // false.
        View root = inflater.inflate(app.res.ResourceIdsPrimary.imageItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
