/*
 * Shows subscription products and the signed-in account's premium state, and runs purchases
 * through an in-app purchase use case. onCreate sends guest logins elsewhere. Otherwise it binds
 * the views, shows a loading state and opens a billing connection with the listener below. Once
 * setup succeeds, load merges four streams that fill the product list, store the account, render
 * the status section and draw the campaign banner, and it reveals the content when all of them
 * complete. Tapping a product first asks the server whether the sale is allowed, and a store
 * success is then posted to the server, whose acknowledgment reloads the page with the returned
 * user.
 */
package jp.co.cymefen.view.activity

import formatter.PremiumStatusFormatter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import dialogs.AlertDialogBuilder
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import app.ui.binding.ContentPageBinding
import app.cymefen.core.UrlBuilder
import app.extension.showErrorToast
import app.extension.showFormattedToast
import app.extension.showToast
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.Purchase
import javax.inject.Inject
import jp.co.cymefen.data.exception.ErrorBundle
import jp.co.cymefen.domain.entity.Account
import jp.co.cymefen.domain.entity.Product
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.response.PremiumBoostCampaignStatus
import jp.co.cymefen.domain.entity.response.SalesCheckResponse
import jp.co.cymefen.domain.usecase.InAppPurchaseUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.AppSettingsLauncher
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.ProgressBarController
import jp.co.cymefen.view.adapter.recyclerview.ProductListAdapter
import res.R

