/*
 * Binds a FrameLayout row holding a MaterialButton and an ImageView. bind fetches the
 * MaterialButton first and the ImageView second, and throws through missing when either is absent.
 * It then casts the root and builds the instance with both.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of layout/list_item_review_memo: the views that its row holder sets.
 */
public final class ListItemReviewMemoBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialButton reviewButton;

    /**
     * An ImageView, not a button widget, so any click handling is set on it as on a plain View.
     */
    @NonNull
    public final ImageView hideButton;

    private ListItemReviewMemoBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton reviewButton, @NonNull ImageView hideButton) {
        this.rootView = rootView;
        this.reviewButton = reviewButton;
        this.hideButton = hideButton;
    }

    /**
     * If both ids are absent, only reviewButton is reported, because the first failed check
     * throws.
     */
    @NonNull
    public static ListItemReviewMemoBinding bind(@NonNull View view) {
        MaterialButton reviewButton = ViewBindings.findChildViewById(view, ViewIds.reviewButton);
        if (reviewButton == null) return missing(view, ViewIds.reviewButton);
        ImageView hideButton = ViewBindings.findChildViewById(view, ViewIds.hideButton);
        if (hideButton == null) return missing(view, ViewIds.hideButton);
        return new ListItemReviewMemoBinding((FrameLayout) view, reviewButton, hideButton);
    }

    /**
     * Never returns; the message carries the resource name resolved from id through the root's
     * resources.
     */
    private static ListItemReviewMemoBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
