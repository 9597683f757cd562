/*
 * Binds the premium plan screen, a ConstraintLayout root holding texts, images, layouts, boost and
 * radio boxes, a premium button, a progress bar, a card and a nested image-only binding. inflate
 * turns the layout resource into a view tree and passes it to bind; bind can also be handed a tree
 * inflated elsewhere. bind fetches each required child in one fixed order, descending a level only
 * when the previous lookup returned a view. The first null ends the chain and raises a
 * NullPointerException naming that resource. The constructor receives the views in that same
 * order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.co.cymefen.view.customview.BoostRadioBoxView;
import jp.co.cymefen.view.customview.PremiumButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import com.google.android.material.button.MaterialButton;
import jp.co.cymefen.view.customview.RadioBoxView;
import com.google.android.material.card.MaterialCardView;

/**
 * The constructor is private, so instances come only from bind or the inflate methods that call
 * it. Every field is final and set once from a successful lookup, so none of them is null in a
 * returned binding.
 */
public final class PremiumPlanBinding implements ViewBinding {
    /**
     * Private; callers reach it through getRoot, which returns it as a ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    /**
     * Found under premiumActionText.
     */
    public final TextView actionText;
    /**
     * Found under premiumProgressBar and typed as ProgressBar.
     */
    public final ProgressBar progressBar;
    public final LinearLayout contentLayout;
    /**
     * Found under premiumButton and typed as the custom PremiumButton; a view of another class
     * there fails the cast in bind.
     */
    public final PremiumButton premiumButton;
    public final TextView footnoteText;
    public final TextView firstText;
    /**
     * One of several ConstraintLayout fields. Each comes from its own id, so they are separate
     * views from the root.
     */
    public final ConstraintLayout panelLayout;
    /**
     * Not a view: bind builds it with ImageOnlyBinding.bind from the view under premiumImageOnly,
     * so it wraps that subtree.
     */
    public final ImageOnlyBinding imageOnlyBinding;
    public final TextView secondText;
    public final ConstraintLayout cardLayout;
    public final ConstraintLayout bottomLayout;
    /**
     * Found under premiumDetailLayout, distinct from panelLayout and cardLayout even though all
     * share the ConstraintLayout type.
     */
    public final ConstraintLayout detailLayout;
    public final ImageView firstImage;
    /**
     * The second of two BoostRadioBoxView fields, found under premiumSecondBoostBox. boostBox
     * comes from premiumBoostBox, so the two are different views of one class.
     */
    public final BoostRadioBoxView secondBoostBox;
    public final BoostRadioBoxView boostBox;
    public final TextView subtitleText;
    public final TextView noteText;
    public final ImageView secondImage;
    public final TextView priceText;
    public final ImageView thirdImage;
    public final ConstraintLayout footerLayout;
    /**
     * Found under premiumHeaderText. It is a separate view from headerTextView, which is looked up
     * under the headerTextView id.
     */
    public final TextView headerText;
    public final TextView statusText;

    /**
     * Typed as ImageView and looked up under the closeButton id; only View and ImageView methods
     * are available without a cast.
     */
    public final ImageView closeButton;

    /**
     * Found under startButton and typed as MaterialButton.
     */
    public final MaterialButton startButton;

    /**
     * Typed as LinearLayout and looked up under the purchaseButton id, so it is a layout container
     * rather than a Button subclass.
     */
    public final LinearLayout purchaseButton;

    public final TextView firstLabel;

    /**
     * Found under errorText; bind requires it like every other field, so the layout must contain
     * it even when no error is shown.
     */
    public final TextView errorText;

    public final TextView legalText;

    /**
     * First of two RadioBoxView fields; secondRadioBox comes from a separate id.
     */
    public final RadioBoxView firstRadioBox;

    public final RadioBoxView secondRadioBox;

    /**
     * Found under premiumBoostLayout; premiumBoostMonthlyLayout below is a different
     * ConstraintLayout with its own id.
     */
    public final ConstraintLayout premiumBoostLayout;

