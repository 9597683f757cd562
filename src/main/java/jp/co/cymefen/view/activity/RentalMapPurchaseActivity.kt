/*
 * Lets a user rent a single map through an in-app purchase and then download it. onCreate starts
 * the billing connection and launches a server precheck for the map. The precheck decides whether
 * the purchase content or an error message is shown, while billing setup fills in the price and
 * enables the button. A click starts the store purchase, and the PurchaseListener callbacks then
 * send the purchase to the server and consume it. A DownloadEvent received on the bus opens the
 * completion dialog, whose button starts the download, and onDestroy ends the billing connection.
 */
package jp.co.cymefen.view.activity

import logging.Logger
import app.analytics.AppAnalytics
import app.analytics.BrazeTracker
import app.extension.offerTokenCompat
import app.extension.requireSerializableExtra
import app.extension.showErrorToast
import app.extension.showFormattedToast
import app.extension.showToast
import res.R
import app.ui.binding.ToolbarScrollBinding2
import app.view.setTopMarginDp
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.Purchase
import dagger.hilt.android.AndroidEntryPoint
import event.DownloadEvent
import jp.co.cymefen.domain.entity.MapDownloadEvent
import event.MapIdEvent
import javax.inject.Inject
import jp.co.cymefen.data.exception.ErrorBundle
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.response.MapDownloadPurchase
import jp.co.cymefen.domain.usecase.InAppPurchaseUseCase
import jp.co.cymefen.domain.usecase.InAppPurchaseUseCase.PurchaseListener
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.presenter.MapDownloadHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

@AndroidEntryPoint
class RentalMapPurchaseActivity : Hilt_RentalMapPurchaseActivity(), PurchaseListener {
    @Inject
    lateinit var mapUseCase: MapUseCase
    @Inject
    lateinit var preferenceRepo: PreferenceRepository
    @Inject
    lateinit var purchaseUseCase: InAppPurchaseUseCase
    @Inject
    lateinit var userUseCase: UserUseCase

    /**
     * Read lazily from the "map" extra that createIntent sets, and its id drives the precheck, the
     * purchase, analytics and the MapIdEvent match.
     */
    private val map by lazy { intent.requireSerializableExtra<Map>("map") }
    /**
     * A missing "url" extra becomes an empty string, and the value is only handed to the download
     * dialog.
     */
    private val styleUrl by lazy { intent.getStringExtra("url").orEmpty() }
    private val binding by lazy { ToolbarScrollBinding2.inflate(layoutInflater) }
    /**
     * Being lazy, the helper is built on first use, after Hilt has injected userUseCase and
     * mapUseCase during super.onCreate.
     */
    private val mapDownloadHelper by lazy { MapDownloadHelper(this, userUseCase, mapUseCase) }

    companion object {
        /**
         * The extra keys must match the ones read by the map and styleUrl properties.
         */
        fun createIntent(context: Context, map: Map, styleUrl: String): Intent {
            return Intent(context, RentalMapPurchaseActivity::class.java).putExtra("map", map).putExtra("url", styleUrl)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        subscribeBus()

        binding.premiumPriceView.setTopMarginDp()
        setSupportActionBarWithOverflowIcon(binding.toolbar, R.string.rental_map_purchase_title)
        // This activity is the listener, so onBillingSetUpSucceeded or onBillingSetUpFailed
        // follows.
        purchaseUseCase.startBillingConnection(this, this)
        // Runs alongside billing setup, so the button can only start a purchase once the precheck
        // has attached the click listener and billing setup has enabled it.
        checkToBuyRentalMap()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_map_purchase_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the billing connection opened in onCreate.
        purchaseUseCase.endConnection()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.action_help -> startActivity(WebViewActivity.createIntent(this, "https://help.example/hc/ja/articles/4408010569753"))
        }
        // The superclass result is returned even when the item was handled here.
        return super.onOptionsItemSelected(item)
    }

