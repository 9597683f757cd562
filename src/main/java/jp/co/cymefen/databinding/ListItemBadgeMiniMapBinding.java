/*
 * Binds a row made of a card, a custom mini map view and a button: bind looks them up by id in
 * that order, throws a NullPointerException naming the first absent id, and otherwise keeps them
 * with the FrameLayout root returned by getRoot.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import com.google.android.material.card.MaterialCardView;
import jp.co.cymefen.view.customview.BadgeMiniMapView;

/**
 * View binding of layout/list_item_badge_mini_map: the views that its row holder sets.
 */
public final class ListItemBadgeMiniMapBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialCardView card;

    /**
     * A custom view class, so the layout must place that class or a subclass under this id, or the
     * assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final BadgeMiniMapView miniMap;

    @NonNull
    public final Button button;

    private ListItemBadgeMiniMapBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView card, @NonNull BadgeMiniMapView miniMap, @NonNull Button button) {
        this.rootView = rootView;
        this.card = card;
        this.miniMap = miniMap;
        this.button = button;
    }

    @NonNull
    public static ListItemBadgeMiniMapBinding bind(@NonNull View view) {
        MaterialCardView card = ViewBindings.findChildViewById(view, ViewIds.card);
        if (card == null) return missing(view, ViewIds.card);
        BadgeMiniMapView miniMap = ViewBindings.findChildViewById(view, ViewIds.miniMap);
        if (miniMap == null) return missing(view, ViewIds.miniMap);
        Button button = ViewBindings.findChildViewById(view, ViewIds.button);
        if (button == null) return missing(view, ViewIds.button);
        // Reached only when card, miniMap and button were all found; the root must also be a
        // FrameLayout for this cast to succeed.
        return new ListItemBadgeMiniMapBinding((FrameLayout) view, card, miniMap, button);
    }

    /**
     * Always throws, naming the id's resource entry in the message.
     */
    private static ListItemBadgeMiniMapBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
