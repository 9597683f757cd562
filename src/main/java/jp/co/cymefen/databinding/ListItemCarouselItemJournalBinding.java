/*
 * Binds a journal card whose FrameLayout root holds a header (avatar, user name, distance), a
 * photo area with gradient and count texts, a description, a label overlay and a date at the
 * bottom. bind walks twelve ids in the same order as the fields, and each lookup is followed at
 * once by a null check that hands control to missing. The first absent id therefore ends the call
 * with a NullPointerException, and no partly filled binding ever exists. Two of the children are
 * app-specific view classes, RidgeUserNameView and LabelOverlayView, and their lookups cast to
 * those types.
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
import jp.co.cymefen.view.customview.LabelOverlayView;
import jp.co.cymefen.view.customview.RidgeUserNameView;

/**
 * View binding of layout/list_item_carousel_item_journal: the views that its row holder sets.
 */
public final class ListItemCarouselItemJournalBinding implements ViewBinding {

    /**
     * The view handed to bind, kept so getRoot returns that same instance rather than doing a new
     * lookup.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final ImageView avatarImageView;

    /**
     * Typed as the custom RidgeUserNameView, so the view with this id in the layout must be that
     * class or a subclass of it.
     */
    @NonNull
    public final RidgeUserNameView userNameView;

    @NonNull
    public final TextView distanceText;

    @NonNull
    public final FrameLayout cardLayout;

    @NonNull
    public final ImageView photoImageView;

    @NonNull
    public final TextView gradationTextView;

    @NonNull
    public final TextView photoCountView;

    @NonNull
    public final TextView descriptionTextView;

    @NonNull
    public final LabelOverlayView lowerLabelView;

    @NonNull
    public final TextView bottomDateTextView;

    /**
     * Takes all thirteen references in field order. It is private, so bind is the only path that
     * produces an instance.
     */
    private ListItemCarouselItemJournalBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull LinearLayout headerLayout, @NonNull ImageView avatarImageView, @NonNull RidgeUserNameView userNameView, @NonNull TextView distanceText, @NonNull FrameLayout cardLayout, @NonNull ImageView photoImageView, @NonNull TextView gradationTextView, @NonNull TextView photoCountView, @NonNull TextView descriptionTextView, @NonNull LabelOverlayView lowerLabelView, @NonNull TextView bottomDateTextView) {
        this.rootView = rootView;
        this.container = container;
        this.headerLayout = headerLayout;
        this.avatarImageView = avatarImageView;
        this.userNameView = userNameView;
        this.distanceText = distanceText;
        this.cardLayout = cardLayout;
        this.photoImageView = photoImageView;
        this.gradationTextView = gradationTextView;
        this.photoCountView = photoCountView;
        this.descriptionTextView = descriptionTextView;
        this.lowerLabelView = lowerLabelView;
        this.bottomDateTextView = bottomDateTextView;
    }

    @NonNull
    public static ListItemCarouselItemJournalBinding bind(@NonNull View view) {
        // Each lookup searches the descendants of view in child order, so if an id appears more
        // than once in this row the first match found wins.
        LinearLayout container = ViewBindings.findChildViewById(view, ViewIds.container);
        if (container == null) return missing(view, ViewIds.container);
        LinearLayout headerLayout = ViewBindings.findChildViewById(view, ViewIds.headerLayout);
        if (headerLayout == null) return missing(view, ViewIds.headerLayout);
        ImageView avatarImageView = ViewBindings.findChildViewById(view, ViewIds.avatarImageView);
        if (avatarImageView == null) return missing(view, ViewIds.avatarImageView);
        RidgeUserNameView userNameView = ViewBindings.findChildViewById(view, ViewIds.userNameView);
        if (userNameView == null) return missing(view, ViewIds.userNameView);
        TextView distanceText = ViewBindings.findChildViewById(view, ViewIds.distanceText);
        if (distanceText == null) return missing(view, ViewIds.distanceText);
        FrameLayout cardLayout = ViewBindings.findChildViewById(view, ViewIds.cardLayout);
        if (cardLayout == null) return missing(view, ViewIds.cardLayout);
        ImageView photoImageView = ViewBindings.findChildViewById(view, ViewIds.photoImageView);
        if (photoImageView == null) return missing(view, ViewIds.photoImageView);
        TextView gradationTextView = ViewBindings.findChildViewById(view, ViewIds.gradationTextView);
        if (gradationTextView == null) return missing(view, ViewIds.gradationTextView);
        TextView photoCountView = ViewBindings.findChildViewById(view, ViewIds.photoCountView);
        if (photoCountView == null) return missing(view, ViewIds.photoCountView);
        TextView descriptionTextView = ViewBindings.findChildViewById(view, ViewIds.descriptionTextView);
        if (descriptionTextView == null) return missing(view, ViewIds.descriptionTextView);
        // The generic return is cast to LabelOverlayView on assignment. A different class under
        // this id fails with ClassCastException instead of the missing-view message.
        LabelOverlayView lowerLabelView = ViewBindings.findChildViewById(view, ViewIds.lowerLabelView);
        if (lowerLabelView == null) return missing(view, ViewIds.lowerLabelView);
        TextView bottomDateTextView = ViewBindings.findChildViewById(view, ViewIds.bottomDateTextView);
        if (bottomDateTextView == null) return missing(view, ViewIds.bottomDateTextView);
        // Reached only after all twelve lookups succeed. The root cast here throws
        // ClassCastException if the inflated root is not a FrameLayout.
        return new ListItemCarouselItemJournalBinding((FrameLayout) view, container, headerLayout, avatarImageView, userNameView, distanceText, cardLayout, photoImageView, gradationTextView, photoCountView, descriptionTextView, lowerLabelView, bottomDateTextView);
    }

    /**
     * Resolves the numeric id into its resource name for the message and always throws, so the
     * declared return value is never produced.
     */
    private static ListItemCarouselItemJournalBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
