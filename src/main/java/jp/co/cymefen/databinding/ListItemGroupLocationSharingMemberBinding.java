/*
 * Binds a FrameLayout member row. bind resolves an avatar view, two text views and a leave control
 * among the root's children, in that order, and throws through missing at the first one not found.
 * It then hands all four, with the cast root, to the private constructor, whose public final
 * fields callers read.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.RidgeUserAvatarView;

/**
 * View binding of layout/list_item_group_location_sharing_member: the views that its row holder sets.
 */
public final class ListItemGroupLocationSharingMemberBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * RidgeUserAvatarView is a project view. The lookup casts to it, so a view of another class
     * under this id throws ClassCastException at bind time.
     */
    @NonNull
    public final RidgeUserAvatarView avatarView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Plain View type, so any view class may carry this id without breaking bind.
     */
    @NonNull
    public final View leaveButton;

    private ListItemGroupLocationSharingMemberBinding(@NonNull FrameLayout rootView, @NonNull RidgeUserAvatarView avatarView, @NonNull TextView nameText, @NonNull TextView subtitleText, @NonNull View leaveButton) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.leaveButton = leaveButton;
    }

    @NonNull
    public static ListItemGroupLocationSharingMemberBinding bind(@NonNull View view) {
        RidgeUserAvatarView avatarView = ViewBindings.findChildViewById(view, ViewIds.avatarView);
        if (avatarView == null) return missing(view, ViewIds.avatarView);
        TextView nameText = ViewBindings.findChildViewById(view, ViewIds.nameText);
        if (nameText == null) return missing(view, ViewIds.nameText);
        TextView subtitleText = ViewBindings.findChildViewById(view, ViewIds.subtitleText);
        if (subtitleText == null) return missing(view, ViewIds.subtitleText);
        View leaveButton = ViewBindings.findChildViewById(view, ViewIds.leaveButton);
        if (leaveButton == null) return missing(view, ViewIds.leaveButton);
        // Reached only when all four lookups returned non-null; the root must be a FrameLayout or
        // the cast throws.
        return new ListItemGroupLocationSharingMemberBinding((FrameLayout) view, avatarView, nameText, subtitleText, leaveButton);
    }

    private static ListItemGroupLocationSharingMemberBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
