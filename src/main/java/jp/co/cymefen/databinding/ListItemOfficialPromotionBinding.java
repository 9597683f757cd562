/*
 * Finds a promotion row's five child views under a FrameLayout root and keeps them in final
 * fields. bind checks the IDs in field order and throws through missing at the first absent one.
 * With all five found, it casts the root and calls the private constructor, and getRoot returns
 * that root.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_official_promotion: the views that its row holder sets.
 */
public final class ListItemOfficialPromotionBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * A LinearLayout found by ID below the root. It is separate from the FrameLayout that getRoot
     * returns.
     */
    @NonNull
    public final LinearLayout cardLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView badgeText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView descriptionTextView;

    private ListItemOfficialPromotionBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout cardLayout, @NonNull ImageView imageView, @NonNull TextView badgeText, @NonNull TextView nameText, @NonNull TextView descriptionTextView) {
        this.rootView = rootView;
        this.cardLayout = cardLayout;
        this.imageView = imageView;
        this.badgeText = badgeText;
        this.nameText = nameText;
        this.descriptionTextView = descriptionTextView;
    }

    @NonNull
    public static ListItemOfficialPromotionBinding bind(@NonNull View view) {
        // If both cardLayout and nameText were absent, only cardLayout would be named, because the
        // first failed check ends bind.
        LinearLayout cardLayout = ViewBindings.findChildViewById(view, ViewIds.cardLayout);
        if (cardLayout == null) return missing(view, ViewIds.cardLayout);
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) return missing(view, ViewIds.imageView);
        TextView badgeText = ViewBindings.findChildViewById(view, ViewIds.badgeText);
        if (badgeText == null) return missing(view, ViewIds.badgeText);
        TextView nameText = ViewBindings.findChildViewById(view, ViewIds.nameText);
        if (nameText == null) return missing(view, ViewIds.nameText);
        TextView descriptionTextView = ViewBindings.findChildViewById(view, ViewIds.descriptionTextView);
        if (descriptionTextView == null) return missing(view, ViewIds.descriptionTextView);
        // A root that is not a FrameLayout throws ClassCastException here, after all five lookups
        // have succeeded.
        return new ListItemOfficialPromotionBinding((FrameLayout) view, cardLayout, imageView, badgeText, nameText, descriptionTextView);
    }

    /**
     * Always throws, with the absent ID's full resource name; the return type only lets bind use
     * it in a return statement.
     */
    private static ListItemOfficialPromotionBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
