/*
 * Binds a card layout: a LinearLayout root with an image, a title and a MaterialCardView found by
 * id. The only entry point is bind on an existing root; lookups run image, title, card, and the
 * first one not found ends the block and is reported by resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Declared first among the fields but looked up last in bind and passed last to the
     * constructor.
     */
    public final MaterialCardView card;

    public final ImageView image;

    public final TextView title;

    /**
     * Parameter order matches the lookup order in bind, not the field order, so new views must be
     * added in step with bind.
     */
    private CardItemBinding(LinearLayout rootView, ImageView image,
                            TextView title, MaterialCardView card) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
        this.card = card;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CardItemBinding bind(View rootView) {
        // Each lookup stores its id first, so a missing view is reported by name.
        int id;
        missingId: {
            id = ViewIds.card_item_image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.card_item_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.card_item_card;
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            // A card that exists but is not a MaterialCardView fails earlier, at the typed lookup,
            // with ClassCastException.
            return new CardItemBinding((LinearLayout) rootView, image, title, card);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
