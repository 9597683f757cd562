/*
 * Shows a premium subscription landing screen, fills it from intent extras or a Braze content
 * card, and runs a subscription purchase through InAppPurchaseUseCase. The companion builders pack
 * an entry tag, optional UTM parameters and an optional feature title and description into the
 * intent. Lazy properties read those extras back; they choose the layout and are sent with each
 * AppAnalytics event. onCreate sends premium users to PremiumPurchaseActivity. Otherwise it binds
 * the views and opens the billing connection, which onDestroy closes. A purchase tap checks the
 * login, loads products, asks the server whether the sale is allowed and then launches billing,
 * whose results arrive through listener.
 */
package jp.co.cymefen.view.activity

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.analytics.AppAnalytics
import app.analytics.AppAnalytics.UtmParams
import app.analytics.BrazeTracker
import app.analytics.RemoteConfigManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.Purchase
import com.braze.models.cards.Card
import app.cymefen.core.UrlBuilder
import com.afollestad.materialdialogs.MaterialDialog
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.PremiumPlanBinding
import app.extension.firstProductId
import app.extension.getSerializableExtraCompat
import app.extension.showErrorToast
import app.extension.showFormattedToast
import app.extension.showToast
import java.time.ZonedDateTime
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
import jp.co.cymefen.util.DeepLinkParser
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import logging.AppLogger
import org.json.JSONException
import app.res.ResourceIds
import app.res.ViewIds
import app.view.ImageLoader
import app.view.setTopMarginPx

@AndroidEntryPoint
class PremiumShortLpActivity : Hilt_PremiumShortLpActivity() {

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var purchaseUseCase: InAppPurchaseUseCase

    @Inject
    lateinit var brazeRepository: BrazeRepository

    /**
     * The initial false means yearly, which matches bindView checking secondRadioBox by default.
     * It picks the product in getProductInThisCase and labels the plan in purchase_click and
     * purchase_done events.
     */
    private var isMonthlyPlan = false
    /**
     * Replaced on each successful loadProducts; getProductInThisCase searches it by product id.
     */
    private var products: List<Product> = emptyList()

