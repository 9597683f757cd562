/*
 * Binds a card layout whose root is a MaterialCardView, exposing an inner ConstraintLayout and
 * four views for text and an image. The layout is inflated with the parent used only for layout
 * params, then attached on request, after which bind resolves five children in turn. Any absent
 * child aborts binding with a NullPointerException carrying that child's resource name, so a
 * returned binding never holds null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding7 implements ViewBinding {
    private final MaterialCardView root;

    public final ConstraintLayout content;

    public final TextView title;

    public final TextView subtitle;

    public final ImageView image;

    public final TextView caption;

    private CardItemBinding7(MaterialCardView root, ConstraintLayout content, TextView title,
            TextView subtitle, ImageView image, TextView caption) {
        this.root = root;
        this.content = content;
        this.title = title;
        this.subtitle = subtitle;
        this.image = image;
        this.caption = caption;
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }

    public static CardItemBinding7 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the return value the card itself rather than the parent. bind needs
        // this because it casts its argument to MaterialCardView.
        View root = inflater.inflate(ResourceIdsPrimary.cardItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardItemBinding7 bind(View view) {
        int id;
        missingId: {
            // ViewBindings.findChildViewById searches only beneath the root's direct children, so
            // the card root itself can never satisfy this or any later lookup.
            id = ViewIds.cardContent;
            ConstraintLayout content = ViewBindings.findChildViewById(view, id);
            if (content == null) {
                break missingId;
            }

            id = ViewIds.cardTitleText;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.cardSubtitleText;
            TextView subtitle = ViewBindings.findChildViewById(view, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.cardImage;
            ImageView image = ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.cardCaptionText;
            TextView caption = ViewBindings.findChildViewById(view, id);
            if (caption == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed. The cast then fails with
            // ClassCastException if the root is not a MaterialCardView.
            return new CardItemBinding7((MaterialCardView) view, content, title, subtitle, image,
                    caption);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
