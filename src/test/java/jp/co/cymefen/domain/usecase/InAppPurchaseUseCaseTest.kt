/*
 * Checks InAppPurchaseUseCase under Robolectric on top of the shared server test base. A billing
 * connection started on a bare activity must end in exactly one set-up failure. A subscription
 * check must be forbidden when an earlier purchase names an account id other than the stored
 * user's. Purchases are built from JSON strings, and a recording listener turns each callback into
 * a label, so a test can compare the whole call sequence at once.
 */
package jp.co.cymefen.domain.usecase

import android.app.Activity
import android.os.Looper
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import jp.co.cymefen.data.exception.ErrorBundle
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Product
import jp.co.cymefen.domain.entity.User
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The purchase check on Play Billing's own client: this device has no Play Store, so nothing is
 * paid and the check refuses.
 */
@RunWith(RobolectricTestRunner::class)
class InAppPurchaseUseCaseTest : ServerTest() {
    /**
     * Lazy, so the use case is built only when a test first touches it, from the base class's app,
     * preferences and user repository. Each test instance gets its own.
     */
    private val useCase by lazy {
        InAppPurchaseUseCase(
            app,
            preferences,
            userRepository,
            MapRepository(rx, coroutines),
        )
    }

    @Test
    fun refusesToSetUpPurchasesWhenUnpaid() {
        // Every listener callback appends here. The assertions compare the full list, so a second
        // or unexpected callback fails the test.
        val calls = mutableListOf<String>()
        // setup() takes the activity through create, start and resume, so the use case is handed a
        // live activity.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        useCase.startBillingConnection(activity, Listener(calls))
        // The set-up result arrives asynchronously. The loop drains the main looper and polls
        // until a callback lands or 10 seconds pass; on timeout the list stays empty and the
        // assertion below fails instead of hanging.
        val until = System.currentTimeMillis() + 10_000
        while (calls.isEmpty() && System.currentTimeMillis() < until) {
            // Runs the tasks queued on the main looper so a callback posted there can run before
            // the next check.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // The text after the colon is the ErrorBundle throwable's message, as the listener's
        // set-up failure label formats it.
        assertEquals(listOf("set-up failed: Unsupported device"), calls)
        // Nor does a purchase that Play would announce later reach the refused listener.
        useCase.onPurchasesUpdated(result(BillingResponseCode.OK), mutableListOf(purchase(MONTHLY), purchase("jp.co.cymefen.consumable.rental_map.30days")))
        assertEquals(listOf("set-up failed: Unsupported device"), calls)
    }

    @Test
    fun aSubscriptionHeldUnderAnotherAccountForbidsBuyingOne() {
        // Stores user 5 as the user whose id the old purchases' account ids are compared with.
        preferences.setUser(User(id = 5L))
        // Builds a yearly product whose old purchases are monthly subscriptions, one per given
        // account (null leaves the account field out). It reports whether the first emitted status
        // is forbidden.
        fun check(vararg accounts: String?) = useCase.checkSubsPurchaseAllowed(
            Product(id = "jp.co.cymefen.autorenew.supporter.1year", oldPurchaseList = accounts.map { purchase(MONTHLY, account = it) }),
        ).blockingFirst().isStatusForbidden()

        // "9" differs from the user's id, so one foreign account forbids the purchase even beside
        // a matching one.
        assertEquals(true, check("5", "9"))
        // The user's own subscriptions, and those with no account recorded, go to the server's check.
        assertEquals(false, check("5", null))
    }

    /**
     * Only the response code is set on the result.
     */
    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    private fun purchase(productId: String, account: String? = null) = Purchase(
        org.json.JSONObject().put("productIds", org.json.JSONArray().put(productId)).put("purchaseToken", "token-$productId")
            .put("purchaseState", 1).apply { if (account != null) put("obfuscatedAccountId", account) }.toString(),
        "signature",
    )

    /**
     * Labels each PurchaseListener callback. The set-up failure label carries the error's
     * throwable message so the test can tell the reason.
     */
    private class Listener(private val calls: MutableList<String>) : InAppPurchaseUseCase.PurchaseListener {
        override fun onPlayStorePurchaseFailed(error: ErrorBundle, cancelAction: Boolean) { calls += "purchase failed" }
        override fun onPlayStoreInAppPurchaseSucceeded(purchase: Purchase) { calls += "in-app bought" }
        override fun onPlayStoreSubsPurchaseSucceeded(purchase: Purchase) { calls += "subscribed" }
        override fun onCymefenServerInAppPurchaseSucceeded() { calls += "server in-app" }
        override fun onCymefenServerInAppPurchaseFailed(error: ErrorBundle) { calls += "server in-app failed" }
        override fun onCymefenServerAcknowledgeSubsPurchaseSucceeded(user: User, purchase: Purchase) { calls += "server subscribed" }
        override fun onCymefenServerAcknowledgeSubsPurchaseFailed(error: ErrorBundle) { calls += "server subscription failed" }
        override fun onBillingSetUpFailed(error: ErrorBundle) { calls += "set-up failed: ${error.throwable?.message}" }
        override fun onBillingSetUpSucceeded() { calls += "set up" }
    }

    private companion object {
        /**
         * The monthly subscription id used by both tests' purchases.
         */
        const val MONTHLY = "jp.co.cymefen.autorenew.supporter.1month"
    }
}
