/*
 * Lets the user choose a support amount for a project, either from suggested prices or by typing
 * one, shows the saved credit card, and opens the payment screen with both. On create it loads the
 * payment options, builds the price rows from the credit-card option, and only then loads the
 * card; either load failing shows the error and closes the screen. `priceList` maps view tags to
 * amounts, and `selectedPriceTag` points into it. Both `selectPrice` and `setCreditCardInfo` end
 * in `updateNextButtonStatus`, which alone decides whether Next is enabled. A RESULT_OK from the
 * payment screen is passed back and closes this screen too.
 */
package jp.co.cymefen.presentation.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ActivitySupportEnterCreditCardBinding
import jp.co.cymefen.domain.entity.PaymentOption
import jp.co.cymefen.domain.entity.StripeCustomer
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.extension.ErrorHandler
import jp.co.cymefen.presentation.extension.PicassoExtensions
import jp.co.cymefen.presentation.extension.afterTextChanged
import jp.co.cymefen.presentation.extension.getExtra
import jp.co.cymefen.presentation.view.RidgeDialog
import jp.co.cymefen.util.KeyboardUtils
import jp.co.cymefen.util.Messages
import jp.co.cymefen.util.PriceFormatter
import jp.co.cymefen.util.analytics.Analytics
import jp.co.cymefen.util.event.ResultEvent

@AndroidEntryPoint
class SupportEnterCreditCardActivity : Hilt_SupportEnterCreditCardActivity() {

    companion object {

        /**
         * Tag of the free-entry field; its `priceList` entry holds the typed amount and is the
         * only one checked against the minimum and maximum.
         */
        const val TAG_EDIT_TEXT = "price_edit"
        /**
         * Suggested-price rows get this prefix plus their index, so the third row is tagged
         * "price_2".
         */
        const val TAG_LIST_PREFIX = "price_"

        /**
         * Both extras are read back lazily by the `project` and `from` fields below.
         */
        fun createIntent(activity: Activity, project: SupportProject, from: String): Intent {
            return Intent(activity, SupportEnterCreditCardActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                putExtra("project", project)
                putExtra("from", from)
            }
        }
    }

    private lateinit var binding: ActivitySupportEnterCreditCardBinding
    @Inject lateinit var userUseCase: UserUseCase
    @Inject lateinit var domoUseCase: DomoUseCase

    private var creditCard: StripeCustomer.CreditCard? = null
    private val project by lazy { intent.getExtra<SupportProject>("project") }
    private val from by lazy { intent.getStringExtra("from") ?: "" }

    // Amount for each price view, keyed by the view's tag
    private val priceList = mutableMapOf<String, Int>()
    /**
     * Starts as an empty string, which matches no key, so a lookup gives 0; `setUpPrices` resets
     * it to null.
     */
    private var selectedPriceTag: String? = ""
    /**
     * Filled from the credit-card payment option and applied only to the typed amount.
     */
    private var minimumAmount = 0
    private var maximumAmount = 0

