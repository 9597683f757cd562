/*
 * Wraps an inflated ConstraintLayout and resolves an icon and two text views by id; bind is the
 * only factory, and getRoot returns the wrapped layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextBinding4 implements ViewBinding {
    public final ImageView iconImage;

    /**
     * Private; reached through getRoot, whose return type is narrowed to ConstraintLayout.
     */
    private final ConstraintLayout rootLayout;

    public final TextView descriptionText;

    public final TextView titleText;

    private ImageTextBinding4(ConstraintLayout rootLayout, ImageView iconImage,
            TextView titleText, TextView descriptionText) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    /**
     * Lookups run icon, title, description; the first null stops the chain and its id is reported,
     * e.g. a missing title gives image_text_title even if the description is missing too. The root
     * cast runs last, so a root of another type fails with ClassCastException after all lookups
     * succeed.
     */
    public static ImageTextBinding4 bind(View view) {
        int id = ViewIds.image_text_icon;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconImage != null) {
            id = ViewIds.image_text_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = ViewIds.image_text_description;
                TextView descriptionText = (TextView) ViewBindings.findChildViewById(view, id);
                if (descriptionText != null) {
                    return new ImageTextBinding4((ConstraintLayout) view, iconImage, titleText, descriptionText);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
