/*
 * Binds a ranking gender switch row to its FrameLayout root and two RadioButtons, firstRadio and
 * secondRadio. bind requires both and throws on the first absent id. Grouping and checked state
 * are left to the layout and to whoever uses the binding.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_store_ranking_gender_button: the views that its row holder sets.
 */
public final class ListItemStoreRankingGenderButtonBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RadioButton firstRadio;

    @NonNull
    public final RadioButton secondRadio;

    private ListItemStoreRankingGenderButtonBinding(@NonNull FrameLayout rootView, @NonNull RadioButton firstRadio, @NonNull RadioButton secondRadio) {
        this.rootView = rootView;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
    }

    @NonNull
    public static ListItemStoreRankingGenderButtonBinding bind(@NonNull View view) {
        RadioButton firstRadio = ViewBindings.findChildViewById(view, ViewIds.firstRadio);
        if (firstRadio == null) return missing(view, ViewIds.firstRadio);
        // Checked after firstRadio, so a layout that lacks both buttons reports firstRadio.
        RadioButton secondRadio = ViewBindings.findChildViewById(view, ViewIds.secondRadio);
        if (secondRadio == null) return missing(view, ViewIds.secondRadio);
        // Both buttons have the same declared type, so swapping the two arguments here would
        // compile but bind each field to the other button.
        return new ListItemStoreRankingGenderButtonBinding((FrameLayout) view, firstRadio, secondRadio);
    }

    private static ListItemStoreRankingGenderButtonBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
