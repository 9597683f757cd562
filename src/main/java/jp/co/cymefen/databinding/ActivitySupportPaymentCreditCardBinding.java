/*
 * Holds typed references to the credit card payment screen's toolbar, amount, reward, card
 * details, terms and buttons, all found once when the binding is made. inflate always inflates
 * without a parent and hands the result to bind. bind only casts the root and calls the private
 * constructor, which then resolves each child through RequiredViews.find.
 */
package jp.co.cymefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.RequiredViews;
import com.google.android.material.button.MaterialButton;
import res.R;

/**
 * View binding of layout/activity_support_payment_credit_card: the card payment's confirmation,
 * its amount, reward and card, the terms to agree to and the button that pays. The root is the
 * layout that takes the window insets.
 */
public final class ActivitySupportPaymentCreditCardBinding implements ViewBinding {

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView rewardText;

    @NonNull
    public final ImageView cardIcon;

    @NonNull
    public final TextView cardNumberText;

    @NonNull
    public final TextView expiryText;

    @NonNull
    public final MaterialButton helpButton;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final ImageView checkImage;

    @NonNull
    public final TextView termsText;

    /**
     * The root is stored in the public layout field, which getRoot also returns, so there is no
     * separate rootView field.
     */
    private ActivitySupportPaymentCreditCardBinding(@NonNull LinearLayout rootView) {
        this.layout = rootView;
        // Lookups run in field order once the root is stored. What RequiredViews.find does for an
        // absent id is decided inside that helper.
        this.toolbar = RequiredViews.find(rootView, R.id.toolbar);
        this.priceText = RequiredViews.find(rootView, R.id.priceText);
        this.rewardText = RequiredViews.find(rootView, R.id.rewardText);
        this.cardIcon = RequiredViews.find(rootView, R.id.cardIcon);
        this.cardNumberText = RequiredViews.find(rootView, R.id.cardNumberText);
        this.expiryText = RequiredViews.find(rootView, R.id.expiryText);
        this.helpButton = RequiredViews.find(rootView, R.id.helpButton);
        this.submitButton = RequiredViews.find(rootView, R.id.submitButton);
        this.checkImage = RequiredViews.find(rootView, R.id.checkImage);
        this.termsText = RequiredViews.find(rootView, R.id.termsText);
    }

    @NonNull
    public static ActivitySupportPaymentCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root gets no layout parameters from a container and must be
        // attached by the caller.
        return bind(inflater.inflate(R.layout.activity_support_payment_credit_card, null, false));
    }

    @NonNull
    public static ActivitySupportPaymentCreditCardBinding bind(@NonNull View view) {
        // The cast requires the layout's root to be a LinearLayout.
        return new ActivitySupportPaymentCreditCardBinding((LinearLayout) view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return layout;
    }
}
