/*
 * Binds a ConstraintLayout root holding an avatar view and a name label, checking each required
 * child and throwing with the missing view's resource name. The root is also exposed as
 * rootLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.RidgeUserAvatarView;

/**
 * Binding for user avatar with name display.
 * Root: ConstraintLayout containing a RidgeUserAvatarView and a name TextView.
 */
public final class UserAvatarBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout rootLayout;
    public final RidgeUserAvatarView avatarView;
    public final TextView nameText;

    @NonNull
    public static UserAvatarBinding bind(@NonNull View rootView) {
        // The cast comes first, so a root of another type fails with ClassCastException before any
        // child lookup.
        ConstraintLayout root = (ConstraintLayout) rootView;

        int id;
        id = ViewIds.avatarView;
        RidgeUserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
        // Each lookup throws at once instead of breaking to a shared throw, and the message is
        // built from the id just checked.
        if (avatarView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = ViewIds.nameText;
        TextView nameText = ViewBindings.findChildViewById(rootView, id);
        if (nameText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // root and rootView are the same object, so rootLayout and getRoot return one view; this
        // second cast cannot fail once the first has passed.
        return new UserAvatarBinding(
                (ConstraintLayout) rootView,
                root,
                avatarView,
                nameText
        );
    }

    private UserAvatarBinding(ConstraintLayout rootView,
                              ConstraintLayout rootLayout,
                              RidgeUserAvatarView avatarView,
                              TextView nameText) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.avatarView = avatarView;
        this.nameText = nameText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
