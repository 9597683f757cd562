/*
 * Binds a stats row: a LinearLayout root holding a divider, an icon and title, subtitle, value and
 * caption texts. bind works on a tree inflated elsewhere. It looks the children up in a fixed
 * order and throws, naming the first absent id, if any is missing, and it casts the root only
 * after all six children are found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StatsBinding3 implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView subtitleText;
    /**
     * Plain View because bind does not cast the divider lookup.
     */
    public final View dividerView;
    public final TextView captionText;
    public final TextView valueText;
    public final TextView titleText;
    public final ImageView iconImage;

    /**
     * Parameter order follows bind's lookup order. Four adjacent TextView parameters mean a
     * misordered argument still compiles, so keep this list aligned with the call in bind.
     */
    private StatsBinding3(LinearLayout root, View dividerView, ImageView iconImage, TextView titleText, TextView subtitleText, TextView valueText, TextView captionText) {
        this.rootView = root;
        this.dividerView = dividerView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.captionText = captionText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static StatsBinding3 bind(android.view.View rootView) {
        int id = app.res.ViewIds.statsDivider;
        // Any view class under the divider id is accepted, since there is no cast.
        android.view.View dividerView = ViewBindings.findChildViewById(rootView, id);
        if (dividerView != null) {
            id = app.res.ViewIds.statsIconImage;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                id = app.res.ViewIds.statsTitleText;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = app.res.ViewIds.statsSubtitleText;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        // The value and caption texts are checked last, so a layout missing both
                        // reports the value text.
                        id = app.res.ViewIds.statsValueText;
                        TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (valueText != null) {
                            id = app.res.ViewIds.statsCaptionText;
                            TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (captionText != null) {
                                // ClassCastException at this point if the root is not a
                                // LinearLayout, after every child lookup has passed.
                                return new StatsBinding3((LinearLayout) rootView, dividerView, iconImage, titleText, subtitleText, valueText, captionText);
                            }
                        }
                    }
                }
            }
        }
        // For example, a tree missing only the caption reaches this line with id equal to
        // statsCaptionText.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