    /**
     * Registered as a field initializer so that it is registered before the activity starts, as
     * the result API requires.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_support_enter_credit_card)
        Analytics.get(this).trackEvent("x_view_support_credit_amount", project.id, from)
        subscribeBus()

        bindView()

        // Only this load is started here; the card is loaded after the prices succeed.
        loadPriceList()
    }

    private fun bindView() {
        binding.toolbar.title = getString(R.string.support_enter_credit_card_title)
        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.nextButton.setOnClickListener {
            // Only a zero price and a missing card are rejected here; the amount range and card
            // expiry are enforced through the button's enabled state.
            val price = priceList[selectedPriceTag] ?: 0
            if (price == 0) return@setOnClickListener
            if (creditCard == null) return@setOnClickListener
            if (!userUseCase.getUser().emailConfirmed) {
                showEmailAuthDialog()
                return@setOnClickListener
            }
            launcher.launch(SupportPaymentCreditCardActivity.createIntent(this, project, price, creditCard!!, from))
        }

        binding.cardButton.setOnClickListener {
            if (!userUseCase.getUser().emailConfirmed) {
                showEmailAuthDialog()
                return@setOnClickListener
            }
            // Opens the add or change card page in a web view; the card is reloaded when a
            // ResultEvent arrives on the bus.
            startActivity(WebViewActivity.createIntent(this, "https://mountain-app.example/payments/update-credit-card/inapp", getString(R.string.support_credit_card_add)))
        }
    }

    private fun closeKeyboard() {
        currentFocus?.let { KeyboardUtils.hide(it) }
    }

    private fun loadCreditCard() {
        showProgress()
        disposables.add(domoUseCase.getPaymentCustomer()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ paymentCustomerResponse ->
                dismissProgress()
                // A missing customer or card leaves `creditCard` null, which shows the empty state
                // and keeps Next disabled.
                creditCard = paymentCustomerResponse.stripeCustomer?.creditCard
                setCreditCardInfo()
            }, {
                dismissProgress()
                ErrorHandler.show(this, it)
                finish()
            })
        )
    }

    private fun loadPriceList() {
        showProgress()
        disposables.add(domoUseCase.getPaymentOptions(project.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ paymentOptionsResponse ->
                val paymentOption = paymentOptionsResponse.paymentOptions.firstOrNull { it.isCreditCard } ?: throw IllegalStateException("no credit card options")
                setUpPrices(paymentOption)
                loadCreditCard()
            }, {
                dismissProgress()
                ErrorHandler.show(this, it)
                finish()
            })
        )
    }

    /**
     * Every key in `priceList` must match a view under the root that has an `imageCheck` child,
     * and that includes the entry field. Only the view whose tag equals the selected tag shows the
     * "on" icon. A null tag turns every icon off.
     */
    private fun selectPrice(tag: String?) {
        selectedPriceTag = tag
        priceList.entries.forEach { entry ->
            val viewItem = binding.root.findViewWithTag<ConstraintLayout>(entry.key)
            viewItem.findViewById<ImageView>(R.id.imageCheck).setImageResource(if (selectedPriceTag == entry.key) R.drawable.ic_select_on_gray else R.drawable.ic_select_off_gray)
        }
        updateNextButtonStatus()
    }

    @SuppressLint("SetTextI18n")
    private fun setCreditCardInfo() {
        binding.textEmpty.visibility = if (creditCard != null) View.GONE else View.VISIBLE
        binding.imageCreditCard.visibility = if (creditCard != null) View.VISIBLE else View.INVISIBLE
        binding.textCreditCardNumber.visibility = if (creditCard != null) View.VISIBLE else View.GONE
        binding.textExpireInfo.visibility = if (creditCard != null) View.VISIBLE else View.GONE
        binding.textExpired.visibility = if (creditCard?.isExpired == true) View.VISIBLE else View.GONE
        binding.cardButton.text = getString(if (creditCard != null) R.string.support_credit_card_change else R.string.support_enter_credit_card_add_card)

        if (creditCard != null) {
            PicassoExtensions.load(Picasso.get(), this, creditCard!!.iconUrl).into(binding.imageCreditCard)
            binding.textCreditCardNumber.text = "**** ${creditCard!!.last4}"
            binding.textExpireInfo.text = creditCard!!.expiredTimeText
            binding.textExpired.visibility = if (creditCard!!.isExpired) View.VISIBLE else View.GONE
        }
        updateNextButtonStatus()
    }

