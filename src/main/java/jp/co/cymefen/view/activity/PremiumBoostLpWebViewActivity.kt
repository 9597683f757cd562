/*
 * Shows a premium-offer landing page in a WebView and sends its navigation, file downloads and
 * purchase actions to native code. Each URL, initial or navigated, goes through overrideUrlLoad:
 * some pages load in place, while card hooks, deep links, non-web schemes and certain links go to
 * native handlers or other apps. Bus events start file downloads, whose body waits in
 * fileResponseBody until the user picks a save location. They also start the annual purchase
 * chain: load products, server sales check, optional warning dialog, then billing, with results
 * returned through the PurchaseListener. Billing is connected in onCreate before any URL checks
 * and ended in onDestroy.
 */
package jp.co.cymefen.view.activity

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.analytics.AppAnalytics
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.Menu
import android.view.MenuItem
import android.webkit.GeolocationPermissions
import android.webkit.HttpAuthHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import bus.RxBus
import com.afollestad.materialdialogs.MaterialDialog
import com.android.billingclient.api.Purchase
import app.ui.binding.WebPageBinding
import event.AnnualPremiumPurchaseEvent
import event.PremiumPurchaseEvent
import event.CreditCardEditEvent
import event.FileDownloadEvent
import event.InsurancePdfByIdEvent
import event.OpenUrlEvent
import app.extension.getSerializableExtraCompat
import app.extension.showErrorToast
import app.extension.showFormattedToast
import app.extension.showToast
import javax.inject.Inject
import jp.co.cymefen.data.exception.ErrorBundle
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Product
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.response.SalesCheckResponse
import jp.co.cymefen.domain.usecase.InAppPurchaseUseCase
import jp.co.cymefen.domain.usecase.InsuranceUseCase
import jp.co.cymefen.domain.usecase.NotificationUrlRouter
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.DeepLinkParser
import jp.co.cymefen.util.GpxFileSaver
import jp.co.cymefen.util.IntentUtil
import jp.co.cymefen.util.PermissionHelper
import jp.co.cymefen.util.ProgressBarController
import jp.co.cymefen.util.ShareHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import res.Drawables
import res.Ids
import res.Menus
import timber.log.Timber
import ui.setMenuEnabled
import app.cymefen.core.UrlBuilder
import webview.WebViewCookieManager
import webview.WebViewHelper
import java.net.URISyntaxException
import java.util.Locale
import java.util.regex.Pattern

/**
 * Suppresses the lint warning about enabled JavaScript for the whole activity class.
 */
@SuppressLint("SetJavaScriptEnabled")
class PremiumBoostLpWebViewActivity : Hilt_PremiumBoostLpWebViewActivity() {
    /**
     * Hilt injects these fields during super.onCreate, so none of the lateinit fields below may be
     * read before that call.
     */
    @Inject
    lateinit var insuranceUseCase: InsuranceUseCase
    @Inject
    lateinit var internalUrlUseCase: NotificationUrlRouter
    @Inject
    lateinit var preferenceRepo: PreferenceRepository
    @Inject
    lateinit var purchaseUseCase: InAppPurchaseUseCase
    @Inject
    lateinit var userUseCase: UserUseCase
    @Inject
    lateinit var webViewCookieManager: WebViewCookieManager

    /**
     * Inflated on first use, normally by setContentView. overrideUrlLoad also reaches
     * binding.webView, so it must stay usable on the early-exit paths of onCreate.
     */
    private val binding: WebPageBinding by lazy { WebPageBinding.inflate(layoutInflater) }

    /**
     * The intent's data URI wins over the KEY_URL extra. A deep-link launch uses the data string,
     * while createIntent leaves data null and supplies the extra. If neither is present the result
     * is empty, and onCreate finishes at once.
     */
    private val initialUrl: String by lazy {
        intent.data?.toString() ?: intent.getStringExtra(KEY_URL).orEmpty()
    }

    /**
     * False unless the caller opted in, which keeps the detail block and footer hidden.
     */
    private val enableFooter: Boolean by lazy {
        intent.getBooleanExtra(KEY_ENABLE_FOOTER, false)
    }

    private val from: String by lazy {
        intent.getStringExtra(KEY_FROM).orEmpty()
    }

