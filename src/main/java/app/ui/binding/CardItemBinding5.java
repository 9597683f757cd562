/*
 * Binds eight views of a LinearLayout-rooted card item: two images, three texts, a divider, a
 * MaterialCardView and the root under a second name. bind checks the children in a fixed order and
 * throws a NullPointerException naming the first missing id. The layout has no inflate method, so
 * a caller must supply an already inflated view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class CardItemBinding5 implements ViewBinding {
    @NonNull
    public final ImageView iconImage;

    /**
     * This refers to the same object as rootView; it is not a separate child.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View dividerView;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView detailText;

    private CardItemBinding5(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
            @NonNull LinearLayout contentLayout, @NonNull TextView titleText,
            @NonNull View dividerView, @NonNull ImageView thumbnailImage,
            @NonNull MaterialCardView cardView, @NonNull TextView captionText,
            @NonNull TextView detailText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.dividerView = dividerView;
        this.thumbnailImage = thumbnailImage;
        this.cardView = cardView;
        this.captionText = captionText;
        this.detailText = detailText;
    }

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding5 bind(@NonNull View view) {
        // id is written only just before a break, so it is always set when control reaches the
        // throw.
        int id;
        missingId: {
            final ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, ViewIds.H5);
            if (iconImage == null) {
                id = ViewIds.H5;
                break missingId;
            }
            // The root is cast to LinearLayout here, before any child checks beyond the icon, so a
            // wrong root type fails early with ClassCastException.
            final LinearLayout contentLayout = (LinearLayout) view;
            final TextView titleText = (TextView) ViewBindings.findChildViewById(view, ViewIds.f9);
            if (titleText == null) {
                id = ViewIds.f9;
                break missingId;
            }
            // The divider is kept as a plain View, so no cast is applied and any view class with
            // this id is accepted.
            final View dividerView = ViewBindings.findChildViewById(view, ViewIds.va);
            if (dividerView == null) {
                id = ViewIds.va;
                break missingId;
            }
            final ImageView thumbnailImage = (ImageView) ViewBindings.findChildViewById(view, ViewIds.Pg);
            if (thumbnailImage == null) {
                id = ViewIds.Pg;
                break missingId;
            }
            // MaterialCardView is a Material Components class; a plain FrameLayout or CardView
            // with this id would fail the cast.
            final MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(view, ViewIds.Em);
            if (cardView == null) {
                id = ViewIds.Em;
                break missingId;
            }
            final TextView captionText = (TextView) ViewBindings.findChildViewById(view, ViewIds.Hm);
            if (captionText == null) {
                id = ViewIds.Hm;
                break missingId;
            }
            final TextView detailText = (TextView) ViewBindings.findChildViewById(view, ViewIds.jG);
            if (detailText == null) {
                id = ViewIds.jG;
                break missingId;
            }
            // The root is passed twice, once as rootView and once as contentLayout, and both are
            // cast to LinearLayout.
            return new CardItemBinding5((LinearLayout) view, iconImage, contentLayout, titleText,
                    dividerView, thumbnailImage, cardView, captionText, detailText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
