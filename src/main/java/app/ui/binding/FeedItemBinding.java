/*
 * Binds a feed row whose root is a LinearLayout. bind looks up nine required children in a fixed
 * order and turns the details include into its own IncludedDetailsBinding. It then passes all of
 * them to a private constructor. The first missing ID ends binding with a NullPointerException
 * naming that resource. No inflate method is offered, so callers pass in an already inflated root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class FeedItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Declared as plain View, so any view type carrying this ID satisfies the lookup; the same
     * holds for bottomDivider and separator.
     */
    public final View topDivider;

    public final View bottomDivider;

    public final ImageView icon;

    public final FrameLayout iconContainer;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView valueText;

    public final View separator;

    /**
     * A nested binding rather than a View: bind creates it from the view found under
     * ViewIds.details, and callers reach the include's children through it.
     */
    public final IncludedDetailsBinding details;

    private FeedItemBinding(
            LinearLayout rootView,
            View topDivider,
            View bottomDivider,
            ImageView icon,
            FrameLayout iconContainer,
            TextView titleText,
            TextView subtitleText,
            TextView valueText,
            View separator,
            IncludedDetailsBinding details
    ) {
        this.rootView = rootView;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.icon = icon;
        this.iconContainer = iconContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.separator = separator;
        this.details = details;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a LinearLayout; it is cast only when constructing, after all nine lookups
     * and the nested bind have succeeded.
     */
    public static FeedItemBinding bind(View rootView) {
        // Tracks the ID of the lookup in progress, so a failure reports the first missing one. For
        // example, if titleText is absent, id holds ViewIds.titleText and the four later lookups
        // are skipped.
        int id;
        id = ViewIds.topDivider;
        View topDivider = ViewBindings.findChildViewById(rootView, id);
        if (topDivider != null) {
            id = ViewIds.bottomDivider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider != null) {
                id = ViewIds.icon;
                ImageView icon = ViewBindings.findChildViewById(rootView, id);
                if (icon != null) {
                    id = ViewIds.iconContainer;
                    FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
                    if (iconContainer != null) {
                        id = ViewIds.titleText;
                        TextView titleText = ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = ViewIds.subtitleText;
                            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                            if (subtitleText != null) {
                                id = ViewIds.valueText;
                                TextView valueText = ViewBindings.findChildViewById(rootView, id);
                                if (valueText != null) {
                                    id = ViewIds.separator;
                                    View separator = ViewBindings.findChildViewById(rootView, id);
                                    if (separator != null) {
                                        id = ViewIds.details;
                                        // Looked up as a plain View because only the nested
                                        // binding built from it is stored, not the view itself.
                                        View details = ViewBindings.findChildViewById(rootView, id);
                                        if (details != null) {
                                            // The nested bind runs last, after every direct child
                                            // has been found. Any exception it raises comes from
                                            // IncludedDetailsBinding, not from the message below.
                                            IncludedDetailsBinding binding_details = IncludedDetailsBinding.bind(details);
                                            return new FeedItemBinding((LinearLayout) rootView, topDivider, bottomDivider, icon, iconContainer, titleText, subtitleText, valueText, separator, binding_details);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Failure path for every null check above; the message carries the full resource name of
        // the ID left in id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
