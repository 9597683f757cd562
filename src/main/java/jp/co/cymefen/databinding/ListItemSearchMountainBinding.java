/*
 * Wraps an inflated row whose root is a LinearLayout and exposes its search TextView and map
 * ImageView as typed final fields. The static bind call looks up both children once and checks
 * each, then hands them to the private constructor. getRoot returns the LinearLayout to whoever
 * attaches the row to its parent.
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

/**
 * View binding of layout/list_item_search_mountain: the mountain search bar and the map button, whose clicks SearchMountainViewHolder hands on.
 */
public final class ListItemSearchMountainBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView searchBar;

    @NonNull
    public final ImageView mapButton;

    private ListItemSearchMountainBinding(@NonNull LinearLayout rootView, @NonNull TextView searchBar, @NonNull ImageView mapButton) {
        this.rootView = rootView;
        this.searchBar = searchBar;
        this.mapButton = mapButton;
    }

    @NonNull
    public static ListItemSearchMountainBinding bind(@NonNull View view) {
        // Lookups run in field order, so when both ids are absent the thrown message names
        // searchBar.
        TextView searchBar = ViewBindings.findChildViewById(view, ViewIds.searchBar);
        if (searchBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.searchBar)));
        }
        ImageView mapButton = ViewBindings.findChildViewById(view, ViewIds.mapButton);
        if (mapButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.mapButton)));
        }
        // The cast throws ClassCastException if the given root is not a LinearLayout, and that
        // only happens after both child checks have passed.
        return new ListItemSearchMountainBinding((LinearLayout) view, searchBar, mapButton);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
