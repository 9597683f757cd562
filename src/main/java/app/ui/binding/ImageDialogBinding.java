/*
 * Binds a dialog-style layout whose root is a NestedScrollView, giving typed access to an image,
 * two buttons and a text view. inflateAttached creates the tree from
 * ResourceIdsPrimary.imageDialog and passes it to bind; callers that already hold a tree call bind
 * directly. Lookups run in a fixed order and stop at the first missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageDialogBinding implements ViewBinding {
    public final ImageView imageView;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final TextView textView;
    /**
     * Root of the tree; getRoot returns it as a NestedScrollView, so the scroll container is
     * reachable without a cast.
     */
    private final NestedScrollView rootView;

    private ImageDialogBinding(NestedScrollView rootView, ImageView imageView, MaterialButton primaryButton,
                               MaterialButton secondaryButton, TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.textView = textView;
    }

    public static ImageDialogBinding inflateAttached(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding afterwards keeps the parent's layout
        // parameters on root while returning root itself rather than the parent; a null parent
        // with attachToParent true fails at addView.
        View root = inflater.inflate(ResourceIdsPrimary.imageDialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageDialogBinding bind(View root) {
        int id = ViewIds.imageView;
        // Any missing view leaves this block with its id for the error below.
        missingId:
        {
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, id);
            if (imageView == null) {
                break missingId;
            }
            id = ViewIds.dialogPrimaryButton;
            // Both buttons share the MaterialButton type, so swapping their ids or constructor
            // arguments would still compile but wire each field to the other button.
            MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
            if (primaryButton == null) {
                break missingId;
            }
            id = ViewIds.dialogSecondaryButton;
            MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
            if (secondaryButton == null) {
                break missingId;
            }
            id = ViewIds.textView;
            TextView textView = (TextView) ViewBindings.findChildViewById(root, id);
            if (textView == null) {
                break missingId;
            }

            return new ImageDialogBinding((NestedScrollView) root, imageView, primaryButton, secondaryButton, textView);
        }

        throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }
}
