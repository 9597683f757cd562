/*
 * Binds a user card layout: an avatar, a card layout, name, subtitle and count texts, a stats
 * layout, a user-name view, two label overlays and a badge image. bind looks the ten children up
 * in order and fails with the resource name of the first one missing. The root ConstraintLayout is
 * stored both as the root and as footerLayout. Only bind exists, so callers inflate the layout
 * themselves.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import jp.co.cymefen.view.customview.LabelOverlayView;
import jp.co.cymefen.view.customview.RidgeUserNameView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserCardBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView badgeImage;
    public final LinearLayout statsLayout;
    public final LabelOverlayView secondLabelView;
    public final ShapeableImageView avatarImage;
    public final RidgeUserNameView userNameView;
    /**
     * Not looked up by id; bind passes the root here, so this is the same object getRoot returns.
     */
    public final ConstraintLayout footerLayout;
    public final TextView countText;
    public final LabelOverlayView firstLabelView;
    /**
     * Found by id under the root, so it is a separate view from the root and from footerLayout.
     */
    public final ConstraintLayout cardLayout;
    public final TextView nameText;
    public final TextView subtitleText;

    /**
     * Parameter order matches the lookup order in bind, with footerLayout last. Many parameters
     * share types (TextView, LabelOverlayView, ConstraintLayout), so a swap would still compile.
     */
    private UserCardBinding(ConstraintLayout root, ShapeableImageView avatarImage, ConstraintLayout cardLayout, TextView nameText, TextView subtitleText, TextView countText, LinearLayout statsLayout, RidgeUserNameView userNameView, LabelOverlayView firstLabelView, ImageView badgeImage, LabelOverlayView secondLabelView, ConstraintLayout footerLayout) {
        this.rootView = root;
        this.avatarImage = avatarImage;
        this.cardLayout = cardLayout;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.statsLayout = statsLayout;
        this.userNameView = userNameView;
        this.firstLabelView = firstLabelView;
        this.badgeImage = badgeImage;
        this.secondLabelView = secondLabelView;
        this.footerLayout = footerLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static UserCardBinding bind(android.view.View rootView) {
        // id is reassigned before each lookup so the failure message names the view that was
        // actually missing.
        int id = app.res.ViewIds.userAvatarImage;
        // The library search covers the root's children and their subtrees; a view of the wrong
        // class under this id throws ClassCastException.
        ShapeableImageView avatarImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
        if (avatarImage != null) {
            id = app.res.ViewIds.userCardLayout;
            ConstraintLayout cardLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (cardLayout != null) {
                id = app.res.ViewIds.userNameText;
                TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (nameText != null) {
                    // The subtitle uses the summaryText id, the same id DialogBinding2 binds as
                    // its title text.
                    id = app.res.ViewIds.summaryText;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = app.res.ViewIds.userCountText;
                        TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (countText != null) {
                            id = app.res.ViewIds.userStatsLayout;
                            LinearLayout statsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (statsLayout != null) {
                                id = app.res.ViewIds.userNameView;
                                RidgeUserNameView userNameView = (RidgeUserNameView) ViewBindings.findChildViewById(rootView, id);
                                if (userNameView != null) {
                                    // The two label overlays are found under separate ids, with
                                    // the badge checked between them.
                                    id = app.res.ViewIds.userFirstLabelView;
                                    LabelOverlayView firstLabelView = (LabelOverlayView) ViewBindings.findChildViewById(rootView, id);
                                    if (firstLabelView != null) {
                                        id = app.res.ViewIds.userBadgeImage;
                                        ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (badgeImage != null) {
                                            id = app.res.ViewIds.userSecondLabelView;
                                            LabelOverlayView secondLabelView = (LabelOverlayView) ViewBindings.findChildViewById(rootView, id);
                                            if (secondLabelView != null) {
                                                // The root is cast twice and passed as both root and
                                                // footerLayout; a root that is not a
                                                // ConstraintLayout fails here, after all ten lookups
                                                // have succeeded.
                                                return new UserCardBinding((ConstraintLayout) rootView, avatarImage, cardLayout, nameText, subtitleText, countText, statsLayout, userNameView, firstLabelView, badgeImage, secondLabelView, (ConstraintLayout) rootView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, a card without the badge image stops the chain with id equal to
        // userBadgeImage, and the second label overlay is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
