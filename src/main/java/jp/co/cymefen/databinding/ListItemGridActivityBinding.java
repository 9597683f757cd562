/*
 * Binds a FrameLayout grid cell with eleven required children, three of them project views:
 * LabelView, RidgeUserAvatarView and RidgeUserNameView. bind resolves the ids one after another in
 * field order and throws through missing at the first id it cannot find. Only after all eleven are
 * found does it cast the root and call the private constructor, which stores each view in a public
 * final field. An instance therefore never holds a null view, and callers reach the cell's views
 * through these fields and the root through getRoot.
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
import jp.co.cymefen.view.customview.LabelView;
import jp.co.cymefen.view.customview.RidgeUserAvatarView;
import jp.co.cymefen.view.customview.RidgeUserNameView;

/**
 * View binding of layout/list_item_grid_activity: the views that its row holder sets.
 */
public final class ListItemGridActivityBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final FrameLayout imageLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView topLabel;

    /**
     * Typed as the project's LabelView. The lookup casts to it, so a plain view under this id
     * fails with ClassCastException rather than as a missing view.
     */
    @NonNull
    public final LabelView privateView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LinearLayout leftContainer;

    @NonNull
    public final RidgeUserAvatarView avatarView;

    @NonNull
    public final LinearLayout rightContainer;

    @NonNull
    public final RidgeUserNameView userNameView;

    private ListItemGridActivityBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout, @NonNull FrameLayout imageLayout, @NonNull ImageView imageView, @NonNull TextView topLabel, @NonNull LabelView privateView, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull LinearLayout leftContainer, @NonNull RidgeUserAvatarView avatarView, @NonNull LinearLayout rightContainer, @NonNull RidgeUserNameView userNameView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.imageLayout = imageLayout;
        this.imageView = imageView;
        this.topLabel = topLabel;
        this.privateView = privateView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.leftContainer = leftContainer;
        this.avatarView = avatarView;
        this.rightContainer = rightContainer;
        this.userNameView = userNameView;
    }

    @NonNull
    public static ListItemGridActivityBinding bind(@NonNull View view) {
        // Lookups run in field order, so if both contentLayout and titleText were absent, the
        // exception would name only contentLayout, because missing throws on the first failure.
        LinearLayout contentLayout = ViewBindings.findChildViewById(view, ViewIds.contentLayout);
        if (contentLayout == null) return missing(view, ViewIds.contentLayout);
        FrameLayout imageLayout = ViewBindings.findChildViewById(view, ViewIds.imageLayout);
        if (imageLayout == null) return missing(view, ViewIds.imageLayout);
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) return missing(view, ViewIds.imageView);
        TextView topLabel = ViewBindings.findChildViewById(view, ViewIds.topLabel);
        if (topLabel == null) return missing(view, ViewIds.topLabel);
        LabelView privateView = ViewBindings.findChildViewById(view, ViewIds.privateView);
        if (privateView == null) return missing(view, ViewIds.privateView);
        TextView titleText = ViewBindings.findChildViewById(view, ViewIds.titleText);
        if (titleText == null) return missing(view, ViewIds.titleText);
        TextView subtitleText = ViewBindings.findChildViewById(view, ViewIds.subtitleText);
        if (subtitleText == null) return missing(view, ViewIds.subtitleText);
        LinearLayout leftContainer = ViewBindings.findChildViewById(view, ViewIds.leftContainer);
        if (leftContainer == null) return missing(view, ViewIds.leftContainer);
        // avatarView and userNameView follow the same cast-on-assignment rule: a view of another
        // class under the id throws ClassCastException, not the missing-view NullPointerException.
        RidgeUserAvatarView avatarView = ViewBindings.findChildViewById(view, ViewIds.avatarView);
        if (avatarView == null) return missing(view, ViewIds.avatarView);
        LinearLayout rightContainer = ViewBindings.findChildViewById(view, ViewIds.rightContainer);
        if (rightContainer == null) return missing(view, ViewIds.rightContainer);
        RidgeUserNameView userNameView = ViewBindings.findChildViewById(view, ViewIds.userNameView);
        if (userNameView == null) return missing(view, ViewIds.userNameView);
        // The views are passed by position in the same order as the fields. Swapping two views of
        // the same type, such as titleText and subtitleText, would still compile but bind each to
        // the wrong field.
        return new ListItemGridActivityBinding((FrameLayout) view, contentLayout, imageLayout, imageView, topLabel, privateView, titleText, subtitleText, leftContainer, avatarView, rightContainer, userNameView);
    }

    private static ListItemGridActivityBinding missing(View view, int id) {
        // The message is built from getResourceName so the log shows the resource entry rather
        // than the raw int id; an id unknown to the resources throws Resources.NotFoundException
        // instead.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