    companion object {
        private const val FROM_NONE                         = "none"
        private const val FROM_LANDMARK_SEARCH              = "landmark_search"
        private const val FROM_PLAN_LANDMARK_SEARCH         = "plan_landmark_search"
        // This is the only FROM tag not marked private, so outside callers can pass it straight to
        // createIntent.
        const val         FROM_ACTIVITY_AVERAGE_PACE        = "activity_average_pace"
        private const val FROM_ACTIVITY_PACE_GRAPH          = "activity_pace_graph"
        private const val FROM_GPX_DOWNLOAD_FOR_ACTIVITY    = "activity_gpx_download"
        private const val FROM_GPX_DOWNLOAD_FOR_PLAN        = "plan_gpx_download"
        private const val FROM_RECOMMEND_PREMIUM_TAB        = "recommend_premium_tab"

        private const val KEY_FROM                          = "from"
        private const val KEY_PREMIUM_FEATURE_TITLE         = "premium_feature_title"
        private const val KEY_PREMIUM_FEATURE_DESCRIPTION   = "premium_feature_description"
        private const val KEY_UTM_PARAMS                    = "utm_params"

        // Every builder below delegates here except createIntentForRecommendPremiumTab. Title and
        // description default to empty, which makes hasPremiumFeature false, so the screen falls
        // back to the Braze banner. The toast flag is stored under a literal key that
        // showExplanationToastIfNeeded reads back.
        fun createIntent(
            context: Context,
            from: String,
            withPremiumToast: Boolean = false,
            utmParams: UtmParams? = null,
            premiumFeatureTitle: String = "",
            premiumFeatureDescription: String = "",
        ): Intent {
            // utmParams goes in as a Serializable extra and may be null; the utmParams property
            // reads it back with getSerializableExtraCompat.
            return Intent(context, PremiumShortLpActivity::class.java)
                .putExtra(KEY_FROM, from)
                .putExtra("premium_toast", withPremiumToast)
                .putExtra(KEY_UTM_PARAMS, utmParams)
                .putExtra(KEY_PREMIUM_FEATURE_TITLE, premiumFeatureTitle)
                .putExtra(KEY_PREMIUM_FEATURE_DESCRIPTION, premiumFeatureDescription)
                .setAction(Intent.ACTION_VIEW)
        }

        // Each missing query key becomes an empty field, and the fourth field is always empty. For
        // example, a map holding only utm_source=mail gives campaign "", source "mail" and medium
        // "".
        fun createIntentForUrlLink(context: Context, params: Map<String, String>): Intent {
            val utmParams = UtmParams(
                utmCampaign = params["utm_campaign"].orEmpty(),
                utmSource = params["utm_source"].orEmpty(),
                utmMedium = params["utm_medium"].orEmpty(),
                "",
            )
            // Only the tag and UTM values are set, with no title or description, so this entry
            // shows the banner layout.
            return createIntent(
                context = context,
                from = "url_link",
                utmParams = utmParams,
            )
        }

        // Parses the raw link payload into a key-value map and delegates to the map overload
        // above.
        fun createIntentForUrlLink(context: Context, payload: String = ""): Intent {
            val urlParams = DeepLinkParser.parseUrlParams(payload)
            return createIntentForUrlLink(context, urlParams)
        }

        // Turns a LimitType into its tag, title and description. A non-null restrictValue fills
        // the description's format argument: ROUTE_LIMIT with 3 formats route_limit_description
        // with 3. A null restrictValue fetches the string unformatted.
        fun createIntent(context: Context, type: LimitType, restrictValue: Any? = null): Intent {
            val from = type.from
            val title = context.getString(type.titleResId)
            val description = if (restrictValue != null) {
                context.getString(type.descriptionResId, restrictValue)
            } else {
                context.getString(type.descriptionResId)
            }

            // Positional call: no premium toast and no UTM parameters. If both strings resolve to
            // non-empty text, the feature layout is shown instead of the banner.
            return createIntent(
                context,
                from,
                false,
                null,
                title,
                description,
            )
        }

        // Each of the five fixed builders here and below pairs one private tag with its own title
        // and description resources, so they all take the feature-layout path.
        fun createIntentForActivityPaceGraph(context: Context): Intent {
            return createIntent(
                context = context,
                from = FROM_ACTIVITY_PACE_GRAPH,
                premiumFeatureTitle = context.getString(ResourceIds.activity_pace_graph_title),
                premiumFeatureDescription = context.getString(ResourceIds.activity_pace_graph_description)
            )
        }

        fun createIntentForGpxDownload(context: Context): Intent {
            return createIntent(
                context = context,
                from = FROM_GPX_DOWNLOAD_FOR_PLAN,
                premiumFeatureTitle = context.getString(ResourceIds.plan_gpx_download_title),
                premiumFeatureDescription = context.getString(ResourceIds.plan_gpx_download_description)
            )
        }

        // Same as createIntentForGpxDownload but tagged for the activity detail screen, so
        // analytics can tell the two GPX entry points apart.
        fun createIntentForGpxDownloadByActivityDetail(context: Context): Intent {
            return createIntent(
                context = context,
                from = FROM_GPX_DOWNLOAD_FOR_ACTIVITY,
                premiumFeatureTitle = context.getString(ResourceIds.activity_gpx_download_title),
                premiumFeatureDescription = context.getString(ResourceIds.activity_gpx_download_description)
            )
        }

        fun createIntentForLandmarkSearch(context: Context): Intent {
            return createIntent(
                context = context,
                from = FROM_LANDMARK_SEARCH,
                premiumFeatureTitle = context.getString(ResourceIds.landmark_search_title),
                premiumFeatureDescription = context.getString(ResourceIds.landmark_search_description)
            )
        }

        fun createIntentForPlanLandmarkSearch(context: Context): Intent {
            return createIntent(
                context = context,
                from = FROM_PLAN_LANDMARK_SEARCH,
                premiumFeatureTitle = context.getString(ResourceIds.plan_landmark_search_title),
                premiumFeatureDescription = context.getString(ResourceIds.plan_landmark_search_description)
            )
        }

        // Builds its intent directly, with no title, description, toast flag or UTM extra. The
        // screen therefore shows the Braze banner and logs with a null utmParams.
        fun createIntentForRecommendPremiumTab(context: Context): Intent {
            return Intent(context, PremiumShortLpActivity::class.java)
                .putExtra(KEY_FROM, FROM_RECOMMEND_PREMIUM_TAB)
                .setAction(Intent.ACTION_VIEW)
        }
    }

