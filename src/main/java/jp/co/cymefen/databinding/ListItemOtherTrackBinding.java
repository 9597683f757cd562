/*
 * Wraps an inflated row whose root is a FrameLayout and resolves six required child views once, so
 * callers reach them as typed final fields. bind is the only way in: it looks each id up in a
 * fixed order, stops at the first one it cannot find, and passes the results to the private
 * constructor. getRoot then returns the same view that was given to bind.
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
 * View binding of layout/list_item_other_track: the views that its row holder sets.
 */
public final class ListItemOtherTrackBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView mapNameText;

    private ListItemOtherTrackBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout, @NonNull ImageView iconImage, @NonNull ImageView imageView, @NonNull TextView titleText, @NonNull TextView detailText, @NonNull TextView mapNameText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.imageView = imageView;
        this.titleText = titleText;
        this.detailText = detailText;
        this.mapNameText = mapNameText;
    }

    /**
     * Each lookup must succeed before the next one runs, so a returned binding never holds a null
     * field. On the first absent id, missing throws and the remaining ids are not searched. The
     * ids come from ViewIds, so the layout and this class must use the same names.
     */
    @NonNull
    public static ListItemOtherTrackBinding bind(@NonNull View view) {
        LinearLayout contentLayout = ViewBindings.findChildViewById(view, ViewIds.contentLayout);
        if (contentLayout == null) return missing(view, ViewIds.contentLayout);
        ImageView iconImage = ViewBindings.findChildViewById(view, ViewIds.iconImage);
        if (iconImage == null) return missing(view, ViewIds.iconImage);
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) return missing(view, ViewIds.imageView);
        TextView titleText = ViewBindings.findChildViewById(view, ViewIds.titleText);
        if (titleText == null) return missing(view, ViewIds.titleText);
        TextView detailText = ViewBindings.findChildViewById(view, ViewIds.detailText);
        if (detailText == null) return missing(view, ViewIds.detailText);
        TextView mapNameText = ViewBindings.findChildViewById(view, ViewIds.mapNameText);
        if (mapNameText == null) return missing(view, ViewIds.mapNameText);
        // The cast assumes the bound view is itself a FrameLayout. Any other root type raises
        // ClassCastException here, and only after every child was found.
        return new ListItemOtherTrackBinding((FrameLayout) view, contentLayout, iconImage, imageView, titleText, detailText, mapNameText);
    }

    /**
     * Its return type exists only so bind can write return missing(...) and stop there; the method
     * always throws. getResourceName turns the id into its resource name for the message, and it
     * throws its own exception if the id is unknown to this view's Resources.
     */
    private static ListItemOtherTrackBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
