/*
 * Binds the dialog layout: it either inflates it from its layout resource or wraps an existing
 * root, then resolves ten required children plus a nested footer binding into public final fields.
 * inflate always ends in bind, so both paths share the same checks. bind walks the ids in a fixed
 * order, stops at the first one missing and throws a NullPointerException naming it. getRoot
 * returns the ConstraintLayout root, which is also exposed as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import jp.co.cymefen.view.customview.DomoBalloonView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DomoDialogBinding implements ViewBinding {
    public final DomoBalloonView balloonView;

    public final MaterialButton actionButton;

    public final MaterialButton confirmButton;

    /**
     * Not looked up by id: bind passes the root for this field too, so it and getRoot return one
     * object.
     */
    public final ConstraintLayout contentLayout;

    public final View dividerView;

    /**
     * Wraps the footer subtree in its own binding, built from the view found under domo_footer.
     */
    public final ImageOnlyBinding footer;

    public final TextView hintText;

    public final TextView messageText;

    public final MaterialButton primaryButton;

    private final ConstraintLayout rootLayout;

    public final View overlayView;

    public final MaterialButton secondaryButton;

    private DomoDialogBinding(ConstraintLayout rootLayout, MaterialButton primaryButton,
            ImageOnlyBinding footer, MaterialButton secondaryButton, TextView messageText,
            View overlayView, DomoBalloonView balloonView, MaterialButton actionButton,
            TextView hintText, ConstraintLayout contentLayout,
            MaterialButton confirmButton, View dividerView) {
        this.rootLayout = rootLayout;
        this.primaryButton = primaryButton;
        this.footer = footer;
        this.secondaryButton = secondaryButton;
        this.messageText = messageText;
        this.overlayView = overlayView;
        this.balloonView = balloonView;
        this.actionButton = actionButton;
        this.hintText = hintText;
        this.contentLayout = contentLayout;
        this.confirmButton = confirmButton;
        this.dividerView = dividerView;
    }

    /**
     * Precondition: view is a ConstraintLayout containing every id below; a child of the wrong
     * class fails its cast with ClassCastException instead of reaching the missing-view message.
     */
    public static DomoDialogBinding bind(View view) {
        int id = ViewIds.domo_primary_button;
        MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (primaryButton != null) {
            id = ViewIds.domo_footer;
            View footerView = ViewBindings.findChildViewById(view, id);
            if (footerView != null) {
                // The nested bind runs before the remaining lookups, so any exception it throws
                // leaves this method before the secondary button and later ids are checked.
                ImageOnlyBinding footer = ImageOnlyBinding.bind(footerView);
                id = ViewIds.domo_secondary_button;
                MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                if (secondaryButton != null) {
                    id = ViewIds.domo_message;
                    TextView messageText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (messageText != null) {
                        id = ViewIds.domo_overlay;
                        View overlayView = ViewBindings.findChildViewById(view, id);
                        if (overlayView != null) {
                            id = ViewIds.domo_balloon;
                            DomoBalloonView balloonView = (DomoBalloonView) ViewBindings.findChildViewById(view, id);
                            if (balloonView != null) {
                                id = ViewIds.domo_action_button;
                                MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                if (actionButton != null) {
                                    id = ViewIds.domo_hint;
                                    TextView hintText = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (hintText != null) {
                                        // The root cast sits this deep in the chain, so a root of
                                        // the wrong type is only detected once the eight earlier
                                        // lookups have passed.
                                        ConstraintLayout rootLayout = (ConstraintLayout) view;
                                        id = ViewIds.domo_confirm_button;
                                        MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                        if (confirmButton != null) {
                                            id = ViewIds.domo_divider;
                                            View dividerView = ViewBindings.findChildViewById(view, id);
                                            if (dividerView != null) {
                                                return new DomoDialogBinding(rootLayout, primaryButton, footer,
                                                        secondaryButton, messageText, overlayView, balloonView,
                                                        actionButton, hintText, rootLayout, confirmButton, dividerView);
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
        // id holds the last id attempted, so the message names the first absent view; e.g. with
        // everything up to the overlay present but no balloon, it names domo_balloon.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with attachToRoot false, so a given parent only supplies layout params, then adds
     * the root by hand if asked; attachToParent true with a null parent fails at addView with a
     * NullPointerException.
     */
    public static DomoDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.domo_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Running bind on the freshly inflated tree checks that the layout resource really
        // contains every required id.
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
