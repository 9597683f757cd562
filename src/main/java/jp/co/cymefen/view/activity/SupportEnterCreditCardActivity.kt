/*
 * Lets the user pick a support amount for a project and check a saved card before the payment
 * screen opens. onCreate logs a view, subscribes to the bus, wires the buttons, then loads payment
 * options. Only after the price rows are built does it load the customer's card. priceList maps
 * each row's view tag to an amount, and selectedPriceTag points into it. selectPrice and
 * setCreditCardInfo both end in updateNextButtonStatus, which enables cancelButton for a non-zero
 * amount, an in-range typed amount and a non-expired card.
 */
package jp.co.cymefen.view.activity

import app.analytics.AppAnalytics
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
import androidx.lifecycle.lifecycleScope
import com.squareup.picasso.Picasso
import app.ui.binding.ToolbarFormBinding
import cymefen.wrapper.CreditCardUpdateUrl
import event.CreditCardEditEvent
import app.extension.requireSerializableExtra
import app.extension.showErrorToast
import javax.inject.Inject
import jp.co.cymefen.domain.entity.PaymentOption
import jp.co.cymefen.domain.entity.StripeCustomer
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.AlertDialogHelper
import jp.co.cymefen.util.DisplayFormatter
import jp.co.cymefen.util.KeyboardHelper
import jp.co.cymefen.view.customview.RidgeDialog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.json.JSONException
import app.res.DrawableIds
import app.res.ResourceIds
import app.res.ResourceIdsPrimary
import app.res.ViewIds
import app.view.addAfterTextChangedListener

class SupportEnterCreditCardActivity : Hilt_SupportEnterCreditCardActivity() {

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var domoUseCase: DomoUseCase

    private val binding: ToolbarFormBinding by lazy { ToolbarFormBinding.inflate(layoutInflater) }

    private val project: SupportProject by lazy {
        intent.requireSerializableExtra("project")
    }
    /**
     * Defaults to an empty string when the extra is absent; it is passed on to analytics and to
     * the payment screen.
     */
    private val from: String by lazy { intent.getStringExtra("from") ?: "" }

    /**
     * Filled by setUpPrices from the payment option and checked only for the typed amount; both
     * stay 0 until options load.
     */
    private var minimumAmount = 0
    private var maximumAmount = 0
    /**
     * Starts as an empty string, but setUpPrices resets it to null through selectPrice(null), so
     * nothing is selected at first.
     */
    private var selectedPriceTag: String? = ""
    /**
     * Keys are view tags: TAG_EDIT_TEXT holds the typed amount and TAG_LIST_PREFIX plus an index
     * holds each suggested price, e.g. three suggestions give price_0, price_1 and price_2.
     */
    private var priceList: MutableMap<String, Int> = mutableMapOf()
    /**
     * Stays null until loadCreditCard returns a card, or when the customer has none.
     */
    private var creditCard: StripeCustomer.CreditCard? = null

