/*
 * Lets the user buy a single rental map through Play billing and then start downloading it. On
 * create it registers itself as the purchase listener, then asks the server whether this map can
 * be bought and lays out the screen from the answer. The buy flow runs in three steps. Once
 * billing setup succeeds, the price is shown and button C is enabled. Clicking C starts the Play
 * purchase, which is then forwarded to the server, and each step reports back through one of the
 * listener callbacks. The server's completion arrives as a PurchaseEvent on the event bus, which
 * opens a dialog offering to download the map.
 */
package jp.co.cymefen.presentation.activity

import N5.H_2 as Drawables
import N5.J_2 as Ids
import N5.K_2 as Layouts
import N5.L_2 as Menus
import N5.N_2 as Strings

import R5.V2_2 as ActivityRentalMapPurchaseBinding

import W5.t_2 as TimeUtil

import K5.a_2 as Schedulers

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.databinding.g_2 as DataBindingUtil

import com.android.billingclient.api.Purchase

import d6.a as showErrorToast
import d6.b as formattedPrice
import d6.e as getEntityExtra
import d6.e as showToast
import d6.f as showMessageToast

import dagger.hilt.android.AndroidEntryPoint

import e6.a_2 as AttributionTracker
import e6.b_2 as AnalyticsTracker

import i6.G_2 as MapIdEvent
import i6.u_2 as PurchaseEvent

import javax.inject.Inject

import jp.co.cymefen.data.exception.ErrorBundle
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MapDownloadEvent
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.response.MapDownloadPurchase
import jp.co.cymefen.domain.usecase.H_2 as MapUseCase
import jp.co.cymefen.domain.usecase.h0_2 as PurchaseUseCase
import jp.co.cymefen.domain.usecase.h0_2.c_2 as PurchaseUseCaseListener
import jp.co.cymefen.domain.usecase.u0_2 as UserUseCase
import jp.co.cymefen.presentation.presenter.MapDownloadHelper
import jp.co.cymefen.presentation.view.RidgeDialog

import o5.b_2 as AndroidSchedulers

import u7.a_2 as Logger

@AndroidEntryPoint
class RentalMapPurchaseActivity : Hilt_RentalMapPurchaseActivity(), PurchaseUseCaseListener {

    @Inject
    lateinit var mapUseCase: MapUseCase

    @Inject
    lateinit var purchaseUseCase: PurchaseUseCase

    @Inject
    lateinit var userUseCase: UserUseCase

    /**
     * Read once from the launching intent on first use; createIntent is the intended way to supply
     * it.
     */
    private val map: Map by lazy { intent.getEntityExtra(MAP) }
    /**
     * Falls back to an empty string when the extra is missing; it is only passed on to the
     * download dialog.
     */
    private val styleUrl: String by lazy { intent.getStringExtra(URL) ?: "" }

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    /**
     * Lazy, so the layout is inflated and bound on the first access, which is the action bar setup
     * in onCreate.
     */
    private val binding: ActivityRentalMapPurchaseBinding by lazy { DataBindingUtil.j(this, Layouts.a1) }

    private val mapDownloadHelper: MapDownloadHelper by lazy { MapDownloadHelper(this, userUseCase, mapUseCase) }

    /**
     * Order matters: the bus subscription must exist before any purchase work starts, so that a
     * PurchaseEvent cannot be missed. The listener is registered before checkToBuyRentalMap so
     * billing callbacks have somewhere to go.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        subscribeBus()

        setSupportActionBarWithOverflowIcon(binding.L, Strings.Ei)
        purchaseUseCase.X(this, this)

        checkToBuyRentalMap()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(Menus.f, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Paired with the X registration in onCreate; it runs on every destroy, including
        // rotation.
        purchaseUseCase.E()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            Ids.ub -> startActivity(WebViewActivity.createIntent(this, "https://help.example/hc/ja/articles/4408010569753"))
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBillingSetUpSucceeded() {
        Logger.a.a("onBillingSetUpSucceeded")

        // Fetches the product price; on success the formatted price goes into E and C becomes
        // clickable. On error a toast is shown and C stays as it was.
        disposables.a(purchaseUseCase.O()
                .m0(Schedulers.c())
                .X(AndroidSchedulers.e())
                .j0({
                    binding.E.text = getString(Strings.l1, it.formattedPrice())
                    binding.C.isEnabled = true
                }, {
                    showErrorToast(it)
                }))
    }

    override fun onBillingSetUpFailed(errorBundle: ErrorBundle) {
        Logger.a.a("onBillingSetUpFailed")

        showToast(Strings.E6)
        finish()
    }

    /**
     * First step succeeded (Play side): the progress indicator stays up until one of the server
     * callbacks dismisses it.
     */
    override fun onPlayStoreInAppPurchaseSucceeded(purchase: Purchase) {
        Logger.a.a("onPlayStoreInAppPurchaseSucceeded")

        showProgress()
        purchaseUseCase.U(disposables, purchase)
    }

