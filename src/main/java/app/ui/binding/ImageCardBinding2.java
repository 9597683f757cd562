/*
 * Wraps an already inflated view tree whose root is a RelativeLayout and exposes five of its
 * children as typed fields. bind is the entry point, so the caller inflates the layout and passes
 * its root in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageCardBinding2 implements ViewBinding {
    public final MaterialButton button;
    /**
     * Typed as plain View, so its lookup below needs no cast and accepts any view class with this
     * id.
     */
    public final View divider;
    public final ImageView imageView;
    public final LinearLayout contentLayout;
    public final TextView textView;
    private final RelativeLayout rootView;

    private ImageCardBinding2(RelativeLayout rootView, MaterialButton button, View divider, ImageView imageView,
                              LinearLayout contentLayout, TextView textView) {
        this.rootView = rootView;
        this.button = button;
        this.divider = divider;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.textView = textView;
    }

    /**
     * Looks up each child under root in the order written; the first one missing stops the search,
     * and its id, still held in id, goes into the exception message. A view found under the right
     * id but of the wrong class fails its cast with ClassCastException instead.
     */
    public static ImageCardBinding2 bind(View root) {
        int id = ViewIds.cardButton;
        // Any missing view leaves this block with its id for the error below.
        missingId:
        {
            MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(root, id);
            if (button == null) {
                break missingId;
            }
            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(root, id);
            if (divider == null) {
                break missingId;
            }
            id = ViewIds.imageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, id);
            if (imageView == null) {
                break missingId;
            }
            id = ViewIds.cardContentLayout;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (contentLayout == null) {
                break missingId;
            }
            // ViewIds.textView and ViewIds.imageView are also used by ImageDialogBinding; each
            // search stays under the given root, so the same id in another layout does not clash.
            id = ViewIds.textView;
            TextView textView = (TextView) ViewBindings.findChildViewById(root, id);
            if (textView == null) {
                break missingId;
            }

            return new ImageCardBinding2((RelativeLayout) root, button, divider, imageView, contentLayout, textView);
        }

        throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
