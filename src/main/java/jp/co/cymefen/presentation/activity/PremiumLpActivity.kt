/*
 * Shows a premium landing screen with two panels: an introduction panel and a plan panel where the
 * user picks a yearly or monthly subscription. The introduction panel shows either a feature title
 * and description from the intent or a banner from a Braze content card. Buying runs
 * fetchProducts, then a sales check on the chosen product, then the billing flow through
 * PurchaseUseCase, whose listener callbacks receive the outcome. A subscription purchase is
 * acknowledged with the server before the success toast is shown and the screen closes.
 * isShowingIntroduction and isMonthlyPlan are the state that back navigation, tracking and product
 * choice all read.
 */
package jp.co.cymefen.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.core.view.updatePadding
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.android.billingclient.api.Purchase
import com.braze.models.cards.Card
import d6.*
import e6.BrazeTracker
import e6.FirebaseTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.co.cymefen.R
import jp.co.cymefen.data.exception.ErrorBundle
import jp.co.cymefen.data.repository.BrazeRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Product
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.response.SalesCheckResponse
import jp.co.cymefen.domain.usecase.PurchaseUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import R5.ActivityPremiumLpBinding
import W5.UrlLinkParser
import java.util.concurrent.TimeUnit

class PremiumLpActivity : Hilt_PremiumLpActivity() {
    private lateinit var binding: ActivityPremiumLpBinding

    /**
     * Falls back to FROM_NONE when the extra is absent. Being equal to FROM_HOME_PREMIUM_TAB opens
     * the plan panel at start, skips intro-view tracking on create, shows the detail text and
     * makes back always close the screen.
     */
    private val from: String by lazy { intent.getStringExtra(KEY_FROM) ?: FROM_NONE }
    /**
     * Stays null for intents that never set it, such as those from createIntentForHomeIntro. It is
     * passed unchanged to every tracking call.
     */
    private val utmParams: FirebaseTracker.UtmParams? by lazy { intent.getParcelableExtra(KEY_UTM_PARAMS) }
    /**
     * Absent extras become empty strings, which hasPremiumFeature treats as no feature text.
     */
    private val premiumFeatureTitle: String by lazy { intent.getStringExtra(KEY_PREMIUM_FEATURE_TITLE) ?: "" }
    private val premiumFeatureDescription: String by lazy { intent.getStringExtra(KEY_PREMIUM_FEATURE_DESCRIPTION) ?: "" }

    private val firebaseTracker: FirebaseTracker by lazy { FirebaseTracker.from(this) }
    private val brazeTracker: BrazeTracker by lazy { BrazeTracker.from(this) }

    @Inject
    lateinit var brazeRepository: BrazeRepository

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var purchaseUseCase: PurchaseUseCase

    /**
     * Starts true and is flipped only by showPurchaseLayout and showIntroductionLayout. The back
     * handler reads it to choose between closing the screen and returning to the introduction.
     */
    private var isShowingIntroduction = true
    /**
     * False means yearly, matching the yearly radio that bindView checks at start. It selects the
     * product in getProductInThisCase and the plan label sent to tracking.
     */
    private var isMonthlyPlan = false
    /**
     * Replaced on every successful fetch in loadProducts and read by getProductInThisCase.
     */
    private var products: List<Product> = listOf()

    /**
     * Both strings must be non-empty. If only one is set, the screen falls back to the content
     * card banner.
     */
    private val hasPremiumFeature: Boolean
        get() {
            return premiumFeatureTitle.isNotEmpty() && premiumFeatureDescription.isNotEmpty()
        }

