/*
 * Runs a premium subscription landing screen for users who are not yet premium, and drives the
 * Play subscription purchase from plan choice to server acknowledgement. onCreate sends premium
 * users elsewhere; otherwise it binds the views, starts the billing connection with the listener,
 * and loads a Braze content card into the header. The isShowingIntroduction flag decides whether
 * the thumbnail and footer or the header is on screen, and the back callback switches between
 * them. A purchase runs as clickPlan, loadProducts, getProductInThisCase, checkPurchase,
 * launchPurchaseFlow, and the listener then finishes it. Remote Config campaign values are read
 * once and shape both layouts.
 */
package jp.co.cymefen.view.activity

import app.analytics.AppAnalytics
import app.analytics.BrazeTracker
import app.analytics.RemoteConfigManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.Purchase
import com.braze.models.cards.Card
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.MediaProgressBinding
import dialogs.AlertDialogBuilder
import app.extension.firstProductId
import app.extension.showErrorToast
import app.extension.showFormattedToast
import app.extension.showToast
import androidx.core.graphics.Insets
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import jp.co.cymefen.data.exception.ErrorBundle
import jp.co.cymefen.data.repository.BrazeRepository
import jp.co.cymefen.domain.entity.LoginWay
import jp.co.cymefen.domain.entity.Product
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.response.SalesCheckResponse
import jp.co.cymefen.domain.usecase.InAppPurchaseUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.DateTextFormatter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import logging.AppLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.res.ResourceIds
import app.res.ViewIds
import io.reactivex.rxjava3.schedulers.Schedulers
import app.view.ImageLoader
import app.view.fadeIn
import app.view.fadeOut
import app.view.setCornerRadius
import app.view.setTopMarginPx
import app.cymefen.core.UrlBuilder

@AndroidEntryPoint
class PremiumLpActivity : Hilt_PremiumLpActivity() {

    @Inject
    lateinit var userUseCase: UserUseCase
    @Inject
    lateinit var purchaseUseCase: InAppPurchaseUseCase
    @Inject
    lateinit var brazeRepository: BrazeRepository

    /**
     * Read once when the activity is constructed. The second element of the pair is the campaign
     * deadline, and a null pair hides the date text.
     */
    private val premiumBoostCampaignPeriod = RemoteConfigManager.getInstance().getCampaignPeriod()
    /**
     * Also read once, so the campaign state cannot change while the screen is open.
     */
    private val isPremiumBoostCampaignPeriod = RemoteConfigManager.getInstance().isCampaignActive()
    /**
     * Inflated on first access, which is normally setContentView. The premium redirect path never
     * touches it.
     */
    private val binding by lazy { MediaProgressBinding.inflate(layoutInflater) }
    /**
     * False selects the yearly product. This matches optionOneView being checked at start.
     */
    private var isMonthlyPlan = false
    /**
     * Empty until loadProducts succeeds, and replaced on every upgrade click.
     */
    private var products = listOf<Product>()
    /**
     * Starts true because the thumbnail and footer are visible first. backCallback reads it to
     * choose between closing and switching layouts.
     */
    private var isShowingIntroduction = true
    /**
     * Falls back to FROM_NONE when the extra is missing. The value is passed as the source to
     * every analytics event.
     */
    private val from by lazy { intent.getStringExtra(KEY_FROM) ?: FROM_NONE }
    private val firebaseTracker by lazy { AppAnalytics.getInstance(this) }
    private val brazeTracker by lazy { BrazeTracker.getInstance(this) }