    /**
     * The first access is setContentView in onCreate, after the premium check, so a redirected
     * premium user never inflates the layout.
     */
    private val binding by lazy {
        PremiumPlanBinding.inflate(layoutInflater)
    }

    /**
     * Falls back to FROM_NONE when the intent carries no tag, so analytics calls always get a
     * non-null value.
     */
    private val from: String by lazy {
        intent.getStringExtra(KEY_FROM) ?: FROM_NONE
    }

    private val utmParams: UtmParams? by lazy {
        intent.getSerializableExtraCompat(KEY_UTM_PARAMS)
    }

    /**
     * The title and description are read as empty when absent; hasPremiumFeature needs both to be
     * non-empty.
     */
    private val premiumFeatureTitle: String by lazy {
        intent.getStringExtra(KEY_PREMIUM_FEATURE_TITLE).orEmpty()
    }

    private val premiumFeatureDescription: String by lazy {
        intent.getStringExtra(KEY_PREMIUM_FEATURE_DESCRIPTION).orEmpty()
    }

    private val firebaseTracker by lazy {
        AppAnalytics.getInstance(this)
    }

    private val brazeTracker: BrazeTracker by lazy { BrazeTracker.getInstance(this) }

    /**
     * Read once when the activity is constructed. Its second component is used as the campaign end
     * date, and a null period hides the date label.
     */
    private val premiumBoostCampaignPeriod =
        RemoteConfigManager.getInstance().getCampaignPeriod()
    /**
     * Also fixed at construction. It switches the close and start buttons, the boost layouts and
     * the yearly radio box's campaign text.
     */
    private val isPremiumBoostCampaignPeriod: Boolean =
        RemoteConfigManager.getInstance().isCampaignActive()

    /**
     * Subscription path: Play Store success, then postSubsPurchaseToServer, then one of the two
     * server-acknowledge callbacks. Setup and Play failures are handled here as well. The three
     * in-app (non-subscription) callbacks do nothing on this screen.
     */
    private val listener = object : InAppPurchaseUseCase.PurchaseListener {
        override fun onBillingSetUpSucceeded() = Unit

        override fun onBillingSetUpFailed(errorBundle: ErrorBundle) {
            // With no billing setup nothing can be sold, so the screen closes with a toast.
            finishAndShowToast(ResourceIds.billing_setup_error)
        }

        override fun onPlayStoreSubsPurchaseSucceeded(purchase: Purchase) {
            // Sends the Play purchase to the server; the result comes back through the acknowledge
            // callbacks below.
            purchaseUseCase.postSubsPurchaseToServer(disposables, purchase)
        }

        override fun onPlayStorePurchaseFailed(errorBundle: ErrorBundle, isUserCanceled: Boolean) {
            // A user cancel stays silent. Other failures show a toast only when the ErrorBundle
            // message is non-null, and the screen stays open for another attempt.
            if (!isUserCanceled) {
                errorBundle.getErrorMessage(this@PremiumShortLpActivity)?.let {
                    this@PremiumShortLpActivity.showToast(it)
                }
            }
        }

        override fun onCymefenServerAcknowledgeSubsPurchaseFailed(errorBundle: ErrorBundle) {
            // The dialog cannot be dismissed, so the user must choose. Retry asks the use case to
            // re-check subscription purchases not yet uploaded; Close finishes the screen.
            MaterialDialog(this@PremiumShortLpActivity).apply {
                title(ResourceIds.purchase_acknowledge_error_title)
                message(null, errorBundle.getErrorMessage(this@PremiumShortLpActivity), null)
                positiveButton(ResourceIds.retry, null) {
                    purchaseUseCase.checkUnUploadedSubsPurchases(disposables)
                }
                negativeButton(ResourceIds.close, null) {
                    finish()
                }
                cancelable(false)
                show()
            }
        }

        @Throws(JSONException::class)
        override fun onCymefenServerAcknowledgeSubsPurchaseSucceeded(user: User, purchase: Purchase) {
            // The plan label comes from the current isMonthlyPlan. The Braze signup receives null
            // UTM fields when no UTM extra was passed, and the screen then closes with a
            // completion toast.
            firebaseTracker.logPremiumLpPlanAction(
                from,
                utmParams,
                "purchase_done",
                if (isMonthlyPlan) "monthly" else "yearly",
            )
            brazeTracker.trackPremiumSignup(
                productId = purchase.firstProductId,
                utmSource = utmParams?.utmSource,
                utmMedium = utmParams?.utmMedium,
                utmCampaign = utmParams?.utmCampaign
            )
            finishAndShowToast(ResourceIds.purchase_completed)
        }

        override fun onPlayStoreInAppPurchaseSucceeded(purchase: Purchase) {}
        override fun onCymefenServerInAppPurchaseFailed(errorBundle: ErrorBundle) {}
        override fun onCymefenServerInAppPurchaseSucceeded() {}
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the billing connection that startBillingConnection opened in onCreate.
        purchaseUseCase.endConnection()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returns before setContentView, so no view binding, analytics or billing setup happens
        // for premium users.
        if (userUseCase.isPremium()) {
            startActivity(PremiumPurchaseActivity.createIntent(this))
            finish()
            return
        }
        // The block receives insets and adds the top inset to the content padding and to the close
        // button's top margin, so both clear the status bar area.
        setContentView(binding.root, true) {
            binding.contentLayout.updatePadding(top = binding.contentLayout.paddingTop + it.top)
            binding.closeButton.setTopMarginPx(it.top)
        }
        showExplanationToastIfNeeded()
        bindView()
        firebaseTracker.logPremiumLp(from, utmParams)

        // Registers listener, which receives every billing result for the rest of this screen's
        // life.
        purchaseUseCase.startBillingConnection(this, listener)

        // A caller-supplied feature title and description take priority over the remote banner.
        if (hasPremiumFeature()) {
            showPremiumLpFeature()
        } else {
            loadPremiumLpBanner()
        }
    }

