/*
 * Binds a memo grid cell rooted in a FrameLayout by collecting nine child views: two nested
 * frames, a LabelOverlayView, badge and avatar images, three TextViews and a RidgeUserNameView.
 * bind resolves them in declaration order and ends at the first absent id with a
 * NullPointerException naming that resource. Only when every lookup succeeds does the private
 * constructor store them. The fields are final, and getRoot returns the root that bind was given.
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
import jp.co.cymefen.view.customview.LabelOverlayView;
import jp.co.cymefen.view.customview.RidgeUserNameView;

/**
 * View binding of layout/grid_memo_item: the views that its row holder sets.
 */
public final class ListItemGridMemoBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * selectableItemView and cardLayout are both FrameLayouts beneath the root, found separately
     * by their own ids, so either can be changed without touching the root.
     */
    @NonNull
    public final FrameLayout selectableItemView;

    @NonNull
    public final FrameLayout cardLayout;

    /**
     * LabelOverlayView and RidgeUserNameView come from the imported customview package; each
     * lookup casts to that type, so another view type under the id fails with ClassCastException.
     */
    @NonNull
    public final LabelOverlayView labelOverlay;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView descriptionTextView;

    @NonNull
    public final TextView caption;

    @NonNull
    public final ImageView avatarImageView;

    @NonNull
    public final RidgeUserNameView userName;

    /**
     * Private, so instances exist only through bind, and every field has passed its null check.
     */
    private ListItemGridMemoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout selectableItemView, @NonNull FrameLayout cardLayout, @NonNull LabelOverlayView labelOverlay, @NonNull ImageView badge, @NonNull TextView title, @NonNull TextView descriptionTextView, @NonNull TextView caption, @NonNull ImageView avatarImageView, @NonNull RidgeUserNameView userName) {
        this.rootView = rootView;
        this.selectableItemView = selectableItemView;
        this.cardLayout = cardLayout;
        this.labelOverlay = labelOverlay;
        this.badge = badge;
        this.title = title;
        this.descriptionTextView = descriptionTextView;
        this.caption = caption;
        this.avatarImageView = avatarImageView;
        this.userName = userName;
    }

    @NonNull
    public static ListItemGridMemoBinding bind(@NonNull View view) {
        // The first failing check wins: with both selectableItemView and title missing, only
        // selectableItemView is named.
        FrameLayout selectableItemView = ViewBindings.findChildViewById(view, ViewIds.selectableItemView);
        if (selectableItemView == null) return missing(view, ViewIds.selectableItemView);
        FrameLayout cardLayout = ViewBindings.findChildViewById(view, ViewIds.cardLayout);
        if (cardLayout == null) return missing(view, ViewIds.cardLayout);
        LabelOverlayView labelOverlay = ViewBindings.findChildViewById(view, ViewIds.labelOverlay);
        if (labelOverlay == null) return missing(view, ViewIds.labelOverlay);
        ImageView badge = ViewBindings.findChildViewById(view, ViewIds.badge);
        if (badge == null) return missing(view, ViewIds.badge);
        TextView title = ViewBindings.findChildViewById(view, ViewIds.title);
        if (title == null) return missing(view, ViewIds.title);
        TextView descriptionTextView = ViewBindings.findChildViewById(view, ViewIds.descriptionTextView);
        if (descriptionTextView == null) return missing(view, ViewIds.descriptionTextView);
        TextView caption = ViewBindings.findChildViewById(view, ViewIds.caption);
        if (caption == null) return missing(view, ViewIds.caption);
        ImageView avatarImageView = ViewBindings.findChildViewById(view, ViewIds.avatarImageView);
        if (avatarImageView == null) return missing(view, ViewIds.avatarImageView);
        RidgeUserNameView userName = ViewBindings.findChildViewById(view, ViewIds.userName);
        if (userName == null) return missing(view, ViewIds.userName);
        // The cast to FrameLayout runs last, after all nine children were found.
        return new ListItemGridMemoBinding((FrameLayout) view, selectableItemView, cardLayout, labelOverlay, badge, title, descriptionTextView, caption, avatarImageView, userName);
    }

    /**
     * Always throws; its return type only lets bind write return missing(...).
     */
    private static ListItemGridMemoBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
