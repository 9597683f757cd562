/*
 * Binds a header layout with a LinearLayout root that holds a toolbar, a nested toolbar include
 * binding, several texts, an icon, an action button and a body layout. Both inflate overloads end
 * in bind, so an inflated tree and a supplied root face the same nine id checks in a fixed order.
 * A missing id raises a NullPointerException naming the first one absent. getRoot returns the root
 * passed in.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarHeaderBinding implements ViewBinding {
    public final MaterialButton actionButton;

    public final LinearLayout bodyLayout;

    /**
     * Bound from detail_text, the same id MapActivityBinding uses for its descriptionText; the
     * field name differs from the id.
     */
    public final TextView counterText;

    public final TextView dateText;

    /**
     * Bound from the shared id icon, as ConstraintTextBinding's arrowImage is.
     */
    public final ImageView iconImage;

    private final LinearLayout rootLayout;

    /**
     * Found by the id toolbar, the same one FrameToolbarBinding looks up.
     */
    public final Toolbar toolbar;

    /**
     * Nested binding wrapping the subtree found at header_toolbar_include.
     */
    public final ToolbarIncludeBinding toolbarInclude;

    public final TextView subtitleText;

    public final TextView titleText;

    private ToolbarHeaderBinding(LinearLayout rootLayout, TextView titleText,
            TextView subtitleText, TextView counterText, ImageView iconImage,
            ToolbarIncludeBinding toolbarInclude, TextView dateText,
            Toolbar toolbar, MaterialButton actionButton,
            LinearLayout bodyLayout) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.counterText = counterText;
        this.iconImage = iconImage;
        this.toolbarInclude = toolbarInclude;
        this.dateText = dateText;
        this.toolbar = toolbar;
        this.actionButton = actionButton;
        this.bodyLayout = bodyLayout;
    }

    /**
     * Precondition: view is a LinearLayout containing all nine ids; a child of the wrong class
     * fails its cast with ClassCastException instead of reaching the missing-view error.
     */
    public static ToolbarHeaderBinding bind(View view) {
        int id = ViewIds.header_title;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = ViewIds.header_subtitle;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (subtitleText != null) {
                id = ViewIds.detail_text;
                TextView counterText = (TextView) ViewBindings.findChildViewById(view, id);
                if (counterText != null) {
                    id = ViewIds.icon;
                    ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (iconImage != null) {
                        id = ViewIds.header_toolbar_include;
                        View toolbarIncludeView = ViewBindings.findChildViewById(view, id);
                        if (toolbarIncludeView != null) {
                            // The nested bind runs before the date lookup, so anything it throws
                            // passes out of this method with the remaining ids unchecked.
                            ToolbarIncludeBinding toolbarInclude = ToolbarIncludeBinding.bind(toolbarIncludeView);
                            id = ViewIds.header_date;
                            TextView dateText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (dateText != null) {
                                id = ViewIds.toolbar;
                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                                if (toolbar != null) {
                                    id = ViewIds.header_action_button;
                                    MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                    if (actionButton != null) {
                                        id = ViewIds.header_body;
                                        LinearLayout bodyLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                        if (bodyLayout != null) {
                                            // The root cast runs only here, after every child
                                            // check, so a root of another type is detected last.
                                            return new ToolbarHeaderBinding((LinearLayout) view, titleText,
                                                    subtitleText, counterText, iconImage, toolbarInclude, dateText,
                                                    toolbar, actionButton, bodyLayout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the id of the failed check; e.g. title, subtitle and detail_text found but no
        // icon view gives icon in the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ToolbarHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToolbarHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // A non-null parent only supplies layout params, since attachToRoot is false; adding is
        // done by addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(ResourceIdsPrimary.toolbar_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