    override fun onPlayStorePurchaseFailed(errorBundle: ErrorBundle, cancelled: Boolean) {
        Logger.a.a("onPlayStorePurchaseFailed")

        // A user cancel gets no message, but C is re-enabled in every case so the purchase can be
        // retried.
        if (!cancelled) {
            errorBundle.getErrorMessage(this)?.let {
                showMessageToast(it)
            }
        }
        binding.C.isEnabled = true
    }

    override fun onPlayStoreSubsPurchaseSucceeded(purchase: Purchase) {
        // ignore
    }

    /**
     * Final success: C gets new text and H is hidden, but C stays disabled from the click, so it
     * cannot be bought twice.
     */
    override fun onCymefenServerInAppPurchaseSucceeded() {
        Logger.a.a("onCymefenServerInAppPurchaseSucceeded")

        dismissProgress()
        binding.C.setText(Strings.Be)
        binding.H.visibility = View.GONE
    }

    override fun onCymefenServerInAppPurchaseFailed(errorBundle: ErrorBundle) {
        Logger.a.a("onCymefenServerInAppPurchaseFailed")

        dismissProgress()
        errorBundle.getErrorMessage(this)?.let {
            showMessageToast(it)
        }
        // Re-enabling lets the user retry after the server rejects or fails.
        binding.C.isEnabled = true
    }

    override fun onCymefenServerAcknowledgeSubsPurchaseSucceeded(user: User, purchase: Purchase) {
        // ignore
    }

    override fun onCymefenServerAcknowledgeSubsPurchaseFailed(errorBundle: ErrorBundle) {
        // ignore
    }

    /**
     * Events from other screens arrive here. A MapIdEvent closes this screen only when its id
     * matches this activity's map; other ids are ignored.
     */
    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)
        when (event) {
            is PurchaseEvent -> showPaymentCompleteRentalMapDialog(event.a())
            is MapDownloadEvent -> {
                MapDownloadHelper.openMapIfPossible(this, mapUseCase, preferenceRepo, event, map, null, "rental_map")
            }
            is MapIdEvent -> {
                if (event.a() == map.id) {
                    finish()
                }
            }
        }
    }

    /**
     * On success the purchase UI is shown; any error switches to the message view, carrying the
     * error's text from RepositoryErrorBundle.
     */
    private fun checkToBuyRentalMap() {
        disposables.a(purchaseUseCase.H(map.id)
                .X(AndroidSchedulers.e())
                .m0(Schedulers.c())
                .j0({ bindView(true) }, { bindView(false, it) }))
    }

    private fun bindView(canBuy: Boolean, throwable: Throwable? = null) {
        binding.K.visibility = View.VISIBLE
        binding.I.visibility = View.GONE

        if (canBuy) {
            binding.D.visibility = View.VISIBLE
            binding.F.visibility = View.GONE
            binding.J.visibility = View.VISIBLE

            binding.G.text = map.name

            // Disabling C before starting the purchase blocks double taps; the failure callbacks
            // re-enable it.
            binding.C.setOnClickListener {
                AnalyticsTracker.b.a(this).u1(map.id)
                binding.C.isEnabled = false
                purchaseUseCase.u(disposables, this, map.id)
            }
        } else {
            binding.D.visibility = View.GONE
            binding.F.visibility = View.VISIBLE
            binding.F.text = RepositoryErrorBundle.getMessage(this, throwable)
            binding.J.visibility = View.GONE
        }
    }

    /**
     * Logs the purchase to both trackers, then shows a dialog with the map name and the expiry
     * formatted by TimeUtil.
     */
    private fun showPaymentCompleteRentalMapDialog(mapDownloadPurchase: MapDownloadPurchase) {
        AnalyticsTracker.b.a(this).v1(mapDownloadPurchase.map.id)
        AttributionTracker.d.a(this).o(mapDownloadPurchase.map.id)

        val dialog = RidgeDialog(this)

        val desc = getString(Strings.Fi, TimeUtil.m(mapDownloadPurchase.expireAt))
        @SuppressLint("InflateParams")
        val contentView = View.inflate(dialog.context, Layouts.J8, null)
        contentView.findViewById<TextView>(Ids.Cg).text = mapDownloadPurchase.map.name
        contentView.findViewById<TextView>(Ids.i9).text = desc

        dialog.icon(Drawables.l0)
        dialog.title(Strings.Le)
        dialog.contentView(contentView)
        dialog.useVerticalWideButton()
        // The dialog cannot be closed by tapping outside it, so the user must act through its
        // button.
        dialog.cancelOnTouchOutside(false)
        dialog.positiveButton(Strings.Ah) {
            // Downloads this activity's map with the style URL from the intent, not the map
            // carried in mapDownloadPurchase.
            mapDownloadHelper.showMapDownloadDialog(map, "rental_map", "rental_map", styleUrl = styleUrl)
        }
        dialog.show()
    }

    companion object {
        private const val MAP = "map"
        private const val URL = "url"

        /**
         * Builds the only intent this activity reads: the map entity under MAP and the style URL
         * under URL.
         */
        fun createIntent(context: Context, map: Map, styleUrl: String): Intent {
            return Intent(context, RentalMapPurchaseActivity::class.java)
                    .putExtra(MAP, map)
                    .putExtra(URL, styleUrl)
        }
    }
}