class PremiumPurchaseActivity : Hilt_PremiumPurchaseActivity() {
    @Inject
    lateinit var userUseCase: UserUseCase
    /**
     * Assigned only in bindView. load, which calls putAll, is reached only through billing
     * callbacks that start after bindView has run.
     */
    private lateinit var adapter: ProductListAdapter
    /**
     * Stays null until observeAccount emits. Until then the action button falls through to the
     * generic help article.
     */
    private var account: Account? = null
    /**
     * Inflated on its first access, which is setContentView in onCreate, so every view reference
     * below resolves against that one inflation.
     */
    private val binding: ContentPageBinding by lazy {
        ContentPageBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var purchaseUseCase: InAppPurchaseUseCase
    /**
     * Set in onCreate before startBillingConnection, so every listener callback that uses it finds
     * it initialised.
     */
    private lateinit var progressController: ProgressBarController

    /**
     * Receives every billing and server outcome from purchaseUseCase. It is handed over on each
     * startBillingConnection call, both in onCreate and on restore.
     */
    private val listener: InAppPurchaseUseCase.PurchaseListener = object : InAppPurchaseUseCase.PurchaseListener {
        override fun onBillingSetUpFailed(errorBundle: ErrorBundle) {
            // Without billing the screen has nothing to offer, so it closes after the toast.
            finishAndShowToast(R.string.premium_purchase_error_setup)
        }

        override fun onBillingSetUpSucceeded() {
            // The first render uses the stored user. After a server acknowledgment, load runs
            // again with the user returned by the server.
            load(userUseCase.requireUser())
        }

        override fun onPlayStorePurchaseFailed(errorBundle: ErrorBundle, userCanceled: Boolean) {
            // A user cancel is silent. Other errors show a toast only when the bundle yields a
            // non-null message.
            if (!userCanceled) {
                errorBundle.getErrorMessage(this@PremiumPurchaseActivity)?.let {
                    this@PremiumPurchaseActivity.showToast(it)
                }
            }
        }

        override fun onPlayStoreSubsPurchaseSucceeded(purchase: Purchase) {
            // A store-side subscription success is not final here. The use case reports the server
            // result through the two acknowledge callbacks below.
            purchaseUseCase.postSubsPurchaseToServer(disposables, purchase)
        }

        override fun onPlayStoreInAppPurchaseSucceeded(purchase: Purchase) {
        }

        override fun onCymefenServerAcknowledgeSubsPurchaseSucceeded(user: User, purchase: Purchase) {
            this@PremiumPurchaseActivity.showFormattedToast(R.string.subscription_success)
            // Keeps the content visible with a spinner while load runs again. load's completion
            // handler calls showContent to clear it.
            progressController.showProgressBarOnly()
            load(user)
        }

        override fun onCymefenServerAcknowledgeSubsPurchaseFailed(errorBundle: ErrorBundle) {
            // The dialog cannot be dismissed by back or outside touch, so the user must either
            // retry or close the screen.
            AlertDialogBuilder(this@PremiumPurchaseActivity)
                .title(R.string.alert_title_error, null)
                .message(null, errorBundle.getErrorMessage(this@PremiumPurchaseActivity), null)
                .positiveButton(
                    R.string.retry,
                    null
                ) {
                    // Retry re-sends pending subscription purchases. Its outcome comes back
                    // through the same acknowledge callbacks.
                    purchaseUseCase.checkUnUploadedSubsPurchases(disposables)
                }.negativeButton(
                    R.string.dialog_close,
                    null
                ) {
                    finish()
                }.cancelable(false).show()
        }

        override fun onCymefenServerInAppPurchaseFailed(errorBundle: ErrorBundle) {
        }

        override fun onCymefenServerInAppPurchaseSucceeded() {
        }
    }

    private fun bindView() {
        // Each row tap goes through the server sale check before any store flow starts.
        adapter = ProductListAdapter(ArrayList()) { product: Product ->
            checkPurchase(product)
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(false)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.actionButton.setOnClickListener {
            // A null account (not loaded yet) or any platform other than these three selects the
            // generic article.
            val url = when (account?.paymentPlatform) {
                Account.PaymentPlatform.WEB -> "https://help.hikingapp.example/hc/ja/articles/5435110582809"
                Account.PaymentPlatform.APPLE -> "https://help.hikingapp.example/hc/ja/articles/5434897401113"
                Account.PaymentPlatform.GOOGLE -> "https://help.hikingapp.example/hc/ja/articles/5435025403545"
                else -> "https://help.hikingapp.example/hc/ja/articles/900000930903"
            }
            startActivity(WebViewActivity.createIntent(this, url))
        }
        // Despite the view names, hintText opens the terms page and emptyText opens the privacy
        // page.
        binding.hintText.setOnClickListener { startActivity(WebViewActivity.createIntent(this, "https://hikingapp.example/terms")) }
        binding.emptyText.setOnClickListener { startActivity(WebViewActivity.createIntent(this, "https://hikingapp.example/terms/privacy")) }
        binding.button.setOnClickListener { startActivity(WebViewActivity.createIntent(this, UrlBuilder.getPremiumUrl())) }
    }

    /**
     * Shows progress, asks the server whether this product may be sold, and dispatches on the
     * response status on the main thread.
     */
    private fun checkPurchase(product: Product) {
        showProgress()
        disposables.add(
            purchaseUseCase.checkSubsPurchaseAllowed(product)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: SalesCheckResponse ->
                    hideProgress()
                    // OK launches straight away. Warning asks for confirmation first, with OK
                    // launching. Forbidden only shows the message and offers no path to purchase.
                    // When isSupportable is set, a contact button opens a message to a fixed user,
                    // prefilled with the have_trouble text.
                    if (response.isStatusOk()) {
                        launchPurchaseFlow(product)
                    } else if (response.isStatusWarning()) {
                        if (response.isSupportable) {
                            AlertDialogBuilder(this)
                                .title(R.string.sale_check_confirm, null)
                                .message(null, response.message, null)
                                .positiveButton(
                                    R.string.ok,
                                    null
                                ) {
                                    launchPurchaseFlow(product)
                                }
                                .negativeButton(android.R.string.cancel, null, null)
                                .neutralButton(R.string.contact, null) {
                                    // The server's message is embedded in the prefilled body, so
                                    // support sees what the user was shown.
                                    val supportedBody: String = getString(R.string.have_trouble, response.message)
                                    // fixed recipient user id
                                    startActivity(MessageDetailActivity.createIntent(this, User(124L), supportedBody))
                                }
                                .show()
                        } else {
                            AlertDialogBuilder(this)
                                .title(R.string.sale_check_confirm, null)
                                .message(null, response.message, null)
                                .positiveButton(
                                    R.string.ok,
                                    null
                                ) {
                                    launchPurchaseFlow(product)
                                }
                                .negativeButton(android.R.string.cancel, null, null)
                                .show()
                        }
                    } else if (response.isStatusForbidden()) {
                        if (response.isSupportable) {
                            // Here contact sits on the negative button, unlike the warning dialog,
                            // which uses the neutral one.
                            AlertDialogBuilder(this)
                                .message(null, response.message, null)
                                .positiveButton(android.R.string.ok, null, null)
                                .negativeButton(R.string.contact, null) {
                                    val supportedBody: String = getString(R.string.have_trouble, response.message)
                                    // fixed recipient user id
                                    startActivity(MessageDetailActivity.createIntent(this, User(124L), supportedBody))
                                }
                                .show()
                        } else {
                            AlertDialogBuilder(this)
                                .message(null, response.message, null)
                                .positiveButton(android.R.string.ok, null, null)
                                .show()
                        }
                    } else {
                        throw IllegalStateException("Unexpected response status")
                    }
                }, { throwable: Throwable ->
                    hideProgress()
                    showErrorToast(this, throwable)
                    finish()
                })
        )
    }

