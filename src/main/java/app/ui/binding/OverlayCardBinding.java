/*
 * Wraps an inflated card layout with a ConstraintLayout root and exposes seven of its views as
 * public final fields, so callers reach them without repeated findViewById calls. The static bind
 * method is the only way to build an instance. It looks up each required child in a fixed order,
 * stops at the first one that is absent, and puts that view's resource name in a
 * NullPointerException. The root is stored twice: once as the value of getRoot and once as the
 * cardLayout field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class OverlayCardBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * This is the same object as root. bind casts the root view itself instead of searching for a
     * child, so no separate ID backs this field.
     */
    public final ConstraintLayout cardLayout;

    public final View dividerView;

    public final View footerView;

    public final FrameLayout frameLayout;

    public final ImageView leftIcon;

    public final TextView primaryText;

    public final ImageView rightIcon;

    public final TextView secondaryText;

    private OverlayCardBinding(ConstraintLayout rootView, View dividerView,
        ImageView leftIcon, ConstraintLayout cardLayout, FrameLayout frameLayout, ImageView rightIcon, TextView primaryText,
        TextView secondaryText, View footerView) {
        this.root = rootView;
        this.dividerView = dividerView;
        this.leftIcon = leftIcon;
        this.cardLayout = cardLayout;
        this.frameLayout = frameLayout;
        this.rightIcon = rightIcon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.footerView = footerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Each lookup runs only when the one before it succeeded, and id is reassigned just before
     * every search, so when the chain breaks id still holds the ID that was not found. For
     * example, if divider_view is present but left_icon is not, control leaves the nested blocks
     * with id equal to left_icon, and the message ends with that resource's name. If a view is
     * found under the right ID but has another class, the assignment throws ClassCastException
     * instead.
     */
    public static OverlayCardBinding bind(View rootView) {
        int id;
        id = ViewIds.divider_view;
        {
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView != null) {
                id = ViewIds.left_icon;
                {
                    ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
                    if (leftIcon != null) {
                        // The cast sits between lookups. A root that is not a ConstraintLayout
                        // passes the divider and icon checks, then fails here with
                        // ClassCastException instead of the missing-view message.
                        ConstraintLayout cardLayout = (ConstraintLayout) rootView;
                        id = ViewIds.frame_layout;
                        {
                            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
                            if (frameLayout != null) {
                                id = ViewIds.right_icon;
                                {
                                    ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
                                    if (rightIcon != null) {
                                        id = ViewIds.primary_text;
                                        {
                                            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
                                            if (primaryText != null) {
                                                id = ViewIds.secondary_text;
                                                {
                                                    TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
                                                    if (secondaryText != null) {
                                                        id = ViewIds.footer_view;
                                                        {
                                                            View footerView = ViewBindings.findChildViewById(rootView, id);
                                                            if (footerView != null) {
                                                                return new OverlayCardBinding(cardLayout, dividerView, leftIcon, cardLayout, frameLayout, rightIcon, primaryText, secondaryText, footerView);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric ID into its
        // full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
