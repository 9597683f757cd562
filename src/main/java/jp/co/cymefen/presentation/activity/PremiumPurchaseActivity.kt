/*
 * Shows the premium subscription screen. Billing is set up through PurchaseUseCase, and once setup
 * succeeds the screen loads products, the current user and the account concurrently to fill a
 * product list and a "my plan" status panel. Tapping a product first runs a sales check, whose
 * status decides whether billing starts directly, only after a confirmation dialog, or not at all.
 * The anonymous listener receives every billing callback: a subscription bought in the store is
 * sent to the server for acknowledgement, and a successful acknowledgement reloads the screen with
 * the user the server returns.
 */
package jp.co.cymefen.presentation.activity

import R5.ActivityPremiumPurchaseBinding

import W5.DateFormatter
import W5.Navigator
import W5.ProgressController

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.billingclient.api.Purchase

import d6.ToastUtils

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

import jp.co.cymefen.R
import jp.co.cymefen.data.exception.ErrorBundle
import jp.co.cymefen.domain.entity.Account
import jp.co.cymefen.domain.entity.Product
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.response.SalesCheckResponse
import jp.co.cymefen.domain.usecase.PurchaseUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.adapter.recyclerview.ProductListAdapter

import U5.ServiceUrls

@AndroidEntryPoint
class PremiumPurchaseActivity : Hilt_PremiumPurchaseActivity() {
    /**
     * Switches between the progress bar and the content view; it is created in onCreate before
     * anything else uses it.
     */
    private lateinit var progressController: ProgressController
    private lateinit var adapter: ProductListAdapter
    private lateinit var binding: ActivityPremiumPurchaseBinding

    /**
     * Filled by the account stream in load and read by the cancellation-help link; while it is
     * still null, that link opens the default page.
     */
    private var account: Account? = null

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var purchaseUseCase: PurchaseUseCase

    /**
     * The same listener instance is registered in onCreate and again on restore, so both setups
     * reach the same callbacks.
     */
    private val listener = object : PurchaseUseCase.Listener {
        override fun onBillingSetUpFailed(error: ErrorBundle) {
            // If billing cannot be set up, the screen cannot offer purchases, so it closes with a
            // toast.
            finishAndShowToast(R.string.error_billing_setup)
        }

        override fun onCymefenServerAcknowledgeSubsPurchaseFailed(error: ErrorBundle) {
            // The dialog cannot be cancelled, so the user must either retry the acknowledgement or
            // close the screen. Retry reuses the same disposables, and its result returns to this
            // listener.
            AlertDialog.Builder(this@PremiumPurchaseActivity)
                .setTitle(R.string.purchase_acknowledge_failed)
                .setMessage(error.getErrorMessage(this@PremiumPurchaseActivity))
                .setPositiveButton(R.string.retry) { _, _ ->
                    purchaseUseCase.retryAcknowledgeSubsPurchase(disposables)
                }
                .setNegativeButton(R.string.close) { _, _ ->
                    finish()
                }
                .setCancelable(false)
                .show()
        }

        override fun onBillingSetUpSucceeded() {
            // The first load uses the cached user to build the status text, while the account and
            // products are fetched fresh.
            load(userUseCase.getCachedUser())
        }

        // These in-app purchase callbacks do nothing here; only the subscription path drives this
        // screen.
        override fun onCymefenServerInAppPurchaseSucceeded() {}

        override fun onCymefenServerInAppPurchaseFailed(error: ErrorBundle) {}

        override fun onPlayStoreInAppPurchaseSucceeded(purchase: Purchase) {}

        override fun onCymefenServerAcknowledgeSubsPurchaseSucceeded(user: User, purchase: Purchase) {
            ToastUtils.showToast(this@PremiumPurchaseActivity, R.string.purchase_completed)
            // Progress is shown over the content while load refreshes the panel with the user the
            // server just returned.
            progressController.showProgressWithContent()
            load(user)
        }

        override fun onPlayStoreSubsPurchaseSucceeded(purchase: Purchase) {
            // A store purchase is not treated as finished yet. The server acknowledgement decides
            // the outcome, which arrives at onCymefenServerAcknowledgeSubsPurchaseSucceeded or
            // ...Failed.
            purchaseUseCase.acknowledgeSubsPurchase(disposables, purchase)
        }

        override fun onPlayStorePurchaseFailed(error: ErrorBundle, userCanceled: Boolean) {
            // A user cancellation ends silently. A null error message also skips the toast,
            // through the elvis return on the next line.
            if (userCanceled) return
            ToastUtils.showToast(this@PremiumPurchaseActivity, error.getErrorMessage(this@PremiumPurchaseActivity) ?: return)
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            // The intent carries ACTION_VIEW in addition to the explicit class target.
            return Intent(context, PremiumPurchaseActivity::class.java).setAction(Intent.ACTION_VIEW)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_premium_purchase)
        progressController = ProgressController(binding.progressBar, binding.content)
        setSupportActionBarWithOverflowIcon(binding.toolbar, R.string.premium_purchase_title)

        // Guest users have to register before they can purchase
        if (purchaseUseCase.getUserType() == 7) {
            // This check runs before bindView and billing setup, so a guest never opens a billing
            // connection. The finish and return stop the rest of onCreate from running.
            startActivity(LoginActivity.createIntentForGuestUpdate(this, true, false))
            finish()
            return
        }

        bindView()

        // This progress is hidden only when load's merged stream completes or fails, which happens
        // after billing setup succeeds.
        progressController.showProgress()
        purchaseUseCase.setUpBillingClient(this, listener)
    }