    private val firebaseTracker: AppAnalytics by lazy { AppAnalytics.getInstance(this) }

    private val iname: String by lazy {
        intent.getStringExtra(KEY_INAME).orEmpty()
    }

    /**
     * UtmParams put in the intent by createIntent take precedence. Otherwise they are built from
     * the map DeepLinkParser.parseUrlParams returns for the intent data, with each missing key
     * becoming an empty string. For example, a map holding only utm_source gives that source plus
     * three empty fields. An empty map yields null.
     */
    private val utmParams: AppAnalytics.UtmParams? by lazy {
        intent.getSerializableExtraCompat<AppAnalytics.UtmParams>(KEY_UTM_PARAMS)
            ?: DeepLinkParser.parseUrlParams(intent?.data.toString()).takeIf { it.isNotEmpty() }?.let {
                AppAnalytics.UtmParams(
                    utmMedium = it["utm_medium"].orEmpty(),
                    utmCampaign = it["utm_campaign"].orEmpty(),
                    utmSource = it["utm_source"].orEmpty(),
                    utmContent = it["utm_content"].orEmpty(),
                )
            }
    }

    /**
     * Pending WebView file-chooser callback. It is set in onShowFileChooser and answered and
     * cleared by fileChooserLauncher.
     */
    private var uploadMessage: ValueCallback<Array<Uri>>? = null
    /**
     * Only one download runs at a time; each new download event cancels the job stored here before
     * replacing it.
     */
    private var fileDownloadJob: Job? = null
    /**
     * Hands a downloaded body from the download coroutine to saveFileLauncher, which either writes
     * it or closes it and then clears this field.
     */
    private var fileResponseBody: ResponseBody? = null
    /**
     * This origin and the callback below are held only while a location permission request is in
     * flight, and requestMultiplePermissionsLauncher answers and clears both.
     */
    private var geolocationOrigin: String? = null
    private var geolocationCallback: GeolocationPermissions.Callback? = null
    /**
     * Set only when the launch URL itself was consumed by overrideUrlLoad. The payload coroutine
     * reads it when it completes or fails, to decide whether to close the activity.
     */
    private var shouldFinishAfterHandledPayload = false
    /**
     * Used to ignore repeated history notifications for a URL that was already processed.
     */
    private var latestVisitedHistoryUpdatedUrl: String? = null
    /**
     * Created only on the full onCreate path. The WebView clients that call it are attached after
     * it is assigned, so early-exit paths never touch it.
     */
    private lateinit var progressController: ProgressBarController

    /**
     * Receives billing and server results for the purchase started from this page; only the
     * callbacks below that have bodies act.
     */
    private val listener = object : InAppPurchaseUseCase.PurchaseListener {
        override fun onCymefenServerInAppPurchaseSucceeded() = Unit
        override fun onCymefenServerInAppPurchaseFailed(errorBundle: ErrorBundle) = Unit
        override fun onBillingSetUpSucceeded() = Unit
        // Without a billing connection nothing on the page can be bought, so the page closes with
        // a message.
        override fun onBillingSetUpFailed(errorBundle: ErrorBundle) {
            finishAndShowToast(res.R.string.billing_setup_failed)
        }

        override fun onPlayStoreInAppPurchaseSucceeded(purchase: Purchase) = Unit

        // silentFail suppresses the toast, for example when the billing layer decides no message
        // should be shown; the page stays open either way.
        override fun onPlayStorePurchaseFailed(errorBundle: ErrorBundle, silentFail: Boolean) {
            if (!silentFail) {
                errorBundle.getErrorMessage(this@PremiumBoostLpWebViewActivity)?.let { msg ->
                    showToast(msg)
                }
            }
        }

        // A successful Play Store subscription still has to be registered with the server. That
        // outcome comes back through the acknowledge callbacks below.
        override fun onPlayStoreSubsPurchaseSucceeded(purchase: Purchase) {
            purchaseUseCase.postSubsPurchaseToServer(disposables, purchase)
        }

        // Only a server-acknowledged purchase counts as done: the yearly purchase is logged, then
        // the page closes with a confirmation toast.
        override fun onCymefenServerAcknowledgeSubsPurchaseSucceeded(user: User, purchase: Purchase) {
            firebaseTracker.logPremiumLpPlanAction("premium_boost", utmParams, "purchase_done", "yearly")
            finishAndShowToast(res.R.string.premium_boost_purchased)
        }

        // The dialog cannot be cancelled, so the user must retry or close. Retry re-sends all
        // subscription purchases not yet uploaded rather than just this one.
        override fun onCymefenServerAcknowledgeSubsPurchaseFailed(errorBundle: ErrorBundle) {
            val activity = this@PremiumBoostLpWebViewActivity
            MaterialDialog(activity).apply {
                title(res.R.string.purchase_acknowledge_failed)
                message(text = errorBundle.getErrorMessage(activity))
                positiveButton(res.R.string.retry) {
                    purchaseUseCase.checkUnUploadedSubsPurchases(disposables)
                }
                negativeButton(res.R.string.close) {
                    activity.finish()
                }
                cancelable(false)
            }.show()
        }
    }

