/*
 * Binds a panel whose ConstraintLayout root holds three image buttons, an ImageView, three
 * TextViews, two plain Views and two ConstraintLayout children. bind looks up the children by ID
 * in a fixed order and throws naming the first one that is missing. The root is cast rather than
 * looked up and is stored twice, as rootView and as linearPanel. The class has no inflate method,
 * so it can only bind a hierarchy inflated elsewhere.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ThreeButtonPanelBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatImageButton buttonLeft;

    public final AppCompatImageButton buttonCenter;

    public final AppCompatImageButton buttonRight;

    public final ConstraintLayout contentView;

    public final TextView detailText;

    /**
     * footerLine and footerView are typed only as View, so their layout tags may use any view
     * class.
     */
    public final View footerLine;

    public final View footerView;

    public final ConstraintLayout headerView;

    public final TextView iconText;

    public final ImageView imageIcon;

    /**
     * Always the same object as getRoot(), since bind passes the cast root for both.
     */
    public final ConstraintLayout linearPanel;

    public final TextView titleText;

    /**
     * Parameter order follows bind's lookup order. linearPanel appears twice in the call: first as
     * the root and again as the tenth argument.
     */
    private ThreeButtonPanelBinding(ConstraintLayout rootView, View footerLine,
            AppCompatImageButton buttonLeft, AppCompatImageButton buttonCenter,
            AppCompatImageButton buttonRight, TextView detailText, ImageView imageIcon,
            TextView iconText, TextView titleText, ConstraintLayout linearPanel, ConstraintLayout
            contentView, View footerView, ConstraintLayout headerView) {
        this.rootView = rootView;
        this.footerLine = footerLine;
        this.buttonLeft = buttonLeft;
        this.buttonCenter = buttonCenter;
        this.buttonRight = buttonRight;
        this.detailText = detailText;
        this.imageIcon = imageIcon;
        this.iconText = iconText;
        this.titleText = titleText;
        this.linearPanel = linearPanel;
        this.contentView = contentView;
        this.footerView = footerView;
        this.headerView = headerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThreeButtonPanelBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out with its ID still in id.
        missingId: {
            id = ViewIds.footerLine; View footerLine = ViewBindings.findChildViewById(rootView, id);
            if (footerLine == null) { break missingId; }

            id = ViewIds.buttonLeft; AppCompatImageButton buttonLeft = ViewBindings.findChildViewById(rootView, id);
            if (buttonLeft == null) { break missingId; }

            id = ViewIds.buttonCenter; AppCompatImageButton buttonCenter = ViewBindings.findChildViewById(rootView, id);
            if (buttonCenter == null) { break missingId; }

            id = ViewIds.buttonRight; AppCompatImageButton buttonRight = ViewBindings.findChildViewById(rootView, id);
            if (buttonRight == null) { break missingId; }

            id = ViewIds.detailText; TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) { break missingId; }

            id = ViewIds.imageIcon; ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageIcon == null) { break missingId; }

            id = ViewIds.iconText; TextView iconText = ViewBindings.findChildViewById(rootView, id);
            if (iconText == null) { break missingId; }

            id = ViewIds.titleText; TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) { break missingId; }

            // This is not a lookup: the root itself becomes linearPanel. A root that is not a
            // ConstraintLayout throws ClassCastException here, after the first eight children have
            // been found but before contentView, footerView and headerView are checked.
            ConstraintLayout linearPanel = (ConstraintLayout) rootView;

            // The remaining three lookups run after the root cast. A layout with both a wrong root
            // type and a missing headerView therefore reports the ClassCastException, not the
            // missing ID.
            id = ViewIds.contentView; ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) { break missingId; }

            id = ViewIds.footerView; View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) { break missingId; }

            id = ViewIds.headerView; ConstraintLayout headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) { break missingId; }

            return new ThreeButtonPanelBinding(linearPanel, footerLine, buttonLeft, buttonCenter,
                    buttonRight, detailText, imageIcon, iconText, titleText, linearPanel,
                    contentView, footerView, headerView);
        }
        // id holds the ID of the failed lookup; getResourceName turns it into package:type/name
        // text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
