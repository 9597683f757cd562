/*
 * Binds a LinearLayout-rooted stats item into typed public fields: six TextViews, an ImageView and
 * an inner LinearLayout. There is no inflate method, so bind takes an already inflated view. It
 * returns an instance only after all eight children are located.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ItemStatsBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;
    public final TextView unitText;
    public final ImageView iconImage;
    public final LinearLayout contentLayout;
    public final TextView captionText;
    public final TextView footerText;

    private ItemStatsBinding(
            LinearLayout rootView,
            TextView titleText,
            TextView subtitleText,
            TextView valueText,
            TextView unitText,
            ImageView iconImage,
            LinearLayout contentLayout,
            TextView captionText,
            TextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.captionText = captionText;
        this.footerText = footerText;
    }

    /**
     * Eight nested lookups run in field order, each guarded by the previous null check, and id is
     * reassigned just before each. On failure id points at the first missing child, for instance
     * ViewIds.statsIconImage when the four text views are present but the image is not. A view
     * found under the right id but of another type throws ClassCastException from its cast
     * instead.
     */
    public static ItemStatsBinding bind(View view) {
        // titleText is looked up under ViewIds.distanceText rather than a stats-prefixed id like
        // the other seven, so the layout's title view must carry that id.
        int id = ViewIds.distanceText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = ViewIds.statsSubtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (subtitleText != null) {
                id = ViewIds.statsValueText;
                TextView valueText = (TextView) ViewBindings.findChildViewById(view, id);
                if (valueText != null) {
                    id = ViewIds.statsUnitText;
                    TextView unitText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (unitText != null) {
                        id = ViewIds.statsIconImage;
                        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (iconImage != null) {
                            id = ViewIds.statsContentLayout;
                            // contentLayout is a child found by id, separate from the LinearLayout
                            // root. Both are LinearLayouts, but they are distinct fields from
                            // distinct sources.
                            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (contentLayout != null) {
                                id = ViewIds.statsCaptionText;
                                TextView captionText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (captionText != null) {
                                    id = ViewIds.statsFooterText;
                                    TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (footerText != null) {
                                        LinearLayout rootView = (LinearLayout) view;
                                        return new ItemStatsBinding(
                                                rootView,
                                                titleText,
                                                subtitleText,
                                                valueText,
                                                unitText,
                                                iconImage,
                                                contentLayout,
                                                captionText,
                                                footerText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A NullPointerException carrying the resource name of id is the only signal of which
        // child was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