    private fun checkToBuyRentalMap() {
        // Any throwable from the precheck lands here and shows the failure layout with its
        // message.
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            bindView(false, throwable)
        }) {
            // This suspends until the server answers, and bindView(true) runs only if it returns
            // without throwing.
            purchaseUseCase.checkMapDownloadPrecheck(map.id)
            bindView(true)
        }
    }

    /**
     * Both outcomes hide the progress bar and show the scroll view, and error is only read on the
     * failure branch.
     */
    private fun bindView(success: Boolean, error: Throwable? = null) {
        binding.scrollView.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
        if (success) {
            binding.contentLayout.visibility = View.VISIBLE
            binding.subtitleText.visibility = View.GONE
            binding.infoText.visibility = View.VISIBLE
            binding.descriptionText.text = map.name
            binding.actionButton.setOnClickListener {
                AppAnalytics.getInstance(this).logRentalMapPurchaseClick(map.id)
                // The button is disabled to block a second purchase while one is in flight, and
                // only onPlayStorePurchaseFailed or onCymefenServerInAppPurchaseFailed enable it
                // again.
                binding.actionButton.isEnabled = false
                purchaseUseCase.buyMapRental(lifecycleScope, this, map.id)
            }
        } else {
            binding.contentLayout.visibility = View.GONE
            binding.subtitleText.visibility = View.VISIBLE
            binding.subtitleText.text = RepositoryErrorBundle.getMessage(this, error)
            binding.infoText.visibility = View.GONE
        }
        // The premium link is wired in both branches, so it works even when the precheck fails.
        binding.premiumPriceView.setOnClickListener {
            startActivity(PremiumShortLpActivity.createIntent(this, "rental_map"))
        }
    }

    private fun showPaymentCompleteRentalMapDialog(mapDownloadPurchase: MapDownloadPurchase) {
        // Analytics use the map id from the purchase response, while the download button below
        // uses this activity's map.
        AppAnalytics.getInstance(this).logRentalMapPurchaseSuccess(mapDownloadPurchase.map.id)
        BrazeTracker.getInstance(this).trackRentalMapPurchase(mapDownloadPurchase.map.id)
        val optionDialogBuilder = RidgeDialog(this)
        val formattedExpireAt = DateTextFormatter.formatDate(mapDownloadPurchase.expireAt)
        val subTitle = getString(R.string.map_download_purchase_dialog_expire_at_format_map, formattedExpireAt)
        val customView = View.inflate(optionDialogBuilder.context, R.layout.dialog_map_download_purchase_result, null)
        customView.findViewById<TextView>(R.id.sub_title_text).text = mapDownloadPurchase.map.name
        customView.findViewById<TextView>(R.id.expire_at_text).text = subTitle
        optionDialogBuilder.icon(R.drawable.ic_dialog_download_map)
        optionDialogBuilder.title(R.string.map_download_purchase_dialog_title_completed)
        optionDialogBuilder.contentView(customView)
        optionDialogBuilder.useVerticalWideButton()
        // The dialog cannot be dismissed by touching outside it, so the user leaves through its
        // buttons.
        optionDialogBuilder.cancelOnTouchOutside(false)
        optionDialogBuilder.positiveButton(R.string.map_download_purchase_dialog_download_button) {
            // The download is started for the map and style URL from the intent, not for the map
            // in the purchase response.
            mapDownloadHelper.showMapDownloadDialog(map, "rental_map", "rental_map", styleUrl = styleUrl)
        }
        optionDialogBuilder.show()
        optionDialogBuilder.showKeyboardIfInputExist()
    }

    override fun onBillingSetUpSucceeded() {
        Logger.d("onBillingSetUpSucceeded")
        // A failing product query only shows a toast, and the price text and button stay as they
        // were.
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            showErrorToast(throwable)
        }) {
            val productDetails = purchaseUseCase.queryRentalMapProductDetails()
            // The price format is filled with the offerTokenCompat value of the product details.
            binding.titleText.text = getString(R.string.rental_map_price_format, productDetails.offerTokenCompat)
            binding.actionButton.isEnabled = true
        }
    }

    override fun onBillingSetUpFailed(errorBundle: ErrorBundle) {
        Logger.d("onBillingSetUpFailed")
        showFormattedToast(R.string.common_warn_load_failed)
        // Without a billing connection no purchase is possible, so the screen closes.
        finish()
    }

    override fun onPlayStoreInAppPurchaseSucceeded(purchase: Purchase) {
        Logger.d("onPlayStoreInAppPurchaseSucceeded")
        // The progress indicator stays up until one of the onCymefenServerInAppPurchase callbacks
        // dismisses it.
        showProgress()
        // The purchase is posted to the server and consumed, and the outcome arrives through
        // onCymefenServerInAppPurchaseSucceeded or Failed.
        purchaseUseCase.postAndConsumeRentalMapPurchase(lifecycleScope, purchase)
    }

    override fun onPlayStorePurchaseFailed(errorBundle: ErrorBundle, silent: Boolean) {
        Logger.d("onPlayStorePurchaseFailed")
        // When silent is true, or when no message is available, no toast is shown, but the button
        // is re-enabled either way so the user can retry.
        if (!silent) errorBundle.getErrorMessage(this)?.let { showToast(it) }
        binding.actionButton.isEnabled = true
    }

    override fun onCymefenServerInAppPurchaseSucceeded() {
        Logger.d("onCymefenServerInAppPurchaseSucceeded")
        dismissProgress()
        // The button stays disabled and only its label changes, and the premium link is hidden
        // once the rental is confirmed.
        binding.actionButton.setText(R.string.rental_map_purchase_button_downloading)
        binding.premiumPriceView.visibility = View.GONE
    }

    /**
     * Only the rental map purchase is handled here, so the subscription callbacks do nothing.
     */
    override fun onPlayStoreSubsPurchaseSucceeded(purchase: Purchase) {
        // no-op
    }

    override fun onCymefenServerInAppPurchaseFailed(errorBundle: ErrorBundle) {
        Logger.d("onCymefenServerInAppPurchaseFailed")
        dismissProgress()
        errorBundle.getErrorMessage(this)?.let { showToast(it) }
        binding.actionButton.isEnabled = true
    }

    override fun onCymefenServerAcknowledgeSubsPurchaseSucceeded(user: User, purchase: Purchase) {
        // no-op
    }

    override fun onCymefenServerAcknowledgeSubsPurchaseFailed(errorBundle: ErrorBundle) {
        // no-op
    }

    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)

        // A DownloadEvent carries the confirmed purchase and opens the completion dialog;
        // MapDownloadEvent follows the download started from that dialog.
        when (event) {
            is DownloadEvent -> showPaymentCompleteRentalMapDialog(event.mapDownloadPurchase)
            is MapDownloadEvent -> MapDownloadHelper.openMapIfPossible(this, mapUseCase, preferenceRepo, event, map, null, "rental_map")
            is MapIdEvent -> if (event.mapId == map.id) {
                // Only an event for this activity's map closes the screen, and events for other
                // map ids are ignored.
                finish()
            }
        }
    }
}