    public final ConstraintLayout premiumBoostMonthlyLayout;

    public final LinearLayout premiumShortLpPurchaseDescriptionLayout;

    public final ImageView planIcon;

    /**
     * Found under premiumBoostDateTextView, a different id from boostDateText at the end of the
     * field list.
     */
    public final TextView premiumBoostDateTextView;

    public final TextView headerTextView;

    /**
     * Typed as MaterialCardView, found under planCard.
     */
    public final MaterialCardView planCard;

    public final TextView featureText;

    public final TextView descriptionText;

    /**
     * Typed as ImageView, found under introductionTextImageView.
     */
    public final ImageView introductionTextImageView;

    public final ImageView boostLogo;

    /**
     * Last field assigned and the last lookup in bind.
     */
    public final TextView boostDateText;

    /**
     * The parameter order matches the order in which bind finds the views, not the field
     * declaration order. Many neighbouring parameters share a type, such as TextView or
     * ConstraintLayout, so an argument placed one slot off still compiles and silently binds the
     * wrong view. Any new view must be added to the field list, this signature, the assignments
     * and the call in bind together.
     */
    private PremiumPlanBinding(ConstraintLayout root, TextView firstText, TextView secondText, ImageView firstImage, ImageView secondImage, ImageView thirdImage, LinearLayout contentLayout, TextView headerText, TextView subtitleText, TextView priceText, BoostRadioBoxView boostBox, TextView noteText, ConstraintLayout bottomLayout, ConstraintLayout footerLayout, TextView actionText, ConstraintLayout panelLayout, ConstraintLayout detailLayout, TextView footnoteText, PremiumButton premiumButton, ProgressBar progressBar, ConstraintLayout cardLayout, ImageOnlyBinding imageOnlyBinding, TextView statusText, BoostRadioBoxView secondBoostBox,
            ImageView closeButton,
            MaterialButton startButton,
            LinearLayout purchaseButton,
            TextView firstLabel,
            TextView errorText,
            TextView legalText,
            RadioBoxView firstRadioBox,
            RadioBoxView secondRadioBox,
            ConstraintLayout premiumBoostLayout,
            ConstraintLayout premiumBoostMonthlyLayout,
            LinearLayout premiumShortLpPurchaseDescriptionLayout,
            ImageView planIcon,
            TextView premiumBoostDateTextView,
            TextView headerTextView,
            MaterialCardView planCard,
            TextView featureText,
            TextView descriptionText,
            ImageView introductionTextImageView,
            ImageView boostLogo,
            TextView boostDateText) {
        // Only references are stored; the views stay owned by the inflated tree, and this object
        // keeps them reachable as long as it lives.
        this.rootView = root;
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.contentLayout = contentLayout;
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.boostBox = boostBox;
        this.noteText = noteText;
        this.bottomLayout = bottomLayout;
        this.footerLayout = footerLayout;
        this.actionText = actionText;
        this.panelLayout = panelLayout;
        this.detailLayout = detailLayout;
        this.footnoteText = footnoteText;
        this.premiumButton = premiumButton;
        this.progressBar = progressBar;
        this.cardLayout = cardLayout;
        // Stored as handed over by bind, already bound to its own subtree.
        this.imageOnlyBinding = imageOnlyBinding;
        this.statusText = statusText;
        this.secondBoostBox = secondBoostBox;
        // The remaining fields are assigned in parameter order, which is the lookup order of the
        // later part of bind.
        this.closeButton = closeButton;
        this.startButton = startButton;
        this.purchaseButton = purchaseButton;
        this.firstLabel = firstLabel;
        this.errorText = errorText;
        this.legalText = legalText;
        this.firstRadioBox = firstRadioBox;
        this.secondRadioBox = secondRadioBox;
        this.premiumBoostLayout = premiumBoostLayout;
        this.premiumBoostMonthlyLayout = premiumBoostMonthlyLayout;
        this.premiumShortLpPurchaseDescriptionLayout = premiumShortLpPurchaseDescriptionLayout;
        this.planIcon = planIcon;
        this.premiumBoostDateTextView = premiumBoostDateTextView;
        this.headerTextView = headerTextView;
        this.planCard = planCard;
        this.featureText = featureText;
        this.descriptionText = descriptionText;
        this.introductionTextImageView = introductionTextImageView;
        this.boostLogo = boostLogo;
        this.boostDateText = boostDateText;
    }

