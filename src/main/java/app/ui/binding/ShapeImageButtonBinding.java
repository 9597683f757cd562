/*
 * Binds a RelativeLayout-rooted layout holding a shapeable image and a button. inflate builds the
 * shape_image_button layout and passes the root to bind, which finds the image and then the button
 * by id and throws a NullPointerException naming the first one absent. Only the three-argument
 * inflate exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShapeImageButtonBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final MaterialButton button;

    public final ShapeableImageView image;

    /**
     * Parameters follow lookup order, image before button, not the field order.
     */
    private ShapeImageButtonBinding(RelativeLayout rootView,
                                    ShapeableImageView image, MaterialButton button) {
        this.rootView = rootView;
        this.image = image;
        this.button = button;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ShapeImageButtonBinding inflate(LayoutInflater inflater,
                                                  ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only; attachment is the explicit addView, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(ResourceIdsPrimary.shape_image_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ShapeImageButtonBinding bind(View rootView) {
        // Each lookup stores its id first, so a missing view is reported by name.
        int id;
        // Example: if both views are absent, the image is checked first, so the break leaves id at
        // shape_image_button_image and only that name is reported.
        missingId: {
            id = ViewIds.shape_image_button_image;
            ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.shape_image_button_button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // The RelativeLayout cast runs only after both lookups succeed; bind runs after any
            // addView, so a failure leaves the root attached.
            return new ShapeImageButtonBinding((RelativeLayout) rootView, image, button);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
