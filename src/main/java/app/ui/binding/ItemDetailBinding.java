/*
 * Binds an item-detail layout rooted at a LinearLayout to typed fields for its image, texts,
 * avatar, card and content layouts and divider. It also holds a nested ThreeStatBinding for an
 * included sub-layout. bind resolves ten children by id in a fixed order and builds the nested
 * binding from the included view, then returns a filled instance or throws with the first missing
 * id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.ViewIds;

public final class ItemDetailBinding implements ViewBinding {
    private final LinearLayout rootLayout;

    public final ImageView imageView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;
    public final TextView nameText;
    public final ShapeableImageView avatarImage;
    /**
     * Not a looked-up child: bind stores the root LinearLayout here as well, so container and
     * getRoot refer to the same view.
     */
    public final LinearLayout container;
    public final ConstraintLayout cardLayout;
    public final LinearLayout contentLayout;
    /**
     * Typed as plain View, so any view class under the divider id is accepted.
     */
    public final View divider;

    /**
     * Built by ThreeStatBinding.bind from the view found under stat_include, so its references
     * come from inside that included layout.
     */
    public final ThreeStatBinding includedBinding;

    private ItemDetailBinding(
            LinearLayout rootLayout,
            ImageView imageView,
            LinearLayout container,
            LinearLayout contentLayout,
            TextView titleText,
            View divider,
            ConstraintLayout cardLayout,
            ShapeableImageView avatarImage,
            TextView nameText,
            TextView subtitleText,
            TextView valueText,
            ThreeStatBinding includedBinding) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.container = container;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.divider = divider;
        this.cardLayout = cardLayout;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.includedBinding = includedBinding;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Each step sets id before its lookup; the first null skips the remaining lookups and leaves
     * id for the error message below. Example: with image_view and content_layout present but
     * title_text absent, the message names title_text's resource, and divider onward are never
     * looked up.
     */
    public static ItemDetailBinding bind(View view) {
        int id = ViewIds.image_view;
        ImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            // Cast right after image_view is found and before the other nine lookups. So a root
            // that is not a LinearLayout fails with ClassCastException even when later children
            // are missing.
            LinearLayout container = (LinearLayout) view;
            id = ViewIds.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(view, id);
            if (contentLayout != null) {
                id = ViewIds.title_text;
                TextView titleText = ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    id = ViewIds.divider;
                    View divider = ViewBindings.findChildViewById(view, id);
                    if (divider != null) {
                        id = ViewIds.card_layout;
                        ConstraintLayout cardLayout = ViewBindings.findChildViewById(view, id);
                        if (cardLayout != null) {
                            id = ViewIds.avatar_image;
                            ShapeableImageView avatarImage = ViewBindings.findChildViewById(view, id);
                            if (avatarImage != null) {
                                id = ViewIds.name_text;
                                TextView nameText = ViewBindings.findChildViewById(view, id);
                                if (nameText != null) {
                                    id = ViewIds.subtitle_text;
                                    TextView subtitleText = ViewBindings.findChildViewById(view, id);
                                    if (subtitleText != null) {
                                        id = ViewIds.value_text;
                                        TextView valueText = ViewBindings.findChildViewById(view, id);
                                        if (valueText != null) {
                                            id = ViewIds.stat_include;
                                            // Fetched as a plain View and passed to
                                            // ThreeStatBinding.bind, which resolves its children
                                            // from this view rather than from the outer root.
                                            View includedBinding = ViewBindings.findChildViewById(view, id);
                                            if (includedBinding != null) {
                                                ThreeStatBinding bindIncludedBinding = ThreeStatBinding.bind(includedBinding);
                                                // Arguments match the constructor's parameter order,
                                                // which differs from the field declaration order.
                                                return new ItemDetailBinding(container, imageView, container, contentLayout, titleText, divider, cardLayout, avatarImage, nameText, subtitleText, valueText, bindIncludedBinding);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
