/*
 * Shows a confirmation screen for supporting a project with a saved credit card, then charges it.
 * createIntent packs the project, price, card and source tag into extras, and the lazy properties
 * read them back on first use. onCreate inflates the layout, logs a view event and calls bindView,
 * which fills in the amounts, the card details, the agreement checkbox and the terms links. submit
 * creates a payment intent and then checks it off the main thread. On success it opens the
 * completion screen and finishes with RESULT_OK; on failure it re-enables the controls so the user
 * can retry.
 */
package jp.co.cymefen.presentation.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.SparseIntArray
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ActivitySupportPaymentCreditCardBinding
import jp.co.cymefen.domain.entity.StripeCustomer
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import kotlin.math.floor

@AndroidEntryPoint
class SupportPaymentCreditCardActivity : CymefenBaseAppCompatActivity() {
    private lateinit var binding: ActivitySupportPaymentCreditCardBinding

    /**
     * Extras are read lazily on first access, so these properties can only be touched once the
     * activity has its intent.
     */
    private val project: SupportProject by lazy {
        intent.getExtraCompat("project")
    }
    private val price: Int by lazy {
        intent.getExtraCompat("price")
    }
    private val creditCard: StripeCustomer.CreditCard by lazy {
        intent.getExtraCompat("credit_card")
    }
    /**
     * Falls back to an empty string when the extra is absent; the value is passed on to analytics
     * and to the completion screen.
     */
    private val from: String by lazy { intent.getStringExtra("from") ?: "" }

    @Inject lateinit var domoUseCase: DomoUseCase
    @Inject lateinit var userUseCase: UserUseCase

    companion object {
        /**
         * The extra keys here must match the keys the lazy properties read, or those reads will
         * not find their values.
         */
        fun createIntent(activity: Activity, project: SupportProject, price: Int, creditCard: StripeCustomer.CreditCard, from: String): Intent {
            val intent = Intent(activity, SupportPaymentCreditCardActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            intent.putExtra("project", project)
            intent.putExtra("price", price)
            intent.putExtra("credit_card", creditCard)
            intent.putExtra("from", from)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_support_payment_credit_card)
        // This is the first access to project, so the lazy read of the "project" extra happens
        // here.
        AnalyticsTracker.getInstance(this).trackEvent("x_view_support_credit_confirmation", project.id, from)
        bindView()
    }

    @SuppressLint("SetTextI18n")
    private fun bindView() {
        binding.toolbar.title = getString(R.string.title_payment)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        applyInsets(binding.layout)

        binding.priceText.text = PriceFormatter.format(price)
        // The fractional part of the reward is dropped, e.g. a price of 1234 at a rate of 0.1
        // gives 123.4, which becomes 123.
        val reward = floor(price * project.rewardRate).toInt()
        binding.rewardText.text = PriceFormatter.format(reward)
        val creator = Picasso.get().loadImage(this, creditCard.iconUrl)
        creator.into(binding.cardIcon)
        // Only the last four digits are shown; the rest of the number is masked.
        binding.cardNumberText.text = "**** ${creditCard.last4}"
        binding.expiryText.text = creditCard.expiredTimeText
        binding.helpButton.setOnClickListener {
            this@SupportPaymentCreditCardActivity.startActivity(WebViewActivity.createIntent(this, "https://help.app.example/hc/ja/articles/6671133930265"))
        }
        binding.submitButton.setOnClickListener {
            submit()
        }
        // The agreement checkbox state is tracked through the submit button's enabled state
        binding.checkImage.setOnClickListener {
            // The submit button's enabled flag is the only record of whether the terms box is
            // checked, so toggling it here both flips the checkbox image and gates submission;
            // submit() also disables this checkbox while its request runs, so that state is never read here.
            if (binding.submitButton.isEnabled) {
                binding.checkImage.setImageResource(R.drawable.ic_checkbox_unchecked)
                binding.checkImage.setColorFilter(ContextCompat.getColor(this, R.color.checkbox_unchecked_tint))
                binding.submitButton.isEnabled = false
            } else {
                binding.checkImage.setImageResource(R.drawable.ic_checkbox_checked)
                binding.checkImage.setColorFilter(ContextCompat.getColor(this, R.color.checkbox_checked_tint))
                binding.submitButton.isEnabled = true
            }
        }

        // Keys 0 to 2 pick the string resource for each link placeholder in the agreement text.
        // The click callback receives the same key to decide which page to open.
        val refMap = SparseIntArray()
        refMap.append(0, R.string.terms_of_service)
        refMap.append(1, R.string.privacy_policy)
        refMap.append(2, R.string.specified_commercial_law)
        binding.termsText.text = LinkTextFormatter.format(this, R.string.agreement_text, refMap) { index ->
            when (index) {
                0 -> this@SupportPaymentCreditCardActivity.startActivity(WebViewActivity.createIntent(this@SupportPaymentCreditCardActivity, "https://www.app.example/terms?product=funding"))
                1 -> this@SupportPaymentCreditCardActivity.startActivity(WebViewActivity.createIntent(this@SupportPaymentCreditCardActivity, "https://www.app.example/terms/privacy"))
                2 -> this@SupportPaymentCreditCardActivity.startActivity(WebViewActivity.createIntent(this@SupportPaymentCreditCardActivity, "https://www.app.example/terms/law?product=funding"))
            }
        }
        // Without LinkMovementMethod, taps on the link spans in termsText would not reach their
        // click handlers.
        binding.termsText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun submit() {
        showProgress()
        // Disabling submit prevents a second payment while the first request is in flight.
        binding.submitButton.isEnabled = false
        // Disabling the checkbox stops a tap from toggling submitButton back on while the request
        // runs.
        binding.checkImage.isEnabled = false
        // The check step uses only the first result of checkPaymentIntent. The subscription is
        // kept in disposables alongside the others.
        disposables.add(domoUseCase.createPaymentIntent(project.id, price)
            .flatMap { domoUseCase.checkPaymentIntent(it.id).take(1) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                dismissProgress()
                // The completion event is posted before this screen finishes, so listeners can
                // react even though the activity is closing.
                EventBus.getInstance().post(SupportCompletedEvent())
                this@SupportPaymentCreditCardActivity.startActivity(SupportCompleteActivity.createIntent(this, project, price, false, from))
                // RESULT_OK lets the launching screen know that the payment went through.
                setResult(Activity.RESULT_OK)
                finish()
            }) {
                dismissProgress()
                handleError(this, it)
                // Both controls are re-enabled so the user can retry. The checkbox image still
                // shows checked, which matches submit being enabled again.
                binding.submitButton.isEnabled = true
                binding.checkImage.isEnabled = true
            })
    }
}
