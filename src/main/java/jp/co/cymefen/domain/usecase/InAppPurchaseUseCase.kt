/*
 * Wraps Google Play Billing for two kinds of purchase: a consumable rental-map product and premium
 * subscriptions. startBillingConnection has to run first, because it stores the PurchaseListener
 * and builds the lateinit billingClient that every query and launch uses, with this object
 * registered as the purchases-updated listener. Play results arrive in onPurchasesUpdated, which
 * passes each purchase to the listener. Rental purchases then go through
 * postAndConsumeRentalMapPurchase (server post, then consume, then capacity refresh), and
 * subscriptions go through postSubsPurchaseToServer. Rental steps are coroutines bridged from
 * billing callbacks with suspendCoroutine, subscription steps are RxJava chains added to the
 * caller's CompositeDisposable, and endConnection closes the client and drops the listener.
 */
package jp.co.cymefen.domain.usecase

import app.analytics.AppAnalytics
import android.app.Activity
import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import app.cymefen.core.PremiumSubscriptions
import bus.AppEventBus
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import event.DownloadEvent
import event.SubscriptionPurchasedEvent
import app.extension.firstProductId
import app.extension.offerTokenCompat
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import jp.co.cymefen.data.exception.ErrorBundle
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.UserRepository
import jp.co.cymefen.domain.entity.FunctionCapacity
import jp.co.cymefen.domain.entity.LoginWay
import jp.co.cymefen.domain.entity.Product
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.PurchasePost
import jp.co.cymefen.domain.entity.response.MapDownloadPurchaseResponse
import jp.co.cymefen.domain.entity.response.ProductsResponse
import jp.co.cymefen.domain.entity.response.SalesCheckResponse
import jp.co.cymefen.domain.entity.response.UnUploadedPurchaseResponse
import jp.co.cymefen.util.RetryWithDelay
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException
import app.res.ResourceIds
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Holds one billing client and one listener at a time. app is used only for string resources and
 * analytics, and the three repositories supply server calls and locally stored user, capacity and
 * login data.
 */
