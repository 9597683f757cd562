/*
 * Binds one landmark row: bind resolves the inner layout, caption and two image views by id in
 * that order, stops at the first absent one with a NullPointerException naming it, and otherwise
 * stores all four with the FrameLayout root. The two image fields are separate views, so the
 * holder shows or hides each itself; the binding keeps no state about which one applies.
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
 * View binding of layout/list_item_badge_landmark_bottom_sheet_landmark: a badge landmark's row in
 * the badge map's landmark sheet.
 */
public final class ListItemBadgeLandmarkBottomSheetLandmarkBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout innerLayout;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final ImageView achievedImageView;

    @NonNull
    public final ImageView pendingImageView;

    private ListItemBadgeLandmarkBottomSheetLandmarkBinding(@NonNull FrameLayout rootView, LinearLayout innerLayout,
            TextView captionText, ImageView achievedImageView, ImageView pendingImageView) {
        this.rootView = rootView;
        this.innerLayout = innerLayout;
        this.captionText = captionText;
        this.achievedImageView = achievedImageView;
        this.pendingImageView = pendingImageView;
    }

    @NonNull
    public static ListItemBadgeLandmarkBottomSheetLandmarkBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so each null check passes missing exactly the id
        // that just failed; if the caption is absent, id holds ViewIds.captionText at that point.
        int id = ViewIds.innerLayout;
        LinearLayout innerLayout = ViewBindings.findChildViewById(view, id);
        if (innerLayout == null) return missing(view, id);
        id = ViewIds.captionText;
        TextView captionText = ViewBindings.findChildViewById(view, id);
        if (captionText == null) return missing(view, id);
        id = ViewIds.achievedImageView;
        ImageView achievedImageView = ViewBindings.findChildViewById(view, id);
        if (achievedImageView == null) return missing(view, id);
        id = ViewIds.pendingImageView;
        ImageView pendingImageView = ViewBindings.findChildViewById(view, id);
        if (pendingImageView == null) return missing(view, id);
        // The root cast throws ClassCastException if the layout's top view is not a FrameLayout.
        return new ListItemBadgeLandmarkBottomSheetLandmarkBinding((FrameLayout) view, innerLayout, captionText,
                achievedImageView, pendingImageView);
    }

    /**
     * Always throws; returning the binding type only lets bind write "return missing(view, id)".
     */
    private static ListItemBadgeLandmarkBottomSheetLandmarkBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
