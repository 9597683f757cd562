/*
 * Binds a panel layout whose root LinearLayout also serves as the header. bind takes the root
 * itself as headerLayout, then finds an info container, three labels, a divider, footer text and a
 * RelativeLayout footer by ID beneath it. The first missing ID aborts with a NullPointerException
 * naming it; otherwise the private constructor stores every view in public final fields. No
 * inflate method is provided, so callers pass an already inflated view to bind.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.res.ViewIds;

public final class DetailPanelBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as rootView, so headerLayout and getRoot return one view.
     */
    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final RelativeLayout footerLayout;

    /**
     * Plain field assignment; bind guarantees that no argument is null.
     */
    private DetailPanelBinding2(@NonNull LinearLayout rootView,
            @NonNull LinearLayout headerLayout, @NonNull LinearLayout infoLayout,
            @NonNull TextView labelOne, @NonNull TextView labelTwo,
            @NonNull TextView labelThree, @NonNull View divider, @NonNull TextView footerText,
            @NonNull RelativeLayout footerLayout) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.infoLayout = infoLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.divider = divider;
        this.footerText = footerText;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailPanelBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // findChildViewById only searches beneath the root, so the root is taken by cast
            // rather than by ID. Because this runs first, a root that is not a LinearLayout throws
            // ClassCastException before any child is checked.
            LinearLayout headerLayout = (LinearLayout) rootView;
            id = ViewIds.panelInfo;
            LinearLayout infoLayout = ((LinearLayout) ViewBindings.findChildViewById(rootView, id));
            if (infoLayout == null) {
                break missingId;
            }

            id = ViewIds.panelLabelOne;
            TextView labelOne = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (labelOne == null) {
                break missingId;
            }

            id = ViewIds.panelLabelTwo;
            TextView labelTwo = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (labelTwo == null) {
                break missingId;
            }

            id = ViewIds.panelLabelThree;
            TextView labelThree = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (labelThree == null) {
                break missingId;
            }

            id = ViewIds.panelDivider;
            // A plain View, so any view class is accepted for the divider.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.panelFooterText;
            TextView footerText = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (footerText == null) {
                break missingId;
            }

            id = ViewIds.panelFooter;
            RelativeLayout footerLayout = ((RelativeLayout) ViewBindings.findChildViewById(rootView, id));
            if (footerLayout == null) {
                break missingId;
            }

            // The second cast of the root cannot fail, because the cast above already succeeded.
            return new DetailPanelBinding2((LinearLayout) rootView, headerLayout, infoLayout, labelOne, labelTwo, labelThree, divider, footerText, footerLayout);
        }
        // id still holds the lookup that broke out, so the message names the first absent view in
        // the order above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
