/*
 * Exposes thirteen views of the premium introduction block as final, typed fields so that calling
 * code needs no id lookups of its own. Only bind is offered, so the block must already be
 * inflated, and bind is handed its root LinearLayout. bind looks the views up in a fixed order and
 * stops at the first absent one with a NullPointerException naming that id. The binding is
 * constructed only once all thirteen views are found.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of the premium landing page's introduction block (the header include of
 * layout/media_progress): its header, picture, trial and start buttons, the premium boost campaign
 * and the help, terms and privacy links.
 */
public final class LayoutPremiumLpIntroductionBinding implements ViewBinding {

    /**
     * The view handed to bind, which getRoot returns; it is distinct from
     * introductionLayoutContentLayout, because that field is a child found by id and lookups never
     * match the root.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout introductionLayoutContentLayout;

    @NonNull
    public final TextView introductionLayoutHeaderTextView;

    @NonNull
    public final ImageView introductionLayoutIntroductionTextImageView;

    @NonNull
    public final LinearLayout trialButtonLayout;

    @NonNull
    public final MaterialButton introductionLayoutStartButton;

    /**
     * The boost and campaign views are required like all the rest, so a layout variant that omits
     * any of them cannot be bound with this class.
     */
    @NonNull
    public final LinearLayout premiumBoostLayout;

    @NonNull
    public final ImageView premiumCampaignImageView;

    @NonNull
    public final TextView premiumBoostDateTextView;

    @NonNull
    public final ImageView premiumCampaignBalloonView;

    /**
     * The four link views are plain TextViews; bind requires each of them and checks them in the
     * order detail, help, terms, privacy.
     */
    @NonNull
    public final TextView detailLink;

    @NonNull
    public final TextView helpLink;

    @NonNull
    public final TextView termsLink;

    @NonNull
    public final TextView privacyLink;

    /**
     * Private, so instances come only from bind, which guarantees that every argument is non-null.
     */
    private LayoutPremiumLpIntroductionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout introductionLayoutContentLayout, @NonNull TextView introductionLayoutHeaderTextView, @NonNull ImageView introductionLayoutIntroductionTextImageView, @NonNull LinearLayout trialButtonLayout, @NonNull MaterialButton introductionLayoutStartButton, @NonNull LinearLayout premiumBoostLayout, @NonNull ImageView premiumCampaignImageView, @NonNull TextView premiumBoostDateTextView, @NonNull ImageView premiumCampaignBalloonView, @NonNull TextView detailLink, @NonNull TextView helpLink, @NonNull TextView termsLink, @NonNull TextView privacyLink) {
        this.rootView = rootView;
        this.introductionLayoutContentLayout = introductionLayoutContentLayout;
        this.introductionLayoutHeaderTextView = introductionLayoutHeaderTextView;
        this.introductionLayoutIntroductionTextImageView = introductionLayoutIntroductionTextImageView;
        this.trialButtonLayout = trialButtonLayout;
        this.introductionLayoutStartButton = introductionLayoutStartButton;
        this.premiumBoostLayout = premiumBoostLayout;
        this.premiumCampaignImageView = premiumCampaignImageView;
        this.premiumBoostDateTextView = premiumBoostDateTextView;
        this.premiumCampaignBalloonView = premiumCampaignBalloonView;
        this.detailLink = detailLink;
        this.helpLink = helpLink;
        this.termsLink = termsLink;
        this.privacyLink = privacyLink;
    }

    /**
     * The only entry point for building this binding; the caller owns the view tree, and this
     * object merely keeps references into it.
     */
    @NonNull
    public static LayoutPremiumLpIntroductionBinding bind(@NonNull View view) {
        // The type of each lookup is fixed by the variable it is assigned to, so a view whose id
        // matches but whose class differs fails here with ClassCastException, not with the
        // NullPointerException used for absent ids.
        LinearLayout introductionLayoutContentLayout = ViewBindings.findChildViewById(view, ViewIds.premium_intro_content_layout);
        if (introductionLayoutContentLayout == null) return missing(view, ViewIds.premium_intro_content_layout);
        TextView introductionLayoutHeaderTextView = ViewBindings.findChildViewById(view, ViewIds.premium_intro_header_text);
        if (introductionLayoutHeaderTextView == null) return missing(view, ViewIds.premium_intro_header_text);
        ImageView introductionLayoutIntroductionTextImageView = ViewBindings.findChildViewById(view, ViewIds.premium_intro_text_image);
        if (introductionLayoutIntroductionTextImageView == null) return missing(view, ViewIds.premium_intro_text_image);
        LinearLayout trialButtonLayout = ViewBindings.findChildViewById(view, ViewIds.premium_intro_trial_button_layout);
        if (trialButtonLayout == null) return missing(view, ViewIds.premium_intro_trial_button_layout);
        MaterialButton introductionLayoutStartButton = ViewBindings.findChildViewById(view, ViewIds.premium_intro_start_button);
        if (introductionLayoutStartButton == null) return missing(view, ViewIds.premium_intro_start_button);
        LinearLayout premiumBoostLayout = ViewBindings.findChildViewById(view, ViewIds.premium_intro_boost_layout);
        if (premiumBoostLayout == null) return missing(view, ViewIds.premium_intro_boost_layout);
        ImageView premiumCampaignImageView = ViewBindings.findChildViewById(view, ViewIds.premium_intro_campaign_image);
        if (premiumCampaignImageView == null) return missing(view, ViewIds.premium_intro_campaign_image);
        TextView premiumBoostDateTextView = ViewBindings.findChildViewById(view, ViewIds.premium_intro_boost_date_text);
        if (premiumBoostDateTextView == null) return missing(view, ViewIds.premium_intro_boost_date_text);
        ImageView premiumCampaignBalloonView = ViewBindings.findChildViewById(view, ViewIds.premium_intro_campaign_balloon);
        if (premiumCampaignBalloonView == null) return missing(view, ViewIds.premium_intro_campaign_balloon);
        TextView detailLink = ViewBindings.findChildViewById(view, ViewIds.premium_intro_detail_link);
        if (detailLink == null) return missing(view, ViewIds.premium_intro_detail_link);
        TextView helpLink = ViewBindings.findChildViewById(view, ViewIds.premium_intro_help_link);
        if (helpLink == null) return missing(view, ViewIds.premium_intro_help_link);
        TextView termsLink = ViewBindings.findChildViewById(view, ViewIds.premium_intro_terms_link);
        if (termsLink == null) return missing(view, ViewIds.premium_intro_terms_link);
        TextView privacyLink = ViewBindings.findChildViewById(view, ViewIds.premium_intro_privacy_link);
        if (privacyLink == null) return missing(view, ViewIds.premium_intro_privacy_link);
        // Reached only when all thirteen lookups succeeded; the root cast to LinearLayout is the
        // last check and throws ClassCastException for any other root type.
        return new LayoutPremiumLpIntroductionBinding((LinearLayout) view, introductionLayoutContentLayout, introductionLayoutHeaderTextView, introductionLayoutIntroductionTextImageView, trialButtonLayout, introductionLayoutStartButton, premiumBoostLayout, premiumCampaignImageView, premiumBoostDateTextView, premiumCampaignBalloonView, detailLink, helpLink, termsLink, privacyLink);
    }

    /**
     * Never returns normally; the declared return type exists only so bind can write each failure
     * as a one-line return, and getResourceName turns the numeric id into a readable name for the
     * message.
     */
    private static LayoutPremiumLpIntroductionBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Returns the same root on every call; the binding holds no other state.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
