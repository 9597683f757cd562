/*
 * Binds a plan row rooted in a FrameLayout: a background frame, an image, name, caption and
 * downloaded labels, a body layout, two custom user views, a follow Button and an ImageView used
 * as a more button. bind resolves all ten children in declaration order and fails on the first
 * absent id. On success, the private constructor stores every view as a final field, so the
 * binding is fixed for the row's life and getRoot returns the bound view.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.RidgeUserAvatarView;
import jp.co.cymefen.view.customview.RidgeUserNameView;

/**
 * View binding of layout/list_item_plan: the views that its row holder sets.
 */
public final class ListItemPlanBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout bgView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView nameLabel;

    @NonNull
    public final TextView captionView;

    @NonNull
    public final TextView downloadedLabelView;

    @NonNull
    public final LinearLayout bodyLayout;

    @NonNull
    public final RidgeUserAvatarView userAvatarView;

    @NonNull
    public final RidgeUserNameView userNameView;

    /**
     * followButton is a Button while moreButton is an ImageView, and each layout element must have
     * the matching type.
     */
    @NonNull
    public final Button followButton;

    @NonNull
    public final ImageView moreButton;

    private ListItemPlanBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bgView, @NonNull ImageView imageView, @NonNull TextView nameLabel, @NonNull TextView captionView, @NonNull TextView downloadedLabelView, @NonNull LinearLayout bodyLayout, @NonNull RidgeUserAvatarView userAvatarView, @NonNull RidgeUserNameView userNameView, @NonNull Button followButton, @NonNull ImageView moreButton) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.imageView = imageView;
        this.nameLabel = nameLabel;
        this.captionView = captionView;
        this.downloadedLabelView = downloadedLabelView;
        this.bodyLayout = bodyLayout;
        this.userAvatarView = userAvatarView;
        this.userNameView = userNameView;
        this.followButton = followButton;
        this.moreButton = moreButton;
    }

    /**
     * findChildViewById is generic, so each assignment casts to the declared field type. A layout
     * element with the right id but a different class fails with ClassCastException at its own
     * line, before the later ids are searched. Ids such as imageView are shared with other row
     * layouts, which is harmless because each lookup only searches beneath the view passed in.
     */
    @NonNull
    public static ListItemPlanBinding bind(@NonNull View view) {
        FrameLayout bgView = ViewBindings.findChildViewById(view, ViewIds.bgView);
        if (bgView == null) return missing(view, ViewIds.bgView);
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) return missing(view, ViewIds.imageView);
        TextView nameLabel = ViewBindings.findChildViewById(view, ViewIds.nameLabel);
        if (nameLabel == null) return missing(view, ViewIds.nameLabel);
        TextView captionView = ViewBindings.findChildViewById(view, ViewIds.captionView);
        if (captionView == null) return missing(view, ViewIds.captionView);
        TextView downloadedLabelView = ViewBindings.findChildViewById(view, ViewIds.downloadedLabelView);
        if (downloadedLabelView == null) return missing(view, ViewIds.downloadedLabelView);
        LinearLayout bodyLayout = ViewBindings.findChildViewById(view, ViewIds.bodyLayout);
        if (bodyLayout == null) return missing(view, ViewIds.bodyLayout);
        // The two custom view types must be the exact classes, or subclasses of them, that the
        // layout inflates under these ids.
        RidgeUserAvatarView userAvatarView = ViewBindings.findChildViewById(view, ViewIds.userAvatarView);
        if (userAvatarView == null) return missing(view, ViewIds.userAvatarView);
        RidgeUserNameView userNameView = ViewBindings.findChildViewById(view, ViewIds.userNameView);
        if (userNameView == null) return missing(view, ViewIds.userNameView);
        Button followButton = ViewBindings.findChildViewById(view, ViewIds.followButton);
        if (followButton == null) return missing(view, ViewIds.followButton);
        ImageView moreButton = ViewBindings.findChildViewById(view, ViewIds.moreButton);
        if (moreButton == null) return missing(view, ViewIds.moreButton);
        // If all ten ids are found but the root is not a FrameLayout, the cast still fails here.
        return new ListItemPlanBinding((FrameLayout) view, bgView, imageView, nameLabel, captionView, downloadedLabelView, bodyLayout, userAvatarView, userNameView, followButton, moreButton);
    }

    /**
     * Always throws, naming the first id that could not be found. The binding return type only
     * lets bind end with return missing(...).
     */
    private static ListItemPlanBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
