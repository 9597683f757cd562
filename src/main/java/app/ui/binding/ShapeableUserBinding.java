/*
 * Binds a user card layout whose root is a FrameLayout. bind looks up nine required children by
 * ID, including a shaped avatar image and two custom views. It returns a holder of typed
 * references to them, or throws naming the first ID not found. No inflate method is offered, so
 * callers inflate the layout elsewhere and pass its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import jp.co.cymefen.view.customview.LabelOverlayView;
import jp.co.cymefen.view.customview.RidgeUserNameView;

import app.res.ViewIds;

public final class ShapeableUserBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the incoming view to FrameLayout when constructing.
     */
    private final FrameLayout rootView;

    /**
     * Typed as ShapeableImageView, so the view under ViewIds.avatar must be that class or a
     * subclass; the same typed lookup applies to every field below.
     */
    public final ShapeableImageView avatar;

    public final RelativeLayout labelContainer;

    public final LabelOverlayView labelOverlay;

    public final TextView title;

    public final TextView subtitle;

    public final TextView caption;

    public final RidgeUserNameView userName;

    public final ImageView badge;

    public final LinearLayout footer;

    /**
     * Private so that only bind creates instances, after all nine lookups have passed their null
     * checks.
     */
    private ShapeableUserBinding(
            FrameLayout rootView,
            ShapeableImageView avatar,
            RelativeLayout labelContainer,
            LabelOverlayView labelOverlay,
            TextView title,
            TextView subtitle,
            TextView caption,
            RidgeUserNameView userName,
            ImageView badge,
            LinearLayout footer
    ) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.labelContainer = labelContainer;
        this.labelOverlay = labelOverlay;
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
        this.userName = userName;
        this.badge = badge;
        this.footer = footer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in the order avatar, labelContainer, labelOverlay, title, subtitle, caption,
     * userName, badge, footer; each runs only if all earlier ones succeeded.
     */
    public static ShapeableUserBinding bind(View rootView) {
        // Keeps the ID of the current lookup for the failure message. For example, if userName is
        // missing, id holds ViewIds.userName and badge and footer are never looked up.
        int id;
        id = ViewIds.avatar;
        ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
        if (avatar != null) {
            id = ViewIds.labelContainer;
            RelativeLayout labelContainer = ViewBindings.findChildViewById(rootView, id);
            if (labelContainer != null) {
                id = ViewIds.labelOverlay;
                LabelOverlayView labelOverlay = ViewBindings.findChildViewById(rootView, id);
                if (labelOverlay != null) {
                    id = ViewIds.userTitle;
                    TextView title = ViewBindings.findChildViewById(rootView, id);
                    if (title != null) {
                        id = ViewIds.userSubtitle;
                        TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                        if (subtitle != null) {
                            id = ViewIds.userCaption;
                            TextView caption = ViewBindings.findChildViewById(rootView, id);
                            if (caption != null) {
                                id = ViewIds.userName;
                                RidgeUserNameView userName = ViewBindings.findChildViewById(rootView, id);
                                if (userName != null) {
                                    id = ViewIds.userBadge;
                                    ImageView badge = ViewBindings.findChildViewById(rootView, id);
                                    if (badge != null) {
                                        id = ViewIds.userFooter;
                                        LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
                                        if (footer != null) {
                                            // The root is cast to FrameLayout only here, so a
                                            // wrong root type fails with ClassCastException after
                                            // all nine lookups succeed.
                                            return new ShapeableUserBinding((FrameLayout) rootView, avatar, labelContainer, labelOverlay, title, subtitle, caption, userName, badge, footer);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared exit for every failed check; the resource name of the ID left in id goes into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