    private fun bindView() {
        // The adapter starts empty and is filled by load. A product click goes through the sales
        // check instead of straight to billing.
        adapter = ProductListAdapter(arrayListOf()) { product ->
            checkPurchase(product)
        }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(false)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        binding.howToCancelText.setOnClickListener {
            // The when covers a null account too; it falls to the else page, as does any other
            // platform.
            val url = when (account?.paymentPlatform) {
                Account.PaymentPlatform.APPLE -> "https://help.service.example/hc/ja/articles/5434897401113"
                Account.PaymentPlatform.GOOGLE -> "https://help.service.example/hc/ja/articles/5435025403545"
                Account.PaymentPlatform.WEB -> "https://help.service.example/hc/ja/articles/5435110582809"
                else -> "https://help.service.example/hc/ja/articles/900000930903"
            }
            startActivity(WebViewActivity.createIntent(this, url))
        }
        binding.termsText.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://service.example/terms"))
        }
        binding.termsPrivacyText.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://service.example/terms/privacy"))
        }
        binding.supportText.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://help.service.example/hc/ja/sections/900000173683"))
        }
        binding.commercialLawText.setOnClickListener {
            // Only this link passes a page title to the web view.
            startActivity(WebViewActivity.createIntent(this, ServiceUrls.commercialLawUrl(), getString(R.string.commercial_law)))
        }
    }

    /**
     * Asks the server whether this product may be sold before any billing UI appears. An OK status
     * launches billing at once. A warning asks for confirmation first. Forbidden only shows the
     * message and never reaches launchPurchaseFlow.
     */
    private fun checkPurchase(product: Product) {
        showProgress()
        disposables.add(
            purchaseUseCase.checkSales(product)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        hideProgress()
                        // Statuses are tested in order OK, warning, forbidden, so the first true
                        // flag wins.
                        when {
                            response.isStatusOk -> {
                                launchPurchaseFlow(product)
                            }
                            response.isStatusWarning -> {
                                // A supportable response adds a contact-support button. It opens a
                                // message screen whose title is built from the server's message.
                                if (response.isSupportable) {
                                    AlertDialog.Builder(this)
                                        .setTitle(R.string.confirm)
                                        .setMessage(response.message)
                                        .setPositiveButton(R.string.continue_purchase) { _, _ ->
                                            launchPurchaseFlow(product)
                                        }
                                        .setNegativeButton(android.R.string.cancel) { _, _ -> }
                                        .setNeutralButton(R.string.contact_support) { _, _ ->
                                            val title = getString(R.string.support_message_format, response.message)
                                            startActivity(MessageDetailActivity.createIntent(this, User(124L), title))
                                        }
                                        .show()
                                } else {
                                    AlertDialog.Builder(this)
                                        .setTitle(R.string.confirm)
                                        .setMessage(response.message)
                                        .setPositiveButton(R.string.continue_purchase) { _, _ ->
                                            launchPurchaseFlow(product)
                                        }
                                        .setNegativeButton(android.R.string.cancel) { _, _ -> }
                                        .show()
                                }
                            }
                            // Neither forbidden branch offers a way to continue the purchase.
                            response.isStatusForbidden -> {
                                if (response.isSupportable) {
                                    AlertDialog.Builder(this)
                                        .setMessage(response.message)
                                        .setPositiveButton(android.R.string.ok) { _, _ -> }
                                        .setNegativeButton(R.string.contact_support) { _, _ ->
                                            val title = getString(R.string.support_message_format, response.message)
                                            startActivity(MessageDetailActivity.createIntent(this, User(124L), title))
                                        }
                                        .show()
                                } else {
                                    AlertDialog.Builder(this)
                                        .setMessage(response.message)
                                        .setPositiveButton(android.R.string.ok) { _, _ -> }
                                        .show()
                                }
                            }
                            else -> {
                                throw IllegalStateException("Unexpected response status")
                            }
                        }
                    },
                    {
                        // A failed check closes the whole screen after showing the error.
                        hideProgress()
                        ToastUtils.showError(this, it)
                        finish()
                    }
                )
        )
    }

    /**
     * Shared by billing-setup failure and by an empty product list.
     */
    private fun finishAndShowToast(@StringRes msgId: Int) {
        ToastUtils.showToast(this, msgId, Toast.LENGTH_SHORT)
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_premium_purchase, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.menu_manage_subscription -> {
                Navigator.openPlayStoreSubscription(this)
                return true
            }
            R.id.menu_restore -> {
                // Restore drops the current connection and sets billing up again. The listener's
                // onBillingSetUpSucceeded then runs load again, which re-queries products and
                // account.
                progressController.showProgressWithContent()
                purchaseUseCase.endConnection()
                purchaseUseCase.setUpBillingClient(this, listener)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The billing connection is also ended when the activity is destroyed.
        purchaseUseCase.endConnection()
    }

    /**
     * Each stream is reduced to a Completable with ignoreElements, so only the side effects in
     * doOnNext matter. Completable.merge subscribes to all three at once and completes after all
     * of them complete. An error from any one of them ends the whole merge, and the error branch
     * then closes the screen.
     */
    private fun load(user: User) {
        val observableProducts = purchaseUseCase.getProductsObservable()
            .doOnNext { products ->
                runOnUiThread {
                    if (products.isEmpty()) {
                        finishAndShowToast(R.string.error_no_products)
                        // This return only leaves the runOnUiThread block; the stream itself
                        // continues.
                        return@runOnUiThread
                    }

                    adapter.putAll(products)
                }
            }
            .ignoreElements()

        // The emitted value is discarded; only whether this stream completes or fails affects the
        // merge.
        val observableUser = userUseCase.getMeObservable().ignoreElements()

        val observableAccount = userUseCase.getAccountObservable()
            .doOnNext { account ->
                this@PremiumPurchaseActivity.account = account

                runOnUiThread {
                    renderUserStatus(user, account)
                }
            }
            .ignoreElements()

        val observables = arrayListOf<Completable>()
        observables.add(observableProducts)
        observables.add(observableUser)
        observables.add(observableAccount)

        disposables.add(
            Completable.merge(observables)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        progressController.hideProgress()
                    },
                    {
                        progressController.hideProgress()
                        ToastUtils.showError(this, it)
                        finish()
                    }
                )
        )
    }

    /**
     * Fills the "my plan" panel from the user and account. Each optional line is hidden when there
     * is nothing to show.
     */
    private fun renderUserStatus(user: User, account: Account) {
        binding.myPlanStatusText.text = user.accountStatus(this, account)

        val xvalue = account.paymentPriceInformation
        binding.myPlanPriceText.text = xvalue
        // A null or empty price line is hidden.
        binding.myPlanPriceText.visibility = if (xvalue.isNullOrEmpty()) View.GONE else View.VISIBLE

        // A positive expireAt picks the trial or the premium format depending on premiumInTrial.
        // Zero or a negative value gives an empty string, which is hidden further down.
        val expireString = if (account.expireAt > 0L) {
            if (account.premiumInTrial) {
                getString(R.string.trial_expire_at_format, DateFormatter.format(account.expireAt))
            } else {
                getString(R.string.premium_expire_at_format, DateFormatter.format(account.expireAt))
            }
        } else {
            ""
        }
        binding.myPlanExpiredText.text = expireString
        binding.myPlanExpiredText.visibility = if (expireString.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.myPlanPaymentMethodText.text = getString(R.string.payment_method_format, account.paymentPlatformName)
        // The formatted text is always set, but the line is hidden when the platform name is null
        // or empty.
        binding.myPlanPaymentMethodText.visibility = if (account.paymentPlatformName.isNullOrEmpty()) View.GONE else View.VISIBLE

        val resId = account.supporterAutorenewStatusStringResId
        // A null resource id leaves the old text in place, and the view is hidden.
        if (resId != null) {
            binding.myPlanAutorenewingText.setText(resId)
        }
        binding.myPlanAutorenewingText.visibility = if (resId != null) View.VISIBLE else View.GONE

        // The caption is shown when the account is in trial or the platform is Apple or Google.
        // For example, a WEB account that is not in trial hides it, while a WEB account in trial
        // shows it.
        binding.myPlanCaptionLayout.visibility = if (!account.premiumInTrial && account.paymentPlatform != Account.PaymentPlatform.APPLE && account.paymentPlatform != Account.PaymentPlatform.GOOGLE) View.GONE else View.VISIBLE
        binding.myPlanTrialDescription.visibility = if (account.premiumInTrial) View.VISIBLE else View.GONE

        when (account.paymentPlatform) {
            Account.PaymentPlatform.APPLE -> {
                binding.myPlanPaymentPlatformAppleText.visibility = View.VISIBLE
                binding.myPlanPaymentPlatformGoogleText.visibility = View.GONE
            }
            Account.PaymentPlatform.GOOGLE -> {
                binding.myPlanPaymentPlatformAppleText.visibility = View.GONE
                binding.myPlanPaymentPlatformGoogleText.visibility = View.VISIBLE
                // Only the Google branch attaches a click handler that opens store subscription
                // management.
                binding.myPlanPaymentPlatformGoogleText.setOnClickListener {
                    Navigator.openPlayStoreSubscription(this)
                }
            }
            else -> {
                binding.myPlanPaymentPlatformAppleText.visibility = View.GONE
                binding.myPlanPaymentPlatformGoogleText.visibility = View.GONE
            }
        }
    }

    /**
     * Called only after the sales check allows the purchase. The store result arrives through the
     * listener's onPlayStore callbacks.
     */
    fun launchPurchaseFlow(product: Product) {
        purchaseUseCase.launchBillingFlow(disposables, this, product)
    }
}
