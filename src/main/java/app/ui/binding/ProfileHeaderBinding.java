/*
 * Binds four text views and a ShapeableImageView under a ConstraintLayout root. bind looks them up
 * by id in a fixed order and throws a NullPointerException naming the first one missing. No
 * inflate method exists, so the caller must supply an inflated view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ProfileHeaderBinding implements ViewBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final TextView badgeText;

    private ProfileHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView dateText,
            @NonNull ShapeableImageView avatarImage, @NonNull TextView badgeText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.avatarImage = avatarImage;
        this.badgeText = badgeText;
    }

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileHeaderBinding bind(@NonNull View view) {
        // id is set only on a break, so it is always set when the throw runs.
        int id;
        missingId: {
            final TextView titleText = (TextView) ViewBindings.findChildViewById(view, ViewIds.B6);
            if (titleText == null) {
                id = ViewIds.B6;
                break missingId;
            }
            final TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, ViewIds.K9);
            if (subtitleText == null) {
                id = ViewIds.K9;
                break missingId;
            }
            final TextView dateText = (TextView) ViewBindings.findChildViewById(view, ViewIds.fa);
            if (dateText == null) {
                id = ViewIds.fa;
                break missingId;
            }
            // This id is also used in CardItemBinding5 for a plain ImageView; here it must resolve
            // to a ShapeableImageView, or the cast fails with ClassCastException.
            final ShapeableImageView avatarImage = (ShapeableImageView) ViewBindings.findChildViewById(view, ViewIds.Pg);
            if (avatarImage == null) {
                id = ViewIds.Pg;
                break missingId;
            }
            // The same id is the only child FrameTextBinding2 looks up, so a layout bound by
            // either class needs a TextView with this id.
            final TextView badgeText = (TextView) ViewBindings.findChildViewById(view, ViewIds.kG);
            if (badgeText == null) {
                id = ViewIds.kG;
                break missingId;
            }
            // The root is cast to ConstraintLayout only after all five children have been found.
            return new ProfileHeaderBinding((ConstraintLayout) view, titleText, subtitleText,
                    dateText, avatarImage, badgeText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