    private fun showExplanationToastIfNeeded() {
        // Uses the same literal key that createIntent writes. The false default covers builders
        // that never set the flag.
        if (intent.getBooleanExtra("premium_toast", false)) {
            showFormattedToast(ResourceIds.premium_explanation_toast, Toast.LENGTH_SHORT)
        }
    }

    private fun bindView() {
        // startButton and closeButton both just finish; renderPremiumBoostViewIfNeeded shows only
        // one of them.
        binding.startButton.setOnClickListener { finish() }
        binding.closeButton.setOnClickListener { finish() }
        binding.purchaseButton.setOnClickListener {
            firebaseTracker.logPremiumLpAction(
                from,
                utmParams,
                "trial_click"
            )
            clickPlan()
        }
        binding.firstLabel.setOnClickListener {
            firebaseTracker.logPremiumLpAction(
                from,
                utmParams,
                "detail_click"
            )
            startActivity(WebViewActivity.createIntent(this, UrlBuilder.getPremiumUrl()))
        }
        binding.subtitleText.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://help.trailapp.example/hc/ja/sections/900000173683"))
        }
        binding.errorText.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://trailapp.example/terms"))
        }
        binding.legalText.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://trailapp.example/terms/privacy"))
        }
        // The two radio boxes form a group by hand: each click sets isMonthlyPlan and updates both
        // checked states. Yearly is preselected to match isMonthlyPlan's initial false.
        binding.secondRadioBox.isRadioChecked = true
        binding.secondRadioBox.setOnClickListener {
            isMonthlyPlan = false
            binding.secondRadioBox.isRadioChecked = true
            binding.firstRadioBox.isRadioChecked = false
            // During the campaign, only the boost layout for the selected plan is shown: yearly
            // shows premiumBoostLayout and monthly shows premiumBoostMonthlyLayout. Outside the
            // campaign both stay hidden.
            binding.premiumBoostLayout.isVisible = isPremiumBoostCampaignPeriod
            binding.premiumBoostMonthlyLayout.isVisible = false
        }
        binding.firstRadioBox.setOnClickListener {
            isMonthlyPlan = true
            binding.secondRadioBox.isRadioChecked = false
            binding.firstRadioBox.isRadioChecked = true
            binding.premiumBoostLayout.isVisible = false
            binding.premiumBoostMonthlyLayout.isVisible = isPremiumBoostCampaignPeriod
        }

        // Runs after the click listeners, so these initial visibilities apply before the user
        // picks a plan.
        renderPremiumBoostViewIfNeeded()
    }

    private fun renderPremiumBoostViewIfNeeded() {
        // Switches between the campaign state (close button, boost layout, campaign text on the
        // yearly box) and the normal state (start button and purchase description).
        binding.closeButton.isVisible = isPremiumBoostCampaignPeriod
        binding.startButton.isVisible = !isPremiumBoostCampaignPeriod
        binding.premiumShortLpPurchaseDescriptionLayout.isVisible = !isPremiumBoostCampaignPeriod

        binding.premiumBoostLayout.isVisible = isPremiumBoostCampaignPeriod
        binding.secondRadioBox.switchCampaignText(isPremiumBoostCampaignPeriod)

        binding.planIcon.setOnClickListener {
            startActivity(
                PremiumBoostLpWebViewActivity.createIntent(
                    this,
                    "https://trailapp.example/2025-spring-premium-campaign?utm_source=trailapp&utm_medium=app&utm_campaign=boost_short_1step_lp_banner"
                )
            )
        }

        // With no period, or no end date, the date label is hidden. Otherwise it shows the end
        // date formatted by DateTextFormatter inside premium_boost_date_format.
        val endDate: ZonedDateTime? = premiumBoostCampaignPeriod?.second
        if (endDate == null) {
            binding.premiumBoostDateTextView.isVisible = false
        } else {
            val date = endDate.let { DateTextFormatter.formatYearMonthDay(it) }
            binding.premiumBoostDateTextView.text = getString(ResourceIds.premium_boost_date_format, date)
            binding.premiumBoostDateTextView.isVisible = true
        }
    }

    private fun clickPlan() {
        // A null login way is treated as NONE. NONE only shows a login toast, and a guest is sent
        // to upgrade the guest account. Only a full login reaches purchase_click and the product
        // load.
        val loginWay = purchaseUseCase.getLoginWay() ?: LoginWay.NONE
        if (loginWay.isNone) {
            showFormattedToast(ResourceIds.login_required, Toast.LENGTH_SHORT)
            return
        }
        if (loginWay.isGuest) {
            startActivity(LoginActivity.createIntentForGuestUpdate(this, true))
            return
        }

        firebaseTracker.logPremiumLpPlanAction(
            from,
            utmParams,
            "purchase_click",
            if (isMonthlyPlan) "monthly" else "yearly",
        )

        loadProducts()
    }

    private fun loadProducts() {
        // Products load on the io scheduler and are handled on the main thread, with the
        // subscription kept in disposables. An empty list and a load error both close the screen
        // with a toast.
        showProgress()
        disposables.add(
            purchaseUseCase.loadProductsWithOldPurchases()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ products ->
                    hideProgress()
                    this@PremiumShortLpActivity.products = products
                    if (this@PremiumShortLpActivity.products.isEmpty()) {
                        finishAndShowToast(ResourceIds.products_not_found)
                    } else {
                        getProductInThisCase()
                    }
                }, { throwable ->
                    hideProgress()
                    showErrorToast(throwable)
                    finish()
                })
        )
    }

    private fun getProductInThisCase() {
        // Returns early on an empty list; loadProducts already finishes the screen in that case.
        if (products.isEmpty()) return
        // Accepts either the plain subscription id or its with_preorder variant. first takes the
        // earliest match in list order.
        if (isMonthlyPlan) {
            products.first {
                it.id == "jp.co.cymefen.autorenew.supporter.1month" || it.id == "jp.co.cymefen.autorenew.supporter.1month.with_preorder"
            }.let {
                checkPurchase(it)
            }
        } else {
            products.first {
                it.id == "jp.co.cymefen.autorenew.supporter.1year" || it.id == "jp.co.cymefen.autorenew.supporter.1year.with_preorder"
            }.let {
                checkPurchase(it)
            }
        }
    }

    private fun checkPurchase(product: Product) {
        // Asks the server whether this subscription may be sold before opening billing. OK
        // launches at once, a warning asks for confirmation and forbidden only explains; a request
        // error closes the screen.
        showProgress()
        disposables.add(
            purchaseUseCase.checkSubsPurchaseAllowed(product)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    hideProgress()
                    when {
                        response.isStatusOk() -> launchPurchaseFlow(product)
                        response.isStatusWarning() -> showStatusWarningDialog(response, product)
                        response.isStatusForbidden() -> showStatusForbiddenDialog(response)
                        else -> error("Unexpected response status")
                    }
                }, { throwable ->
                    hideProgress()
                    showErrorToast(throwable)
                    finish()
                })
        )
    }

    private fun showStatusWarningDialog(response: SalesCheckResponse, product: Product) {
        // Both branches let the user continue or cancel. When isSupportable is true, a neutral
        // button also opens a message screen prefilled with the server message through
        // support_message_format.
        if (response.isSupportable) {
            MaterialDialog(this@PremiumShortLpActivity).apply {
                title(ResourceIds.sales_check_warning_title)
                message(null, response.message, null)
                positiveButton(ResourceIds.continue_purchase, null) {
                    launchPurchaseFlow(product)
                }
                negativeButton(ResourceIds.cancel)
                neutralButton(ResourceIds.contact_support, null) {
                    // サポートへのメッセージ画面を開く
                    val message = getString(ResourceIds.support_message_format, response.message)
                    startActivity(MessageDetailActivity.createIntent(this@PremiumShortLpActivity, User(124L), message))
                }
                show()
            }
        } else {
            MaterialDialog(this@PremiumShortLpActivity).apply {
                title(ResourceIds.sales_check_warning_title)
                message(null, response.message, null)
                positiveButton(ResourceIds.continue_purchase, null) {
                    launchPurchaseFlow(product)
                }
                negativeButton(ResourceIds.cancel)
                show()
            }
        }
    }

    private fun showStatusForbiddenDialog(response: SalesCheckResponse) {
        // There is no continue option, so the purchase stops here. Supportable responses add the
        // same prefilled support message as the warning dialog.
        if (response.isSupportable) {
            MaterialDialog(this@PremiumShortLpActivity).apply {
                message(null, response.message, null)
                positiveButton(ResourceIds.ok)
                negativeButton(ResourceIds.contact_support, null) {
                    // サポートへのメッセージ画面を開く
                    val message = getString(ResourceIds.support_message_format, response.message)
                    startActivity(MessageDetailActivity.createIntent(this@PremiumShortLpActivity, User(124L), message))
                }
                show()
            }
        } else {
            MaterialDialog(this@PremiumShortLpActivity).apply {
                message(null, response.message, null)
                positiveButton(ResourceIds.ok)
                show()
            }
        }
    }

    private fun launchPurchaseFlow(product: Product) {
        // Hands the product, this activity and disposables to the use case; billing results come
        // back through listener.
        purchaseUseCase.updatePurchaseInfoBeforeLaunch(disposables, this, product)
    }

    /**
     * Shared exit for a billing setup failure, an empty product list and a completed purchase.
     */
    private fun finishAndShowToast(@StringRes messageResId: Int) {
        showFormattedToast(messageResId, Toast.LENGTH_SHORT)
        finish()
    }

    /**
     * BrazeのContentCardを読み込む
     * ネットワークエラー時やタイムアウトの場合もコンテンツを表示する
     */
    private fun loadPremiumLpBanner() {
        // Runs in lifecycleScope. withTimeout aborts the load after 10 s (10 000 ms), and
        // runCatching catches that timeout and any load error. The failure branch then reveals the
        // content and hides the progress bar, so the screen is not left on the spinner. Only the
        // first card is used; with no card the layout keeps its default texts.
        lifecycleScope.launch {
            val result = runCatching {
                withTimeout(TimeUnit.SECONDS.toMillis(10)) {
                    val cards = brazeRepository.loadContentCards("premium_lp_banner")
                    val card = cards.firstOrNull()
                    card?.let { renderCard(it) }
                    binding.contentLayout.isVisible = true
                    binding.progressBar.isVisible = false
                }
            }
            if (result.isFailure) {
                binding.contentLayout.isVisible = true
                binding.progressBar.isVisible = false
            }
        }
    }

    private fun hasPremiumFeature(): Boolean {
        // Both values must be non-empty: a title with an empty description still takes the banner
        // path.
        return premiumFeatureTitle.isNotEmpty() && premiumFeatureDescription.isNotEmpty()
    }

    /**
     * Hides the banner header, shows planCard with the caller's texts, and stops the spinner
     * without waiting for any remote load.
     */
    private fun showPremiumLpFeature() {
        binding.contentLayout.isVisible = true
        binding.headerTextView.isVisible = false
        binding.planCard.isVisible = true
        binding.featureText.text = premiumFeatureTitle
        binding.descriptionText.text = premiumFeatureDescription
        binding.progressBar.isVisible = false
    }

    private fun renderCard(card: Card) {
        AppLogger.log("card: $card")

        // Each extra is read as a String and falls back to empty when it is missing or not a
        // string. Literal backslash-n sequences in the title become real line breaks, so "A\nB"
        // shows on two lines, and an empty title hides the header.
        val title = card.extras["title"] as? String ?: ""
        binding.headerTextView.apply {
            text = title.replace("\\n", "\n")
            isVisible = title.isNotEmpty()
        }

        val image = card.extras["image"] as? String ?: ""
        // An image is loaded only when a URL is given; otherwise the layout's own image remains.
        if (image.isNotEmpty()) {
            ImageLoader.load(binding.introductionTextImageView, image)
        }

        val buttonTitle = card.extras["button_title"] as? String ?: ""
        // The button title and the start button text are set even when empty, which overwrites the
        // layout's defaults.
        binding.purchaseButton.findViewById<TextView>(ViewIds.button_title_text).text = buttonTitle

        val buttonDescription = card.extras["button_description"] as? String ?: ""
        binding.purchaseButton.findViewById<TextView>(ViewIds.button_description_text).apply {
            text = buttonDescription
            isVisible = buttonDescription.isNotEmpty()
        }

        val closeButtonTitle = card.extras["close_button_title"] as? String ?: ""
        binding.startButton.text = closeButtonTitle

        // Records the card impression after rendering.
        card.logImpression()
    }

    /**
     * Each entry supplies the analytics tag and the title and description resources for
     * createIntent(context, type, restrictValue). A description may take one format argument when
     * restrictValue is passed.
     */
    enum class LimitType(
        val from: String,
        @param:StringRes val titleResId: Int,
        @param:StringRes val descriptionResId: Int,
    ) {
        ACTIVITY_IMAGE_LIMIT(
            from = "activity_image_limit",
            titleResId = ResourceIds.activity_image_limit_title,
            descriptionResId = ResourceIds.activity_image_limit_description,
        ),
        ROUTE_LIMIT(
            from = "route_limit",
            titleResId = ResourceIds.route_limit_title,
            descriptionResId = ResourceIds.route_limit_description,
        ),
        COURSE_DEPARTURE_LIMIT(
            from = "course_departure_limit",
            titleResId = ResourceIds.course_departure_limit_title,
            descriptionResId = ResourceIds.course_departure_limit_description,
        ),
        ARRIVAL_TIME_PREDICTION_LIMIT(
            from = "arrival_time_prediction_in_activity",
            titleResId = ResourceIds.arrival_time_prediction_limit_title,
            descriptionResId = ResourceIds.arrival_time_prediction_limit_description,
        ),
        SAFE_WATCH_LIMIT(
            from = "safe_watch",
            titleResId = ResourceIds.safe_watch_limit_title,
            descriptionResId = ResourceIds.safe_watch_limit_description,
        ),
        WEATHER_LIMIT(
            from = "weather",
            titleResId = ResourceIds.weather_limit_title,
            descriptionResId = ResourceIds.weather_limit_description,
        ),
        CLIMBED_MOUNTAIN_SORT(
            from = "climbed_mountain_sort",
            titleResId = ResourceIds.climbed_mountain_sort_title,
            descriptionResId = ResourceIds.climbed_mountain_sort_description,
        ),
        MOVIE_LIMIT(
            from = "movie_limit",
            titleResId = ResourceIds.movie_limit_title,
            descriptionResId = ResourceIds.movie_limit_description,
        ),
    }
}
