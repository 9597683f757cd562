/*
 * Binds the card header layout: bind casts the passed view to LinearLayout, then looks up the
 * title, subtitle and thumbnail by id in that order, throwing at the first one missing. The root
 * is not looked up but reused, so contentLayout and getRoot return the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout contentLayout;

    public final TextView subtitleText;

    public final ImageView thumbImage;

    public final TextView titleText;

    private CardHeaderBinding(LinearLayout rootView, LinearLayout contentLayout, TextView titleText,
                               TextView subtitleText, ImageView thumbImage) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.thumbImage = thumbImage;
    }

    public static CardHeaderBinding bind(View rootView) {
        // The cast runs before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException even when all its children are present.
        LinearLayout contentLayout = (LinearLayout) rootView;
        int id;
        id = ViewIds.cardHeaderTitle;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = ViewIds.cardHeaderSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
                id = ViewIds.cardHeaderThumb;
                ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
                if (thumbImage != null) {
                    // The same LinearLayout is passed twice, once as the root and once as the
                    // public contentLayout field.
                    return new CardHeaderBinding(contentLayout, contentLayout, titleText,
                            subtitleText, thumbImage);
                }
            }
        }
        // id still holds the failed lookup, for example cardHeaderSubtitle when the title was
        // found but the subtitle was not.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
