/*
 * Binds the ten views of a ConstraintLayout-rooted layout: text fields, an icon, a
 * BadgeAcquireProgressView and a nested constraint container. No inflate method exists here, so
 * callers must already hold an inflated root and pass it to bind. bind resolves each child by id
 * in a fixed order and builds the binding only when every lookup succeeds; otherwise it throws on
 * the first missing id. Each field is final and set once in the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

import jp.co.cymefen.view.customview.BadgeAcquireProgressView;

public final class BadgeAcquireBinding2 implements ViewBinding {
    /**
     * The public fields are never null once a binding exists, because bind reaches the constructor
     * only after every lookup has returned a view.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final BadgeAcquireProgressView badgeProgress;

    @NonNull
    public final ConstraintLayout detailsContainer;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView statusText;

    private BadgeAcquireBinding2(@NonNull ConstraintLayout rootView,
            @NonNull TextView titleText, @NonNull ImageView iconImage,
            @NonNull TextView subtitleText, @NonNull TextView valueText,
            @NonNull ConstraintLayout container,
            @NonNull BadgeAcquireProgressView badgeProgress,
            @NonNull ConstraintLayout detailsContainer,
            @NonNull TextView labelText, @NonNull TextView countText,
            @NonNull TextView statusText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.container = container;
        this.badgeProgress = badgeProgress;
        this.detailsContainer = detailsContainer;
        this.labelText = labelText;
        this.countText = countText;
        this.statusText = statusText;
    }

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BadgeAcquireBinding2 bind(@NonNull View view) {
        // id is assigned only on a break path; a successful pass returns inside the block, so the
        // throw below always sees the id of the view that was missing.
        int id;
        missingId: {
            final TextView titleText = (TextView) ViewBindings.findChildViewById(view, ViewIds.q2);
            if (titleText == null) {
                id = ViewIds.q2;
                break missingId;
            }
            final ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, ViewIds.v2);
            if (iconImage == null) {
                id = ViewIds.v2;
                break missingId;
            }
            final TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, ViewIds.D2);
            if (subtitleText == null) {
                id = ViewIds.D2;
                break missingId;
            }
            final TextView valueText = (TextView) ViewBindings.findChildViewById(view, ViewIds.h7);
            if (valueText == null) {
                id = ViewIds.h7;
                break missingId;
            }
            // container is not looked up; it is the root view itself under a second name, so it
            // and getRoot() return the same object.
            final ConstraintLayout container = (ConstraintLayout) view;
            // Cast to the custom progress view type; a view with this id but another class raises
            // ClassCastException at this line instead of being reported as missing.
            final BadgeAcquireProgressView badgeProgress =
                    (BadgeAcquireProgressView) ViewBindings.findChildViewById(view, ViewIds.Kv);
            if (badgeProgress == null) {
                id = ViewIds.Kv;
                break missingId;
            }
            // This nested ConstraintLayout is a separate child found by id, unlike container,
            // which is the root.
            final ConstraintLayout detailsContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, ViewIds.Sv);
            if (detailsContainer == null) {
                id = ViewIds.Sv;
                break missingId;
            }
            final TextView labelText = (TextView) ViewBindings.findChildViewById(view, ViewIds.Xx);
            if (labelText == null) {
                id = ViewIds.Xx;
                break missingId;
            }
            final TextView countText = (TextView) ViewBindings.findChildViewById(view, ViewIds.sB);
            if (countText == null) {
                id = ViewIds.sB;
                break missingId;
            }
            final TextView statusText = (TextView) ViewBindings.findChildViewById(view, ViewIds.nH);
            if (statusText == null) {
                id = ViewIds.nH;
                break missingId;
            }
            // The root is cast again here for the rootView field, so container and rootView hold
            // the same reference.
            return new BadgeAcquireBinding2((ConstraintLayout) view, titleText, iconImage,
                    subtitleText, valueText, container, badgeProgress, detailsContainer,
                    labelText, countText, statusText);
        }
        // getResourceName turns the numeric id into its resource name, so the message names the
        // missing view rather than just showing a number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
