/*
 * Binds a row whose ConstraintLayout root holds an action button, a name text, a subtitle text and
 * an avatar view. Only bind is provided. bind looks the children up in order, treats the root
 * itself as contentLayout, and throws a NullPointerException naming the first child not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.RidgeUserAvatarView;

public final class UserAvatarRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final RidgeUserAvatarView avatarView;

    private UserAvatarRowBinding(
        @NonNull ConstraintLayout root,
        @NonNull MaterialButton actionButton,
        @NonNull TextView nameText,
        @NonNull ConstraintLayout contentLayout,
        @NonNull TextView subtitleText,
        @NonNull RidgeUserAvatarView avatarView
    ) {
        this.root = root;
        this.actionButton = actionButton;
        this.nameText = nameText;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.avatarView = avatarView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static UserAvatarRowBinding bind(@NonNull View rootView) {
        int id;

        missingId: {
            id = ViewIds.rowActionButton;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // nameText is found under ViewIds.captionText, the same id ImageCaptionBinding uses
            // for its caption. The field name and the id differ, so search for the id when editing
            // the layout.
            id = ViewIds.captionText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            // contentLayout is the root itself, so it and getRoot return the same object. A root
            // of another type fails here with ClassCastException before the subtitle lookup.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = ViewIds.rowSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The avatar is found under ViewIds.thumbnailImage but assigned to
            // RidgeUserAvatarView. If the view under that id has another type, this assignment
            // throws ClassCastException.
            id = ViewIds.thumbnailImage;
            RidgeUserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            return new UserAvatarRowBinding((ConstraintLayout) rootView, actionButton, nameText,
                    contentLayout, subtitleText, avatarView);
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
