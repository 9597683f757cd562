/*
 * Binds a LinearLayout root and the RidgeUserNameView found under user_name_view. The root is
 * exposed twice: as the private root behind getRoot and as the public container field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.RidgeUserNameView;

import app.res.ViewIds;

public final class UserNameBinding implements ViewBinding {
    private final LinearLayout root;
    public final LinearLayout container;
    public final RidgeUserNameView userNameView;

    private UserNameBinding(LinearLayout root, LinearLayout container, RidgeUserNameView userNameView) {
        this.root = root;
        this.container = container;
        this.userNameView = userNameView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static UserNameBinding bind(@NonNull View view) {
        // Casting first means a root that is not a LinearLayout fails with ClassCastException
        // before the child is searched.
        LinearLayout root = (LinearLayout) view;
        RidgeUserNameView userNameView = (RidgeUserNameView) ViewBindings.findChildViewById(view, ViewIds.user_name_view);
        if (userNameView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.user_name_view));
        }
        // root is passed for both root and container, so container and getRoot() refer to the same
        // view object.
        return new UserNameBinding(root, root, userNameView);
    }
}
