/*
 * Shows a subscription sales screen with a yearly and a monthly plan and carries a purchase
 * through InAppPurchaseUseCase. onCreate sends users who are already premium elsewhere, binds the
 * views and opens the billing connection with a listener whose callbacks pass store purchases on
 * to the server and close the screen once the server acknowledges them. A tap on the purchase
 * button checks how the user is logged in, loads the products, picks the one for the chosen plan
 * and asks the server whether the sale is allowed before the store flow starts. The click handlers
 * and the Rx callbacks share isMonthlyPlan and products, and every subscription goes into
 * disposables.
 */
package jp.co.cymefen.view.activity

import app.analytics.AppAnalytics
import app.analytics.BrazeTracker
import app.analytics.RemoteConfigManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import com.afollestad.materialdialogs.MaterialDialog
import com.android.billingclient.api.Purchase
import app.cymefen.core.UrlBuilder
import app.ui.binding.PremiumPlanBinding
import app.extension.firstProductId
import app.extension.showErrorToast
import app.extension.showFormattedToast
import app.extension.showToast
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.ZonedDateTime
import javax.inject.Inject
import jp.co.cymefen.data.exception.ErrorBundle
import jp.co.cymefen.domain.entity.LoginWay
import jp.co.cymefen.domain.entity.Product
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.response.SalesCheckResponse
import jp.co.cymefen.domain.usecase.InAppPurchaseUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.DateTextFormatter
import app.res.DrawableIds
import app.res.ResourceIds
import app.view.setTopMarginPx

class PremiumBoostLpActivity : Hilt_PremiumBoostLpActivity() {

    // Core properties
    @Inject
    lateinit var purchaseUseCase: InAppPurchaseUseCase

    @Inject
    lateinit var userUseCase: UserUseCase

    private val binding by lazy {
        PremiumPlanBinding.inflate(layoutInflater)
    }

    // Plan management
    private var products = emptyList<Product>()
    /**
     * Starts false so that yearly is the default. bindView checks the yearly box (secondBoostBox)
     * to match this value.
     */
    private var isMonthlyPlan = false

    // Tracking
    private val from by lazy { intent.getStringExtra(KEY_FROM) ?: FROM_NONE }
    private val firebaseTracker by lazy { AppAnalytics.getInstance(this) }
    private val brazeTracker by lazy { BrazeTracker.getInstance(this) }

    /**
     * Both values are read once, when the activity is constructed. The second element of the
     * period is used as the campaign end time; if the period or its end is null, the date text is
     * hidden.
     */
    private val premiumBoostCampaignPeriod = RemoteConfigManager.getInstance().getCampaignPeriod()
    private val isPremiumBoostCampaignPeriod = RemoteConfigManager.getInstance().isCampaignActive()

    /**
     * Passed to startBillingConnection. Together these callbacks finish a purchase: a store
     * subscription success is posted to the server, and the server's answer arrives in the two
     * acknowledge callbacks.
     */
    private val listener = object : InAppPurchaseUseCase.PurchaseListener {
        override fun onBillingSetUpSucceeded() {}

        override fun onBillingSetUpFailed(errorBundle: ErrorBundle) {
            // Without billing the screen cannot sell anything, so it closes with a toast.
            finishAndShowToast(ResourceIds.billingSetupFailed)
        }

        override fun onPlayStoreInAppPurchaseSucceeded(purchase: Purchase) {
        }

        override fun onPlayStorePurchaseFailed(errorBundle: ErrorBundle, isCancelled: Boolean) {
            // A cancellation by the user stays silent. Other failures show a toast only when
            // getErrorMessage returns a non-null text.
            if (!isCancelled) {
                errorBundle.getErrorMessage(this@PremiumBoostLpActivity)?.let {
                    this@PremiumBoostLpActivity.showToast(it)
                }
            }
        }

        override fun onPlayStoreSubsPurchaseSucceeded(purchase: Purchase) {
            // The server's answer comes back through
            // onCymefenServerAcknowledgeSubsPurchaseSucceeded or
            // onCymefenServerAcknowledgeSubsPurchaseFailed.
            purchaseUseCase.postSubsPurchaseToServer(disposables, purchase)
        }

        override fun onCymefenServerInAppPurchaseSucceeded() {
        }

        override fun onCymefenServerInAppPurchaseFailed(errorBundle: ErrorBundle) {
        }

        override fun onCymefenServerAcknowledgeSubsPurchaseSucceeded(user: User, purchase: Purchase) {
            // The plan label is read from isMonthlyPlan as it stands when the acknowledgement
            // arrives.
            firebaseTracker.logPremiumLpPlanAction(
                from,
                null,
                "purchase_done",
                if (isMonthlyPlan) "monthly" else "yearly"
            )
            brazeTracker.trackPremiumSignup(
                purchase.firstProductId,
                null,
                null,
                null
            )
            finishAndShowToast(ResourceIds.premiumPurchaseCompleted)
        }

        // The dialog cannot be dismissed. The user must either retry uploading pending
        // subscription purchases or close the screen.
        override fun onCymefenServerAcknowledgeSubsPurchaseFailed(errorBundle: ErrorBundle) {
            MaterialDialog(this@PremiumBoostLpActivity).apply {
                title(ResourceIds.purchaseAcknowledgeFailedTitle)
                message(text = errorBundle.getErrorMessage(this@PremiumBoostLpActivity))
                positiveButton(ResourceIds.retry) {
                    purchaseUseCase.checkUnUploadedSubsPurchases(disposables)
                }
                negativeButton(ResourceIds.close) {
                    finish()
                }
                cancelable(false)
                show()
            }
        }
    }