    /**
     * The toast is shown before finish, so it stays visible after the activity closes.
     */
    private fun finishAndShowToast(@StringRes message: Int) {
        this.showFormattedToast(message, Toast.LENGTH_SHORT)
        finish()
    }

    private fun launchPurchaseFlow(product: Product) {
        // Receives the activity so the store flow can be launched from it. Results arrive on
        // listener.
        purchaseUseCase.updatePurchaseInfoBeforeLaunch(disposables, this, product)
    }

    private fun load(user: User) {
        // The four sources become Completables through ignoreElements, so only their side effects
        // matter. The merge completes after all four complete, and an error in any one fails the
        // whole load. Because the subscription is made on the io scheduler, doOnNext runs off the
        // main thread, and every UI change is wrapped in runOnUiThread.
        val b1 = purchaseUseCase.loadProductsWithOldPurchases()
            .doOnNext { products ->
                runOnUiThread {
                    // An empty product list closes the screen. The return only skips putAll; the
                    // other streams keep running.
                    if (products.isEmpty()) {
                        finishAndShowToast(R.string.premium_purchase_error_empty_products)
                        return@runOnUiThread
                    }
                    adapter.putAll(products)
                }
            }
            .ignoreElements()

        // Only waited on: its values are dropped, so the load does not finish until this stream
        // completes.
        val b2 = userUseCase.observeFunctionCapacity()
            .ignoreElements()

        val b3 = userUseCase.observeAccount()
            .doOnNext { account ->
                this.account = account
                runOnUiThread {
                    renderUserStatus(user, account)
                }
            }
            .ignoreElements()

        val b4 = userUseCase.observePremiumBoostCampaignStatus()
            .doOnNext { campaignStatus ->
                runOnUiThread {
                    renderPremiumBoostStatusBanner(campaignStatus)
                }
            }
            .ignoreElements()

        disposables.add(
            Completable.merge(
                listOf(
                    b1,
                    b2,
                    b3,
                    b4
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Both the success and error paths reveal the content, so the loading state
                    // never stays on screen.
                    progressController.showContent()
                }, { throwable ->
                    progressController.showContent()
                    showErrorToast(this, throwable)
                    finish()
                })
        )
    }

