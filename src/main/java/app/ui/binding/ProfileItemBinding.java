/*
 * Holds the views of a profile row under a LinearLayout root: an icon, title and subtitle texts, a
 * divider, a ShapeableImageView avatar and an inner RelativeLayout. bind finds the six children in
 * a fixed order and throws naming the first one missing, so a constructed object has no null
 * fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

public final class ProfileItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final AppCompatImageView icon;
    public final TextView title;
    /**
     * Typed only as View, so any view class under the divider id is accepted.
     */
    public final View divider;
    /**
     * Looked up by the image id rather than an id of its own name. The view there must be a
     * ShapeableImageView, or the assignment fails with ClassCastException.
     */
    public final ShapeableImageView avatar;
    public final TextView subtitle;
    /**
     * Found by id among the root's children, so it is a separate view from rootView, unlike the
     * container field of EmptyListBinding.
     */
    public final RelativeLayout container;

    private ProfileItemBinding(LinearLayout rootView, AppCompatImageView icon, TextView title,
                               View divider, ShapeableImageView avatar, TextView subtitle, RelativeLayout container) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.divider = divider;
        this.avatar = avatar;
        this.subtitle = subtitle;
        this.container = container;
    }

    public static ProfileItemBinding bind(View rootView) {
        int id = app.res.ViewIds.icon;
        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = app.res.ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = app.res.ViewIds.divider;
                View divider = ViewBindings.findChildViewById(rootView, id);
                if (divider != null) {
                    id = app.res.ViewIds.image;
                    ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
                    if (avatar != null) {
                        id = app.res.ViewIds.subtitle;
                        TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                        if (subtitle != null) {
                            id = app.res.ViewIds.container;
                            RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
                            if (container != null) {
                                // The root cast comes last, so a wrong root type is detected only
                                // once every child has been found.
                                return new ProfileItemBinding((LinearLayout) rootView, icon, title,
                                        divider, avatar, subtitle, container);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
