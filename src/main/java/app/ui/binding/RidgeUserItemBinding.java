package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

import jp.co.cymefen.view.customview.LabelOverlayView;
import jp.co.cymefen.view.customview.RidgeUserAvatarView;
import jp.co.cymefen.view.customview.RidgeUserNameView;

/**
 * Binds an item layout whose root is a ConstraintLayout. bind finds eleven children by ViewIds in
 * a fixed order and treats the root itself as contentLayout, so root and contentLayout are the
 * same object. There is no inflate method, so the view tree must already exist. Any missing child
 * ends the search and raises a NullPointerException naming its resource.
 */
public final class RidgeUserItemBinding implements ViewBinding {
    /**
     * The item's top-level view, the same instance as contentLayout.
     */
    private final ConstraintLayout root;
    /**
     * Found below the root, so it is never the root itself even though both are ConstraintLayouts.
     */
    public final ConstraintLayout container;
    public final ImageView avatarImage;
    public final TextView titleText;
    public final LabelOverlayView topLabel;
    public final LabelOverlayView bottomLabel;
    /**
     * Not looked up: bind assigns the cast root here, so it always equals root.
     */
    public final ConstraintLayout contentLayout;
    public final Space spacer;
    public final TextView subtitleText;
    public final LinearLayout leftContainer;
    public final RidgeUserAvatarView avatarView;
    public final LinearLayout rightContainer;
    public final RidgeUserNameView userNameView;

    /**
     * Private, so instances come only from bind once every lookup has succeeded.
     */
    private RidgeUserItemBinding(ConstraintLayout root, ConstraintLayout container, ImageView avatarImage, TextView titleText, LabelOverlayView topLabel, LabelOverlayView bottomLabel, ConstraintLayout contentLayout, Space spacer, TextView subtitleText, LinearLayout leftContainer, RidgeUserAvatarView avatarView, LinearLayout rightContainer, RidgeUserNameView userNameView) {
        this.root = root;
        this.container = container;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.topLabel = topLabel;
        this.bottomLabel = bottomLabel;
        this.contentLayout = contentLayout;
        this.spacer = spacer;
        this.subtitleText = subtitleText;
        this.leftContainer = leftContainer;
        this.avatarView = avatarView;
        this.rightContainer = rightContainer;
        this.userNameView = userNameView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static RidgeUserItemBinding bind(View rootView) {
        // Resolves each required child in order; the first missing one falls through to the error below.
        int id;
        missingId: {
            id = ViewIds.container;
                ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // Several ids carry a userItem prefix that the fields lack; avatarImage, titleText and
            // subtitleText come from ViewIds.userItemAvatarImage, userItemTitleText and
            // userItemSubtitleText, and failure messages use those id names.
            id = ViewIds.userItemAvatarImage;
                ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = ViewIds.userItemTitleText;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.topLabel;
                LabelOverlayView topLabel = ViewBindings.findChildViewById(rootView, id);
            if (topLabel == null) {
                break missingId;
            }

            id = ViewIds.bottomLabel;
                LabelOverlayView bottomLabel = ViewBindings.findChildViewById(rootView, id);
            if (bottomLabel == null) {
                break missingId;
            }

                // The root is cast partway through, after bottomLabel and before spacer. A root
                // that is not a ConstraintLayout throws ClassCastException here, so the later ids
                // are never checked.
                ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = ViewIds.spacer;
                Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = ViewIds.userItemSubtitleText;
                TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.leftContainer;
                LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
            if (leftContainer == null) {
                break missingId;
            }

            id = ViewIds.avatarView;
                RidgeUserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = ViewIds.rightContainer;
                LinearLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
            if (rightContainer == null) {
                break missingId;
            }

            id = ViewIds.userNameView;
                RidgeUserNameView userNameView = ViewBindings.findChildViewById(rootView, id);
          if(userNameView==null){
               break missingId;
          }

          // contentLayout is passed twice, filling both the private root and the public
          // contentLayout field.
          return new RidgeUserItemBinding(contentLayout, container, avatarImage, titleText, topLabel, bottomLabel, contentLayout, spacer, subtitleText, leftContainer, avatarView, rightContainer, userNameView);
        }
        // id holds the first id that was not found; getResourceName turns it into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