    /**
     * Hides the banner and returns early when the status says so. Otherwise it fills the icon
     * (only when one is given), texts and button from the status.
     */
    private fun renderPremiumBoostStatusBanner(status: PremiumBoostCampaignStatus) {
        if (status.shouldHideStatusBanner()) {
            binding.premiumBoostStatusBannerLayout.visibility = View.GONE
            return
        } else {
            binding.premiumBoostStatusBannerLayout.visibility = View.VISIBLE
        }

        status.getStatusIcon()?.let {
            binding.iconImage.setImageResource(it.iconResId)
        }
        binding.nameText.text = status.title
        binding.statusText.text = status.description
        binding.footerButton.text = status.buttonTitle
        binding.footerButton.setOnClickListener {
            // A URL containing the campaign path opens the dedicated landing-page activity. The
            // exact app-store subscriptions URL is handed to the system as a view intent. Any
            // other URL opens in the in-app web view.
            if (status.buttonUrl.contains("hikingapp.example/2025-spring-premium-campaign")) {
                val intent = PremiumBoostLpWebViewActivity.createIntent(this, status.buttonUrl)
                startActivity(intent)
            } else if (status.buttonUrl == "https://apps.apple.com/account/subscriptions") {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(status.buttonUrl))
                startActivity(intent)
            } else {
                val intent = WebViewActivity.createIntent(this, status.buttonUrl)
                startActivity(intent)
            }
        }
    }

    /**
     * Shows the joined or not-joined labels from user. All other rows are driven by account.
     */
    private fun renderUserStatus(user: User, account: Account) {
        binding.joiningLabel.visibility = if (user.isPremium()) View.VISIBLE else View.GONE
        binding.autoRenewLabel.visibility = if (account.isSupporterAutoRenew) View.VISIBLE else View.GONE
        binding.notJoiningLabel.visibility = if (user.isPremium()) View.GONE else View.VISIBLE
        binding.countText.text = PremiumStatusFormatter.format(user, this@PremiumPurchaseActivity, account)
        // A trial changes only the title to remaining days. The date text below is formatted the
        // same way in both cases.
        binding.expiredAtTitleTextView.text = getString(
            if (account.premiumInTrial) R.string.premium_trial_remaining_days
            else R.string.premium_expire_at
        )
        // A positive expireAt sets the text, and any non-zero value shows the title and date. With
        // 0, both are hidden and the old text is left untouched.
        if (account.expireAt > 0) binding.premiumPlanExpiredText.text = getString(R.string.expire_date_text, DateTextFormatter.formatDate(account.expireAt))
        val expired = account.expireAt != 0L
        binding.expiredAtTitleTextView.visibility = if (expired) View.VISIBLE else View.GONE
        binding.premiumPlanExpiredText.visibility = if (expired) View.VISIBLE else View.GONE
        val paymentPlatformName = account.paymentPlatformName
        binding.paymentMethodTextView.text = getString(R.string.payment_detail, paymentPlatformName)
        val showPaymentPlatform = !paymentPlatformName.isNullOrEmpty()
        binding.paymentMethodTitleTextView.visibility = if (showPaymentPlatform) View.VISIBLE else View.GONE
        binding.paymentMethodTextView.visibility = if (showPaymentPlatform) View.VISIBLE else View.GONE
        // The caption shows for a trial or for Apple billing. The trial description inside it
        // shows only for a trial.
        binding.myPlanCaptionLayout.visibility = if (account.premiumInTrial || account.paymentPlatform == Account.PaymentPlatform.APPLE) View.VISIBLE else View.GONE
        binding.myPlanTrialDescription.visibility = if (account.premiumInTrial) View.VISIBLE else View.GONE
        when (account.paymentPlatform) {
            Account.PaymentPlatform.APPLE -> {
                binding.myPlanPaymentPlatformAppleText.visibility = View.VISIBLE
                binding.myPlanPaymentPlatformGoogleButton.visibility = View.GONE
            }
            Account.PaymentPlatform.GOOGLE -> {
                binding.myPlanPaymentPlatformAppleText.visibility = View.GONE
                binding.myPlanPaymentPlatformGoogleButton.visibility = View.VISIBLE
                // Only Google-billed accounts get a button that opens the subscription settings.
                binding.myPlanPaymentPlatformGoogleButton.setOnClickListener { AppSettingsLauncher.openSubscriptionSettings(this) }
            }
            else -> {
                binding.myPlanPaymentPlatformAppleText.visibility = View.GONE
                binding.myPlanPaymentPlatformGoogleButton.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        progressController = ProgressBarController(binding.progressBar, binding.content)
        setSupportActionBarWithOverflowIcon(binding.toolbar, R.string.premium_purchase_title)
        // Guests are redirected before bindView and before billing starts, so none of the purchase
        // paths run for them.
        if (purchaseUseCase.getLoginWay()?.isGuest == true) {
            startActivity(LoginActivity.createIntentForGuestUpdate(this, true, false))
            finish()
            return
        }
        bindView()
        // The loading state stays on until load completes. If billing setup fails, the screen
        // finishes instead.
        progressController.showLoading()
        purchaseUseCase.startBillingConnection(this, listener)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_premium_purchase, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The connection is closed after the base class tears down, so no billing session outlives
        // the activity.
        purchaseUseCase.endConnection()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == android.R.id.home) {
            finish()
            return true
        }
        else if (itemId == R.id.action_setting) {
            AppSettingsLauncher.openSubscriptionSettings(this)
            return true
        }
        else if (itemId == R.id.action_restore) {
            // Restore closes and reopens the billing connection. A successful setup calls load
            // again with the stored user, while the content stays visible under a spinner.
            progressController.showProgressBarOnly()
            purchaseUseCase.endConnection()
            purchaseUseCase.startBillingConnection(this, listener)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun createIntent(context: Context): Intent {
            // The explicit component selects this activity. The action is set to ACTION_VIEW in
            // addition.
            return Intent(context, PremiumPurchaseActivity::class.java).setAction(Intent.ACTION_VIEW)
        }
    }
}