    private val listener = object : InAppPurchaseUseCase.PurchaseListener {
        // A billing setup failure closes the screen with a toast, and no retry is offered.
        override fun onBillingSetUpFailed(errorBundle: ErrorBundle) { finishAndShowToast(ResourceIds.billingSetUpError) }

        override fun onBillingSetUpSucceeded() {}

        override fun onPlayStoreInAppPurchaseSucceeded(purchase: Purchase) {}

        // A cancelled purchase is silent. For other failures a toast appears only when the
        // ErrorBundle yields a non-null message.
        override fun onPlayStorePurchaseFailed(errorBundle: ErrorBundle, isCancel: Boolean) {
            if (!isCancel) {
                errorBundle.getErrorMessage(this@PremiumLpActivity)?.let {
                    this@PremiumLpActivity.showToast(it)
                }
            }
        }

        // A store success is not final here: the purchase is posted to the server using the
        // activity's disposables, and the outcome arrives in the acknowledge callbacks below.
        override fun onPlayStoreSubsPurchaseSucceeded(purchase: Purchase) {
            purchaseUseCase.postSubsPurchaseToServer(disposables, purchase)
        }

        override fun onCymefenServerInAppPurchaseSucceeded() {}

        // Logs the plan from isMonthlyPlan as it is when this callback runs, then tracks the
        // signup in Braze and closes the screen.
        override fun onCymefenServerAcknowledgeSubsPurchaseSucceeded(user: User, purchase: Purchase) {
            firebaseTracker.logPremiumLpPlanAction(from, null, "purchase_done", if (isMonthlyPlan) "monthly" else "yearly")
            brazeTracker.trackPremiumSignup(purchase.firstProductId, null, null, null)
            finishAndShowToast(ResourceIds.purchaseSucceeded)
        }

        override fun onCymefenServerInAppPurchaseFailed(errorBundle: ErrorBundle) {}

        // The dialog cannot be cancelled, so the user must either retry with
        // checkUnUploadedSubsPurchases or close, which finishes the activity.
        override fun onCymefenServerAcknowledgeSubsPurchaseFailed(errorBundle: ErrorBundle) {
            AlertDialogBuilder(this@PremiumLpActivity).apply {
                setTitle(ResourceIds.purchaseAcknowledgeErrorTitle)
                setMessage(errorBundle.getErrorMessage(this@PremiumLpActivity))
                setPositiveButton(ResourceIds.retry) { purchaseUseCase.checkUnUploadedSubsPurchases(disposables) }
                setNegativeButton(ResourceIds.close) { finish() }
                setCancelable(false)
                show()
            }
        }
    }

    /**
     * Enabled from the start. From the purchase layout, back returns to the introduction layout; a
     * second back then finishes the activity.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isShowingIntroduction) {
                finish()
                return
            }
            showIntroductionLayout()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the premium check, so the callback is in place on every path.
        onBackPressedDispatcher.addCallback(this, backCallback)

        // Premium users go to PremiumPurchaseActivity before any content view, billing connection
        // or banner load is set up.
        if (userUseCase.isPremium()) {
            startActivity(PremiumPurchaseActivity.createIntent(this))
            finish()
            return
        }

        // The lambda receives the system bar insets and shifts the header, footer, thumbnail and
        // badge below the top bar.
        setContentView(binding.root, true) { insets ->
            applySystemBarInsets(insets)
        }
        showExplanationToastIfNeeded()
        bindView()
        firebaseTracker.logPremiumLp(from, null)

        // The connection opened here is closed in onDestroy. Purchase results reach the activity
        // only through the listener.
        purchaseUseCase.startBillingConnection(this, listener)
        loadPremiumLpBanner()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs on every path, including the early premium redirect where no connection was
        // started.
        purchaseUseCase.endConnection()
    }

    private fun bindView() {
        // The thumbnail and start button go through the dispatcher, so they behave exactly like
        // the back key.
        binding.thumbnail.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.header.introductionLayoutStartButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // Logs the click and moves to the header layout; the trial button itself does not start a
        // purchase.
        binding.header.trialButtonLayout.setOnClickListener {
            firebaseTracker.logPremiumLpAction(from, null, "trial_click")
            showPurchaseLayout()
        }

        binding.header.detailLink.setOnClickListener {
            firebaseTracker.logPremiumLpAction(from, null, "detail_click")
            startActivity(WebViewActivity.createIntent(this, UrlBuilder.getPremiumUrl()))
        }

        binding.header.helpLink.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://help.trailapp.example/hc/ja/sections/900000173683"))
        }
        binding.header.termsLink.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://trailapp.example/terms"))
        }
        binding.header.privacyLink.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://trailapp.example/terms/privacy"))
        }

        // Sets the initial radio state to agree with isMonthlyPlan being false.
        binding.footer.optionOneView.isRadioChecked = true
        // Option one selects the yearly plan. During the campaign the logo image is shown, and
        // firstSection is always hidden.
        binding.footer.optionOneView.setOnClickListener {
            isMonthlyPlan = false
            binding.footer.optionOneView.isRadioChecked = true
            binding.footer.optionTwoView.isRadioChecked = false

            binding.footer.logoImage.visibility = if(isPremiumBoostCampaignPeriod) View.VISIBLE else View.GONE
            binding.footer.firstSection.visibility = View.GONE
        }
        // Option two selects the monthly plan. firstSection is shown only during the campaign, and
        // the logo is always hidden.
        binding.footer.optionTwoView.setOnClickListener {
            isMonthlyPlan = true
            binding.footer.optionOneView.isRadioChecked = false
            binding.footer.optionTwoView.isRadioChecked = true

            binding.footer.logoImage.visibility = View.GONE
            binding.footer.firstSection.visibility = if(isPremiumBoostCampaignPeriod) View.VISIBLE else View.GONE
        }
        // The only entry point into the purchase chain.
        binding.footer.upgradeButton.setOnClickListener {
            clickPlan()
        }
        binding.footer.sectionTitleText.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://help.trailapp.example/hc/ja/sections/900000173683"))
        }
        // The footer text views open the same pages as the header's terms and privacy links.
        binding.footer.nameText.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://trailapp.example/terms"))
        }
        binding.footer.emailText.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://trailapp.example/terms/privacy"))
        }

        // Runs last so that its campaign visibility settings override the defaults set above.
        renderPremiumBoostViewIfNeeded()
    }

    /**
     * A null login way counts as NONE and shows a toast. Guests are sent to LoginActivity to
     * upgrade their account. Only other login ways log the click and load products.
     */
    private fun clickPlan() {
        val loginWay = purchaseUseCase.getLoginWay() ?: LoginWay.NONE
        if (loginWay.isNone) {
            this.showFormattedToast(ResourceIds.loginRequired, 0)
            return
        } else if (loginWay.isGuest) {
            startActivity(LoginActivity.createIntentForGuestUpdate(this, true))
            return
        }
        firebaseTracker.logPremiumLpPlanAction(from, null, "purchase_click", if (isMonthlyPlan) "monthly" else "yearly")
        loadProducts()
    }

