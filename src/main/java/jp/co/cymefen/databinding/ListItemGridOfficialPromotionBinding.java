/*
 * Binds a FrameLayout grid cell with six required children. bind looks up each id in turn among
 * the root's children and throws a NullPointerException naming the resource at the first one it
 * cannot find, so a constructed instance holds no null views. Unlike most bindings here, it has no
 * helper for that error; the throw is written out at each check.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.RidgeUserNameView;

/**
 * View binding of layout/g4: one grid cell of an official promotion (its poster, date, image and title), which GridOfficialPromotionViewHolder fills.
 */
public final class ListItemGridOfficialPromotionBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as LinearLayout, so the lookup casts to it and a view of another class under this id
     * throws ClassCastException.
     */
    @NonNull
    public final LinearLayout selectableItemView;

    @NonNull
    public final ImageView avatarImageView;

    /**
     * RidgeUserNameView is a project view, and the same cast rule applies, so the id must sit on
     * that class or a subclass.
     */
    @NonNull
    public final RidgeUserNameView userView;

    @NonNull
    public final TextView dateTextView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleTextView;

    private ListItemGridOfficialPromotionBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout selectableItemView, @NonNull ImageView avatarImageView, @NonNull RidgeUserNameView userView, @NonNull TextView dateTextView, @NonNull ImageView imageView, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.selectableItemView = selectableItemView;
        this.avatarImageView = avatarImageView;
        this.userView = userView;
        this.dateTextView = dateTextView;
        this.imageView = imageView;
        this.titleTextView = titleTextView;
    }

    @NonNull
    public static ListItemGridOfficialPromotionBinding bind(@NonNull View view) {
        LinearLayout selectableItemView = ViewBindings.findChildViewById(view, ViewIds.selectableItemView);
        // This check comes before the next lookup, so a missing selectableItemView stops bind
        // before any other id is resolved.
        if (selectableItemView == null) {
            // getResourceName gives the id's full resource name for the message; if the id itself
            // is not in the resources, it throws Resources.NotFoundException instead of this
            // NullPointerException.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.selectableItemView)));
        }
        ImageView avatarImageView = ViewBindings.findChildViewById(view, ViewIds.avatarImageView);
        if (avatarImageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.avatarImageView)));
        }
        RidgeUserNameView userView = ViewBindings.findChildViewById(view, ViewIds.userView);
        if (userView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.userView)));
        }
        TextView dateTextView = ViewBindings.findChildViewById(view, ViewIds.dateTextView);
        if (dateTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.dateTextView)));
        }
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.imageView)));
        }
        TextView titleTextView = ViewBindings.findChildViewById(view, ViewIds.titleTextView);
        if (titleTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.titleTextView)));
        }
        // Reached only once all six lookups succeed. The root is cast last, so a root that is not
        // a FrameLayout fails with ClassCastException after the children have passed.
        return new ListItemGridOfficialPromotionBinding((FrameLayout) view, selectableItemView, avatarImageView, userView, dateTextView, imageView, titleTextView);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
