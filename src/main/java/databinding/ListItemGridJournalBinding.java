/*
 * Binds a journal grid cell rooted in a FrameLayout by collecting ten child views: a card frame,
 * badge and avatar images, a RidgeUserNameView, five TextViews and a footer ImageView. bind
 * resolves them in declaration order, and the first id that cannot be found ends binding with a
 * NullPointerException naming its resource, leaving later ids unchecked. Once all ten are found,
 * the private constructor stores them in final fields, and getRoot returns the root given to bind.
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
import jp.co.cymefen.view.customview.RidgeUserNameView;

/**
 * View binding of layout/grid_journal_item: the views that its row holder sets.
 */
public final class ListItemGridJournalBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout cardLayout;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final ImageView avatarImageView;

    /**
     * RidgeUserNameView comes from the imported customview package; the lookup's generic cast
     * makes a differently typed view under this id fail with ClassCastException.
     */
    @NonNull
    public final RidgeUserNameView userNameView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView firstLabelView;

    @NonNull
    public final TextView secondLabelView;

    @NonNull
    public final TextView countText;

    /**
     * Typed and looked up as ImageView, so the view under footerLayout's id must be an ImageView
     * or bind fails with ClassCastException.
     */
    @NonNull
    public final ImageView footerLayout;

    /**
     * Private, so bind is the only way to create the holder, and every field has therefore passed
     * its null check.
     */
    private ListItemGridJournalBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cardLayout, @NonNull ImageView badgeImage, @NonNull ImageView avatarImageView, @NonNull RidgeUserNameView userNameView, @NonNull TextView nameText, @NonNull TextView subtitleText, @NonNull TextView firstLabelView, @NonNull TextView secondLabelView, @NonNull TextView countText, @NonNull ImageView footerLayout) {
        this.rootView = rootView;
        this.cardLayout = cardLayout;
        this.badgeImage = badgeImage;
        this.avatarImageView = avatarImageView;
        this.userNameView = userNameView;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.firstLabelView = firstLabelView;
        this.secondLabelView = secondLabelView;
        this.countText = countText;
        this.footerLayout = footerLayout;
    }

    @NonNull
    public static ListItemGridJournalBinding bind(@NonNull View view) {
        // Checks run in field order, so a layout missing both cardLayout and countText reports
        // cardLayout.
        FrameLayout cardLayout = ViewBindings.findChildViewById(view, ViewIds.cardLayout);
        if (cardLayout == null) return missing(view, ViewIds.cardLayout);
        ImageView badgeImage = ViewBindings.findChildViewById(view, ViewIds.badgeImage);
        if (badgeImage == null) return missing(view, ViewIds.badgeImage);
        ImageView avatarImageView = ViewBindings.findChildViewById(view, ViewIds.avatarImageView);
        if (avatarImageView == null) return missing(view, ViewIds.avatarImageView);
        RidgeUserNameView userNameView = ViewBindings.findChildViewById(view, ViewIds.userNameView);
        if (userNameView == null) return missing(view, ViewIds.userNameView);
        TextView nameText = ViewBindings.findChildViewById(view, ViewIds.nameText);
        if (nameText == null) return missing(view, ViewIds.nameText);
        TextView subtitleText = ViewBindings.findChildViewById(view, ViewIds.subtitleText);
        if (subtitleText == null) return missing(view, ViewIds.subtitleText);
        TextView firstLabelView = ViewBindings.findChildViewById(view, ViewIds.firstLabelView);
        if (firstLabelView == null) return missing(view, ViewIds.firstLabelView);
        TextView secondLabelView = ViewBindings.findChildViewById(view, ViewIds.secondLabelView);
        if (secondLabelView == null) return missing(view, ViewIds.secondLabelView);
        TextView countText = ViewBindings.findChildViewById(view, ViewIds.countText);
        if (countText == null) return missing(view, ViewIds.countText);
        ImageView footerLayout = ViewBindings.findChildViewById(view, ViewIds.footerLayout);
        if (footerLayout == null) return missing(view, ViewIds.footerLayout);
        // Reached only with all ten children non-null; the root cast to FrameLayout is the last
        // check that can fail.
        return new ListItemGridJournalBinding((FrameLayout) view, cardLayout, badgeImage, avatarImageView, userNameView, nameText, subtitleText, firstLabelView, secondLabelView, countText, footerLayout);
    }

    /**
     * Builds its message from getResourceName, so a missing view is reported by name rather than
     * numeric id, and the method always throws.
     */
    private static ListItemGridJournalBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