    private val listener = object : PurchaseUseCase.Listener {
        override fun onBillingSetUpSucceeded() {
        }

        // A billing setup failure leaves nothing to buy, so the screen closes with a generic error
        // toast.
        override fun onBillingSetUpFailed(errorBundle: ErrorBundle) {
            finishAndShowToast(R.string.message_error)
        }

        // The screen stays open either way. The toast is skipped when silent is set or when no
        // message can be built from the bundle.
        override fun onPlayStorePurchaseFailed(errorBundle: ErrorBundle, silent: Boolean) {
            if (!silent) {
                errorBundle.getErrorMessage(this@PremiumLpActivity)?.also {
                    showToast(this@PremiumLpActivity, it)
                }
            }
        }

        // Left empty, as are the other in-app callbacks; only the subscription callbacks act on
        // this screen.
        override fun onPlayStoreInAppPurchaseSucceeded(purchase: Purchase) {}

        // A completed subscription purchase is passed on to be acknowledged. The success tracking
        // and the closing of the screen happen only in
        // onCymefenServerAcknowledgeSubsPurchaseSucceeded.
        override fun onPlayStoreSubsPurchaseSucceeded(purchase: Purchase) {
            purchaseUseCase.acknowledgeSubsPurchase(disposables, purchase)
        }

        override fun onCymefenServerInAppPurchaseSucceeded() {}

        override fun onCymefenServerInAppPurchaseFailed(errorBundle: ErrorBundle) {}

        // The plan label is read from isMonthlyPlan when this callback runs, not when the purchase
        // started.
        override fun onCymefenServerAcknowledgeSubsPurchaseSucceeded(user: User, purchase: Purchase) {
            firebaseTracker.trackPurchaseEvent(from, utmParams, "purchase_done", if (isMonthlyPlan) "monthly" else "yearly")
            brazeTracker.logPurchase(purchase.toJsonString(), utmParams?.campaign, utmParams?.source, utmParams?.medium)
            finishAndShowToast(R.string.message_purchase_succeeded)
        }

        // The dialog cannot be dismissed, so the user must either retry or close the screen.
        // retryAcknowledge reports its outcome back through this callback or the success callback
        // above.
        override fun onCymefenServerAcknowledgeSubsPurchaseFailed(errorBundle: ErrorBundle) {
            val dialog = MaterialDialog(this@PremiumLpActivity)
            dialog.title(R.string.premium_purchase_rollback_alert_title)
            dialog.message(text = errorBundle.getErrorMessage(this@PremiumLpActivity))
            dialog.positiveButton(R.string.retry) {
                purchaseUseCase.retryAcknowledge(disposables)
            }
            dialog.negativeButton(R.string.close) {
                finish()
            }
            dialog.cancelable(false)
            dialog.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the purchased check so it exists on every path. The back arrow and the
        // intro close button also go through this dispatcher, so the same rule applies to all
        // three.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isShowingIntroduction || from == FROM_HOME_PREMIUM_TAB) {
                    finish()
                } else {
                    showIntroductionLayout()
                }
            }
        })

        // Users who have already purchased are sent to the purchase screen. Returning here skips
        // setContentView, so binding stays uninitialised on this path.
        if (userUseCase.hasPurchased()) {
            startActivity(PremiumPurchaseActivity.createIntent(this))
            finish()
            return
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_premium_lp)
        showExplanationToastIfNeeded()
        bindView()

        // From the premium tab, bindView has already switched to the plan panel, which tracks a
        // purchase view instead.
        if (from != FROM_HOME_PREMIUM_TAB) {
            firebaseTracker.trackIntroView(from, utmParams)
        }
        // Paired with release in onDestroy.
        purchaseUseCase.setListener(this, listener)

        // The feature path shows its content at once; the banner path hides the progress view only
        // after the card load ends.
        if (this.hasPremiumFeature) {
            showPremiumLpFeature()
        } else {
            loadPremiumLpBanner()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        purchaseUseCase.release()
    }

    private fun bindView() {
        // Adds the top system bar inset to the existing top padding of both content layouts and to
        // the back image, so that full-screen content starts below the status bar.
        activateFullScreen(binding.root) { systemBarInsets ->
            binding.introLayout.contentLayout.updatePadding(top = binding.introLayout.contentLayout.paddingTop + systemBarInsets.top)
            binding.purchaseLayout.contentLayout.updatePadding(top = binding.purchaseLayout.contentLayout.paddingTop + systemBarInsets.top)
            binding.backImageView.applyTopInset(systemBarInsets.top)
        }

        binding.backImageView.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.introLayout.closeButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.introLayout.trialButton.setOnClickListener {
            firebaseTracker.trackClick(from, utmParams, "trial_click")
            showPurchaseLayout()
        }
        binding.introLayout.detailButton.setOnClickListener {
            firebaseTracker.trackClick(from, utmParams, "detail_click")
            startActivity(WebViewActivity.createIntent(this, CymefenUrls.premiumDetail, getString(R.string.premium_feature_all_title)))
        }
        binding.introLayout.helpButton.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://help.service.example/hc/ja/sections/900000173683"))
        }
        binding.introLayout.termsButton.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://service.example/terms"))
        }
        binding.introLayout.privacyButton.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://service.example/terms/privacy"))
        }

        // Preselects yearly to match the initial isMonthlyPlan value of false.
        binding.purchaseLayout.yearlyPlanRadio.setRadioChecked(true)
        // Each radio sets the flag and both check states, so exactly one radio stays checked.
        binding.purchaseLayout.yearlyPlanRadio.setOnClickListener {
            isMonthlyPlan = false
            binding.purchaseLayout.yearlyPlanRadio.setRadioChecked(true)
            binding.purchaseLayout.monthlyPlanRadio.setRadioChecked(false)
        }
        binding.purchaseLayout.monthlyPlanRadio.setOnClickListener {
            isMonthlyPlan = true
            binding.purchaseLayout.yearlyPlanRadio.setRadioChecked(false)
            binding.purchaseLayout.monthlyPlanRadio.setRadioChecked(true)
        }
        binding.purchaseLayout.purchaseButton.setOnClickListener {
            clickPlan()
        }
        binding.purchaseLayout.helpButton.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://help.service.example/hc/ja/sections/900000173683"))
        }
        binding.purchaseLayout.termsButton.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://service.example/terms"))
        }
        binding.purchaseLayout.privacyButton.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://service.example/terms/privacy"))
        }
        // The detail text appears only when the screen is opened from the premium tab.
        binding.purchaseLayout.detailTextContainer.visibility = if (from == FROM_HOME_PREMIUM_TAB) View.VISIBLE else View.GONE

        if (from == FROM_HOME_PREMIUM_TAB) {
            showPurchaseLayout()
        }
    }

    /**
     * A status of 0 shows a waiting toast and a status of 7 opens the guest-update login with
     * isPremium set. Any other status tracks purchase_click with the current plan label and starts
     * the product fetch.
     */
    private fun clickPlan() {
        when (purchaseUseCase.purchaseStatus()) {
            0 -> {
                showToast(this, R.string.message_waiting_check_purchase, Toast.LENGTH_SHORT)
            }
            7 -> {
                startActivity(LoginActivity.createIntentForGuestUpdate(this, isPremium = true))
            }
            else -> {
                firebaseTracker.trackPurchaseEvent(from, utmParams, "purchase_click", if (isMonthlyPlan) "monthly" else "yearly")
                loadProducts()
            }
        }
    }

    /**
     * The fetch runs on the io scheduler and its result is handled on the main thread. An empty
     * list closes the screen with a toast, and an error shows the error and closes the screen. In
     * both cases the progress view is hidden first.
     */
    private fun loadProducts() {
        showProgress()
        disposables.add(purchaseUseCase.fetchProducts()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideProgress()
                products = it
                if (products.isEmpty()) {
                    finishAndShowToast(R.string.message_nasdaq_error)
                } else {
                    getProductInThisCase()
                }
            }, {
                hideProgress()
                this.showError(it)
                finish()
            }))
    }

    /**
     * Each plan accepts two ids, a plain one and a with_preorder one, and the first match in list
     * order wins. Example: with the list [1year, 1month.with_preorder] and isMonthlyPlan true, the
     * with_preorder monthly product is chosen.
     */
    private fun getProductInThisCase() {
        if (products.isEmpty()) return
        val product: Product
        if (isMonthlyPlan) {
            product = products.first { it.id == "jp.co.cymefen.autorenew.supporter.1month" || it.id == "jp.co.cymefen.autorenew.supporter.1month.with_preorder" }
        } else {
            product = products.first { it.id == "jp.co.cymefen.autorenew.supporter.1year" || it.id == "jp.co.cymefen.autorenew.supporter.1year.with_preorder" }
        }
        checkPurchase(product)
    }

    /**
     * The flags are tested in order: ok, then warning, then forbidden. An ok response launches
     * billing directly. A warning asks the user to confirm, and forbidden only informs the user. A
     * failed check shows the error and closes the screen.
     */
    private fun checkPurchase(product: Product) {
        showProgress()
        disposables.add(purchaseUseCase.checkSales(product)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                hideProgress()
                when {
                    response.isStatusOk -> {
                        launchPurchaseFlow(product)
                    }
                    response.isStatusWarning -> {
                        showStatusWarningDialog(response, product)
                    }
                    response.isStatusForbidden -> {
                        showStatusForbiddenDialog(response)
                    }
                    else -> {
                        error("Unexpected response status")
                    }
                }
            }, {
                hideProgress()
                this.showError(it)
                finish()
            }))
    }

    /**
     * Both variants let the user go on to purchase or cancel. A supportable response adds an
     * inquiry button, which opens a message thread prefilled with text formatted from
     * response.message.
     */
    private fun showStatusWarningDialog(response: SalesCheckResponse, product: Product) {
        if (response.isSupportable()) {
            val dialog = MaterialDialog(this)
            dialog.title(R.string.premium_confirm_status_dialog_title)
            dialog.message(text = response.message)
            dialog.positiveButton(R.string.premium_confirm_status_dialog_button_purchase) {
                launchPurchaseFlow(product)
            }
            dialog.negativeButton(R.string.message_cancel)
            dialog.neutralButton(R.string.general_inquiry) {
                val initialText = getString(R.string.purchase_inquiry_initial_text, response.message)
                startActivity(MessageDetailActivity.createIntent(this, User(124L), initialText))
            }
            dialog.show()
        } else {
            val dialog = MaterialDialog(this)
            dialog.title(R.string.premium_confirm_status_dialog_title)
            dialog.message(text = response.message)
            dialog.positiveButton(R.string.premium_confirm_status_dialog_button_purchase) {
                launchPurchaseFlow(product)
            }
            dialog.negativeButton(R.string.message_cancel)
            dialog.show()
        }
    }

    /**
     * Purchase is never offered here. A supportable response adds the same prefilled inquiry
     * button as the warning dialog.
     */
    private fun showStatusForbiddenDialog(response: SalesCheckResponse) {
        if (response.isSupportable()) {
            val dialog = MaterialDialog(this)
            dialog.message(text = response.message)
            dialog.positiveButton(R.string.message_ok)
            dialog.negativeButton(R.string.general_inquiry) {
                val initialText = getString(R.string.purchase_inquiry_initial_text, response.message)
                startActivity(MessageDetailActivity.createIntent(this, User(124L), initialText))
            }
            dialog.show()
        } else {
            val dialog = MaterialDialog(this)
            dialog.message(text = response.message)
            dialog.positiveButton(R.string.message_ok)
            dialog.show()
        }
    }

    private fun launchPurchaseFlow(product: Product) {
        // Passes the activity's shared disposables, so the purchase work is held in the same
        // container as the fetch and check calls.
        purchaseUseCase.launchPurchaseFlow(disposables, this, product)
    }

    private fun finishAndShowToast(@StringRes message: Int) {
        showToast(this, message, Toast.LENGTH_SHORT)
        finish()
    }

    /**
     * The extra is written by createIntent from its showErrorToast parameter and defaults to false
     * when absent.
     */
    private fun showExplanationToastIfNeeded() {
        if (intent.getBooleanExtra("premium_toast", false)) {
            showToast(this, R.string.premium_toast, Toast.LENGTH_SHORT)
        }
    }

    /**
     * The card fetch is capped at 10 seconds (10 × 1000 = 10000 ms). Whether a card loads, no card
     * comes back, or the load fails or times out, the intro content is shown and the progress view
     * is hidden. When no card is rendered, the layout's own texts stay.
     */
    private fun loadPremiumLpBanner() {
        lifecycleScope.launch {
            runCatching {
                withTimeout(TimeUnit.SECONDS.toMillis(10)) {
                    brazeRepository.loadContentCards("premium_lp_banner").firstOrNull()?.let {
                        renderCard(it)
                    }
                    binding.introLayout.contentLayout.visibility = View.VISIBLE
                    binding.progressView.visibility = View.GONE
                }
            }.onFailure {
                binding.introLayout.contentLayout.visibility = View.VISIBLE
                binding.progressView.visibility = View.GONE
            }
        }
    }

    /**
     * No card is requested on this path. The banner header is hidden, and the feature container
     * shows the intent's title and description.
     */
    private fun showPremiumLpFeature() {
        binding.introLayout.contentLayout.visibility = View.VISIBLE
        binding.introLayout.headerTextView.visibility = View.GONE
        binding.introLayout.featureContainer.visibility = View.VISIBLE
        binding.introLayout.featureTitleTextView.text = premiumFeatureTitle
        binding.introLayout.featureDescriptionTextView.text = premiumFeatureDescription
        binding.progressView.visibility = View.GONE
    }

    /**
     * Tracks an intro view each time back returns the user from the plan panel.
     */
    private fun showIntroductionLayout() {
        isShowingIntroduction = true
        binding.backImageView.fadeOut()
        binding.introLayout.root.fadeIn()
        binding.purchaseLayout.root.fadeOut()
        firebaseTracker.trackIntroView(from, utmParams)
    }

    /**
     * Tracks a purchase view each time the plan panel opens, including at start from the premium
     * tab.
     */
    private fun showPurchaseLayout() {
        isShowingIntroduction = false
        binding.backImageView.fadeIn()
        binding.introLayout.root.fadeOut()
        binding.purchaseLayout.root.fadeIn()
        firebaseTracker.trackPurchaseView(from, utmParams)
    }

    /**
     * Each extra that is missing becomes an empty string. A literal backslash-n in the title
     * becomes a line break, so an extra holding "A\nB" as typed text shows as two lines. An empty
     * title hides the header, and an empty image keeps the layout's image. The button title and
     * close title are set even when empty, which clears their text. The impression is logged only
     * after all fields have been applied.
     */
    fun renderCard(contentCard: Card) {
        Logger.d("card: $contentCard")

        val title = contentCard.extras["title"] ?: ""
        binding.introLayout.headerTextView.text = title.replace("\\n", "\n")
        binding.introLayout.headerTextView.visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE

        val image = contentCard.extras["image"] ?: ""
        if (image.isNotEmpty()) {
            binding.introLayout.introductionTextImageView.loadImage(image)
        }

        val buttonTitle = contentCard.extras["button_title"] ?: ""
        binding.introLayout.trialButton.findViewById<TextView>(R.id.trialMonth3TextView).text = buttonTitle

        val buttonDescription = contentCard.extras["button_description"] ?: ""
        binding.introLayout.trialButton.findViewById<TextView>(R.id.priceInfoTextView).apply {
            text = buttonDescription
            visibility = if (buttonDescription.isNotEmpty()) View.VISIBLE else View.GONE
        }

        val closeTitle = contentCard.extras["close_button_title"] ?: ""
        binding.introLayout.closeButton.text = closeTitle

        contentCard.logImpression()
    }

    companion object {
        private const val KEY_FROM = "from"
        private const val KEY_UTM_PARAMS = "utm_params"
        private const val KEY_PREMIUM_FEATURE_TITLE = "premium_feature_title"
        private const val KEY_PREMIUM_FEATURE_DESCRIPTION = "premium_feature_description"

        private const val FROM_NONE = "none"
        const val FROM_HOME_PREMIUM_TAB = "home_premium_tab"
        private const val FROM_HOME_INTRO = "signup_b"
        const val FROM_ACTIVITY_AVERAGE_PACE = "activity_average_pace"
        private const val FROM_ACTIVITY_PACE_GRAPH = "activity_pace_graph"
        private const val FROM_LANDMARK_SEARCH = "landmark_search"
        private const val FROM_PLAN_LANDMARK_SEARCH = "plan_landmark_search"
        private const val FROM_HOME_INTRO_SCHEDULE = "schedule"
        private const val FROM_GPX_DOWNLOAD = "plan_gpx_download"

        /**
         * The payload defaults to empty and is parsed into a key-value map before the intent is
         * built.
         */
        fun createIntentForUrlLink(context: Context, payload: String = ""): Intent {
            val utmParams = UrlLinkParser.parse(payload)
            return createIntentForUrlLink(context, utmParams)
        }

        /**
         * Missing utm keys become empty strings, so a URL-link intent always carries non-null
         * UtmParams with from set to "url_link".
         */
        fun createIntentForUrlLink(context: Context, params: Map<String, String>): Intent {
            return createIntent(
                context = context,
                from = "url_link",
                utmParams = FirebaseTracker.UtmParams(
                    campaign = params["utm_campaign"] ?: "",
                    source = params["utm_source"] ?: "",
                    medium = params["utm_medium"] ?: ""
                )
            )
        }

        /**
         * showErrorToast is stored under "premium_toast", the key that
         * showExplanationToastIfNeeded reads. Every intent built here has ACTION_VIEW set.
         */
        fun createIntent(
            context: Context,
            from: String,
            showErrorToast: Boolean = false,
            utmParams: FirebaseTracker.UtmParams? = null,
            premiumFeatureTitle: String = "",
            premiumFeatureDescription: String = ""
        ): Intent {
            return Intent(context, PremiumLpActivity::class.java)
                .putExtra(KEY_FROM, from)
                .putExtra("premium_toast", showErrorToast)
                .putExtra(KEY_UTM_PARAMS, utmParams)
                .putExtra(KEY_PREMIUM_FEATURE_TITLE, premiumFeatureTitle)
                .putExtra(KEY_PREMIUM_FEATURE_DESCRIPTION, premiumFeatureDescription)
                .setAction(Intent.ACTION_VIEW)
        }

        /**
         * Sets only the from extra, so utmParams stays null and the banner path is used.
         * introduceFlag chooses between FROM_HOME_INTRO and FROM_HOME_INTRO_SCHEDULE.
         */
        fun createIntentForHomeIntro(context: Context, introduceFlag: Boolean): Intent {
            return Intent(context, PremiumLpActivity::class.java)
                .putExtra(KEY_FROM, if (introduceFlag) FROM_HOME_INTRO else FROM_HOME_INTRO_SCHEDULE)
                .setAction(Intent.ACTION_VIEW)
        }

        /**
         * Each feature intent supplies both strings, so hasPremiumFeature is true and the feature
         * panel replaces the banner.
         */
        fun createIntentForActivityPaceGraph(context: Context) = createIntent(
            context = context,
            from = FROM_ACTIVITY_PACE_GRAPH,
            premiumFeatureTitle = context.getString(R.string.premium_feature_activity_pace_graph_title),
            premiumFeatureDescription = context.getString(R.string.premium_feature_activity_pace_graph_description)
        )

        fun createIntentForLandmarkSearch(context: Context) = createIntent(
            context = context,
            from = FROM_LANDMARK_SEARCH,
            premiumFeatureTitle = context.getString(R.string.premium_feature_landmark_search_title),
            premiumFeatureDescription = context.getString(R.string.premium_feature_landmark_search_description)
        )

        fun createIntentForPlanLandmarkSearch(context: Context) = createIntent(
            context = context,
            from = FROM_PLAN_LANDMARK_SEARCH,
            premiumFeatureTitle = context.getString(R.string.premium_feature_plan_landmark_search_title),
            premiumFeatureDescription = context.getString(R.string.premium_feature_plan_landmark_search_description)
        )

        fun createIntentForGpxDownload(context: Context) = createIntent(
            context = context,
            from = FROM_GPX_DOWNLOAD,
            premiumFeatureTitle = context.getString(R.string.premium_feature_landmark_gpx_download_title),
            premiumFeatureDescription = context.getString(R.string.premium_feature_landmark_gpx_download_description)
        )
    }
}