    /**
     * An OK result from the payment screen is passed back and this screen closes; any other result
     * leaves it open for another choice.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //	Activity
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        AppAnalytics.getInstance(this).logItemEvent("x_view_support_credit_amount", project.id, from)
        subscribeBus()
        bindView()
        // Starts a chain in which loadPriceList itself calls loadCreditCard once the price rows
        // exist.
        loadPriceList()
    }

    @Throws(JSONException::class)
    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)

        when (event) {
            is CreditCardEditEvent -> {
                // The returned URL only chooses the success or failure message; the card is
                // re-read in either case.
                val message = if (CreditCardUpdateUrl(event.url).isCreditCardUpdated()) getString(ResourceIds.success_update_email) else getString(ResourceIds.fail_update_email)
                AlertDialogHelper.showMessage(this, message)
                loadCreditCard()
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //	Private
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private fun bindView() {
        binding.toolbar.title = getString(ResourceIds.support_credit_card_title)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.cancelButton.setOnClickListener {
            // Gives 0 when no tag is selected or the typed text did not parse. This repeats the
            // enable check, apart from the range and expiry tests, in case a click arrives anyway.
            val amount = priceList[selectedPriceTag] ?: 0
            val c = creditCard
            if (amount == 0 || c == null) return@setOnClickListener

            // Both payment and card editing need a confirmed email; otherwise the email dialog is
            // shown instead.
            if (userUseCase.requireUser().emailConfirmed) {
                launcher.launch(SupportPaymentCreditCardActivity.createIntent(this, project, amount, c, from))
            } else {
                showEmailAuthDialog()
            }
        }

        binding.saveButton.setOnClickListener {
            if (userUseCase.requireUser().emailConfirmed) {
                // Opens the card add/update page in a web view; the card is re-read here only when
                // a CreditCardEditEvent arrives.
                val intent: Intent = WebViewActivity.createIntent(this, "https://service.example/payments/update-credit-card/inapp")
                startActivity(intent)
            } else {
                showEmailAuthDialog()
            }
        }
    }

    private fun closeKeyboard() {
        currentFocus?.let { KeyboardHelper.hideKeyboard(it) }
    }

    private fun loadCreditCard() {
        showProgress()
        // Any failure hides progress, shows a toast and closes the screen, so it never stays open
        // without card data.
        lifecycleScope.launch(CoroutineExceptionHandler { _, it ->
            dismissProgress()
            showErrorToast(it)
            finish()
        }) {
            val res = domoUseCase.getPaymentsCustomers()

            dismissProgress()
            // A missing customer or card leaves creditCard null, which shows the add-card state
            // and keeps cancelButton disabled.
            creditCard = res.stripeCustomer?.creditCard
            setCreditCardInfo()
        }
    }

    private fun loadPriceList() {
        showProgress()
        lifecycleScope.launch(CoroutineExceptionHandler { _, it ->
            dismissProgress()
            showErrorToast(it)
            finish()
        }) {
            val res = domoUseCase.getPaymentOptions(project.id)
            // Throwing sends control to the exception handler, so a project with no credit card
            // option closes the screen.
            val paymentOption = res.paymentOptions.firstOrNull { it.isCreditCard } ?: throw IllegalStateException("no credit card options")

            setUpPrices(paymentOption)
            // Called after setUpPrices so that the enable check in setCreditCardInfo sees the
            // built price map.
            loadCreditCard()
        }
    }

    private fun selectPrice(tag: String?) {
        selectedPriceTag = tag

        // Each key, TAG_EDIT_TEXT included, must match a view under the root that has an
        // image_price_mark child. Only the row whose key equals the selection shows a checked
        // radio.
        for (price in priceList) {
            val constraintPriceList = binding.root.findViewWithTag<ConstraintLayout>(price.key)
            val imagePriceMark = constraintPriceList.findViewById<ImageView>(ViewIds.image_price_mark)
            imagePriceMark.setImageResource(if (selectedPriceTag == price.key) DrawableIds.ic_radio_checked else DrawableIds.ic_radio_unchecked)
        }

        updateNextButtonStatus()
    }

    @SuppressLint("SetTextI18n")
    private fun setCreditCardInfo() {
        val creditCard = this.creditCard

        // With no card, the caption shows and the image becomes INVISIBLE, keeping its layout
        // space while title and subtitle are removed.
        binding.caption.visibility = if (creditCard == null) View.VISIBLE else View.GONE
        binding.image.visibility = if (creditCard == null) View.INVISIBLE else View.VISIBLE
        binding.title.visibility = if (creditCard == null) View.GONE else View.VISIBLE
        binding.subtitle.visibility = if (creditCard == null) View.GONE else View.VISIBLE
        binding.label.visibility = if (creditCard?.isExpired == true) View.VISIBLE else View.GONE
        binding.saveButton.text = getString(if (creditCard == null) ResourceIds.action_add_card else ResourceIds.action_update_card)

        if (creditCard != null) {
            Picasso.get()
                .load(creditCard.iconUrl)
                .into(binding.image)
            // Only the last four digits are shown, behind a fixed mask.
            binding.title.text = "**** " + creditCard.last4

            binding.subtitle.text = creditCard.getExpiredTimeText()
            binding.label.visibility = if (creditCard.isExpired) View.VISIBLE else View.GONE
        }

        updateNextButtonStatus()
    }

    private fun setUpPrices(paymentOption: PaymentOption) {
        val suggestedPrices = paymentOption.suggestedPrices
        minimumAmount = paymentOption.minimumAmount
        maximumAmount = paymentOption.maximumAmount
        binding.input.hint = getString(ResourceIds.price_hint, paymentOption.textMinimumAmount(), paymentOption.textMaximumAmount())

        // Tagging the container lets the typed amount share priceList and the selection logic with
        // the suggested rows.
        binding.container.tag = TAG_EDIT_TEXT
        // The typed amount starts at 0, so selecting the empty field keeps cancelButton disabled.
        priceList[binding.container.tag.toString()] = 0
        binding.container.setOnClickListener {
            selectPrice(binding.container.tag.toString())
            it.requestFocus()
        }
        binding.input.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                selectPrice(binding.container.tag.toString())
            }
        }
        binding.input.setOnClickListener {
            selectPrice(binding.container.tag.toString())
        }

        // Generated Suggested Prices
        for (i in suggestedPrices.indices) {
            val price = suggestedPrices[i]
            val inflater = LayoutInflater.from(this)
            val constraintPriceList = inflater.inflate(ResourceIdsPrimary.list_item_suggested_price, null)
            val priceText = constraintPriceList.findViewById<TextView>(ViewIds.text_price)
            priceText.text = getString(ResourceIds.suggested_price_text, DisplayFormatter.formatCount(price))
            constraintPriceList.tag = TAG_LIST_PREFIX + i

            binding.toolbarLayout.addView(constraintPriceList)
            priceList[constraintPriceList.tag.toString()] = price
            constraintPriceList.setOnClickListener {
                closeKeyboard()
                binding.input.clearFocus()
                // The field is unfocused and cleared first, and selectPrice runs last, so the
                // suggested row is the final selection.
                binding.input.setText(null)
                selectPrice(constraintPriceList.tag.toString())
            }
        }

        // Change Price Edit Text
        binding.input.addAfterTextChangedListener {
            val amountText = binding.input.text.toString()
            // Empty, non-numeric or out-of-Int text such as "abc" or "99999999999" becomes 0,
            // which disables cancelButton.
            val amount = try { amountText.toInt() } catch (e: NumberFormatException) { 0 }
            // Every edit rewrites the typed amount and reselects the field, so typing always
            // switches the selection to it.
            priceList[binding.container.tag.toString()] = amount
            selectPrice(binding.container.tag.toString())
        }

        // Clears every radio and disables cancelButton until the user chooses.
        selectPrice(null)
    }

    private fun showEmailAuthDialog() {
        val dialog = RidgeDialog(this)
        dialog.icon(DrawableIds.ic_dialog_email)
        dialog.title(ResourceIds.title_alert_email_auth)
        dialog.message(ResourceIds.message_alert_email_auth)
        dialog.positiveButton(ResourceIds.action_open_email_auth) {
            startActivity(WebViewActivity.createIntent(this, "https://service.example/settings/account/email-address?inapp=true"))
        }
        dialog.negativeButton(android.R.string.cancel)
        dialog.enableHeaderCloseButton()
        dialog.show()
        dialog.showKeyboardIfInputExist()
    }

    private fun updateNextButtonStatus() {
        val tag = selectedPriceTag
        if (tag == null) {
            binding.cancelButton.isEnabled = false
            return
        }
        val amount = priceList[tag]
        if (amount == null || amount == 0) {
            binding.cancelButton.isEnabled = false
            return
        }
        // Only the typed amount is range-checked; suggested prices are accepted as given. With
        // minimum 300 and maximum 10000, typing 200 disables the button, while 500 enables it if
        // the card is valid.
        if (selectedPriceTag == TAG_EDIT_TEXT) {
            if (amount !in minimumAmount..maximumAmount) {
                binding.cancelButton.isEnabled = false
                return
            }
        }
        // The final gate: a card must exist and must not be expired.
        binding.cancelButton.isEnabled = this.creditCard != null && !this.creditCard!!.isExpired
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //	Inner Class
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    companion object {
        /**
         * Key and view tag for the typed amount in priceList.
         */
        const val TAG_EDIT_TEXT = "price_edit"
        /**
         * Prefix for the suggested-price tags, followed by the price's index.
         */
        const val TAG_LIST_PREFIX = "price_"

        /**
         * Supplies the "project" and "from" extras that the lazy properties read; project must be
         * present or requireSerializableExtra is relied on to fail.
         */
        fun createIntent(activity: Activity, project: SupportProject, from: String): Intent {
            val intent = Intent(activity, SupportEnterCreditCardActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            intent.putExtra("project", project)
            intent.putExtra("from", from)
            return intent
        }
    }
}
