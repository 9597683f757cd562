/*
 * Binds a user list row: avatar, name, a second text line, area, two follow labels and an icon
 * under a ConstraintLayout root. bind looks up the seven children in order, and any one that is
 * absent aborts it with a NullPointerException naming that ID. Field names do not always match the
 * IDs they are found by, so renaming a field leaves its lookup unchanged. getRoot returns the root
 * passed to bind.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.RidgeUserAvatarView;
import jp.co.cymefen.view.customview.RidgeUserNameView;

/**
 * View binding of layout/list_item_user: the views that its row holder sets.
 */
public final class ListItemUserBinding implements ViewBinding {

    /**
     * Exposed through getRoot as a ConstraintLayout rather than the plain View that ViewBinding
     * declares.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RidgeUserAvatarView avatar;

    @NonNull
    public final RidgeUserNameView userName;

    /**
     * Found by the userProfileTextTwoId ID, not by an ID named after the field.
     */
    @NonNull
    public final TextView textTwo;

    @NonNull
    public final TextView areaText;

    @NonNull
    public final TextView followBackTextView;

    @NonNull
    public final TextView followingTextView;

    @NonNull
    public final ImageView icon;

    private ListItemUserBinding(@NonNull ConstraintLayout rootView, @NonNull RidgeUserAvatarView avatar, @NonNull RidgeUserNameView userName, @NonNull TextView textTwo, @NonNull TextView areaText, @NonNull TextView followBackTextView, @NonNull TextView followingTextView, @NonNull ImageView icon) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.userName = userName;
        this.textTwo = textTwo;
        this.areaText = areaText;
        this.followBackTextView = followBackTextView;
        this.followingTextView = followingTextView;
        this.icon = icon;
    }

    @NonNull
    public static ListItemUserBinding bind(@NonNull View view) {
        // The avatar, name, second text and icon are looked up by the userProfile-prefixed IDs, so
        // the layout must use those names. The remaining three views use IDs that match their
        // field names.
        RidgeUserAvatarView avatar = ViewBindings.findChildViewById(view, ViewIds.userProfileAvatarId);
        if (avatar == null) return missing(view, ViewIds.userProfileAvatarId);
        RidgeUserNameView userName = ViewBindings.findChildViewById(view, ViewIds.userProfileUserNameId);
        if (userName == null) return missing(view, ViewIds.userProfileUserNameId);
        TextView textTwo = ViewBindings.findChildViewById(view, ViewIds.userProfileTextTwoId);
        if (textTwo == null) return missing(view, ViewIds.userProfileTextTwoId);
        TextView areaText = ViewBindings.findChildViewById(view, ViewIds.areaText);
        if (areaText == null) return missing(view, ViewIds.areaText);
        TextView followBackTextView = ViewBindings.findChildViewById(view, ViewIds.followBackTextView);
        if (followBackTextView == null) return missing(view, ViewIds.followBackTextView);
        TextView followingTextView = ViewBindings.findChildViewById(view, ViewIds.followingTextView);
        if (followingTextView == null) return missing(view, ViewIds.followingTextView);
        // Checked last, so when the icon and an earlier view are both missing, only the earlier
        // one is reported.
        ImageView icon = ViewBindings.findChildViewById(view, ViewIds.userProfileIconId);
        if (icon == null) return missing(view, ViewIds.userProfileIconId);
        // Throws ClassCastException if the root is not a ConstraintLayout, after all seven lookups
        // have already succeeded.
        return new ListItemUserBinding((ConstraintLayout) view, avatar, userName, textTwo, areaText, followBackTextView, followingTextView, icon);
    }

    private static ListItemUserBinding missing(View view, int id) {
        // The return type only lets bind end with return missing(...); the call always throws.
        // getResourceName gives the message a readable ID name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
