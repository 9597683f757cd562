/*
 * Holds typed references to the five views of one inflated row whose root is a FrameLayout.
 * Callers pass an already inflated view to bind and then read the public final fields. bind looks
 * up each required child by its ViewIds id in a fixed order. It builds the binding only when all
 * five are present, and otherwise throws through missing on the first absent one. getRoot returns
 * the same view object that was passed to bind.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_climbed_prefecture: the views that its row holder sets.
 */
public final class ListItemClimbedPrefectureBinding implements ViewBinding {

    /**
     * Kept private and reachable only through getRoot, whose return type is narrowed from the
     * ViewBinding interface's View to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout layoutExtra;

    @NonNull
    public final LinearLayout row1;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text3;

    @NonNull
    public final View divider;

    private ListItemClimbedPrefectureBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutExtra, @NonNull LinearLayout row1, @NonNull TextView text1, @NonNull TextView text3, @NonNull View divider) {
        this.rootView = rootView;
        this.layoutExtra = layoutExtra;
        this.row1 = row1;
        this.text1 = text1;
        this.text3 = text3;
        this.divider = divider;
    }

    @NonNull
    public static ListItemClimbedPrefectureBinding bind(@NonNull View view) {
        // findChildViewById returns null instead of throwing when an id is absent, so each lookup
        // has its own check. The checks run in field order, so a row lacking both text1 and
        // divider reports text1.
        LinearLayout layoutExtra = ViewBindings.findChildViewById(view, ViewIds.layoutExtra);
        if (layoutExtra == null) return missing(view, ViewIds.layoutExtra);
        LinearLayout row1 = ViewBindings.findChildViewById(view, ViewIds.row1);
        if (row1 == null) return missing(view, ViewIds.row1);
        TextView text1 = ViewBindings.findChildViewById(view, ViewIds.text1);
        if (text1 == null) return missing(view, ViewIds.text1);
        TextView text3 = ViewBindings.findChildViewById(view, ViewIds.text3);
        if (text3 == null) return missing(view, ViewIds.text3);
        View divider = ViewBindings.findChildViewById(view, ViewIds.divider);
        if (divider == null) return missing(view, ViewIds.divider);
        // The root is cast only after every child has been found. A root of another type fails
        // here with ClassCastException, not with the NullPointerException used for absent
        // children.
        return new ListItemClimbedPrefectureBinding((FrameLayout) view, layoutExtra, row1, text1, text3, divider);
    }

    /**
     * Never returns normally. The binding return type only lets bind write return missing(...), so
     * a failed check ends bind in one statement. The message names the id by its resource name,
     * looked up through the view's Resources, rather than by its number.
     */
    private static ListItemClimbedPrefectureBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
