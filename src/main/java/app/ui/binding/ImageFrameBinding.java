/*
 * Binds a LinearLayout-rooted row with an image, a title, a frame, an action button, a subtitle
 * and a divider. inflate builds the image_frame layout and delegates to bind, which looks up the
 * six children by id in order and throws a NullPointerException naming the first one absent. Only
 * the three-argument inflate is offered.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageFrameBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final MaterialButton actionButton;

    public final FrameLayout frame;

    public final AppCompatImageView image;

    public final TextView subtitle;

    public final TextView title;

    /**
     * Typed as plain View, so bind only requires that some view with this id exists; any view type
     * is accepted.
     */
    public final View divider;

    /**
     * Parameters follow lookup order; title and subtitle are both TextViews, so swapping them
     * compiles but binds the wrong text.
     */
    private ImageFrameBinding(LinearLayout rootView,
                              AppCompatImageView image, TextView title, FrameLayout frame,
                              MaterialButton actionButton, TextView subtitle,
                              View divider) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
        this.frame = frame;
        this.actionButton = actionButton;
        this.subtitle = subtitle;
        this.divider = divider;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ImageFrameBinding inflate(LayoutInflater inflater,
                                            ViewGroup parent, boolean attachToParent) {
        // Parent is used for layout params only; attaching is done by addView below, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(ResourceIdsPrimary.image_frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a failed lookup throws with the root already in parent.
        return bind(root);
    }

    public static ImageFrameBinding bind(View rootView) {
        // Each lookup stores its id first, so a missing view is reported by name.
        int id;
        // Example: if title and subtitle are both absent, title is checked second and subtitle
        // fifth, so the break leaves id at image_frame_title and that name alone is reported.
        missingId: {
            id = ViewIds.image_frame_image;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.image_frame_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.image_frame_frame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = ViewIds.image_frame_action_button;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.image_frame_subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.image_frame_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all six lookups succeed.
            return new ImageFrameBinding((LinearLayout) rootView, image, title, frame,
                    actionButton, subtitle, divider);
        }
        // Reached only through a break; getResourceName throws Resources.NotFoundException itself
        // if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