    /**
     * Every URL the page reaches, whether through a link click or a history change, is checked by
     * overrideUrlLoad here.
     */
    private val webViewClient = object : WebViewClient() {
        // Catches navigations that shouldOverrideUrlLoading does not see, such as history changes
        // made by scripts. The menu is refreshed so back and forward match the new state. If the
        // URL was handled natively, the view steps back off it, or the activity closes when there
        // is no earlier page.
        override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
            // Skip repeated notifications for the same url
            if (latestVisitedHistoryUpdatedUrl == url) {
                return
            }
            latestVisitedHistoryUpdatedUrl = url
            invalidateOptionsMenu()
            if (overrideUrlLoad(url)) {
                if (view.canGoBack()) {
                    view.goBack()
                } else {
                    finish()
                }
            }
        }

        // Returning true stops the WebView from loading the URL because native code took it. A
        // null request is checked as an empty string.
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
            return overrideUrlLoad(request?.url?.toString().orEmpty())
        }

        // Basic-auth challenges are answered by WebViewHelper based on the host alone; the realm
        // is not used.
        override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String?) {
            WebViewHelper.handleHttpAuthRequest(handler, host)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            progressController.showLoading()
        }

        // Refreshes the menu so back and forward enabled states reflect the finished page.
        override fun onPageFinished(view: WebView, url: String?) {
            invalidateOptionsMenu()
            progressController.showContent()
        }
    }

    private val webChromeClient = object : WebChromeClient() {
        // The default poster can be null, so a bundled drawable is decoded instead.
        override fun getDefaultVideoPoster(): Bitmap {
            return super.getDefaultVideoPoster() ?: BitmapFactory.decodeResource(resources, Drawables.defaultVideoPoster)
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            progressController.setProgress(newProgress)
        }

        // If location permission is already held, the origin is allowed without being retained
        // (third argument false), so the page asks again next time. Otherwise the request is
        // launched, and the origin and callback are kept for the permission result handler.
        override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
            val permissions = PermissionHelper.locationPermissions
            if (PermissionHelper.arePermissionsGranted(this@PremiumBoostLpWebViewActivity, permissions)) {
                callback.invoke(origin, true, false)
            } else {
                requestMultiplePermissionsLauncher.launch(permissions)
                geolocationOrigin = origin
                geolocationCallback = callback
            }
        }

        // Any earlier pending callback is answered with null so that WebView is not left waiting.
        // The chooser offers only openable images. Returning true promises that the callback will
        // be answered later by fileChooserLauncher.
        override fun onShowFileChooser(
            webView: WebView,
            callback: ValueCallback<Array<Uri>>?,
            params: WebChromeClient.FileChooserParams?,
        ): Boolean {
            if (uploadMessage != null) {
                uploadMessage?.onReceiveValue(null)
            }
            uploadMessage = callback
            fileChooserLauncher.launch(Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = TYPE_IMAGE
            })
            return true
        }

        // Creates a child WebView for the popup and passes it back through the transport message
        // so the page can open its new window. The child never loads pages itself: tel links open
        // the dialer, mailto links open a mail composer, and any other URL starts a new instance
        // of this activity. A missing handler app is only logged.
        override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
            val result = resultMsg?.obj as? WebView.WebViewTransport
            val newWebView = WebView(this@PremiumBoostLpWebViewActivity)
            view?.addView(newWebView)
            result?.webView = newWebView
            resultMsg?.sendToTarget()
            newWebView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(newWebView: WebView, url: String): Boolean {
                    if (url.startsWith(PROTOCOL_TEL)) {
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            Timber.d(e)
                        }
                    } else if (url.startsWith(PROTOCOL_MAIL_TO)) {
                        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            Timber.d(e)
                        }
                    } else {
                        val webViewActivityIntent = Intent(newWebView.context, PremiumBoostLpWebViewActivity::class.java)
                        webViewActivityIntent.putExtra(KEY_URL, url)
                        startActivity(webViewActivityIntent)
                    }
                    return true
                }
            }
            return true
        }
    }

    /**
     * Bus subscription and the billing connection are set up before the early exits, so onDestroy
     * can always end the connection. The early exits return before the WebView, back handler and
     * progress controller are set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        subscribeBus()
        purchaseUseCase.startBillingConnection(this, listener)

        // An empty URL, or one handed to another screen by openOtherActivityIfNeeded, closes this
        // activity at once.
        if (initialUrl.isEmpty() || openOtherActivityIfNeeded(initialUrl)) {
            finish()
            return
        }
        // When the launch URL is itself consumed, the flag lets the payload coroutine close the
        // page later. Non-deep-link outcomes, such as an external app, finish immediately instead.
        if (overrideUrlLoad(initialUrl)) {
            shouldFinishAfterHandledPayload = true
            if (DeepLinkParser.parseDeepLink(initialUrl) == null) {
                finish()
            }
            return
        }

        // A completed insurance page always closes the activity instead of stepping back into the
        // finished form; otherwise back moves through WebView history first.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                when {
                    isInsuranceCompletePage() -> {
                        finish()
                    }
                    binding.webView.canGoBack() -> {
                        binding.webView.goBack()
                    }
                    else -> {
                        finish()
                    }
                }
            }
        })

        setSupportActionBarWithOverflowIcon(binding.toolbar)
        progressController = ProgressBarController(binding.progressBar)
        progressController.showLoading()

        // The clients and cookie are set before loadUrl, so the first request carries the cookie
        // and the first navigation is already routed through overrideUrlLoad.
        WebViewHelper.setUp(binding.webView)
        WebViewHelper.setUpForUrl(initialUrl, binding.webView)
        binding.webView.webViewClient = webViewClient
        binding.webView.webChromeClient = webChromeClient
        webViewCookieManager.setCookie(initialUrl)
        binding.webView.loadUrl(initialUrl)

        binding.detailBlock.root.isVisible = enableFooter
        binding.footer.isVisible = enableFooter

        // Tapping the app bar opens the short premium page, passing along the same from value this
        // screen received.
        binding.appBar.setOnClickListener {
            startActivity(PremiumShortLpActivity.createIntent(this, from))
        }

        // An open event is logged only for notification launches that carry an iname; onDestroy
        // logs the matching close event.
        if (iname.isNotEmpty()) {
            firebaseTracker.logNotificationWebViewOpen(iname)
        }
        firebaseTracker.logPremiumLp("premium_boost", utmParams)
    }

    /**
     * Runs again on each invalidateOptionsMenu call from the WebView client. Open-in-browser is
     * hidden for local file pages or when no single default browser is set.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(Menus.webView, menu)
        if (initialUrl.startsWith(FILE_PREFIX) || getDefaultBrowserPackageName() == null) {
            val openBrowser = menu.findItem(Ids.openBrowser)
            openBrowser.isVisible = false
        }
        menu.findItem(Ids.back).setMenuEnabled(this, binding.webView.canGoBack())
        menu.findItem(Ids.forward).setMenuEnabled(this, binding.webView.canGoForward())
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The WebView is destroyed and the billing connection ended before super.onDestroy.
     */
    override fun onDestroy() {
        if (iname.isNotEmpty()) {
            firebaseTracker.logNotificationWebViewClose(iname)
        }
        binding.webView.destroy()
        purchaseUseCase.endConnection()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            Ids.back -> {
                binding.webView.goBack()
                true
            }
            Ids.forward -> {
                binding.webView.goForward()
                true
            }
            Ids.reload -> {
                binding.webView.reload()
                true
            }
            Ids.share -> {
                val webUrl = binding.webView.url
                IntentUtil.shareUrl(this, webUrl, binding.webView.title)
                true
            }
            // Falls back to the launch URL when the WebView has none. For https URLs on the two
            // listed hosts, userUseCase.shareAuth first exchanges the page URL for another URL,
            // which is then opened. Failures of that call only show an error toast.
            Ids.openBrowser -> {
                val webUrl = binding.webView.url ?: initialUrl
                val webUri = Uri.parse(webUrl)
                if (webUri.scheme == "https" && (webUri.host == "app.example" || webUri.host == "store.app.example")) {
                    lifecycleScope.launch(CoroutineExceptionHandler { _, throwable -> showErrorToast(throwable) }) {
                        val shareAuth = userUseCase.shareAuth(webUrl)
                        IntentUtil.openUrlInBrowser(
                            this@PremiumBoostLpWebViewActivity,
                            shareAuth.url,
                            getDefaultBrowserPackageName()
                        )
                    }
                } else {
                    IntentUtil.openUrlInBrowser(this, webUrl, getDefaultBrowserPackageName())
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Both download events cancel any running download. Both pass a cancel action to showProgress.
     * Both send the downloaded body to the save-location picker. Errors show a toast and hide the
     * progress indicator.
     */
    override fun onSubscribeEventBus(event: Any?) {
        when (event) {
            is InsurancePdfByIdEvent -> {
                showProgress { fileDownloadJob?.cancel() }
                fileDownloadJob?.cancel()
                fileDownloadJob = lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
                    Timber.d("throwable: $throwable")
                    showErrorToast(throwable)
                    hideProgress()
                }) {
                    val (displayFileName, body) = insuranceUseCase.downloadCertificatePdf(event.id)
                    showPDFWithSaveAction("application/pdf", displayFileName, body)
                    hideProgress()
                }
            }
            is FileDownloadEvent -> {
                showProgress { fileDownloadJob?.cancel() }
                fileDownloadJob?.cancel()
                fileDownloadJob = lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
                    Timber.d("throwable: $throwable")
                    showErrorToast(throwable)
                    hideProgress()
                }) {
                    val body = insuranceUseCase.downloadFile(event.id)
                    showPDFWithSaveAction(event.mimeType, event.fileName, body)
                    hideProgress()
                }
            }
            is OpenUrlEvent -> {
                // The other three events need no WebView state: they open a URL, start the annual
                // purchase chain, or open the full purchase screen.
                IntentUtil.openUrl(this, event.url)
            }
            is AnnualPremiumPurchaseEvent -> {
                startAnnualPremiumPurchase()
            }
            is PremiumPurchaseEvent -> {
                startActivity(PremiumPurchaseActivity.createIntent(this))
            }
        }
    }

    /**
     * parseResult turns the picker result into a URI array, or null on cancel. The callback is
     * then cleared so the next chooser starts fresh.
     */
    private val fileChooserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        uploadMessage?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data))
        uploadMessage = null
    }

    /**
     * Results that contain no location permission are ignored. Otherwise the stored geolocation
     * callback is allowed only if every location permission in the result was granted, and is not
     * retained.
     */
    private val requestMultiplePermissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            permissions.filterKeys { it in PermissionHelper.locationPermissions }.takeIf { it.isNotEmpty() }?.let {
                val isGranted = PermissionHelper.allGranted(it)
                geolocationCallback?.invoke(geolocationOrigin, isGranted, false)
                geolocationOrigin = null
                geolocationCallback = null
            }
        }

    /**
     * Used for any MIME type, not only PDF. The body is stored before the picker launches, because
     * the result arrives in a separate callback.
     */
    private fun showPDFWithSaveAction(mimeType: String, fileName: String, body: ResponseBody?) {
        val intent = IntentUtil.createSaveFileIntent(mimeType, fileName)
        fileResponseBody = body
        saveFileLauncher.launch(intent)
    }

    /**
     * Returns early if no body is waiting. With no destination URI the body is closed, and a
     * failure toast appears unless the user cancelled; for example, backing out of the picker
     * gives RESULT_CANCELED and stays silent. Otherwise use writes the body and then closes it.
     */
    private val saveFileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { saveFileLauncherResult ->
        val body = fileResponseBody ?: return@registerForActivityResult
        fileResponseBody = null
        val intent = saveFileLauncherResult?.data
        if (intent == null || intent.data == null) {
            body.close()
            if (saveFileLauncherResult?.resultCode != Activity.RESULT_CANCELED) showToast(res.R.string.file_save_failed)
            return@registerForActivityResult
        }
        val uri = intent.data
        val cr = contentResolver
        body.use {
            if (uri != null) {
                GpxFileSaver.writeResponseBody(cr, uri, it)
            }
        }
        showToast(res.R.string.file_saved)
    }

    /**
     * The server sales check runs on the io scheduler and its result is handled on the main
     * thread. OK goes straight to billing, warning asks first, and forbidden only explains. A
     * request error closes the page.
     */
    private fun checkPurchase(product: Product) {
        showProgress()
        disposables.add(
            purchaseUseCase.checkSubsPurchaseAllowed(product)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        hideProgress()
                        when {
                            it.isStatusOk() -> {
                                launchPurchaseFlow(product)
                            }
                            it.isStatusWarning() -> {
                                showStatusWarningDialog(it, product)
                            }
                            it.isStatusForbidden() -> {
                                showStatusForbiddenDialog(it)
                            }
                            else -> error("Unexpected response status")
                        }
                    },
                    {
                        hideProgress()
                        showErrorToast(it)
                        finish()
                    }
                )
        )
    }

    /**
     * Returns true as soon as DeepLinkParser recognises the payload; the actual handling finishes
     * later in a coroutine. On both success and failure the progress indicator is dismissed and
     * the page closes if the flag is set.
     */
    private fun handlePayload(payload: String): Boolean {
        val deepLink = DeepLinkParser.parseDeepLink(payload)
        if (deepLink != null) {
            showProgress()
            lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
                dismissProgress()
                showErrorToast(throwable)
                if (shouldFinishAfterHandledPayload) {
                    finish()
                }
            }) {
                internalUrlUseCase.handleNotificationUrl(this@PremiumBoostLpWebViewActivity, deepLink)
                dismissProgress()
                if (shouldFinishAfterHandledPayload) {
                    finish()
                }
            }

            return true
        }
        return false
    }

    /**
     * Checks run in order and the first match wins; true means native code took the URL and it
     * must not load. The own-profile page built from MY_HAVES_PAGE and the stored user id always
     * loads in place. Locale.US keeps the %d digits ASCII, so id 42 gives the string ending
     * users/42 with that tab fragment.
     */
    private fun overrideUrlLoad(url: String): Boolean {
        return when {
            String.format(Locale.US, MY_HAVES_PAGE, preferenceRepo.getUserId()) == url -> {
                false
            }
            url.startsWith(FORUM_PREFIX) -> {
                false
            }
            // The client is replaced with a plain one so that no further callback runs
            // overrideUrlLoad while the page closes. The hook URL is then posted on the bus for
            // another screen.
            isCreditCardEditHookUrl(url) -> {
                binding.webView.webViewClient = WebViewClient()
                RxBus.getInstance().post(CreditCardEditEvent(url))
                finish()
                true
            }
            handlePayload(url) -> {
                true
            }
            // Other schemes never load in the WebView. A plain VIEW intent is tried first. If no
            // app takes it, the URL is parsed as an intent URI that has the BROWSABLE category and
            // no explicit component or selector.
            !url.startsWith(PROTOCOL_FILE) && !url.startsWith(PROTOCOL_HTTP) && !url.startsWith(PROTOCOL_HTTPS) -> {
                // Non-web scheme: try a plain VIEW intent first, then parse it as an intent URI
                var intent: Intent? = null
                try {
                    intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                    return true
                } catch (ignored: ActivityNotFoundException) {
                }

                try {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                        addCategory(Intent.CATEGORY_BROWSABLE)
                        component = null
                        selector = null
                    }
                    startActivity(intent)
                    return true
                } catch (e: URISyntaxException) {
                    // If parsing fails, intent still holds the earlier VIEW intent, whose package
                    // is unset, so nothing opens. If the parsed intent finds no activity, its
                    // package, if any, is opened in the Play Store.
                    handleIntentPackage(intent)
                } catch (e: ActivityNotFoundException) {
                    handleIntentPackage(intent)
                }

                true
            }
            url.startsWith(PROTOCOL_URL_FEEDBACK) -> {
                return IntentUtil.openUrl(this, url)
            }
            // && binds tighter than ||, so any .pdf URL is opened externally, while Twitter links
            // are opened externally only when the app is installed.
            url.endsWith(PDF_EXTENSION) || url.startsWith(PROTOCOL_TWITTER) && ShareHelper.isTwitterInstalled(this) -> {
                IntentUtil.openUrl(this, url)
            }
            else -> false
        }
    }

    private fun handleIntentPackage(intent: Intent?) {
        if (intent != null && !intent.`package`.isNullOrEmpty()) {
            IntentUtil.openPlayStore(this, intent.`package`)
        }
    }

    /**
     * Resolving a bare http VIEW intent finds the default browser. A result in the "android"
     * package is the system chooser, meaning no default is set, so null is returned as when
     * nothing resolves.
     */
    private fun getDefaultBrowserPackageName(): String? {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://"))
        val resolveInfo = packageManager.resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY)
        val packageName = resolveInfo?.activityInfo?.packageName
        return if (packageName == "android" || resolveInfo == null) null else resolveInfo.activityInfo?.packageName
    }

    /**
     * Continuing launches billing despite the warning. The support button appears only when the
     * response allows support.
     */
    private fun showStatusWarningDialog(response: SalesCheckResponse, product: Product) {
        val isSupportable = response.isSupportable
        MaterialDialog(this).apply {
            title(res.R.string.purchase_warning)
            message(text = response.message)
            positiveButton(res.R.string.purchase_anyway) {
                launchPurchaseFlow(product)
            }
            negativeButton(res.R.string.cancel)
            if (isSupportable) {
                neutralButton(res.R.string.contact_support) { openMessageDetail(response) }
            }
            show()
        }
    }

    /**
     * No purchase path is offered; the user can only dismiss the dialog, or contact support if the
     * response allows it.
     */
    private fun showStatusForbiddenDialog(response: SalesCheckResponse) {
        val isSupportable = response.isSupportable
        MaterialDialog(this).apply {
            message(text = response.message)
            positiveButton(res.R.string.ok)
            if (isSupportable) {
                negativeButton(res.R.string.contact_support) { openMessageDetail(response) }
            }
            show()
        }
    }

    /**
     * The server's message is inserted into a support message template and opened in a message
     * thread.
     */
    private fun openMessageDetail(response: SalesCheckResponse) {
        val message = getString(res.R.string.support_message_format, response.message)
        val intent = MessageDetailActivity.createIntent(this, User(124L), message)
        startActivity(intent)
    }

    /**
     * Logs the click, then loads products along with old purchases. An empty product list closes
     * the page with a toast. A load error shows a toast and closes the page.
     */
    private fun startAnnualPremiumPurchase() {
        firebaseTracker.logPremiumLpPlanAction("premium_boost", utmParams, "purchase_click", "yearly")
        showProgress()

        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            showErrorToast(throwable)
            hideProgress()
        }) {
            disposables.add(
                purchaseUseCase.loadProductsWithOldPurchases()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            hideProgress()
                            if (it.isEmpty()) {
                                finishAndShowToast(res.R.string.product_not_found)
                            } else {
                                getProductInThisCase(it)
                            }
                        },
                        {
                            hideProgress()
                            showErrorToast(it)
                            finish()
                        }
                    )
            )
            hideProgress()
        }
    }

    /**
     * Selects the first product whose id is one of the two yearly ids listed and sends it to the
     * sales check.
     */
    private fun getProductInThisCase(products: List<Product>) {
        if (products.isEmpty()) return
        checkPurchase(
            products.first {
                it.id == "jp.co.cymefen.autorenew.supporter.1year" ||
                    it.id == "jp.co.cymefen.autorenew.supporter.1year.with_preorder"
            }
        )
    }

    /**
     * Billing outcomes for this launch come back through the listener field.
     */
    private fun launchPurchaseFlow(product: Product) {
        purchaseUseCase.updatePurchaseInfoBeforeLaunch(disposables, this, product)
    }

    /**
     * Premium URLs other than the main premium URL are handed to the short landing page. Event
     * entry and staff-entry pages require a stored user: without one, a login prompt opens and
     * true makes onCreate finish. Logged-in users get false, so the page loads here.
     */
    private fun openOtherActivityIfNeeded(url: String): Boolean {
        return when {
            url.startsWith("https://app.example/premium") && !url.startsWith(UrlBuilder.getPremiumUrl()) -> {
                startActivity(PremiumShortLpActivity.createIntentForUrlLink(this, url))
                return true
            }
            Pattern.compile("^https://safety.app.example/events/(.+?)/(staff-)?entry$").matcher(url).find() -> {
                if (preferenceRepo.getUser() == null) {
                    showToast(res.R.string.login_required)
                    IntroActivity.start(this, true)
                    return true
                }
                return false
            }
            else -> false
        }
    }

    private fun isCreditCardEditHookUrl(url: String): Boolean {
        return url == HOOK_CARD_UPDATED || url == HOOK_CARD_DELETED
    }

    /**
     * Uses a substring match, so query strings or deeper paths under either completion prefix also
     * count.
     */
    private fun isInsuranceCompletePage(): Boolean {
        val url = binding.webView.url
        if (url.isNullOrEmpty()) return false

        if (url.contains(INSURANCE_COMPLETE_HOST)) {
            return true
        }
        return url.contains(INSURANCE_COMPLETE_KOJIN_HOST)
    }

    /**
     * Shows the message first, because finish only schedules the close.
     */
    private fun finishAndShowToast(stringRes: Int) {
        showFormattedToast(stringRes, Toast.LENGTH_SHORT)
        finish()
    }

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_INAME = "iname"

        private const val KEY_FROM = "from"

        private const val HOOK_CARD_UPDATED = "exampleapp://account_credit_card_updated"
        private const val HOOK_CARD_DELETED = "exampleapp://account_credit_card_deleted"
        private const val INSURANCE_COMPLETE_HOST = "https://insurance.example/complete"
        private const val INSURANCE_COMPLETE_KOJIN_HOST = "https://insurance.example/kojin/complete"
        private const val MY_HAVES_PAGE = "https://app.example/users/%d?tab=haves#tabs"
        private const val FORUM_PREFIX = "https://app.example/forums"
        private const val PDF_EXTENSION = ".pdf"
        private const val KEY_ENABLE_FOOTER = "key_enable_footer"
        private const val KEY_UTM_PARAMS = "utm_params"
        private const val PROTOCOL_TEL = "tel:"
        private const val PROTOCOL_MAIL_TO = "mailto:"
        private const val PROTOCOL_FILE = "file:"
        private const val TYPE_IMAGE = "image/*"
        private const val PROTOCOL_HTTP = "http:"
        private const val PROTOCOL_HTTPS = "https:"
        private const val PROTOCOL_URL_FEEDBACK = "https://help.app.example/hc/ja/requests/new"
        private const val PROTOCOL_TWITTER = "https://twitter.com/"

        private const val FILE_PREFIX = "file://"

        /**
         * The UTM map is converted to serializable UtmParams, which the utmParams property reads
         * before parsing the data URI. NEW_TASK allows callers without an activity context. A null
         * iname is stored as null and read back as empty. For example, createIntent(context, url)
         * gives a hidden footer, an empty from, no notification logging and no UTM params.
         */
        fun createIntent(
            context: Context,
            url: String,
            enableFooter: Boolean = false,
            from: String = "",
            iname: String? = null,
            utmParams: Map<String, String>? = null,
        ): Intent {
            val params = utmParams?.let {
                AppAnalytics.UtmParams(
                    utmMedium = it["utm_medium"].orEmpty(),
                    utmCampaign = it["utm_campaign"].orEmpty(),
                    utmSource = it["utm_source"].orEmpty(),
                    utmContent = it["utm_content"].orEmpty(),
                )
            }
            return Intent(context, PremiumBoostLpWebViewActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(KEY_URL, url)
                .putExtra(KEY_FROM, from)
                .putExtra(KEY_INAME, iname)
                .putExtra(KEY_UTM_PARAMS, params)
                .putExtra(KEY_ENABLE_FOOTER, enableFooter)
        }
    }
}