    /**
     * Overrides the ViewBinding method with a narrower return type, so callers get a
     * ConstraintLayout without casting.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent and attachToParent false, so addView is never called and the root is
     * built without parent layout params.
     */
    public static PremiumPlanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PremiumPlanBinding inflate(LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root itself; passing true would
        // return the parent, and bind would then search the wrong tree.
        android.view.View root = inflater.inflate(app.res.ResourceIdsPrimary.premiumPlan, parent, false);
        // Attaching is done by hand after inflation, so attachToParent true requires a non-null
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any failure in bind surfaces here, after the view may already have been added to the
        // parent.
        return bind(root);
    }

    /**
     * Each if descends only when its lookup returned a view, so the nesting depth equals the
     * number of views found so far. A null at any level skips every remaining lookup and falls
     * through to the throw at the end.
     */
    public static PremiumPlanBinding bind(android.view.View rootView) {
        // id always holds the resource being looked up, so the message built at the end names
        // exactly the view that was missing.
        int id = app.res.ViewIds.premiumFirstText;
        // The library search walks the root's children and their subtrees, so it never returns the
        // root itself. If it finds a view of another class, the cast throws ClassCastException
        // instead of producing null.
        TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (firstText != null) {
            id = app.res.ViewIds.premiumSecondText;
            TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondText != null) {
                // The three image lookups run in the order first, second, third, and the first one
                // missing is the one reported.
                id = app.res.ViewIds.premiumFirstImage;
                ImageView firstImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (firstImage != null) {
                    id = app.res.ViewIds.premiumSecondImage;
                    ImageView secondImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (secondImage != null) {
                        id = app.res.ViewIds.premiumThirdImage;
                        ImageView thirdImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (thirdImage != null) {
                            // A missing content layout stops the chain here even if every later
                            // view exists.
                            id = app.res.ViewIds.premiumContentLayout;
                            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (contentLayout != null) {
                                id = app.res.ViewIds.premiumHeaderText;
                                TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (headerText != null) {
                                    id = app.res.ViewIds.premiumSubtitleText;
                                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (subtitleText != null) {
                                        // For example, with a layout lacking only the price text,
                                        // the chain stops at this level and the message names
                                        // premiumPriceText.
                                        id = app.res.ViewIds.premiumPriceText;
                                        TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (priceText != null) {
                                            // The first boost box. The second, under a different
                                            // id, is checked much later, after the status text.
                                            id = app.res.ViewIds.premiumBoostBox;
                                            BoostRadioBoxView boostBox = (BoostRadioBoxView) ViewBindings.findChildViewById(rootView, id);
                                            if (boostBox != null) {
                                                id = app.res.ViewIds.premiumNoteText;
                                                TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (noteText != null) {
                                                    // Bottom, footer, panel and detail layouts are all
                                                    // ConstraintLayout, so only their ids tell them
                                                    // apart.
                                                    id = app.res.ViewIds.premiumBottomLayout;
                                                    ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (bottomLayout != null) {
                                                        id = app.res.ViewIds.premiumFooterLayout;
                                                        ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (footerLayout != null) {
                                                            id = app.res.ViewIds.premiumActionText;
                                                            TextView actionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (actionText != null) {
                                                                id = app.res.ViewIds.premiumPanelLayout;
                                                                ConstraintLayout panelLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (panelLayout != null) {
                                                                    id = app.res.ViewIds.premiumDetailLayout;
                                                                    ConstraintLayout detailLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (detailLayout != null) {
                                                                        id = app.res.ViewIds.premiumFootnoteText;
                                                                        TextView footnoteText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (footnoteText != null) {
                                                                            // The cast checks for the custom PremiumButton
                                                                            // class, not just any Button.
                                                                            id = app.res.ViewIds.premiumButton;
                                                                            PremiumButton premiumButton = (PremiumButton) ViewBindings.findChildViewById(rootView, id);
                                                                            if (premiumButton != null) {
                                                                                // Typed as ProgressBar; any ProgressBar subclass
                                                                                // also passes the cast.
                                                                                id = app.res.ViewIds.premiumProgressBar;
                                                                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                                                                if (progressBar != null) {
                                                                                    id = app.res.ViewIds.premiumCardLayout;
                                                                                    ConstraintLayout cardLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (cardLayout != null) {
                                                                                        // Left as a plain View because it is not stored
                                                                                        // directly; it is only handed to the nested binding
                                                                                        // below.
                                                                                        id = app.res.ViewIds.premiumImageOnly;
                                                                                        android.view.View imageOnly = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (imageOnly != null) {
                                                                                            // The nested binding looks up its own children
                                                                                            // inside this subtree. Any exception it raises
                                                                                            // escapes from here, before the later lookups run,
                                                                                            // and the final throw below is not reached.
                                                                                            ImageOnlyBinding imageOnlyBinding = ImageOnlyBinding.bind(imageOnly);
                                                                                            // The chain continues only after the nested binding
                                                                                            // has been built.
                                                                                            id = app.res.ViewIds.premiumStatusText;
                                                                                            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (statusText != null) {
                                                                                                // Second BoostRadioBoxView lookup, under a different
                                                                                                // id from the first.
                                                                                                id = app.res.ViewIds.premiumSecondBoostBox;
                                                                                                BoostRadioBoxView secondBoostBox = (BoostRadioBoxView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (secondBoostBox != null) {
                                                                                                    // ViewIds here is the imported app.res.ViewIds, the
                                                                                                    // same class the earlier lookups name in full.
                                                                                                    id = ViewIds.closeButton;
                                                                                                    // No explicit cast: the generic return type is
                                                                                                    // inferred from the variable, and the compiler still
                                                                                                    // inserts a checked cast, so a view of another class
                                                                                                    // throws ClassCastException here just as with the
                                                                                                    // cast lookups above.
                                                                                                    ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (closeButton != null) {
                                                                                                        id = ViewIds.startButton;
                                                                                                        // Must be a MaterialButton for the inferred cast to
                                                                                                        // succeed.
                                                                                                        MaterialButton startButton = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (startButton != null) {
                                                                                                            id = ViewIds.purchaseButton;
                                                                                                            // Inferred as LinearLayout, so the view under this
                                                                                                            // id must be a LinearLayout or a subclass of it.
                                                                                                            LinearLayout purchaseButton = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (purchaseButton != null) {
                                                                                                                id = ViewIds.firstLabel;
                                                                                                                TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (firstLabel != null) {
                                                                                                                    // If only the error text is missing, id equals
                                                                                                                    // errorText when the chain falls through, and the
                                                                                                                    // message names it.
                                                                                                                    id = ViewIds.errorText;
                                                                                                                    TextView errorText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (errorText != null) {
                                                                                                                        id = ViewIds.legalText;
                                                                                                                        TextView legalText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (legalText != null) {
                                                                                                                            // Both radio boxes are required; the first is
                                                                                                                            // checked before the second.
                                                                                                                            id = ViewIds.firstRadioBox;
                                                                                                                            RadioBoxView firstRadioBox = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (firstRadioBox != null) {
                                                                                                                                id = ViewIds.secondRadioBox;
                                                                                                                                RadioBoxView secondRadioBox = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (secondRadioBox != null) {
                                                                                                                                    // Monthly and non-monthly boost layouts are both
                                                                                                                                    // required, looked up in that order.
                                                                                                                                    id = ViewIds.premiumBoostLayout;
                                                                                                                                    ConstraintLayout premiumBoostLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (premiumBoostLayout != null) {
                                                                                                                                        id = ViewIds.premiumBoostMonthlyLayout;
                                                                                                                                        ConstraintLayout premiumBoostMonthlyLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (premiumBoostMonthlyLayout != null) {
                                                                                                                                            // Inferred as LinearLayout, like purchaseButton.
                                                                                                                                            id = ViewIds.premiumShortLpPurchaseDescriptionLayout;
                                                                                                                                            LinearLayout premiumShortLpPurchaseDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (premiumShortLpPurchaseDescriptionLayout != null) {
                                                                                                                                                id = ViewIds.planIcon;
                                                                                                                                                ImageView planIcon = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (planIcon != null) {
                                                                                                                                                    id = ViewIds.premiumBoostDateTextView;
                                                                                                                                                    TextView premiumBoostDateTextView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (premiumBoostDateTextView != null) {
                                                                                                                                                        // A different id from premiumHeaderText; both header
                                                                                                                                                        // views must be present.
                                                                                                                                                        id = ViewIds.headerTextView;
                                                                                                                                                        TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (headerTextView != null) {
                                                                                                                                                            // Inferred as MaterialCardView.
                                                                                                                                                            id = ViewIds.planCard;
                                                                                                                                                            MaterialCardView planCard = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (planCard != null) {
                                                                                                                                                                id = ViewIds.featureText;
                                                                                                                                                                TextView featureText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (featureText != null) {
                                                                                                                                                                    id = ViewIds.descriptionText;
                                                                                                                                                                    TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (descriptionText != null) {
                                                                                                                                                                        // Inferred as ImageView.
                                                                                                                                                                        id = ViewIds.introductionTextImageView;
                                                                                                                                                                        ImageView introductionTextImageView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if (introductionTextImageView != null) {
                                                                                                                                                                            id = ViewIds.boostLogo;
                                                                                                                                                                            ImageView boostLogo = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if (boostLogo != null) {
                                                                                                                                                                                // The last lookup; only when this succeeds is a
                                                                                                                                                                                // binding constructed.
                                                                                                                                                                                id = ViewIds.boostDateText;
                                                                                                                                                                                TextView boostDateText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                if (boostDateText != null) {
                                                                                                                                                                                    // The root is cast only here, after all lookups have
                                                                                                                                                                                    // succeeded, so a root that is not a
                                                                                                                                                                                    // ConstraintLayout fails only at this point.
                                                                                                                                                                                    // Arguments follow the constructor's parameter
                                                                                                                                                                                    // order, which mirrors the lookup order above.
                                                                                                                                                                                    return new PremiumPlanBinding((ConstraintLayout) rootView, firstText, secondText, firstImage, secondImage, thirdImage, contentLayout, headerText, subtitleText, priceText, boostBox, noteText, bottomLayout, footerLayout, actionText, panelLayout, detailLayout, footnoteText, premiumButton, progressBar, cardLayout, imageOnlyBinding, statusText, secondBoostBox,
                                                                                                                                                                                            closeButton,
                                                                                                                                                                                            startButton,
                                                                                                                                                                                            purchaseButton,
                                                                                                                                                                                            firstLabel,
                                                                                                                                                                                            errorText,
                                                                                                                                                                                            legalText,
                                                                                                                                                                                            firstRadioBox,
                                                                                                                                                                                            secondRadioBox,
                                                                                                                                                                                            premiumBoostLayout,
                                                                                                                                                                                            premiumBoostMonthlyLayout,
                                                                                                                                                                                            premiumShortLpPurchaseDescriptionLayout,
                                                                                                                                                                                            planIcon,
                                                                                                                                                                                            premiumBoostDateTextView,
                                                                                                                                                                                            headerTextView,
                                                                                                                                                                                            planCard,
                                                                                                                                                                                            featureText,
                                                                                                                                                                                            descriptionText,
                                                                                                                                                                                            introductionTextImageView,
                                                                                                                                                                                            boostLogo,
                                                                                                                                                                                            boostDateText);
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
        // Reached only when a lookup returned null. getResourceName turns the id into its resource
        // name, so the message carries a readable name rather than a number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
