/*
 * Gives typed access to the views of an item layout whose root is a MaterialCardView. inflate
 * builds the tree from ResourceIdsPrimary.materialCardItem without attaching it, adds it to parent
 * when asked, and hands the root to bind. bind checks each required child in order, reports the
 * first missing id through missingId, and then calls the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class MaterialCardItemBinding implements ViewBinding {
    private final MaterialCardView rootView;

    public final TextView titleText;
    /**
     * Typed as plain View, so whatever class sits under this id is accepted and only its presence
     * is checked.
     */
    public final View divider;
    public final ImageView iconLeft;
    public final ImageView iconRight;
    public final TextView subtitleText;
    public final LinearLayout container;
    public final TextView countText;

    private MaterialCardItemBinding(MaterialCardView rootView,
                                    TextView titleText,
                                    View divider,
                                    ImageView iconLeft,
                                    ImageView iconRight,
                                    TextView subtitleText,
                                    LinearLayout container,
                                    TextView countText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.divider = divider;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.subtitleText = subtitleText;
        this.container = container;
        this.countText = countText;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * The only inflate overload here: pass a null parent with attachToParent false to inflate
     * without a container. Inflating unattached and calling addView afterwards keeps the returned
     * binding rooted at the card rather than at parent.
     */
    public static MaterialCardItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(ResourceIdsPrimary.materialCardItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * view must be the card root, since the ids are searched only among its descendants.
     */
    public static MaterialCardItemBinding bind(View view) {
        int id = ViewIds.cardTitleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw missingId(view, id);
        }

        id = ViewIds.cardDivider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider == null) {
            throw missingId(view, id);
        }

        id = ViewIds.cardIconLeft;
        ImageView iconLeft = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconLeft == null) {
            throw missingId(view, id);
        }

        id = ViewIds.cardIconRight;
        ImageView iconRight = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconRight == null) {
            throw missingId(view, id);
        }

        id = ViewIds.cardSubtitleText;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            throw missingId(view, id);
        }

        id = ViewIds.cardContainer;
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (container == null) {
            throw missingId(view, id);
        }

        id = ViewIds.cardCountText;
        TextView countText = (TextView) ViewBindings.findChildViewById(view, id);
        if (countText == null) {
            throw missingId(view, id);
        }

        // The MaterialCardView cast runs last, after all seven lookups, so a root of a different
        // class fails here with ClassCastException.
        return new MaterialCardItemBinding((MaterialCardView) view,
                titleText,
                divider,
                iconLeft,
                iconRight,
                subtitleText,
                container,
                countText);
    }

    /**
     * Returns the exception for the caller to throw. The message carries the resource name from
     * getResourceName, of the form package:id/entry, rather than the raw integer.
     */
    private static NullPointerException missingId(View view, int id) {
        String name = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
