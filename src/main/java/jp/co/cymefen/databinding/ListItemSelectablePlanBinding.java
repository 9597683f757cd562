/*
 * Binds a plan row rooted in a FrameLayout to its six child views: two ImageViews, three TextViews
 * and a RidgeUserNameView. bind fetches them in a fixed order and stops at the first absent id.
 * Only when all six exist does the private constructor store them in final fields, so a built
 * binding never holds a null child.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.RidgeUserNameView;

/**
 * View binding of layout/list_item_selectable_plan: the views that its row holder sets.
 */
public final class ListItemSelectablePlanBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView iconText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final RidgeUserNameView userNameView;

    @NonNull
    public final TextView planExpiredTextView;

    @NonNull
    public final ImageView icon;

    private ListItemSelectablePlanBinding(@NonNull FrameLayout rootView, @NonNull ImageView image, @NonNull TextView iconText, @NonNull TextView nameText, @NonNull RidgeUserNameView userNameView, @NonNull TextView planExpiredTextView, @NonNull ImageView icon) {
        this.rootView = rootView;
        this.image = image;
        this.iconText = iconText;
        this.nameText = nameText;
        this.userNameView = userNameView;
        this.planExpiredTextView = planExpiredTextView;
        this.icon = icon;
    }

    @NonNull
    public static ListItemSelectablePlanBinding bind(@NonNull View view) {
        // Each lookup has its own check, so for a layout that lacks both image and icon the thrown
        // message names image, the first one tried.
        ImageView image = ViewBindings.findChildViewById(view, ViewIds.image);
        if (image == null) return missing(view, ViewIds.image);
        TextView iconText = ViewBindings.findChildViewById(view, ViewIds.iconText);
        if (iconText == null) return missing(view, ViewIds.iconText);
        TextView nameText = ViewBindings.findChildViewById(view, ViewIds.nameText);
        if (nameText == null) return missing(view, ViewIds.nameText);
        // The generic lookup result is assigned straight to RidgeUserNameView. If the view with
        // this id is of another class, the assignment fails with ClassCastException rather than
        // giving null.
        RidgeUserNameView userNameView = ViewBindings.findChildViewById(view, ViewIds.userNameView);
        if (userNameView == null) return missing(view, ViewIds.userNameView);
        TextView planExpiredTextView = ViewBindings.findChildViewById(view, ViewIds.planExpiredTextView);
        if (planExpiredTextView == null) return missing(view, ViewIds.planExpiredTextView);
        ImageView icon = ViewBindings.findChildViewById(view, ViewIds.icon);
        if (icon == null) return missing(view, ViewIds.icon);
        return new ListItemSelectablePlanBinding((FrameLayout) view, image, iconText, nameText, userNameView, planExpiredTextView, icon);
    }

    /**
     * Never returns normally; the return type only lets bind use it in a return statement.
     */
    private static ListItemSelectablePlanBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
