/*
 * Binds an item layout with a FrameLayout root to a header LinearLayout, a left and a right icon,
 * and a primary and a secondary text view. The views come either from inflate, which inflates the
 * layout resource and hands its root to bind, or from bind called directly on an existing tree.
 * bind only succeeds when all five children are present, so every public field of a built binding
 * is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class FrameLinearBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * Set once by the private constructor from bind's results and never reassigned.
     */
    public final LinearLayout headerLayout;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final TextView primaryText;
    public final TextView secondaryText;

    private FrameLinearBinding(FrameLayout rootView, LinearLayout headerLayout, ImageView leftIcon, 
            ImageView rightIcon, TextView primaryText, TextView secondaryText) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in this order: header, left icon, right icon, primary text, secondary text. id
     * is updated before each one, so a missing right icon, for instance, leaves id at
     * ViewIds.itemRightIcon and the exception names that resource.
     */
    public static FrameLinearBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.itemHeaderLayout;
            LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout != null) {
                id = ViewIds.itemLeftIcon;
                ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (leftIcon != null) {
                    id = ViewIds.itemRightIcon;
                    ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (rightIcon != null) {
                        id = ViewIds.itemPrimaryText;
                        TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (primaryText != null) {
                            id = ViewIds.itemSecondaryText;
                            TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (secondaryText != null) {
                                // The FrameLayout cast of the root happens only here, after every
                                // child has been found.
                                return new FrameLinearBinding((FrameLayout) rootView, headerLayout, leftIcon, rightIcon,
                                        primaryText, secondaryText);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName turns the numeric ID into its package:type/entry name, so the message
        // identifies the view by name.
        String idName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    /**
     * Passes attachToRoot false so the returned view is the item root, not parent. parent still
     * supplies layout parameters and must be non-null when attachToParent is true.
     */
    public static FrameLinearBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.frameLinear, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
