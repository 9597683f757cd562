/*
 * Holds typed references to thirteen views of a screen rooted in a ScrollView: header, name and
 * email text, avatar, plan and price text, subscribe and restore buttons, benefit and footer text,
 * a plan card layout, a badge image and a card. There is no inflate method, so callers must build
 * the view tree and pass it to bind. bind looks up each id in a fixed order and stops at the first
 * one absent with an exception naming it; only if all thirteen are found does the private
 * constructor run, so no field of an instance is ever null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.PremiumButton;

import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PremiumScreenBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ScrollView; other root types throw ClassCastException at
     * construction.
     */
    private final ScrollView root;

    public final LinearLayout header;

    public final TextView nameText;

    public final TextView emailText;

    public final ImageView avatarImage;

    public final TextView planText;

    public final TextView priceText;

    /**
     * Typed as a custom button class; the lookup in bind casts to it, so a different class under
     * that id fails there.
     */
    public final PremiumButton subscribeButton;

    public final MaterialButton restoreButton;

    public final TextView benefitText;

    public final TextView footerText;

    /**
     * Typed as ConstraintLayout, unlike card below, which is a CardView; each cast in bind must
     * match the class actually used in the layout.
     */
    public final ConstraintLayout planCard;

    public final ImageView badgeImage;

    public final CardView card;

    /**
     * Parameters come in the order bind passes them; several are TextView in a row, so swapping
     * two of them still compiles but binds the wrong views to fields.
     */
    private PremiumScreenBinding(ScrollView root, LinearLayout header, TextView nameText,
            TextView emailText, ImageView avatarImage, TextView planText, TextView priceText,
            PremiumButton subscribeButton, MaterialButton restoreButton,
            TextView benefitText, TextView footerText, ConstraintLayout planCard,
            ImageView badgeImage, CardView card) {
        this.root = root;
        this.header = header;
        this.nameText = nameText;
        this.emailText = emailText;
        this.avatarImage = avatarImage;
        this.planText = planText;
        this.priceText = priceText;
        this.subscribeButton = subscribeButton;
        this.restoreButton = restoreButton;
        this.benefitText = benefitText;
        this.footerText = footerText;
        this.planCard = planCard;
        this.badgeImage = badgeImage;
        this.card = card;
    }

    public static PremiumScreenBinding bind(View rootView) {
        // resourceId follows the lookup, so when the block is left early it names the view that
        // stopped it.
        int resourceId = ViewIds.header;
        // Leaving this block means a required view is missing.
        missingId: {
            LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(rootView, resourceId);
            if (header == null) {
                break missingId;
            }
            resourceId = ViewIds.nameText;
            TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
            if (nameText == null) {
                break missingId;
            }
            resourceId = ViewIds.emailText;
            TextView emailText = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
            if (emailText == null) {
                break missingId;
            }
            resourceId = ViewIds.avatarImage;
            ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, resourceId);
            if (avatarImage == null) {
                break missingId;
            }
            resourceId = ViewIds.planText;
            TextView planText = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
            if (planText == null) {
                break missingId;
            }
            resourceId = ViewIds.priceText;
            TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
            if (priceText == null) {
                break missingId;
            }
            resourceId = ViewIds.subscribeButton;
            // Any view found under this id that is not a PremiumButton throws here, and the
            // lookups after it are not reached.
            PremiumButton subscribeButton = (PremiumButton) ViewBindings.findChildViewById(rootView, resourceId);
            if (subscribeButton == null) {
                break missingId;
            }
            resourceId = ViewIds.restoreButton;
            MaterialButton restoreButton = (MaterialButton) ViewBindings.findChildViewById(rootView, resourceId);
            if (restoreButton == null) {
                break missingId;
            }
            resourceId = ViewIds.benefitText;
            TextView benefitText = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
            if (benefitText == null) {
                break missingId;
            }
            resourceId = ViewIds.footerText;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
            if (footerText == null) {
                break missingId;
            }
            resourceId = ViewIds.planCard;
            // The plan card is looked up from the root like every other view, not from within
            // header or card.
            ConstraintLayout planCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, resourceId);
            if (planCard == null) {
                break missingId;
            }
            resourceId = ViewIds.badgeImage;
            ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, resourceId);
            if (badgeImage == null) {
                break missingId;
            }
            resourceId = ViewIds.card;
            CardView card = (CardView) ViewBindings.findChildViewById(rootView, resourceId);
            if (card == null) {
                break missingId;
            }
            // Reached only after all thirteen lookups returned a view; the root cast comes last.
            return new PremiumScreenBinding((ScrollView) rootView, header, nameText, emailText, avatarImage, planText, priceText, subscribeButton, restoreButton, benefitText, footerText, planCard, badgeImage, card);
        }
        // getResourceName turns the numeric id into its resource name for the message; this runs
        // only when a lookup returned null.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(resourceId));
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }
}
