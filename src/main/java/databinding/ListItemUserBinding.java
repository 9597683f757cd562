/*
 * Binds the user row layout, whose root is a LinearLayout, to eight child views: an inner
 * container, the avatar and name views, four text views and a Material action button. bind looks
 * them up one by one in declaration order and stops at the first absent id, which missing turns
 * into a NullPointerException naming that id. Only when all eight are found does the constructor
 * store them, so each public field is non-null for the binding's life, and getRoot returns the
 * root cast from the view passed to bind.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.RidgeUserAvatarView;
import jp.co.cymefen.view.customview.RidgeUserNameView;

/**
 * View binding of layout/user_item_layout: the views that its row holder sets.
 */
public final class ListItemUserBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by id under the root, so it is a different LinearLayout object from rootView even
     * though both share the type.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RidgeUserAvatarView avatar;

    @NonNull
    public final RidgeUserNameView userName;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView userDescriptionTextView;

    @NonNull
    public final TextView areaText;

    @NonNull
    public final TextView followBackTextView;

    /**
     * The same ViewIds.actionButton id is looked up in other layouts too, and each binding gives
     * it the type its own layout uses; here it is a MaterialButton.
     */
    @NonNull
    public final MaterialButton actionButton;

    private ListItemUserBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull RidgeUserAvatarView avatar, @NonNull RidgeUserNameView userName, @NonNull TextView textOne, @NonNull TextView userDescriptionTextView, @NonNull TextView areaText, @NonNull TextView followBackTextView, @NonNull MaterialButton actionButton) {
        this.rootView = rootView;
        this.container = container;
        this.avatar = avatar;
        this.userName = userName;
        this.textOne = textOne;
        this.userDescriptionTextView = userDescriptionTextView;
        this.areaText = areaText;
        this.followBackTextView = followBackTextView;
        this.actionButton = actionButton;
    }

    /**
     * The order of checks decides which id the exception names: with both avatar and userName
     * absent, for example, the message names avatar because it is checked first.
     */
    @NonNull
    public static ListItemUserBinding bind(@NonNull View view) {
        LinearLayout container = ViewBindings.findChildViewById(view, ViewIds.container);
        if (container == null) return missing(view, ViewIds.container);
        RidgeUserAvatarView avatar = ViewBindings.findChildViewById(view, ViewIds.avatar);
        if (avatar == null) return missing(view, ViewIds.avatar);
        RidgeUserNameView userName = ViewBindings.findChildViewById(view, ViewIds.userName);
        if (userName == null) return missing(view, ViewIds.userName);
        TextView textOne = ViewBindings.findChildViewById(view, ViewIds.textOne);
        if (textOne == null) return missing(view, ViewIds.textOne);
        TextView userDescriptionTextView = ViewBindings.findChildViewById(view, ViewIds.userDescriptionTextView);
        if (userDescriptionTextView == null) return missing(view, ViewIds.userDescriptionTextView);
        TextView areaText = ViewBindings.findChildViewById(view, ViewIds.areaText);
        if (areaText == null) return missing(view, ViewIds.areaText);
        TextView followBackTextView = ViewBindings.findChildViewById(view, ViewIds.followBackTextView);
        if (followBackTextView == null) return missing(view, ViewIds.followBackTextView);
        MaterialButton actionButton = ViewBindings.findChildViewById(view, ViewIds.actionButton);
        if (actionButton == null) return missing(view, ViewIds.actionButton);
        // The cast to LinearLayout holds only when view is this layout's root; a root of another
        // type throws ClassCastException here after all lookups have succeeded.
        return new ListItemUserBinding((LinearLayout) view, container, avatar, userName, textOne, userDescriptionTextView, areaText, followBackTextView, actionButton);
    }

    private static ListItemUserBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
