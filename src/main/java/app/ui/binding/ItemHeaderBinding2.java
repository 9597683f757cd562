/*
 * Binds a ConstraintLayout-rooted header, exposing a title, an image, a caption and the root a
 * second time as content. Only bind is offered, so the layout must already be inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHeaderBinding2 implements ViewBinding {
    private final ConstraintLayout root;

    public final TextView title;

    public final ShapeableImageView image;

    /**
     * Same object as the root, taken from the argument in bind.
     */
    public final ConstraintLayout content;

    public final TextView caption;

    private ItemHeaderBinding2(ConstraintLayout root, TextView title, ShapeableImageView image,
            ConstraintLayout content, TextView caption) {
        this.root = root;
        this.title = title;
        this.image = image;
        this.content = content;
        this.caption = caption;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ItemHeaderBinding2 bind(View view) {
        int id;
        missingId: {
            id = ViewIds.primaryText;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.headerImage;
            ShapeableImageView image = ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break missingId;
            }

            // Set by casting the root, not by a lookup, so no id is assigned and no missing-view
            // failure can name it. A wrong root type throws ClassCastException only after title
            // and image have been found.
            ConstraintLayout content = (ConstraintLayout) view;

            // The caption field is filled from the detailText id, the same id ButtonTextBinding4
            // stores as detail.
            id = ViewIds.detailText;
            TextView caption = ViewBindings.findChildViewById(view, id);
            if (caption == null) {
                break missingId;
            }

            return new ItemHeaderBinding2((ConstraintLayout) view, title, image, content, caption);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
