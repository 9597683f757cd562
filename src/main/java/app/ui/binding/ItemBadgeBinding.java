/*
 * Binds the item_badge layout into typed public fields: a FrameLayout root holding title and
 * subtitle TextViews, an ImageView and an inner ConstraintLayout. inflate creates the tree from
 * the resource and hands it to bind. The private constructor is reached only after bind has found
 * every child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class ItemBadgeBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final TextView titleText;
    public final ImageView iconImage;
    public final TextView subtitleText;
    public final ConstraintLayout contentLayout;

    private ItemBadgeBinding(FrameLayout rootView, TextView titleText, ImageView iconImage, TextView subtitleText,
            ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
    }

    /**
     * Lookups run title, icon, subtitle, then content layout, each behind the previous null check,
     * and the first null leaves id at that view's id for the exception. contentLayout is a child
     * found by id, separate from the FrameLayout root returned by getRoot.
     */
    public static ItemBadgeBinding bind(View view) {
        int id = ViewIds.badgeTitleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = ViewIds.badgeIconImage;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (iconImage != null) {
                id = ViewIds.badgeSubtitleText;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    id = ViewIds.badgeContentLayout;
                    ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                    if (contentLayout != null) {
                        return new ItemBadgeBinding((FrameLayout) view, titleText, iconImage, subtitleText, contentLayout);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemBadgeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToParent) {
        // The view is not attached during inflation. When attachToParent is true it is added to
        // root afterwards, so root must then be non-null.
        View view = inflater.inflate(ResourceIdsPrimary.item_badge, root, false);
        if (attachToParent) {
            root.addView(view);
        }
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
