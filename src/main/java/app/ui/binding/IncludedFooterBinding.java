/*
 * Binds a scrolling plan screen whose root is a ScrollView to sixteen required child views, among
 * them two RadioBoxView options and a PremiumButton. There is no inflate method, so callers
 * inflate the layout themselves and pass the root to bind. bind checks the children in a fixed
 * order, from the header layout through to the second option view. It either returns a binding
 * with every reference non-null or throws an exception naming the first child it could not find.
 * The binding only holds references and sets no text, listeners or state on the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.co.cymefen.view.customview.PremiumButton;
import jp.co.cymefen.view.customview.RadioBoxView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

public final class IncludedFooterBinding implements ViewBinding {
    /**
     * The root is the ScrollView itself, and getRoot returns it already typed so callers need no
     * cast.
     */
    private final ScrollView rootView;

    public final ConstraintLayout headerLayout;
    public final TextView titleText;
    public final ConstraintLayout firstCardLayout;
    public final ConstraintLayout secondCardLayout;
    public final ImageView logoImage;
    public final TextView nameText;
    public final TextView emailText;
    public final LinearLayout firstSection;
    public final LinearLayout secondSection;
    public final TextView sectionTitleText;
    /**
     * RadioBoxView and PremiumButton lookups cast to those classes, so a view of another class
     * under those IDs fails with ClassCastException rather than the missing-view error.
     */
    public final RadioBoxView optionOneView;
    public final PremiumButton upgradeButton;
    public final TextView priceText;
    public final TextView descriptionText;
    public final TextView footnoteText;
    /**
     * Looked up last in bind, so it is checked only after all fifteen other children have been
     * found.
     */
    public final RadioBoxView optionTwoView;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private IncludedFooterBinding(ScrollView rootView, ConstraintLayout headerLayout, TextView 
            titleText, ConstraintLayout firstCardLayout, ConstraintLayout secondCardLayout, 
            ImageView logoImage, TextView nameText, TextView emailText, LinearLayout firstSection, 
            LinearLayout secondSection, TextView sectionTitleText, RadioBoxView optionOneView, 
            PremiumButton upgradeButton, TextView priceText, TextView descriptionText, TextView 
            footnoteText, RadioBoxView optionTwoView) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.firstCardLayout = firstCardLayout;
        this.secondCardLayout = secondCardLayout;
        this.logoImage = logoImage;
        this.nameText = nameText;
        this.emailText = emailText;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.sectionTitleText = sectionTitleText;
        this.optionOneView = optionOneView;
        this.upgradeButton = upgradeButton;
        this.priceText = priceText;
        this.descriptionText = descriptionText;
        this.footnoteText = footnoteText;
        this.optionTwoView = optionTwoView;
    }

    /**
     * Narrows the return type of the ViewBinding method to ScrollView.
     */
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Each step stores the target ID in id and then looks it up with
     * ViewBindings.findChildViewById, which searches the root's descendants but not the root. Any
     * null result skips all deeper steps, so once one view is missing the later lookups never run.
     */
    public static IncludedFooterBinding bind(View rootView) {
        int id;
        missingId: {
            // The header layout is checked first; if it is absent, id stays
            // ViewIds.planHeaderLayout and none of the other fifteen lookups happen.
            id = ViewIds.planHeaderLayout;
            ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout != null) {
                id = ViewIds.planTitleText;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ViewIds.planFirstCard;
                    ConstraintLayout firstCardLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (firstCardLayout != null) {
                        id = ViewIds.planSecondCard;
                        ConstraintLayout secondCardLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        if (secondCardLayout != null) {
                            id = ViewIds.planLogoImage;
                            ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (logoImage != null) {
                                id = ViewIds.planNameText;
                                TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (nameText != null) {
                                    id = ViewIds.planEmailText;
                                    TextView emailText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (emailText != null) {
                                        id = ViewIds.planFirstSection;
                                        LinearLayout firstSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (firstSection != null) {
                                            id = ViewIds.planSecondSection;
                                            LinearLayout secondSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (secondSection != null) {
                                                id = ViewIds.planSectionTitleText;
                                                TextView sectionTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (sectionTitleText != null) {
                                                    id = ViewIds.planOptionOne;
                                                    RadioBoxView optionOneView = (RadioBoxView) ViewBindings.findChildViewById(rootView, id);
                                                    if (optionOneView != null) {
                                                        id = ViewIds.planUpgradeButton;
                                                        PremiumButton upgradeButton = (PremiumButton) ViewBindings.findChildViewById(rootView, id);
                                                        if (upgradeButton != null) {
                                                            id = ViewIds.planPriceText;
                                                            TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (priceText != null) {
                                                                id = ViewIds.planDescriptionText;
                                                                TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (descriptionText != null) {
                                                                    id = ViewIds.planFootnoteText;
                                                                    TextView footnoteText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (footnoteText != null) {
                                                                        id = ViewIds.planOptionTwo;
                                                                        RadioBoxView optionTwoView = (RadioBoxView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (optionTwoView != null) {
                                                                            // Reached only when all sixteen lookups succeeded.
                                                                            // The ScrollView cast of the root is the last check
                                                                            // and throws ClassCastException for any other root
                                                                            // type.
                                                                            return new IncludedFooterBinding((ScrollView) rootView,
                                                                                    headerLayout, titleText, firstCardLayout, secondCardLayout,
                                                                                    logoImage, nameText, emailText, firstSection,
                                                                                    secondSection, sectionTitleText, optionOneView,
                                                                                    upgradeButton, priceText, descriptionText, footnoteText,
                                                                                    optionTwoView);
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
                            }
                        }
                    }
                }
            }
            // Only a failed null check leads here, with id naming the first missing view.
            break missingId;
        }
        // For example, if every view up to planSectionTitleText exists but planOptionOne does not,
        // id equals ViewIds.planOptionOne and the message ends with that resource's
        // package:type/entry name.
        String idName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }
}
