/*
 * Holds a small item whose ConstraintLayout root contains an icon image and a label. bind casts
 * the root, then finds the two children, throwing a NullPointerException that names the first
 * absent ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ThumbnailItemBinding2 implements ViewBinding {
    private final ConstraintLayout root;

    public final ConstraintLayout contentLayout;

    public final ImageView iconImage;

    public final TextView labelText;

    private ThumbnailItemBinding2(ConstraintLayout rootView, ConstraintLayout contentLayout, ImageView iconImage,
        TextView labelText) {
        this.root = rootView;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ThumbnailItemBinding2 bind(View rootView) {
        // The cast happens before any lookup, so a root of another class fails at once with
        // ClassCastException. The same object later fills both root and contentLayout.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        int id;
        id = ViewIds.icon_image;
        {
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                // If icon_image exists but label_text does not, id is label_text when the chain
                // breaks, and the message names it.
                id = ViewIds.label_text;
                {
                    TextView labelText = ViewBindings.findChildViewById(rootView, id);
                    if (labelText != null) {
                        return new ThumbnailItemBinding2(contentLayout, contentLayout, iconImage, labelText);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