    /**
     * Registers the entry field under its own tag, then adds one row per suggested price, so
     * `priceList` holds one more entry than there are suggested prices.
     */
    private fun setUpPrices(paymentOption: PaymentOption) {
        val prices = paymentOption.suggestedPrices
        minimumAmount = paymentOption.minimumAmount
        maximumAmount = paymentOption.maximumAmount
        binding.primaryEditTextView.hint = getString(R.string.support_enter_credit_card_amount_hint, paymentOption.textMinimumAmount(), paymentOption.textMaximumAmount())

        binding.priceEdit.tag = TAG_EDIT_TEXT
        // Starting at 0 keeps Next disabled until an amount is typed.
        priceList[binding.priceEdit.tag.toString()] = 0
        // Clicks and focus on the entry field all select the typed amount.
        binding.priceEdit.setOnClickListener {
            selectPrice(binding.priceEdit.tag.toString())
            it.requestFocus()
        }
        binding.primaryEditTextView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                selectPrice(binding.priceEdit.tag.toString())
            }
        }
        binding.primaryEditTextView.setOnClickListener {
            selectPrice(binding.priceEdit.tag.toString())
        }

        prices.forEachIndexed { i, price ->
            val view = LayoutInflater.from(this).inflate(R.layout.item_support_price_list, null)
            view.findViewById<TextView>(R.id.textPrice).text = getString(R.string.support_enter_credit_card_price, PriceFormatter.format(price))
            view.tag = "$TAG_LIST_PREFIX$i"
            binding.priceList.addView(view)
            priceList[view.tag.toString()] = price
            view.setOnClickListener {
                closeKeyboard()
                // Clearing the text can fire the text-change listener, which selects the entry
                // field with amount 0. Calling `selectPrice` for the row afterwards makes the row
                // win.
                binding.primaryEditTextView.clearFocus()
                binding.primaryEditTextView.setText(null)
                selectPrice(view.tag.toString())
            }
        }
        // Each edit stores the typed amount and selects the entry field. For example, with a range
        // of 300 to 100000, typing "500" enables Next if the card is valid.
        binding.primaryEditTextView.afterTextChanged {
            // Empty, non-numeric or out-of-Int text becomes 0, which keeps Next disabled.
            val amount = try {
                binding.primaryEditTextView.text.toString().toInt()
            } catch (ex: NumberFormatException) {
                0
            }
            priceList[binding.priceEdit.tag.toString()] = amount
            selectPrice(binding.priceEdit.tag.toString())
        }
        // Nothing is selected at first, so Next starts disabled.
        selectPrice(null)
    }

    private fun showEmailAuthDialog() {
        RidgeDialog(this)
            .icon(R.drawable.ic_exclamation_circle_gray)
            .title(R.string.user_email_auth_link_dialog_title)
            .message(R.string.user_email_auth_link_dialog_message)
            .positiveButton(R.string.user_email_auth_link_dialog_positive) {
                // Leads the user to the mail edit screen; both Next and the card button stay
                // blocked until the email is confirmed.
                startActivity(SettingsAccountEditMailPasswordActivity.createIntent(this, SettingsAccountEditMailPasswordActivity.Companion.ViewType.MAIL))
            }
            .negativeButton(android.R.string.cancel)
            .enableHeaderCloseButton()
            .show()
    }

    /**
     * Checks run in order and any failure disables Next: a null tag, a missing or zero amount, or
     * a typed amount outside the minimum and maximum. For example, typing 100 with a minimum of
     * 300 disables Next. Suggested amounts skip the range check.
     */
    private fun updateNextButtonStatus() {
        val tag = selectedPriceTag
        if (tag == null) {
            binding.nextButton.isEnabled = false
            return
        }

        val price = priceList[tag]
        if (price == null || price == 0) {
            binding.nextButton.isEnabled = false
            return
        }

        if (tag == TAG_EDIT_TEXT && price !in minimumAmount..maximumAmount) {
            binding.nextButton.isEnabled = false
            return
        }

        // Even a valid amount needs a card that has not expired.
        binding.nextButton.isEnabled = creditCard != null && !creditCard!!.isExpired
    }

    /**
     * A ResultEvent shows a success or failure message, and the card is reloaded either way so the
     * display and Next follow the current card.
     */
    override fun onSubscribeEventBus(value: Any) {
        super.onSubscribeEventBus(value)
        when (value) {
            is ResultEvent -> {
                val message = if (value.isSuccess) getString(R.string.support_credit_card_success) else getString(R.string.support_credit_card_failed)
                Messages.show(this, message)
                loadCreditCard()
            }
        }
    }
}
