/*
 * Binds a dialog content layout whose root is a scroll view, exposing its title, header, message,
 * detail and link texts, its icon and avatar images, its body and content layouts and its positive
 * and negative buttons. inflate builds the tree from the layout resource and hands it to bind, and
 * bind can also be called on a tree inflated elsewhere. bind checks each required child in a fixed
 * order and stops at the first one missing, so the exception names the earliest absent view. The
 * root is cast only after every child has been found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import jp.co.cymefen.view.customview.DialogHeaderView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogBinding2 implements ViewBinding {
    /**
     * Private and exposed through getRoot, which narrows the ViewBinding return type to
     * ScrollView.
     */
    private final ScrollView rootView;
    public final ImageView iconImage;
    public final LinearLayout contentLayout;
    public final ShapeableImageView avatarImage;
    public final TextView messageText;
    public final TextView detailText;
    public final DialogHeaderView headerView;
    public final ConstraintLayout bodyLayout;
    public final TextView linkText;
    public final TextView titleText;
    public final MaterialButton negativeButton;
    public final MaterialButton positiveButton;

    /**
     * Parameter order follows the lookup order in bind, not the field order. Several parameters
     * are TextView or MaterialButton, so a swapped argument still compiles; keep this list and the
     * call in bind aligned.
     */
    private DialogBinding2(ScrollView root, TextView titleText, DialogHeaderView headerView, LinearLayout contentLayout, MaterialButton positiveButton, TextView messageText, TextView detailText, TextView linkText, ImageView iconImage, ConstraintLayout bodyLayout, ShapeableImageView avatarImage, MaterialButton negativeButton) {
        this.rootView = root;
        this.titleText = titleText;
        this.headerView = headerView;
        this.contentLayout = contentLayout;
        this.positiveButton = positiveButton;
        this.messageText = messageText;
        this.detailText = detailText;
        this.linkText = linkText;
        this.iconImage = iconImage;
        this.bodyLayout = bodyLayout;
        this.avatarImage = avatarImage;
        this.negativeButton = negativeButton;
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    public static DialogBinding2 inflate(LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout root rather than the parent; the
        // parent here only supplies layout params.
        android.view.View root = inflater.inflate(app.res.ResourceIdsPrimary.dialogContent, parent, false);
        // Attaching is done by hand, so a true flag with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogBinding2 bind(android.view.View rootView) {
        // id is reassigned before every lookup so that, when one returns null, the thrown message
        // reports that id and not an earlier one.
        int id = app.res.ViewIds.summaryText;
        // The library search walks the root's children and their subtrees and returns null when
        // nothing matches. If the view under this id has another class, the cast throws
        // ClassCastException instead.
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = app.res.ViewIds.dialogHeaderView;
            DialogHeaderView headerView = (DialogHeaderView) ViewBindings.findChildViewById(rootView, id);
            if (headerView != null) {
                id = app.res.ViewIds.dialogContentLayout;
                LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (contentLayout != null) {
                    id = app.res.ViewIds.dialogPositiveButton;
                    MaterialButton positiveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                    if (positiveButton != null) {
                        id = app.res.ViewIds.dialogMessageText;
                        TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (messageText != null) {
                            id = app.res.ViewIds.dialogDetailText;
                            TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (detailText != null) {
                                id = app.res.ViewIds.dialogLinkText;
                                TextView linkText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (linkText != null) {
                                    id = app.res.ViewIds.dialogIconImage;
                                    ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (iconImage != null) {
                                        id = app.res.ViewIds.dialogBodyLayout;
                                        ConstraintLayout bodyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (bodyLayout != null) {
                                            id = app.res.ViewIds.dialogAvatarImage;
                                            ShapeableImageView avatarImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (avatarImage != null) {
                                                id = app.res.ViewIds.dialogNegativeButton;
                                                MaterialButton negativeButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                                if (negativeButton != null) {
                                                    // Only here is the root cast. A root that is not a
                                                    // ScrollView therefore fails only after all eleven
                                                    // child lookups have succeeded.
                                                    return new DialogBinding2((ScrollView) rootView, titleText, headerView, contentLayout, positiveButton, messageText, detailText, linkText, iconImage, bodyLayout, avatarImage, negativeButton);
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
        }
        // Reached only when some lookup returned null. For example, if every view exists except
        // the negative button, id still holds dialogNegativeButton and the message names that
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
