/*
 * Wraps an existing view tree whose root is a LinearLayout and exposes seven child views as final
 * fields: an action button, a divider, two images, two text views and a frame. bind is the only
 * factory. It searches the root's descendants by id in a fixed order and either returns a fully
 * populated holder or throws for the first id not found. This class has no inflate method, so the
 * caller inflates the layout and passes its root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;

public final class ButtonImageListBinding implements ViewBinding {
    /**
     * Typed as LinearLayout because bind casts the given root to this type; a root of any other
     * type fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton levelItemActionButton;

    @NonNull
    public final View dividerLevelItemView;

    @NonNull
    public final FrameLayout frameImage;

    @NonNull
    public final ImageView itemImageView;

    @NonNull
    public final ImageView levelItemImageView;

    @NonNull
    public final TextView levelItemButtonTextView;

    @NonNull
    public final TextView itemTextView;

    /**
     * Private, so bind is the only way to build a holder. Parameters arrive in lookup order rather
     * than in field declaration order, so check positions when adding a view.
     */
    private ButtonImageListBinding(@NonNull LinearLayout rootView,
            @NonNull View dividerLevelItemView, @NonNull MaterialButton levelItemActionButton,
            @NonNull TextView levelItemButtonTextView, @NonNull ImageView itemImageView,
            @NonNull FrameLayout frameImage, @NonNull ImageView levelItemImageView,
            @NonNull TextView itemTextView) {
        this.rootView = rootView;
        this.dividerLevelItemView = dividerLevelItemView;
        this.levelItemActionButton = levelItemActionButton;
        this.levelItemButtonTextView = levelItemButtonTextView;
        this.itemImageView = itemImageView;
        this.frameImage = frameImage;
        this.levelItemImageView = levelItemImageView;
        this.itemTextView = itemTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonImageListBinding bind(@NonNull View rootView) {
        // When a child is missing, id still holds the id that was not found.
        int id;
        // Lookups run in this order: divider, action button, button text, item image, frame, level
        // image, item text. When several views are absent, the first in this order is reported;
        // for example, missing both frameImage and itemTextView reports frameImage.
        missingId: {
            id = ViewIds.dividerLevelItemView;
            View _DividerItemView = ViewBindings.findChildViewById(rootView, id);
            if (_DividerItemView == null) {
                break missingId;
            }

            id = ViewIds.levelItemActionButton;
            MaterialButton _LevelItemActionButton = ViewBindings.findChildViewById(rootView, id);
            if (_LevelItemActionButton == null) {
                break missingId;
            }

            id = ViewIds.levelItemButtonTextView;
            TextView _LevelItemButtonTextView = ViewBindings.findChildViewById(rootView, id);
            if (_LevelItemButtonTextView == null) {
                break missingId;
            }

            id = ViewIds.itemImageView;
            ImageView _ItemImageView = ViewBindings.findChildViewById(rootView, id);
            if (_ItemImageView == null) {
                break missingId;
            }

            id = ViewIds.frameImage;
            FrameLayout _FrameImage = ViewBindings.findChildViewById(rootView, id);
            if (_FrameImage == null) {
                break missingId;
            }

            id = ViewIds.levelItemImageView;
            // This local fills the levelItemImageView field.
            ImageView _ItemSubImageView = ViewBindings.findChildViewById(rootView, id);
            if (_ItemSubImageView == null) {
                break missingId;
            }

            id = ViewIds.itemTextView;
            TextView _ItemTextView = ViewBindings.findChildViewById(rootView, id);
            if (_ItemTextView == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned views, so every field of the holder is
            // set.
            return new ButtonImageListBinding((LinearLayout) rootView, _DividerItemView,
                    _LevelItemActionButton, _LevelItemButtonTextView, _ItemImageView, _FrameImage,
                    _ItemSubImageView, _ItemTextView);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // It throws Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
