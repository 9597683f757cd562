/*
 * Holds typed references to the children of a row layout rooted in a LinearLayout, including a
 * nested section that gets its own binding. There is no inflate method here, so callers must pass
 * bind a view tree already built. bind looks up six ids in order, hands the section's root view to
 * IncludedDetailsBinding.bind, and then builds the instance; the first id not found ends the
 * method with an exception naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPhotoBinding implements ViewBinding {
    private final LinearLayout root;

    /**
     * separator and divider are kept as plain View, so their lookups need no cast and accept a
     * view of any class.
     */
    public final View separator;

    public final ImageView image;

    public final TextView title;

    public final TextView subtitle;

    public final View divider;

    /**
     * Built from the view found under the section id, not from this binding's root.
     */
    public final IncludedDetailsBinding section;

    private ItemPhotoBinding(LinearLayout root, View separator, ImageView image, TextView title,
            TextView subtitle, View divider, IncludedDetailsBinding section) {
        this.root = root;
        this.separator = separator;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
        this.divider = divider;
        this.section = section;
    }

    public static ItemPhotoBinding bind(View rootView) {
        // Holds the id being looked up, so the exception below reports the first id not found.
        int resourceId = ViewIds.separator;
        // Leaving this block means a required view is missing.
        missingId: {
            View separator = ViewBindings.findChildViewById(rootView, resourceId);
            if (separator == null) {
                break missingId;
            }
            resourceId = ViewIds.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, resourceId);
            if (image == null) {
                break missingId;
            }
            resourceId = ViewIds.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
            if (title == null) {
                break missingId;
            }
            resourceId = ViewIds.subtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
            if (subtitle == null) {
                break missingId;
            }
            resourceId = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, resourceId);
            if (divider == null) {
                break missingId;
            }
            resourceId = ViewIds.section;
            // Only the section's root view is checked here; the lookup of its inner views is left
            // to IncludedDetailsBinding.bind.
            View sectionRoot = ViewBindings.findChildViewById(rootView, resourceId);
            if (sectionRoot == null) {
                break missingId;
            }
            // Called only after all six ids were found; any exception it throws passes out of this
            // method unchanged.
            IncludedDetailsBinding section = IncludedDetailsBinding.bind(sectionRoot);
            return new ItemPhotoBinding((LinearLayout) rootView, separator, image, title, subtitle, divider, section);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(resourceId));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
