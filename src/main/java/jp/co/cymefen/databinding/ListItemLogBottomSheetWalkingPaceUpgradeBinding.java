/*
 * Binds the upgrade variant of the walking pace row, with the same LinearLayout root, coordinate
 * text and image as the plain variant but a MaterialCardView under the card id in place of the
 * chart. bind checks the three ids in order, throws for the first absent one and builds the
 * instance only from a complete tree.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding of layout/list_item_log_bottom_sheet_walking_pace_upgrade: the views that its row holder sets.
 */
public final class ListItemLogBottomSheetWalkingPaceUpgradeBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView latLonTextView;

    @NonNull
    public final ImageView image;

    /**
     * card comes from the Material Components library and is the only view that differs from the
     * plain pace binding.
     */
    @NonNull
    public final MaterialCardView card;

    private ListItemLogBottomSheetWalkingPaceUpgradeBinding(@NonNull LinearLayout rootView, @NonNull TextView latLonTextView, @NonNull ImageView image, @NonNull MaterialCardView card) {
        this.rootView = rootView;
        this.latLonTextView = latLonTextView;
        this.image = image;
        this.card = card;
    }

    @NonNull
    public static ListItemLogBottomSheetWalkingPaceUpgradeBinding bind(@NonNull View view) {
        TextView latLonTextView = ViewBindings.findChildViewById(view, ViewIds.latLonTextView);
        if (latLonTextView == null) return missing(view, ViewIds.latLonTextView);
        ImageView image = ViewBindings.findChildViewById(view, ViewIds.image);
        if (image == null) return missing(view, ViewIds.image);
        MaterialCardView card = ViewBindings.findChildViewById(view, ViewIds.card);
        if (card == null) return missing(view, ViewIds.card);
        return new ListItemLogBottomSheetWalkingPaceUpgradeBinding((LinearLayout) view, latLonTextView, image, card);
    }

    /**
     * Never returns normally; getResourceName turns the numeric id into its package:type/entry
     * name for the message.
     */
    private static ListItemLogBottomSheetWalkingPaceUpgradeBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
