/*
 * Binds a badge grid cell rooted in a FrameLayout by resolving seven child views: an inner content
 * frame, the badge image, an outline view, a check-box image, and three TextViews for title, count
 * and expiry. bind checks them one by one in that order and throws a NullPointerException naming
 * the first absent id, so only a complete set reaches the private constructor. The fields are
 * final, so the references never change after bind.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/grid_badge_item: the views that its row holder sets.
 */
public final class ListItemGridBadgeBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * content is a FrameLayout inside the root FrameLayout; the root itself is reached only
     * through getRoot.
     */
    @NonNull
    public final FrameLayout content;

    @NonNull
    public final ImageView imageView;

    /**
     * Typed as plain View, so bind accepts any view type under this id.
     */
    @NonNull
    public final View outlineView;

    @NonNull
    public final ImageView checkBoxImageView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView countTextView;

    @NonNull
    public final TextView expiredTextView;

    private ListItemGridBadgeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content, @NonNull ImageView imageView, @NonNull View outlineView, @NonNull ImageView checkBoxImageView, @NonNull TextView titleText, @NonNull TextView countTextView, @NonNull TextView expiredTextView) {
        this.rootView = rootView;
        this.content = content;
        this.imageView = imageView;
        this.outlineView = outlineView;
        this.checkBoxImageView = checkBoxImageView;
        this.titleText = titleText;
        this.countTextView = countTextView;
        this.expiredTextView = expiredTextView;
    }

    @NonNull
    public static ListItemGridBadgeBinding bind(@NonNull View view) {
        // findChildViewById looks only below view, so the root's own id is never matched, even if
        // it equals one of these ids.
        FrameLayout content = ViewBindings.findChildViewById(view, ViewIds.content);
        if (content == null) return missing(view, ViewIds.content);
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) return missing(view, ViewIds.imageView);
        View outlineView = ViewBindings.findChildViewById(view, ViewIds.outlineView);
        if (outlineView == null) return missing(view, ViewIds.outlineView);
        ImageView checkBoxImageView = ViewBindings.findChildViewById(view, ViewIds.checkBoxImageView);
        if (checkBoxImageView == null) return missing(view, ViewIds.checkBoxImageView);
        TextView titleText = ViewBindings.findChildViewById(view, ViewIds.titleText);
        if (titleText == null) return missing(view, ViewIds.titleText);
        TextView countTextView = ViewBindings.findChildViewById(view, ViewIds.countTextView);
        if (countTextView == null) return missing(view, ViewIds.countTextView);
        TextView expiredTextView = ViewBindings.findChildViewById(view, ViewIds.expiredTextView);
        if (expiredTextView == null) return missing(view, ViewIds.expiredTextView);
        // All seven lookups have succeeded before this line, but the root cast to FrameLayout can
        // still fail with ClassCastException.
        return new ListItemGridBadgeBinding((FrameLayout) view, content, imageView, outlineView, checkBoxImageView, titleText, countTextView, expiredTextView);
    }

    /**
     * Always throws; returning the binding type lets bind use it in a return statement.
     */
    private static ListItemGridBadgeBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
