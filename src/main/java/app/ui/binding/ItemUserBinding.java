/*
 * Binds a ConstraintLayout-rooted user item into twelve typed fields: an avatar, text views for
 * name, distance, date and count, a frame layout, a linear layout, a RidgeUserNameView, two
 * LabelOverlayViews and an ImageView. Only bind is offered, so the caller inflates the layout.
 * bind looks up eleven children by id. Once all are found, it passes the root in twice, so
 * container and getRoot share one object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.ViewIds;

import jp.co.cymefen.view.customview.LabelOverlayView;
import jp.co.cymefen.view.customview.RidgeUserNameView;

public final class ItemUserBinding implements ViewBinding {

    /**
     * Same object as container; see bind.
     */
    private final ConstraintLayout rootView;
    public final ShapeableImageView avatarImage;
    public final TextView nameText;
    public final FrameLayout badgeLayout;
    public final TextView distanceText;
    public final TextView dateText;
    public final TextView countText;
    public final LinearLayout tagLayout;
    public final RidgeUserNameView userNameView;
    public final LabelOverlayView upperLabelView;
    public final ImageView iconImage;
    public final LabelOverlayView lowerLabelView;
    /**
     * Not looked up by id, because bind fills it with the root view itself.
     */
    public final ConstraintLayout container;

    private ItemUserBinding(
            ConstraintLayout rootView,
            ShapeableImageView avatarImage,
            TextView nameText,
            FrameLayout badgeLayout,
            TextView distanceText,
            TextView dateText,
            TextView countText,
            LinearLayout tagLayout,
            RidgeUserNameView userNameView,
            LabelOverlayView upperLabelView,
            ImageView iconImage,
            LabelOverlayView lowerLabelView,
            ConstraintLayout container) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.badgeLayout = badgeLayout;
        this.distanceText = distanceText;
        this.dateText = dateText;
        this.countText = countText;
        this.tagLayout = tagLayout;
        this.userNameView = userNameView;
        this.upperLabelView = upperLabelView;
        this.iconImage = iconImage;
        this.lowerLabelView = lowerLabelView;
        this.container = container;
    }

    /**
     * Eleven lookups run nested in a fixed order, with id set just before each, so the first
     * missing child is named in the exception and none after it is searched. If everything up to
     * userNameView is present but upperLabelView is not, id stays ViewIds.upperLabelView. Each
     * cast throws ClassCastException if a found view has another type, such as a plain ImageView
     * under ViewIds.avatarImage where ShapeableImageView is expected.
     */
    public static ItemUserBinding bind(View view) {
        int id = ViewIds.avatarImage;
        ShapeableImageView avatarImage = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
        if (avatarImage != null) {
            id = ViewIds.nameText;
            TextView nameText = (TextView) ViewBindings.findChildViewById(view, id);
            if (nameText != null) {
                id = ViewIds.badgeLayout;
                FrameLayout badgeLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (badgeLayout != null) {
                    id = ViewIds.distanceText;
                    TextView distanceText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (distanceText != null) {
                        id = ViewIds.dateText;
                        TextView dateText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (dateText != null) {
                            id = ViewIds.countText;
                            TextView countText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (countText != null) {
                                id = ViewIds.tagLayout;
                                LinearLayout tagLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (tagLayout != null) {
                                    id = ViewIds.userNameView;
                                    RidgeUserNameView userNameView = (RidgeUserNameView) ViewBindings.findChildViewById(view, id);
                                    if (userNameView != null) {
                                        id = ViewIds.upperLabelView;
                                        LabelOverlayView upperLabelView = (LabelOverlayView) ViewBindings.findChildViewById(view, id);
                                        if (upperLabelView != null) {
                                            // This image is found under ViewIds.userIconImage, so
                                            // the layout must use that id rather than another icon
                                            // id.
                                            id = ViewIds.userIconImage;
                                            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                            if (iconImage != null) {
                                                id = ViewIds.lowerLabelView;
                                                LabelOverlayView lowerLabelView = (LabelOverlayView) ViewBindings.findChildViewById(view, id);
                                                if (lowerLabelView != null) {
                                                    // The root must be a ConstraintLayout, and the cast
                                                    // comes only after all children are found.
                                                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                                    return new ItemUserBinding(constraintLayout, avatarImage, nameText, badgeLayout, distanceText,
                                                            dateText, countText, tagLayout, userNameView, upperLabelView, iconImage, lowerLabelView,
                                                            constraintLayout);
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
        }
        // Throws a NullPointerException with the resource name of the first missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
