/*
 * Gives typed access to a card view's title, subtitle, icon and value views. inflate creates the
 * card layout, optionally adds it to a parent, and passes it to bind, which finds four children by
 * id and fails on the first that is missing. The card root itself is kept as rootView and returned
 * by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class CardItemBinding6 implements ViewBinding {
    @NonNull
    public final ImageView iconView;

    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    /**
     * Parameter order is title, subtitle, icon, value, matching bind's lookup order rather than
     * field declaration order.
     */
    private CardItemBinding6(@NonNull MaterialCardView materialCardView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ImageView imageView, @NonNull TextView textView3) {
        this.rootView = materialCardView;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.iconView = imageView;
        this.valueText = textView3;
    }

    @NonNull
    public static CardItemBinding6 bind(@NonNull View view) {
        // Each nested check moves on to the next id; if, say, the icon is absent, id already
        // equals the icon id when the exception is thrown, so the message names it and the value
        // text is never searched.
        int id = ViewIds.itemTitleText;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = ViewIds.itemSubtitleText;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                id = ViewIds.itemIcon;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = ViewIds.itemValueText;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView3 != null) {
                        return new CardItemBinding6((MaterialCardView) view, textView, textView2, imageView, textView3);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static CardItemBinding6 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so inflate returns the card itself; when attachToParent is true
        // the card is added by hand, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(ResourceIdsPrimary.cardItemLayout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return this.rootView;
    }
}