    companion object {
        // Intent extras
        private const val KEY_FROM = "from"

        // From values
        private const val FROM_NONE = "none"
        private const val FROM_HOME_INTRO = "signup_b"
        private const val FROM_HOME_INTRO_SCHEDULE = "schedule"

        /**
         * The from extra is fed to every analytics call on this screen. If the extra is missing,
         * FROM_NONE is used.
         */
        fun createIntentForHomeIntro(context: Context, isHomeIntro: Boolean): Intent {
            return Intent(context, PremiumBoostLpActivity::class.java)
                .putExtra(KEY_FROM, if (isHomeIntro) FROM_HOME_INTRO else FROM_HOME_INTRO_SCHEDULE)
                .setAction(Intent.ACTION_VIEW)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Check premium status first
        if (userUseCase.isPremium()) {
            startActivity(PremiumPurchaseActivity.createIntent(this))
            finish()
            return
        }

        // Set up UI with edge-to-edge insets
        setContentView(binding.root, true) { insets ->
            // Apply top inset to header actions so they don't overlap with status bar
            binding.boostLogo.updatePadding(top = insets.top)
            // The header elements are moved below the status bar using the top inset passed to the
            // callback.
            binding.closeButton.setTopMarginPx(insets.top)
        }

        // Show explanation toast
        showExplanationToastIfNeeded()

        // Set up view
        bindView()

        bindBoostView()

        firebaseTracker.logPremiumLp(from, null)

        // Start billing
        purchaseUseCase.startBillingConnection(this, listener)

        // The content is shown at once. The progress bar is reused later by showProgress while
        // products load and the sale check runs.
        binding.contentLayout.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the billing connection opened in onCreate.
        purchaseUseCase.endConnection()
    }

    private fun bindBoostView() {
        // A non-null end time makes the date text visible and fills it in. Otherwise the date text
        // is hidden.
        premiumBoostCampaignPeriod?.second?.let {
            binding.boostDateText.isVisible = true
            setCampaignTextView(it)
        } ?: run {
            binding.boostDateText.isVisible = false
        }

        // The banner opens its page in the campaign web view activity rather than in
        // WebViewActivity.
        binding.firstText.setOnClickListener {
            startActivity(
                PremiumBoostLpWebViewActivity.createIntent(
                    this,
                    "https://www.service.example/2025-spring-premium-campaign?utm_source=service&utm_medium=app&utm_campaign=boost_short_2step_lp_banner"
                )
            )
        }
    }

    private fun bindView() = binding.run {
        closeButton.setOnClickListener { finish() }

        premiumButton.setOnClickListener {
            firebaseTracker.logPremiumLpAction(from, null, "trial_click")
            clickPlan()
        }

        noteText.setOnClickListener {
            firebaseTracker.logPremiumLpAction(from, null, "detail_click")
            startActivity(WebViewActivity.createIntent(this@PremiumBoostLpActivity, UrlBuilder.getPremiumUrl()))
        }

        priceText.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this@PremiumBoostLpActivity, "https://help.service.example/hc/ja/sections/900000173683"))
        }

        // Handle footer links
        statusText.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this@PremiumBoostLpActivity, "https://www.service.example/terms"))
        }

        footnoteText.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this@PremiumBoostLpActivity, "https://www.service.example/terms/privacy"))
        }

        // Yearly is checked at first, to agree with the initial value of isMonthlyPlan.
        secondBoostBox.setRadioChecked(true)
        secondBoostBox.setTitleText("年割プラン")
        boostBox.setTitleText("月額プラン")

        // Both box handlers keep exactly one radio checked and swap the description layouts. The
        // monthly layout is visible only while the campaign is active.
        secondBoostBox.setOnClickListener{
            isMonthlyPlan = false
            secondBoostBox.setRadioChecked(true)
            boostBox.setRadioChecked(false)
            premiumShortLpPurchaseDescriptionLayout.isVisible = true
            premiumBoostMonthlyLayout.isVisible = false
        }

        boostBox.setOnClickListener {
            isMonthlyPlan = true
            secondBoostBox.setRadioChecked(false)
            boostBox.setRadioChecked(true)
            premiumShortLpPurchaseDescriptionLayout.isVisible = false
            premiumBoostMonthlyLayout.isVisible = isPremiumBoostCampaignPeriod
        }
    }

    private fun clickPlan() {
        // A null login way counts as NONE. Only logins that are neither none nor guest go on to
        // load products.
        val loginWay = purchaseUseCase.getLoginWay() ?: LoginWay.NONE
        when {
            loginWay.isNone -> this.showFormattedToast(ResourceIds.loginRequired, 0)
            // A guest is sent to the login screen to upgrade the account instead of buying.
            loginWay.isGuest -> startActivity(LoginActivity.createIntentForGuestUpdate(this, true))
            else -> {
                firebaseTracker.logPremiumLpPlanAction(
                    from,
                    null,
                    "purchase_click",
                    if (isMonthlyPlan) "monthly" else "yearly"
                )
                // Products are fetched again on every tap, and the result replaces the products
                // field.
                loadProducts()
            }
        }
    }

    private fun loadProducts() {
        showProgress()
        // The load runs on the IO scheduler and is delivered on the main thread. Adding it to
        // disposables keeps it with the activity's other subscriptions.
        disposables.add(
            purchaseUseCase.loadProductsWithOldPurchases()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loadedProducts ->
                    hideProgress()
                    products = loadedProducts
                    // An empty product list closes the screen, since no plan can be bought.
                    if (products.isEmpty()) {
                        finishAndShowToast(ResourceIds.productsNotFound)
                    } else {
                        getProductInThisCase()
                    }
                }, { throwable ->
                    hideProgress()
                    showErrorToast(this, throwable)
                    finish()
                })
        )
    }

    private fun getProductInThisCase() {
        // Guard for an empty list. The plain first call below throws NoSuchElementException if no
        // element matches.
        if (products.isEmpty()) return

        when (isMonthlyPlan) {
            // Either the base id or its with_preorder variant is accepted for each plan, and the
            // first match in list order wins.
            true -> products.first {
                it.id == "jp.co.cymefen.autorenew.supporter.1month"
                        || it.id == "jp.co.cymefen.autorenew.supporter.1month.with_preorder"
            }.let { checkPurchase(product = it) }
            else -> products.first {
                it.id == "jp.co.cymefen.autorenew.supporter.1year"
                        || it.id == "jp.co.cymefen.autorenew.supporter.1year.with_preorder"
            }.let { checkPurchase(product = it) }
        }
    }

    private fun checkPurchase(product: Product) {
        showProgress()
        disposables.add(
            purchaseUseCase.checkSubsPurchaseAllowed(product)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    hideProgress()
                    // The server status decides the path. OK goes straight to the store flow,
                    // warning asks for confirmation, forbidden only informs, and any other status
                    // throws IllegalStateException through error.
                    when {
                        response.isStatusOk() -> launchPurchaseFlow(product)
                        response.isStatusWarning() -> showStatusWarningDialog(response, product)
                        response.isStatusForbidden() -> showStatusForbiddenDialog(response)
                        else -> error("Unexpected response status")
                    }
                }, { throwable ->
                    hideProgress()
                    showErrorToast(this, throwable)
                    finish()
                })
        )
    }

    private fun showStatusWarningDialog(response: SalesCheckResponse, product: Product) {
        // When the response is supportable, the warning dialog gains a third button. It opens a
        // message screen prefilled with the server's message inside the inquiry format string.
        if (response.isSupportable) {
            MaterialDialog(this).apply {
                title(ResourceIds.warningTitle)
                message(text = response.message)
                positiveButton(ResourceIds.proceed) { launchPurchaseFlow(product) }
                negativeButton(ResourceIds.cancel)
                neutralButton(ResourceIds.contactSupport) {
                    val text = getString(ResourceIds.supportInquiryFormat, response.message)
                    startActivity(MessageDetailActivity.createIntent(this@PremiumBoostLpActivity, User(124), text))
                }
                show()
            }
        } else {
            MaterialDialog(this).apply {
                title(ResourceIds.warningTitle)
                message(text = response.message)
                positiveButton(ResourceIds.proceed) { launchPurchaseFlow(product) }
                negativeButton(ResourceIds.cancel)
                show()
            }
        }
    }

    private fun launchPurchaseFlow(product: Product) {
        // The use case starts the store flow for this product. The result comes back through the
        // listener, not as a return value.
        purchaseUseCase.updatePurchaseInfoBeforeLaunch(disposables, this, product)
    }

    private fun showExplanationToastIfNeeded() {
        // The toast appears only when the launching intent sets premium_toast to true. A missing
        // extra counts as false.
        if (intent.getBooleanExtra("premium_toast", false)) {
            this.showFormattedToast(ResourceIds.premiumExplanation, 0)
        }
    }

    private fun showStatusForbiddenDialog(response: SalesCheckResponse) {
        // The forbidden dialog offers no way to buy. Supportable responses add a contact button
        // that works like the one in the warning dialog.
        if (response.isSupportable) {
            MaterialDialog(this).apply {
                message(text = response.message)
                positiveButton(ResourceIds.ok)
                negativeButton(ResourceIds.contactSupport) {
                    val text = getString(ResourceIds.supportInquiryFormat, response.message)
                    startActivity(MessageDetailActivity.createIntent(this@PremiumBoostLpActivity, User(124), text))
                }
                show()
            }
        } else {
            MaterialDialog(this).apply {
                message(text = response.message)
                positiveButton(ResourceIds.ok)
                show()
            }
        }
    }

    private fun finishAndShowToast(resId: Int) {
        // The toast is shown before finish so the message still appears as the screen closes.
        this.showFormattedToast(resId, 0)
        finish()
    }

    /**
     * Compares the year, month and day fields of now (system default zone) with those of the end
     * time. For example, with the end on the 15th of the current month: today the 15th gives the
     * urgent background and the ends-today text with the time; today the 14th gives the urgent
     * background and the ends-tomorrow text; any other day gives the normal background and the
     * month, day and weekday.
     */
    private fun setCampaignTextView(zonedDateTime: ZonedDateTime) = binding.boostDateText.run {
        val now = ZonedDateTime.now()
        val isCurrentMonth = now.year == zonedDateTime.year && now.month == zonedDateTime.month
        text = when {
            isCurrentMonth && now.dayOfMonth == zonedDateTime.dayOfMonth -> {
                background = ContextCompat.getDrawable(this@PremiumBoostLpActivity, DrawableIds.campaignUrgentBackground)
                getString(ResourceIds.campaignEndsTodayFormat, DateTextFormatter.formatTime(zonedDateTime))
            }
            isCurrentMonth && now.dayOfMonth == zonedDateTime.dayOfMonth - 1 -> {
                background = ContextCompat.getDrawable(this@PremiumBoostLpActivity, DrawableIds.campaignUrgentBackground)
                getString(ResourceIds.campaignEndsTomorrow)
            }
            else -> {
                background = ContextCompat.getDrawable(this@PremiumBoostLpActivity, DrawableIds.campaignBackground)
                getString(ResourceIds.campaignEndDateFormat, DateTextFormatter.formatMonthDayWeekday(zonedDateTime))
            }
        }
    }
}