class InAppPurchaseUseCase(
    private val app: Application,
    private val preferenceRepo: PreferenceRepository,
    private val userRepository: UserRepository,
    private val mapRepository: MapRepository,
) : PurchasesUpdatedListener {
    // ---- companion

    companion object LOGGER {
        /**
         * Empty body, so every LOGGER.log and logResult call in this class has no effect, although
         * the message strings are still built at each call site.
         */
        private fun log(message: String) {
            // No-op.
        }

        /**
         * Joins the parts with " | ", so a result with code 1 and debug message "x" yields "label
         * | 1 | x".
         */
        private fun logResult(message: String, result: BillingResult) {
            log(message + " | " + result.responseCode + " | " + result.debugMessage)
        }
    }

    // ---- member

    private lateinit var billingClient: BillingClient
    /**
     * Set by startBillingConnection and cleared by endConnection. Every use is null-safe, so
     * billing callbacks that arrive after endConnection reach no one.
     */
    private var purchaseListener: PurchaseListener? = null

    /**
     * Cold Observable, so the Play query runs again on every subscription. It emits the active
     * subscription purchases once and completes, or fails with BillingException on any non-OK
     * code. billingClient must already be initialized when it is subscribed.
     */
    private fun createSubsPurchasesQuery(): Observable<List<Purchase>> {
        return Observable.create { emitter: ObservableEmitter<List<Purchase>> ->
            val queryParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build();

            billingClient.queryPurchasesAsync(queryParams) { result: BillingResult, purchases: MutableList<Purchase> ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    emitter.onNext(purchases)
                    emitter.onComplete()
                } else {
                    emitter.onError(BillingException(result))
                }
            }
        }
    }

    /**
     * Queries Play details for the fixed list from PremiumSubscriptions.getProducts(), not for the
     * server's product list. ProductDetailsAttacher later matches the two lists by product id.
     */
    private fun createSubsProductDetailsQuery(): Observable<List<ProductDetails>> {
        return Observable.create { emitter: ObservableEmitter<List<ProductDetails>> ->
            LOGGER.log("getPlayStoreSubProductDetailsList start")
            val queryParams  =  QueryProductDetailsParams.newBuilder()
                .setProductList(PremiumSubscriptions.getProducts())

            billingClient.queryProductDetailsAsync(queryParams.build()) { result, productDetails ->
                LOGGER.logResult("getPlayStoreSubProductDetailsList finished", result)

                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    emitter.onNext(productDetails)
                    emitter.onComplete()
                } else {
                    emitter.onError(BillingException(result))
                }
            }
        }
    }

    /**
     * Returns true when the response code is anything other than OK, so true means the feature is
     * not usable. startBillingConnection treats a true result as an unsupported device.
     */
    private fun isFeatureSupported(feature: String): Boolean {
        val billingResult = billingClient.isFeatureSupported(feature)
        return billingResult.responseCode != BillingClient.BillingResponseCode.OK
    }

    /**
     * Starts a one-time purchase with no offer token. The map id goes into the profile id and the
     * stored user id into the account id, so both come back on the Purchase's accountIdentifiers.
     * The launch result is not checked, and the outcome arrives later in onPurchasesUpdated.
     */
    private fun launchRentalMapPurchaseFlow(activity: Activity, mapId: Long, productDetails: ProductDetails) {
        LOGGER.log("launchRentalMapInAppPurchaseFlow")

        val productDetailsParamsList = listOf<BillingFlowParams.ProductDetailsParams>(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build()
        )
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .setObfuscatedProfileId(mapId.toString())
            .setObfuscatedAccountId(preferenceRepo.userId.toString())

        billingClient.launchBillingFlow(activity, billingFlowParams.build())
    }

    /**
     * Needs product.productDetails with at least one subscription offer, otherwise it throws
     * IllegalStateException synchronously. Here it is called from inside the subscriber in
     * updatePurchaseInfoBeforeLaunch.
     */
    private fun launchSubsPurchaseFlow(activity: Activity, product: Product) {
        LOGGER.log("Purchase SUBS start : ${product.id}")

        val productDetails = product.productDetails ?: throw IllegalStateException("ProductDetails must be set.")

        // Only the first offer is used, and its token is required for a subscription launch.
        val subscriptionOfferDetails = productDetails.subscriptionOfferDetails?.firstOrNull() ?: throw IllegalStateException("subscriptionOfferDetails must be set.")
        val offerToken = subscriptionOfferDetails.offerToken ?: throw IllegalStateException("subscriptionOfferDetails must be set.")

        val productDetailsParamsList = listOf<BillingFlowParams.ProductDetailsParams>(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(offerToken)
                .build()
        )

        val billingFlowParamsBeforeBuilding = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .setObfuscatedAccountId(preferenceRepo.userId.toString())

        // Picks the first current subscription with a different product id. For example, if the
        // user owns supporter plan A and buys plan B, A's token is passed as the old purchase and
        // the flow becomes a replacement. If the only owned purchase is B itself, no update params
        // are set.
        val oldPurchase = product.oldPurchaseList
            ?.firstOrNull() { it.firstProductId != product.id }

        if (oldPurchase != null) {
            val replaceSkuInfo = BillingFlowParams.SubscriptionUpdateParams
                .newBuilder()
                .setOldPurchaseToken(oldPurchase.purchaseToken)

            billingFlowParamsBeforeBuilding.setSubscriptionUpdateParams(replaceSkuInfo.build())
        }

        val billingFlowParams = billingFlowParamsBeforeBuilding
            .build()

        billingClient.launchBillingFlow(activity, billingFlowParams)
    }

    /**
     * Rejects any product other than the rental map, then sends only the purchase token. The
     * product, user and map ids read above serve only the log line.
     */
    private suspend fun postRentalMapPurchaseToServer(purchase: Purchase): MapDownloadPurchaseResponse {
        val productId = purchase.firstProductId
        val userId = purchase.accountIdentifiers?.obfuscatedAccountId
        val mapId = purchase.accountIdentifiers?.obfuscatedProfileId
        LOGGER.log(
            String.format(
                "postInAppPurchaseReceiptToAcmeServerIfRentalMap start (productId: %s, userId: %s, mapId: %s)",
                productId,
                userId,
                mapId
            )
        )

        if (purchase.firstProductId != "jp.co.cymefen.consumable.rental_map.30days") {
            LOGGER.log("postInAppPurchaseReceiptToAcmeServerIfRentalMap error")
            throw IllegalStateException("A rental map is only allowed here.")
        }

        val token = purchase.purchaseToken

        return mapRepository.postMapPurchase(token)
    }

    /**
     * Suspends until ConsumeRentalMapListener resumes the continuation. A non-OK consume result
     * resumes with BillingException, which is thrown from this call into the caller's coroutine.
     */
    private suspend fun consumeRentalMap(purchase: Purchase) {
        LOGGER.log("consumeRentalMap start")

        if (purchase.firstProductId != "jp.co.cymefen.consumable.rental_map.30days") {
            LOGGER.log("consumeRentalMap error")
            throw IllegalStateException("A rental map is only allowed here.")
        }

        // suspendCoroutine requires exactly one resume, and the listener resumes once per consume
        // response.
        return suspendCoroutine { continuation ->
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            billingClient.consumeAsync(consumeParams, ConsumeRentalMapListener(continuation))
        }
    }

    /**
     * Three stages: server products, then Play subscription details merged into those products,
     * then the current subscriptions attached to each. Each stage only receives the previous
     * stage's output, so the server list travels in a shared Ref.ObjectRef. The returned list is
     * the server's product list mutated in place. The ref is created once per call, so
     * resubscribing to the same Observable overwrites it.
     */
    fun loadProductsWithOldPurchases(): Observable<List<Product>> {
        val products = Ref.ObjectRef<List<Product>>().apply { element = listOf() }
        return userRepository.getProductsRx() // Products : server products
            .flatMap(ProductsResponseMapper(products, this)) // Product Details : Google Play product details
            .flatMap(ProductDetailsAttacher(products, this)) // Old purchases : for checking upgrade and downgrade
            .map(OldPurchaseAttacher(products))
    }

    fun getLoginWay(): LoginWay? {
        return preferenceRepo.loginWay
    }

    /**
     * The precheck's return value is discarded. If it throws, the exception propagates and the
     * Play query is skipped.
     */
    suspend fun checkMapDownloadPrecheck(mapId: Long): ProductDetails {
        LOGGER.log("getMapDownloadedPurchasePrecheck")

        mapRepository.getMapDownloadedPurchasePrecheck(mapId)

        return queryRentalMapProductDetails()
    }

    /**
     * Asks Play for exactly one INAPP product. RentalMapProductDetailsListener resumes with its
     * details, or fails on a non-OK code or a list size other than one.
     */
    suspend fun queryRentalMapProductDetails(): ProductDetails {
        LOGGER.log("getRentalMapPlayStoreInAppItem start")

        val productList = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .setProductId("jp.co.cymefen.consumable.rental_map.30days")
                .build()
        )

        val queryParams = QueryProductDetailsParams
            .newBuilder()
            .setProductList(productList)

        return suspendCoroutine { continuation ->
            billingClient.queryProductDetailsAsync(queryParams.build(), RentalMapProductDetailsListener(continuation))
        }
    }

    /**
     * Pending purchases are reported to the listener as a server failure carrying the
     * purchase_pending message, and are neither posted nor consumed. Any other state runs the
     * three sequential steps below.
     */
    fun postAndConsumeRentalMapPurchase(lifecycleScope: CoroutineScope, purchase: Purchase) {
        LOGGER.log("postInAppPurchaseReceiptToAcmeServerAndConsumeItIfRentalMap start : ${purchase.originalJson}")

        // In app purchase can't be pending
        if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            purchaseListener?.onCymefenServerInAppPurchaseFailed(
                RepositoryErrorBundle(
                    Exception(app.getString(ResourceIds.purchase_pending))
                )
            )

            LOGGER.log("postInAppPurchaseReceiptToAcmeServerAndConsumeItIfRentalMap pending")
            return
        }

        // Any exception from the post, the consume or the capacity fetch ends the coroutine in
        // ServerPurchaseExceptionHandler and skips the remaining steps. For example, if the post
        // fails, nothing is consumed, so the purchase still shows up in a later INAPP query made
        // by checkUnUploadedInAppPurchases.
        val exceptionHandler: CoroutineExceptionHandler = ServerPurchaseExceptionHandler(this)

        // IMPORTANT : 1 post and 2 consume should be sequential
        lifecycleScope.launch(context = exceptionHandler) {
            // 1
            val response = postRentalMapPurchaseToServer(purchase)

            // 2
            consumeRentalMap(purchase)

            // 3
            val functionCapacity = userRepository.getMyFunctionCapacity()
            // Stores the capacity fetched after consumption so that local limits reflect the new
            // rental.
            preferenceRepo.setFunctionCapacity(functionCapacity)

            LOGGER.log("postInAppPurchaseReceiptToAcmeServerAndConsumeItIfRentalMap finish")
            purchaseListener?.onCymefenServerInAppPurchaseSucceeded()

            // The listener is told of success before the DownloadEvent carrying the server's map
            // download purchase is posted.
            AppEventBus.getInstance().post(DownloadEvent(response.mapDownloadPurchase))
        }
    }

    /**
     * Does nothing for purchases that PremiumSubscriptions does not classify as subscriptions. It
     * sends the original JSON with its signature, saves the returned user, refreshes function
     * capacity and hands the same user to the listener.
     */
    fun postSubsPurchaseToServer(disposables: CompositeDisposable, purchase: Purchase) {
        if (!PremiumSubscriptions.isSubscriptionPurchase(purchase)) return

        val res = purchase.originalJson
        val signature = purchase.signature

        LOGGER.log("postSubsPurchaseReceiptToAcmeServer start")

        disposables.add(
            userRepository.postSalesRx(signature, res)
                .retryWhen(RetryWithDelay(5, 3000))
                .flatMap { user: User ->
                    // user, functionCapacity => user
                    preferenceRepo.setUser(user)

                    // retryWhen sits before this flatMap, so only postSalesRx is retried through
                    // RetryWithDelay and the capacity fetch is not. FunctionCapacityApplier stores
                    // the capacity and passes the user through unchanged.
                    userRepository.getMyFunctionCapacityRx()
                        .map(
                            FunctionCapacityApplier(this, user)
                        )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ user: User ->
                    LOGGER.log("postSubsPurchaseReceiptToAcmeServer finish")
                    // The bus event is posted before the listener callback.
                    AppEventBus.getInstance().post(SubscriptionPurchasedEvent())
                    purchaseListener?.onCymefenServerAcknowledgeSubsPurchaseSucceeded(user, purchase)
                }) { t: Throwable ->
                    LOGGER.log("postSubsPurchaseReceiptToAcmeServer error : ${t.message}")
                    // A failure at any stage, including after retries run out, reaches the
                    // listener wrapped in RepositoryErrorBundle.
                    purchaseListener?.onCymefenServerAcknowledgeSubsPurchaseFailed(RepositoryErrorBundle(t))
                }
        )
    }

    /**
     * Must be called before any other method that uses billingClient. Each call builds a new
     * client and replaces the stored listener. Pending purchases are enabled for one-time
     * products, which is why postAndConsumeRentalMapPurchase can receive PENDING purchases.
     */
    fun startBillingConnection(activity: Activity, listener: PurchaseListener) {
        purchaseListener = listener

        LOGGER.log("startConnection")

        val params: PendingPurchasesParams =
            PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .build()

        billingClient = BillingClient.newBuilder(activity)
            .enablePendingPurchases(params)
            .setListener(this)
            .build()

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                LOGGER.log("onBillingServiceDisconnected")
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                LOGGER.logResult("onBillingSetupFinished", billingResult)

                // The feature checks run before the setup result is examined. Whenever either
                // check is not OK, the listener receives "Unsupported device" and the connection
                // is ended, even if setup itself reported an error code.
                if (isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
                    || isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS_UPDATE)) {

                    LOGGER.log("onBillingSetupFinished: Unsupported device")
                    listener.onBillingSetUpFailed(RepositoryErrorBundle(IllegalStateException("Unsupported device")))

                    // endConnection also clears purchaseListener, so no further purchase callbacks
                    // are delivered after this.
                    endConnection()
                } else

                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    listener.onBillingSetUpSucceeded()
                } else {
                    val exception = BillingException(billingResult)
                    Timber.e(exception)

                    listener.onBillingSetUpFailed(RepositoryErrorBundle(exception))
                }
            }
        })
    }

    /**
     * Acts only on SUBS products, so a null or INAPP product does nothing. It reloads products so
     * that the launch uses fresh ProductDetails and old purchases, and it launches with the
     * matching entry from the reloaded list rather than the argument.
     */
    fun updatePurchaseInfoBeforeLaunch(disposables: CompositeDisposable, activity: Activity, product: Product?) {
        if (product != null && product.purchaseType == BillingClient.ProductType.SUBS) {
            disposables.add(
                loadProductsWithOldPurchases()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Illegal case

                        if (it.isEmpty()) {
                            // An empty list or a missing id is only logged to Timber, so no flow
                            // starts and the listener is not told.
                            Timber.e(IllegalStateException("Iab : unexpected products info on updatePurchaseInfoBeforeLaunch()"))
                            return@subscribe
                        }

                        val targetProduct = it.firstOrNull() { product.id == it.id }
                        if (targetProduct == null) {
                            Timber.e(IllegalStateException("Iab : unexpected products info on updatePurchaseInfoBeforeLaunch()"))
                            return@subscribe
                        }

                        launchSubsPurchaseFlow(activity, targetProduct)
                    }) {
                        // Load failures reach the listener as non-cancel purchase failures.
                        purchaseListener?.onPlayStorePurchaseFailed(RepositoryErrorBundle(it), false)
                    }
            )
        }
    }

    // ---- PurchasesUpdatedListener

    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        // On OK, every purchase in the list is routed by type, and a null list does nothing.
        // Subscriptions are forwarded only while unacknowledged, so already acknowledged ones are
        // skipped. In-app purchases are forwarded in any state.
        LOGGER.logResult("onPurchasesUpdated", billingResult)

        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (list != null) {
                    for (purchase in list) {
                        LOGGER.log("onPurchasesUpdated " + purchase.toString())

                        when {
                            // subscription
                            PremiumSubscriptions.isSubscriptionPurchase(purchase) -> {
                                if (purchase.isAcknowledged == false) {
                                    purchaseListener?.onPlayStoreSubsPurchaseSucceeded(purchase)
                                }
                            }
                            // in app purchase
                            else -> {
                                purchaseListener?.onPlayStoreInAppPurchaseSucceeded(purchase)
                            }
                        }
                    }
                }
            }
            // Only a user cancel sets cancelAction to true, so the listener can tell it apart from
            // real errors.
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                purchaseListener?.onPlayStorePurchaseFailed(
                    RepositoryErrorBundle(BillingException(billingResult)),
                    true
                )
            }
            else -> {
                purchaseListener?.onPlayStorePurchaseFailed(
                    RepositoryErrorBundle(BillingException(billingResult)),
                    false
                )
            }
        }
    }

    /**
     * Queries the rental product, then launches its flow for mapId. A failed query goes through
     * BuyMapRentalExceptionHandler to onPlayStorePurchaseFailed with cancelAction false.
     */
    fun buyMapRental(lifecycleScope: CoroutineScope, activity: AppCompatActivity, mapId: Long) {
        LOGGER.log("buyMapRental start")

        val exceptionHandler: CoroutineExceptionHandler = BuyMapRentalExceptionHandler(this)

        lifecycleScope.launch(context = exceptionHandler) {
            val productDetails = queryRentalMapProductDetails()

            LOGGER.log("buyMapRental finish")
            launchRentalMapPurchaseFlow(activity, mapId, productDetails)
        }
    }

    /**
     * Fails locally when any old purchase carries a non-empty account id that differs from the
     * stored user id. For example, with user 42, an old purchase with account id "17" yields
     * "forbidden", while one with an empty account id is ignored and the server precheck decides.
     */
    fun checkSubsPurchaseAllowed(product: Product): Observable<SalesCheckResponse> {
        val otherUserPurchase = product.oldPurchaseList?.firstOrNull {
            !it.accountIdentifiers?.obfuscatedAccountId.isNullOrEmpty() && it.accountIdentifiers?.obfuscatedAccountId != preferenceRepo.userId.toString()
        }

        return if (otherUserPurchase != null) {
            Observable.just(SalesCheckResponse("forbidden", app.getString(ResourceIds.purchase_forbidden), false))
        } else {
            userRepository.postSalesPrecheckRx(product)
        }
    }

    fun checkUnUploadedInAppPurchases(lifecycleScope: CoroutineScope) {
        // Returns silently when the client is not ready, and non-OK query results are ignored.
        // Every rental purchase returned, pending ones included, goes back through
        // postAndConsumeRentalMapPurchase.
        if (!billingClient.isReady) return

        val queryParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build();

        billingClient.queryPurchasesAsync(queryParams) { result: BillingResult, purchases: MutableList<Purchase> ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                LOGGER.log(String.format("checkUnUploadedInAppPurchases (code: %d, size: %d)", result.responseCode, purchases.size))

                for (purchase in purchases) {
                    if (purchase.firstProductId == "jp.co.cymefen.consumable.rental_map.30days") {
                        postAndConsumeRentalMapPurchase(lifecycleScope, purchase)
                    }
                }
            }
        }
    }

    /**
     * Sends all given purchases in one request. The server answers with product ids, and only the
     * first id is handled: the purchase whose first product id matches it goes through the full
     * postSubsPurchaseToServer path. Errors from this request are dropped by IgnoreErrorConsumer.
     */
    private fun postUnUploadedSubsPurchases(disposables: CompositeDisposable, purchases: List<Purchase>) {
        val unUploadedPurchases = mutableListOf<PurchasePost>()
        purchases.forEach { purchase ->
            val signature = purchase.signature
            val res = purchase.originalJson
            unUploadedPurchases.add(PurchasePost(signature, res))
        }

        LOGGER.log("checkUnUploadedPurchase Start")

        disposables.add(
            userRepository.postSalesUnprocessRx(unUploadedPurchases)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ response: UnUploadedPurchaseResponse ->
                    LOGGER.log("checkUnUploadedPurchase finished")

                    // limit 1
                    val ids = response.productIds
                    if (ids.isNotEmpty()) {
                        // Records how many ids the server returned, even though only one is
                        // processed.
                        AppAnalytics.getInstance(app).logUnuploadedSubscription(ids.size)

                        val productId = ids[0]
                        val purchase = purchases.firstOrNull { it.firstProductId == productId }
                        purchase?.let {
                            postSubsPurchaseToServer(
                                disposables,
                                purchase
                            )
                        }
                    }
                }, IgnoreErrorConsumer)
        )
    }

    private fun onUnUploadedSubsPurchasesQueried(disposables: CompositeDisposable,
                                                 result: BillingResult,
                                                 purchases: MutableList<Purchase>) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            // Keeps purchases made within the last 30 days. For example, a purchase made 31 days
            // ago has purchaseTime below the limit and is dropped. A non-OK result or an empty
            // filtered list sends nothing.
            val purchasedDate30dLimit = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30L)
            val filteredPurchases =
                purchases.filter { it.purchaseTime > purchasedDate30dLimit }

            if (filteredPurchases.isNotEmpty()) {
                LOGGER.log("checkUnUploadedPurchases has un uploaded items : ${filteredPurchases.size}")

                postUnUploadedSubsPurchases(disposables, filteredPurchases)
                return
            }
        }
    }

    /**
     * Skipped when the stored user is isPremiumWithoutBonus or the client is not ready. Otherwise
     * it queries subscriptions and passes them to onUnUploadedSubsPurchasesQueried.
     */
    fun checkUnUploadedSubsPurchases(disposables: CompositeDisposable) {
        val user = preferenceRepo.getUser()
        if (user != null && user.isPremiumWithoutBonus) return // Don't require request

        if (!billingClient.isReady) return

        LOGGER.log("checkUnUploadedSubsPurchases")

        val queryParams =
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build();

        billingClient.queryPurchasesAsync(queryParams) { result, purchases ->
            onUnUploadedSubsPurchasesQueried(disposables, result, purchases)
        }
    }

    /**
     * The isInitialized check lets this run before startBillingConnection. The listener is cleared
     * in every case.
     */
    fun endConnection() {
        LOGGER.log("endConnection")

        if (this::billingClient.isInitialized && billingClient.isReady) {
            billingClient.endConnection()
        }

        purchaseListener = null
    }

    /**
     * The exception message is the result's debug message.
     */
    class BillingException(private val billingResult: BillingResult, cause: Exception? = null) : Exception(
        billingResult.debugMessage, cause)

    // ---- PurchaseListener

    interface PurchaseListener {
        /**
         * cancelAction is true only for a USER_CANCELED response in onPurchasesUpdated.
         */
        fun onPlayStorePurchaseFailed(error: ErrorBundle, cancelAction: Boolean)
        fun onPlayStoreInAppPurchaseSucceeded(purchase: Purchase)
        fun onPlayStoreSubsPurchaseSucceeded(purchase: Purchase)
        fun onCymefenServerInAppPurchaseSucceeded()
        fun onCymefenServerInAppPurchaseFailed(error: ErrorBundle)
        @Throws(JSONException::class)
        fun onCymefenServerAcknowledgeSubsPurchaseSucceeded(user: User, purchase: Purchase)
        fun onCymefenServerAcknowledgeSubsPurchaseFailed(error: ErrorBundle)
        fun onBillingSetUpFailed(error: ErrorBundle)
        fun onBillingSetUpSucceeded()
    }

    // ---- inner class

    class BuyMapRentalExceptionHandler(private val useCase: InAppPurchaseUseCase) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        /**
         * Nested class, so it can read the private purchaseListener. Any failure in buyMapRental
         * is reported as a non-cancel Play purchase failure.
         */
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            LOGGER.log("buyMapRental error : ${throwable.message}")
            useCase.purchaseListener?.onPlayStorePurchaseFailed(RepositoryErrorBundle(throwable), false)
        }
    }

    class ServerPurchaseExceptionHandler(private val useCase: InAppPurchaseUseCase) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        /**
         * Receives the first exception from the post, consume or capacity step of
         * postAndConsumeRentalMapPurchase.
         */
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            LOGGER.log("postInAppPurchaseReceiptToAcmeServerAndConsumeItIfRentalMap error : ${throwable.message}")
            useCase.purchaseListener?.onCymefenServerInAppPurchaseFailed(RepositoryErrorBundle(throwable))
        }
    }

    /**
     * Supplying an error consumer keeps failed unuploaded-purchase requests from reaching RxJava's
     * undeliverable-error handling.
     */
    private object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // Errors are ignored.
        }
    }

    private class ConsumeRentalMapListener(private val continuation: Continuation<Unit>) : ConsumeResponseListener {
        override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
            // Resumes with Unit on OK, so consumeRentalMap returns normally. Any other code makes
            // it throw BillingException.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                LOGGER.log("consumeRentalMap finish")

                continuation.resumeWith(Result.success(Unit))
            } else {
                LOGGER.logResult("consumeRentalMap error: ", billingResult)

                continuation.resumeWith(Result.failure(BillingException(billingResult)))
            }
        }
    }

    private class RentalMapProductDetailsListener(private val continuation: Continuation<ProductDetails>) : ProductDetailsResponseListener {
        override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) {
            LOGGER.logResult("getRentalMapPlayStoreInAppItem finish", billingResult)

            // The rental query must return exactly one product. Zero or several results fail with
            // IllegalStateException.
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                continuation.resumeWith(Result.failure(BillingException(billingResult)))
            } else if (productDetailsList.size != 1) {
                continuation.resumeWith(Result.failure(IllegalStateException("A rental map is not exist.")))
            } else {
                continuation.resumeWith(Result.success(productDetailsList.single()))
            }
        }
    }

    private class ProductsResponseMapper(private val products: Ref.ObjectRef<List<Product>>, private val useCase: InAppPurchaseUseCase) : Function<ProductsResponse, ObservableSource<List<ProductDetails>>> {
        override fun apply(it: ProductsResponse): ObservableSource<List<ProductDetails>> {
            // Stores the server products for the later stages, then switches to the Play details
            // query.
            products.element = it.products

            return useCase.createSubsProductDetailsQuery()
        }
    }

    private class ProductDetailsAttacher(private val products: Ref.ObjectRef<List<Product>>, private val useCase: InAppPurchaseUseCase) : Function<List<ProductDetails>, ObservableSource<List<Purchase>>> {
        override fun apply(productDetailsList: List<ProductDetails>): ObservableSource<List<Purchase>> {
            // Copies the matching Play details onto each server product: offerTokenCompat goes
            // into price, along with the product type and the details object. Products with no
            // match keep their previous values, and if several details match, the last one wins.
            products.element.forEach { productsElement ->
                productDetailsList.filter { it.productId == productsElement.id }.forEach {
                    productsElement.price =
                        it.offerTokenCompat
                    productsElement.purchaseType = it.productType
                    productsElement.productDetails = it
                }
            }

            return useCase.createSubsPurchasesQuery()
        }
    }

    private class OldPurchaseAttacher(private val products: Ref.ObjectRef<List<Product>>) : Function<List<Purchase>, List<Product>> {
        override fun apply(purchases: List<Purchase>): List<Product> {
            // Keeps only subscriptions whose first product id starts with the supporter prefix,
            // and gives the same list to every product. launchSubsPurchaseFlow and
            // checkSubsPurchaseAllowed read it from there.
            val oldSubsList = purchases.filter { it.firstProductId.startsWith("jp.co.cymefen.autorenew.supporter") }
            products.element.forEach { productsElement ->
                productsElement.oldPurchaseList =
                    oldSubsList
            }

            return products.element
        }
    }

    private class FunctionCapacityApplier(private val useCase: InAppPurchaseUseCase, private val user: User) : Function<FunctionCapacity, User> {
        /**
         * Stores the capacity as a side effect and returns the user captured from postSalesRx, so
         * the chain's value stays that user.
         */
        override fun apply(functionCapacity: FunctionCapacity): User {
            useCase.preferenceRepo.setFunctionCapacity(functionCapacity)

            return user
        }
    }

}
