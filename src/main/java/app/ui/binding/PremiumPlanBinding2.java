/*
 * Binds the premium plan layout, whose root is a FrameLayout, to 25 typed, non-null widget
 * references. The inflate methods create the view tree and delegate to bind. bind walks a fixed
 * chain of 25 id lookups, each nested inside the success branch of the one before, and only when
 * all succeed casts the root and builds the instance. The first missing id aborts the chain with a
 * NullPointerException whose message names that id, so callers either get a complete binding or an
 * exception. Every field is final, so an instance describes exactly one bound view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import jp.co.cymefen.view.customview.PremiumButton;
import jp.co.cymefen.view.customview.RadioBoxView;
import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class PremiumPlanBinding2 implements ViewBinding {
    /**
     * The inflated root itself, cast from the view given to bind. It is never found by id and is
     * exposed only through getRoot.
     */
    private final FrameLayout root;
    public final ImageView iconImage;
    public final LinearLayout container;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageView badgeImage;
    /**
     * First of two RadioBoxView fields. Its partner, secondRadioBox, is resolved last of all in
     * bind, so a layout missing only that view still fails after every other lookup has run.
     */
    public final RadioBoxView firstRadioBox;
    public final TextView firstLabel;
    public final TextView secondLabel;
    /**
     * firstRow, secondRow, thirdRow and extraRow all require ConstraintLayout; a row of another
     * layout class fails its cast in bind rather than the null check.
     */
    public final ConstraintLayout firstRow;
    public final ConstraintLayout secondRow;
    public final ConstraintLayout thirdRow;
    public final TextView priceText;
    public final ImageView planIcon;
    public final TextView descriptionText;
    public final MaterialCardView planCard;
    public final TextView featureText;
    public final ImageView checkIcon;
    public final ConstraintLayout extraRow;
    public final TextView noteText;
    public final TextView legalText;
    public final PremiumButton purchaseButton;
    public final ProgressBar progressBar;
    public final MaterialButton retryButton;
    public final TextView errorText;
    public final RadioBoxView secondRadioBox;

    /**
     * Private and reached only from bind, which has already ensured that no argument is null. It
     * just copies the references into the final fields.
     */
    private PremiumPlanBinding2(FrameLayout root, ImageView iconImage, LinearLayout container, TextView titleText, TextView subtitleText, ImageView badgeImage, RadioBoxView firstRadioBox, TextView firstLabel, TextView secondLabel, ConstraintLayout firstRow, ConstraintLayout secondRow, ConstraintLayout thirdRow, TextView priceText, ImageView planIcon, TextView descriptionText, MaterialCardView planCard, TextView featureText, ImageView checkIcon, ConstraintLayout extraRow, TextView noteText, TextView legalText, PremiumButton purchaseButton, ProgressBar progressBar, MaterialButton retryButton, TextView errorText, RadioBoxView secondRadioBox) {
        this.root = root;
        this.iconImage = iconImage;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.badgeImage = badgeImage;
        this.firstRadioBox = firstRadioBox;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.priceText = priceText;
        this.planIcon = planIcon;
        this.descriptionText = descriptionText;
        this.planCard = planCard;
        this.featureText = featureText;
        this.checkIcon = checkIcon;
        this.extraRow = extraRow;
        this.noteText = noteText;
        this.legalText = legalText;
        this.purchaseButton = purchaseButton;
        this.progressBar = progressBar;
        this.retryButton = retryButton;
        this.errorText = errorText;
        this.secondRadioBox = secondRadioBox;
    }

    /**
     * Resolves 25 ids in the order of the field list. The one exception is secondRadioBox, which
     * comes after errorText even though its field sits with the labels' neighbours in meaning.
     * Each step nests inside the previous success branch. A null result drops through all open
     * blocks to the throw at the end. A view found with an unexpected class raises
     * ClassCastException from its cast, not the missing-view error.
     */
    public static PremiumPlanBinding2 bind(View view) {
        // id is reassigned before each lookup and never after it, so on the error path it always
        // names the lookup that just returned null.
        int id = ViewIds.premium_plan_icon_image;
        // findChildViewById searches beneath view, not view itself; the root is therefore obtained
        // by a cast when the instance is built.
        ImageView iconImage = (ImageView)ViewBindings.findChildViewById(view, id);
        if (iconImage != null) {
            id = ViewIds.premium_plan_container;
            LinearLayout container = (LinearLayout)ViewBindings.findChildViewById(view, id);
            if (container != null) {
                id = ViewIds.premium_plan_title_text;
                TextView titleText = (TextView)ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    id = ViewIds.premium_plan_subtitle_text;
                    TextView subtitleText = (TextView)ViewBindings.findChildViewById(view, id);
                    if (subtitleText != null) {
                        id = ViewIds.premium_plan_badge_image;
                        ImageView badgeImage = (ImageView)ViewBindings.findChildViewById(view, id);
                        if (badgeImage != null) {
                            id = ViewIds.premium_plan_first_radio_box;
                            // RadioBoxView is a custom view class; the id must be declared on that
                            // class or a subclass in the layout, or the cast fails.
                            RadioBoxView firstRadioBox = (RadioBoxView)ViewBindings.findChildViewById(view, id);
                            if (firstRadioBox != null) {
                                id = ViewIds.premium_plan_first_label;
                                TextView firstLabel = (TextView)ViewBindings.findChildViewById(view, id);
                                if (firstLabel != null) {
                                    id = ViewIds.premium_plan_second_label;
                                    TextView secondLabel = (TextView)ViewBindings.findChildViewById(view, id);
                                    if (secondLabel != null) {
                                        id = ViewIds.premium_plan_first_row;
                                        ConstraintLayout firstRow = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                        if (firstRow != null) {
                                            id = ViewIds.premium_plan_second_row;
                                            ConstraintLayout secondRow = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                            if (secondRow != null) {
                                                id = ViewIds.premium_plan_third_row;
                                                ConstraintLayout thirdRow = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                                if (thirdRow != null) {
                                                    id = ViewIds.premium_plan_price_text;
                                                    TextView priceText = (TextView)ViewBindings.findChildViewById(view, id);
                                                    if (priceText != null) {
                                                        id = ViewIds.premium_plan_plan_icon;
                                                        ImageView planIcon = (ImageView)ViewBindings.findChildViewById(view, id);
                                                        if (planIcon != null) {
                                                            id = ViewIds.premium_plan_description_text;
                                                            TextView descriptionText = (TextView)ViewBindings.findChildViewById(view, id);
                                                            if (descriptionText != null) {
                                                                id = ViewIds.premium_plan_plan_card;
                                                                // Typed as MaterialCardView, so a plain CardView or
                                                                // other view under this id fails the cast even
                                                                // though it is present.
                                                                MaterialCardView planCard = (MaterialCardView)ViewBindings.findChildViewById(view, id);
                                                                if (planCard != null) {
                                                                    id = ViewIds.premium_plan_feature_text;
                                                                    TextView featureText = (TextView)ViewBindings.findChildViewById(view, id);
                                                                    if (featureText != null) {
                                                                        id = ViewIds.premium_plan_check_icon;
                                                                        ImageView checkIcon = (ImageView)ViewBindings.findChildViewById(view, id);
                                                                        if (checkIcon != null) {
                                                                            id = ViewIds.premium_plan_extra_row;
                                                                            ConstraintLayout extraRow = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                                                            if (extraRow != null) {
                                                                                id = ViewIds.premium_plan_note_text;
                                                                                TextView noteText = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                if (noteText != null) {
                                                                                    id = ViewIds.premium_plan_legal_text;
                                                                                    TextView legalText = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                    if (legalText != null) {
                                                                                        id = ViewIds.premium_plan_purchase_button;
                                                                                        // PremiumButton is a custom class, so this lookup
                                                                                        // fails with ClassCastException if the layout places
                                                                                        // a standard button under the id.
                                                                                        PremiumButton purchaseButton = (PremiumButton)ViewBindings.findChildViewById(view, id);
                                                                                        if (purchaseButton != null) {
                                                                                            id = ViewIds.premium_plan_progress_bar;
                                                                                            // Requires an android.widget.ProgressBar or a
                                                                                            // subclass; absence and wrong type fail in different
                                                                                            // ways, with NullPointerException and
                                                                                            // ClassCastException respectively.
                                                                                            ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(view, id);
                                                                                            if (progressBar != null) {
                                                                                                id = ViewIds.premium_plan_retry_button;
                                                                                                MaterialButton retryButton = (MaterialButton)ViewBindings.findChildViewById(view, id);
                                                                                                if (retryButton != null) {
                                                                                                    id = ViewIds.premium_plan_error_text;
                                                                                                    TextView errorText = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                    if (errorText != null) {
                                                                                                        id = ViewIds.premium_plan_second_radio_box;
                                                                                                        // Last lookup in the chain. Reaching it means the 24
                                                                                                        // earlier ids all resolved.
                                                                                                        RadioBoxView secondRadioBox = (RadioBoxView)ViewBindings.findChildViewById(view, id);
                                                                                                        if (secondRadioBox != null) {
                                                                                                            // The root is cast to FrameLayout only here, after
                                                                                                            // every child lookup succeeded, so a root of another
                                                                                                            // class throws ClassCastException even when all
                                                                                                            // children exist.
                                                                                                            return new PremiumPlanBinding2((FrameLayout)view, iconImage, container, titleText, subtitleText, badgeImage, firstRadioBox, firstLabel, secondLabel, firstRow, secondRow, thirdRow, priceText, planIcon, descriptionText, planCard, featureText, checkIcon, extraRow, noteText, legalText, purchaseButton, progressBar, retryButton, errorText, secondRadioBox);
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

        // Reached only by falling through a failed lookup. Example: if only the retry button is
        // absent, the 22 earlier lookups succeed and the retry lookup returns null. id still holds
        // premium_plan_retry_button, and its package:type/entry resource name is placed in the
        // message.
        String resourceName = view.getResources().getResourceName(id);
        // The error is a NullPointerException carrying the missing id's resource name, so the
        // message, not the exception type, identifies the absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Overload without a parent: no parent layout params are applied and the view is not attached.
     */
    public static PremiumPlanBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the returned view is the layout root, not the parent,
     * while the parent still shapes its layout params. Attachment, if requested, is done by hand.
     * A true attachToParent with a null parent throws NullPointerException from addView.
     */
    public static PremiumPlanBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(ResourceIdsPrimary.premium_plan_2, parent, false);
        if (attachToParent) {
            // Attaching before bind means a failing bind leaves the view already added to parent.
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * Narrows the ViewBinding return type to FrameLayout so callers need no cast.
     */
    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