    /**
     * Loads on the IO scheduler and handles results on the main thread. An empty list or an error
     * shows a toast and finishes the activity.
     */
    private fun loadProducts() {
        showProgress()
        disposables.add(
            purchaseUseCase.loadProductsWithOldPurchases()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    hideProgress()
                    products = response
                    if (products.isEmpty()) {
                        finishAndShowToast(ResourceIds.productsLoadError)
                    } else {
                        getProductInThisCase()
                    }
                }, { e ->
                    hideProgress()
                    showErrorToast(this, e)
                    finish()
                })
        )
    }

    /**
     * first{} requires a match and throws NoSuchElementException if none exists. The plain and
     * with_preorder ids are both accepted, whichever comes first in products. For example,
     * isMonthlyPlan true picks the first product whose id is one of the two 1month ids.
     */
    private fun getProductInThisCase() {
        if (products.isEmpty()) return
        val product: Product = if (isMonthlyPlan) {
            products.first { it.id == "jp.co.cymefen.autorenew.supporter.1month" || it.id == "jp.co.cymefen.autorenew.supporter.1month.with_preorder" }
        } else {
            products.first { it.id == "jp.co.cymefen.autorenew.supporter.1year"  || it.id == "jp.co.cymefen.autorenew.supporter.1year.with_preorder"}
        }
        checkPurchase(product)
    }

    /**
     * The server check decides the path: OK launches the purchase, warning asks the user first,
     * and forbidden only informs the user. Any other status reaches error().
     */
    private fun checkPurchase(product: Product) {
        showProgress()
        disposables.add(
            purchaseUseCase.checkSubsPurchaseAllowed(product)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: SalesCheckResponse ->
                    hideProgress()
                    when {
                        response.isStatusOk() -> launchPurchaseFlow(product)
                        response.isStatusWarning() -> showStatusWarningDialog(response, product)
                        response.isStatusForbidden() -> showStatusForbiddenDialog(response)
                        else -> error("Unexpected response status")
                    }
                }, { e ->
                    hideProgress()
                    showErrorToast(this, e)
                    finish()
                })
        )
    }

    private fun launchPurchaseFlow(product: Product) {
        // Hands off to the use case; the result comes back through listener.
        purchaseUseCase.updatePurchaseInfoBeforeLaunch(disposables, this, product)
    }

    /**
     * Restores the thumbnail and footer. The badge exists only during the campaign, so only then
     * is it faded.
     */
    private fun showIntroductionLayout() {
        isShowingIntroduction = true
        fadeIn(binding.thumbnail)
        if (isPremiumBoostCampaignPeriod) {
            fadeOut(binding.badge)
        }
        fadeOut(binding.header.root)
        fadeIn(binding.footer.root)
        firebaseTracker.logPremiumLp(from, null)
    }

    /**
     * Called from the trial button. It logs a separate plan-view event, while
     * showIntroductionLayout logs the landing event again.
     */
    private fun showPurchaseLayout() {
        isShowingIntroduction = false
        fadeOut(binding.thumbnail)
        if (isPremiumBoostCampaignPeriod) {
            fadeIn(binding.badge)
        }
        fadeIn(binding.header.root)
        fadeOut(binding.footer.root)
        firebaseTracker.logPremiumLpPlan(from, null)
    }

    private fun showExplanationToastIfNeeded() {
        // The caller sets the "premium_toast" extra to show an explanation toast on entry.
        if (intent.getBooleanExtra("premium_toast", false)) {
            this.showFormattedToast(ResourceIds.premiumExplanation, 0)
        }
    }

    /**
     * Shows the toast before finishing, so the message stays visible after the screen closes.
     */
    private fun finishAndShowToast(textRes: Int) {
        this.showFormattedToast(textRes, 0)
        finish()
    }

    /**
     * Waits at most 10 seconds for the first "premium_lp_banner" card. On success, timeout or
     * error the content is revealed and the spinner hidden, so the layout never stays blocked.
     * With no card, the layout's own texts remain.
     */
    private fun loadPremiumLpBanner() {
        lifecycleScope.launch {
            runCatching {
                withTimeout(TimeUnit.SECONDS.toMillis(10)) {
                    val card: Card? = brazeRepository.loadContentCards("premium_lp_banner").firstOrNull()
                    if(card != null) { renderCard(card) }
                    binding.header.introductionLayoutContentLayout.visibility = View.VISIBLE
                    binding.progress.visibility = View.GONE
                }
            }
            .onFailure {
                binding.header.introductionLayoutContentLayout.visibility = View.VISIBLE
                binding.progress.visibility = View.GONE
            }
        }
    }

    /**
     * Adds the top inset to the existing top padding of both headers and sets it as the top margin
     * of the thumbnail and badge.
     */
    private fun applySystemBarInsets(insets: Insets) {
        binding.header.introductionLayoutContentLayout.setPadding(
            binding.header.introductionLayoutContentLayout.paddingLeft,
            binding.header.introductionLayoutContentLayout.paddingTop + insets.top,
            binding.header.introductionLayoutContentLayout.paddingRight,
            binding.header.introductionLayoutContentLayout.paddingBottom,
        )
        binding.footer.headerLayout.setPadding(
            binding.footer.headerLayout.paddingLeft,
            binding.footer.headerLayout.paddingTop + insets.top,
            binding.footer.headerLayout.paddingRight,
            binding.footer.headerLayout.paddingBottom,
        )
        binding.thumbnail.setTopMarginPx(insets.top)
        binding.badge.setTopMarginPx(insets.top)
    }

    /**
     * Each extra falls back to an empty string when missing or not a String. A literal backslash-n
     * in the title becomes a line break, so "A\\nB" shows two lines. An empty title or description
     * hides that view, an empty image keeps the layout image, and the impression is logged after
     * rendering.
     */
    internal fun renderCard(card: Card){
        AppLogger.log("card: $card")
        val title = card.extras["title"] as? String ?: ""
        binding.header.introductionLayoutHeaderTextView.text = title.replace("\\n", "\n")
        binding.header.introductionLayoutHeaderTextView.visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE

        val imageUrl = card.extras["image"] as? String ?: ""
        if(imageUrl.isNotEmpty()) {
            ImageLoader.load(binding.header.introductionLayoutIntroductionTextImageView, imageUrl)
        }

        val buttonTitle = card.extras["button_title"] as? String ?: ""
        binding.header.trialButtonLayout.findViewById<TextView>(ViewIds.buttonTitleTextView).text = buttonTitle

        val description = card.extras["button_description"] as? String ?: ""
        binding.header.trialButtonLayout.findViewById<TextView>(ViewIds.buttonDescriptionTextView).apply {
            text = description
            visibility = if(description.isNotEmpty()) View.VISIBLE else View.GONE
        }

        val closeButtonTitle = card.extras["close_button_title"] as? String
        binding.header.introductionLayoutStartButton.text = closeButtonTitle ?: ""

        card.logImpression()
    }

    /**
     * Outside the campaign, the campaign views and badge are hidden and the start button and
     * description are shown. During the campaign this is reversed, and the badge acts like back.
     */
    private fun renderPremiumBoostViewIfNeeded(){
        if (!isPremiumBoostCampaignPeriod){
            binding.header.premiumCampaignBalloonView.visibility = View.GONE
            binding.header.premiumBoostLayout.visibility = View.GONE
            binding.header.introductionLayoutStartButton.visibility = View.VISIBLE
            binding.badge.visibility = View.GONE

            binding.footer.logoImage.visibility = View.GONE
            binding.footer.optionOneView.switchCampaignText(false)
            binding.footer.descriptionText.visibility = View.VISIBLE
            binding.footer.footnoteText.visibility = View.GONE
            return
        }

        binding.header.premiumCampaignImageView.setCornerRadius(16)
        binding.header.premiumCampaignBalloonView.visibility = View.VISIBLE
        binding.header.premiumBoostLayout.visibility = View.VISIBLE
        binding.header.introductionLayoutStartButton.visibility = View.GONE
        binding.badge.visibility = View.VISIBLE
        binding.badge.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.header.premiumBoostLayout.setOnClickListener {
            startActivity(PremiumBoostLpWebViewActivity.createIntent(this, "https://trailapp.example/2025-spring-premium-campaign?utm_source=trailapp&utm_medium=app&utm_campaign=boost_short_2step_lp_banner"))
        }

        // Uses the end of the period as the deadline; without it, the date line is hidden.
        val premiumBoostCampaignDate = premiumBoostCampaignPeriod?.second
        if (premiumBoostCampaignDate == null){
            binding.header.premiumBoostDateTextView.visibility = View.GONE
        } else {
            val premiumBoostDateText = getString(
                ResourceIds.premiumBoostCampaignDeadline,
                DateTextFormatter.formatYearMonthDay(premiumBoostCampaignDate)
            )
            binding.header.premiumBoostDateTextView.text = premiumBoostDateText
            binding.header.premiumBoostDateTextView.visibility = View.VISIBLE
        }

        binding.footer.logoImage.visibility = View.VISIBLE
        binding.footer.optionOneView.switchCampaignText(true)
        binding.footer.descriptionText.visibility = View.GONE
        binding.footer.footnoteText.visibility = View.VISIBLE
    }

    /**
     * Exposes the lazy binding, which inflates it if nothing has used it yet.
     */
    internal fun getBinding(): MediaProgressBinding = binding

    /**
     * Builds the title from the server message and opens a message thread with User(124L).
     */
    private fun openMessageDetail(response: SalesCheckResponse) {
        val title = getString(ResourceIds.supportMessageFormat, response.message)
        val rootUser = User(124L)
        startActivity(MessageDetailActivity.createIntent(this, rootUser, title))
    }

    /**
     * A forbidden status never offers a purchase. The support option is added only when
     * isSupportable is true.
     */
    private fun showStatusForbiddenDialog(response: SalesCheckResponse) {
        AlertDialogBuilder(this).apply {
            if (response.isSupportable) {
                setMessage(response.message)
                setPositiveButton(ResourceIds.ok)
                setNegativeButton(ResourceIds.contactSupport) { openMessageDetail(response) }
                show()
            } else {
                setMessage(response.message)
                setPositiveButton(ResourceIds.ok)
                show()
            }
        }
    }

    /**
     * Continue calls launchPurchaseFlow directly and skips another server check. The support
     * option appears only when isSupportable is true.
     */
    private fun showStatusWarningDialog(response: SalesCheckResponse, product: Product) {
        AlertDialogBuilder(this).apply {
            if (response.isSupportable) {
                setTitle(ResourceIds.purchaseWarningTitle)
                setMessage(response.message)
                setPositiveButton(ResourceIds.continuePurchase) { launchPurchaseFlow(product) }
                setNegativeButton(ResourceIds.cancel)
                setNeutralButton(ResourceIds.contactSupport) { openMessageDetail(response) }
                show()
            } else {
                setTitle(ResourceIds.purchaseWarningTitle)
                setMessage(response.message)
                setPositiveButton(ResourceIds.continuePurchase) { launchPurchaseFlow(product) }
                setNegativeButton(ResourceIds.cancel)
                show()
            }
        }
    }

    companion object {
        private const val KEY_FROM = "from"
        private const val FROM_NONE = "none"
        private const val FROM_HOME_INTRO = "signup_b"
        private const val FROM_HOME_INTRO_SCHEDULE = "schedule"

        /**
         * Sets the "from" value that all analytics events on this screen report: "signup_b" for
         * the signup variant and "schedule" otherwise.
         */
        fun createIntentForHomeIntro(context: Context, isSignupVariant: Boolean): Intent {
            return Intent(context, PremiumLpActivity::class.java)
                .putExtra(KEY_FROM, if (isSignupVariant) FROM_HOME_INTRO else FROM_HOME_INTRO_SCHEDULE)
                .setAction(Intent.ACTION_VIEW)
        }
    }
}
