/*
 * Binds a notice notification row. bind resolves six descendants of the root, among them a
 * RidgeUserAvatarView and a badge View, and stores them with the root in a new instance. Each
 * lookup is checked at once, so the first absent id ends binding with an exception and no instance
 * is built. The root must be a FrameLayout for the final cast to succeed.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.RidgeUserAvatarView;

/**
 * View binding of layout/list_item_notification_notice: the views that its row holder sets.
 */
public final class ListItemNotificationNoticeBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull public final LinearLayout contentLayout;
    /**
     * Typed as RidgeUserAvatarView, so the view found under this id must be that class or a
     * subclass of it.
     */
    @NonNull public final RidgeUserAvatarView userAvatar;
    @NonNull public final TextView text;
    @NonNull public final TextView name;
    @NonNull public final ImageView imageView;
    @NonNull public final View badge;

    private ListItemNotificationNoticeBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout, @NonNull RidgeUserAvatarView userAvatar, @NonNull TextView text, @NonNull TextView name, @NonNull ImageView imageView, @NonNull View badge) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.userAvatar = userAvatar;
        this.text = text;
        this.name = name;
        this.imageView = imageView;
        this.badge = badge;
    }

    @NonNull
    public static ListItemNotificationNoticeBinding bind(@NonNull View view) {
        LinearLayout contentLayout = ViewBindings.findChildViewById(view, ViewIds.contentLayout);
        if (contentLayout == null) return missing(view, ViewIds.contentLayout);
        RidgeUserAvatarView userAvatar = ViewBindings.findChildViewById(view, ViewIds.userAvatar);
        if (userAvatar == null) return missing(view, ViewIds.userAvatar);
        // text and name are looked up by separate ids. A layout giving both the same id would bind
        // both fields to the same view.
        TextView text = ViewBindings.findChildViewById(view, ViewIds.text);
        if (text == null) return missing(view, ViewIds.text);
        TextView name = ViewBindings.findChildViewById(view, ViewIds.name);
        if (name == null) return missing(view, ViewIds.name);
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) return missing(view, ViewIds.imageView);
        View badge = ViewBindings.findChildViewById(view, ViewIds.badge);
        if (badge == null) return missing(view, ViewIds.badge);
        // The argument order matches the constructor's parameters. text and name share a type, so
        // swapping them would compile without any error.
        return new ListItemNotificationNoticeBinding((FrameLayout) view, contentLayout, userAvatar, text, name, imageView, badge);
    }

    /**
     * The shared failure path for the checks in bind; its return type exists only so that each
     * check can be written as a return.
     */
    private static ListItemNotificationNoticeBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
