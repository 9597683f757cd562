/*
 * Holds typed references to an icon image and two text views found under a LinearLayout root. bind
 * is the only factory: it searches for the icon, title and subtitle in that order and either
 * returns a complete binding or throws, so callers need no null checks on the public fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconTextPairBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView iconImage;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * The title comes before the subtitle here, unlike the field declaration order; fields are
     * assigned by name, so only the call in bind must match this order.
     */
    private IconTextPairBinding(LinearLayout rootview, ImageView iconimage,
            TextView titletext, TextView subtitletext) {
        this.rootView = rootview;
        this.iconImage = iconimage;
        this.titleText = titletext;
        this.subtitleText = subtitletext;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static IconTextPairBinding bind(View rootView) {
        int id;
        // A break reports the first absent view in icon, title, subtitle order. The LinearLayout
        // cast of the root happens only after all three views are found.
        missingId: {
        id = ViewIds.pairIconImage;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);

        if (iconImage == null) break missingId;

        id = ViewIds.pairTitleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);

        if (titleText == null) break missingId;

        id = ViewIds.pairSubtitleText;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);

        if (subtitleText == null) break missingId;

        return new IconTextPairBinding(
                (LinearLayout) rootView,
                iconImage,
                titleText,
                subtitleText
        );
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
