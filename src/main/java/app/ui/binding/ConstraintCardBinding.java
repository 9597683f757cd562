/*
 * Gives typed access to the eight child views of a card layout whose root is a ConstraintLayout,
 * including a flexbox area and a LabelView. bind is the sole entry point. It finds each child by
 * ID in a fixed order and, as soon as one is missing, stops and throws with that view's resource
 * name. The root is stored twice, as rootLayout and as card.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;

import app.res.ViewIds;
import jp.co.cymefen.view.customview.LabelView;

public final class ConstraintCardBinding implements ViewBinding {
    @NonNull
    public final FlexboxLayout tagsLayout;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView icon;

    /**
     * A child found under cardInnerLayout, distinct from card, which is the root itself.
     */
    @NonNull
    public final ConstraintLayout innerCard;

    @NonNull
    public final LabelView labelView;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView caption;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView footer;

    /**
     * Same object as rootLayout; both constructor arguments receive the root view.
     */
    @NonNull
    public final ConstraintLayout card;

    private ConstraintCardBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView title, @NonNull ConstraintLayout card, @NonNull TextView subtitle, @NonNull FlexboxLayout tagsLayout, @NonNull ConstraintLayout innerCard, @NonNull ImageView icon, @NonNull LabelView labelView, @NonNull TextView caption, @NonNull TextView footer) {
        this.rootLayout = rootLayout;
        this.title = title;
        this.card = card;
        this.subtitle = subtitle;
        this.tagsLayout = tagsLayout;
        this.innerCard = innerCard;
        this.icon = icon;
        this.labelView = labelView;
        this.caption = caption;
        this.footer = footer;
    }

    @NonNull
    public static ConstraintCardBinding bind(@NonNull View rootView) {
        int id = ViewIds.cardTitleText;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            // The cast happens after only the title lookup, so a root of the wrong type surfaces
            // as ClassCastException only when the title exists.
            ConstraintLayout card = (ConstraintLayout) rootView;
            id = ViewIds.cardSubtitleText;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle != null) {
                id = ViewIds.cardTagsLayout;
                FlexboxLayout tagsLayout = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
                if (tagsLayout != null) {
                    id = ViewIds.cardInnerLayout;
                    ConstraintLayout innerCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (innerCard != null) {
                        id = ViewIds.cardIcon;
                        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (icon != null) {
                            id = ViewIds.cardLabel;
                            // The view under cardLabel must be a LabelView or a subclass of it;
                            // any other widget type throws ClassCastException here rather than the
                            // missing-view error.
                            LabelView labelView = (LabelView) ViewBindings.findChildViewById(rootView, id);
                            if (labelView != null) {
                                id = ViewIds.cardCaptionText;
                                TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (caption != null) {
                                    id = ViewIds.cardFooterText;
                                    TextView footer = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (footer != null) {
                                        // card is passed twice, filling both rootLayout and the
                                        // public card field. The argument order follows the
                                        // constructor, not the field declarations.
                                        return new ConstraintCardBinding(card, title, card, subtitle, tagsLayout, innerCard, icon, labelView, caption, footer);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup. A layout lacking both the icon and the footer reports
        // only cardIcon, because the icon is checked earlier.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
