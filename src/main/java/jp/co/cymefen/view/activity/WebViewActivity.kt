/*
 * Shows a web page from the intent's data or "url" extra in an embedded WebView and routes some
 * URLs elsewhere instead of loading them. onCreate first offers the initial URL to
 * openOtherActivityIfNeeded and then overrideUrlLoad, and finishes the screen if either one takes
 * it. Otherwise it attaches the clients, sets a cookie and loads the page. Both navigation hooks
 * of webViewClient go through overrideUrlLoad, which loads plain web URLs inline and hands
 * deep-link payloads, card-edit hooks, PDFs and non-web schemes elsewhere. The file chooser,
 * geolocation prompts and file saving each keep a callback or response body in a field until their
 * activity-result launcher returns and clears it, and event-bus events start downloads that end in
 * saveFileLauncher.
 */
package jp.co.cymefen.view.activity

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
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.HttpAuthHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import bus.EventBus
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.WebPageBinding
import event.CreditCardEditEvent
import event.FileDownloadEvent
import event.InsurancePdfByIdEvent
import event.InsurancePdfEvent
import event.OpenUrlEvent
import app.extension.showErrorToast
import app.extension.showToast
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.usecase.InsuranceUseCase
import jp.co.cymefen.domain.usecase.NotificationUrlRouter
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.DeepLinkParser
import jp.co.cymefen.util.GpxFileSaver
import jp.co.cymefen.util.IntentUtil
import jp.co.cymefen.util.PermissionHelper
import jp.co.cymefen.util.ShareHelper
import jp.co.cymefen.util.ProgressBarController
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.AppLogger
import okhttp3.ResponseBody
import res.Drawables
import res.Ids
import res.Menus
import res.Strings
import app.cymefen.core.UrlBuilder
import webview.WebViewCookieManager
import webview.WebViewHelper
import ui.setMenuEnabled
import java.net.URISyntaxException
import java.util.Locale
import java.util.regex.Pattern
import javax.inject.Inject

@SuppressLint("SetJavaScriptEnabled")
@AndroidEntryPoint
class WebViewActivity : Hilt_WebViewActivity() {

    companion object {
        private const val KEY_ENABLE_FOOTER = "key_enable_footer"
        private const val TYPE_IMAGE = "image/*"
        private const val FILE_PREFIX = "file://"

        /**
         * The new-task flag lets callers start this from a non-Activity context. Each extra is
         * read back lazily by the property of the same purpose, so enableFooter defaults to a
         * hidden footer and the empty from and null iname default to empty strings.
         */
        fun createIntent(
            context: Context,
            url: String,
            enableFooter: Boolean = false,
            from: String = "",
            iname: String? = null
        ): Intent {
            return Intent(context, WebViewActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("url", url).putExtra("from", from).putExtra("iname", iname)
                    .putExtra(KEY_ENABLE_FOOTER, enableFooter)
        }
    }

    @Inject lateinit var preferenceRepo: PreferenceRepository
    @Inject lateinit var internalUrlUseCase: NotificationUrlRouter
    @Inject lateinit var insuranceUseCase: InsuranceUseCase
    @Inject lateinit var userUseCase: UserUseCase
    @Inject lateinit var webViewCookieManager: WebViewCookieManager

    private val binding: WebPageBinding by lazy { WebPageBinding.inflate(layoutInflater) }

    /**
     * Intent data, as from a view intent, takes precedence over the "url" extra. An empty result
     * makes onCreate finish at once.
     */
    private val initialUrl: String by lazy {
        intent.data?.toString() ?: intent.getStringExtra("url") ?: ""
    }

    private val firebaseTracker: AppAnalytics by lazy { AppAnalytics.getInstance(this) }

    /**
     * A non-empty iname logs an open event in onCreate and a close event in onDestroy.
     */
    private val iname: String by lazy {
        intent.getStringExtra("iname") ?: ""
    }

    private val enableFooter: Boolean by lazy {
        intent.getBooleanExtra(KEY_ENABLE_FOOTER, false)
    }

    /**
     * Forwarded to PremiumShortLpActivity when the footer action button is tapped.
     */
    private val from: String by lazy {
        intent.getStringExtra("from") ?: ""
    }

    /**
     * Assigned only in onCreate, before the clients that call it are attached, so progress
     * callbacks never see it uninitialised.
     */
    private lateinit var progressController: ProgressBarController
    /**
     * The page's pending file-chooser callback. It is held until fileChooserLauncher returns and
     * must be answered exactly once.
     */
    private var uploadMessage: ValueCallback<Array<Uri>>? = null
    /**
     * The last URL doUpdateVisitedHistory acted on, so repeated reports of the same URL do not
     * route it or refresh the menu twice.
     */
    private var latestVisitedHistoryUpdatedUrl: String? = null
    /**
     * Origin and callback of a geolocation prompt, parked while the runtime permission dialog is
     * open.
     */
    private var geolocationOrigin: String? = null
    private var geolocationCallback: GeolocationPermissions.Callback? = null
    /**
     * At most one download is tracked here, and each new download event cancels the previous one.
     */
    private var fileDownloadJob: Job? = null
    /**
     * Hands a downloaded body from the download coroutine to the saveFileLauncher callback, which
     * takes it and nulls this field so each body is consumed once.
     */
    private var fileResponseBody: ResponseBody? = null
    /**
     * Set only when the initial URL was a payload, so the payload coroutine closes the screen
     * after it succeeds or fails. Payloads met while browsing leave the screen open.
     */
    private var shouldFinishAfterHandledPayload = false

    /**
     * With no pending body, the result is ignored. With no target uri, the body is closed and a
     * failure toast appears unless the user cancelled. Otherwise the body is written to the chosen
     * uri and closed by use.
     */
    private val saveFileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        val responseBody = fileResponseBody ?: return@registerForActivityResult
        fileResponseBody = null
        val intent = activityResult.data
        val uri = intent?.data
        if (uri == null) {
            responseBody.close()
            if (activityResult.resultCode != Activity.RESULT_CANCELED) showToast(Strings.fileSaveFailed)
            return@registerForActivityResult
        }
        val contentResolver = contentResolver
        responseBody.use { GpxFileSaver.writeResponseBody(contentResolver, uri, it) }

        showToast(Strings.fileSaved)
    }

    /**
     * parseResult yields the picked uris, or null on cancel. Either way the page's callback is
     * answered and then dropped.
     */
    private val fileChooserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        uploadMessage?.onReceiveValue(
            WebChromeClient.FileChooserParams.parseResult(
            activityResult.resultCode,
            activityResult.data
        )
        )
        uploadMessage = null
    }

    /**
     * Only location keys are considered. A result that contains none of them leaves any parked
     * geolocation callback untouched.
     */
    private val requestMultiplePermissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
        val locationPermissions = results.filter { it.key in PermissionHelper.locationPermissions }

        if (locationPermissions.isNotEmpty()) {
            val granted = PermissionHelper.allGranted(locationPermissions)
            geolocationCallback?.invoke(geolocationOrigin, granted, false)
            geolocationOrigin = null
            geolocationCallback = null
        }
    }

    private val webChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(webView: WebView, newProgress: Int) {
            progressController.setProgress(newProgress)
        }

        override fun getDefaultVideoPoster(): Bitmap? {
            return super.getDefaultVideoPoster() ?: BitmapFactory.decodeResource(resources, Drawables.defaultVideoPoster)
        }

        // A previous unanswered callback is first answered with null, then replaced. Only images
        // are offered, whatever the params ask for, and returning true tells the WebView the
        // chooser is handled.
        override fun onShowFileChooser(webView: WebView, valueCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
            uploadMessage?.onReceiveValue(null)
            uploadMessage = valueCallback

            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = TYPE_IMAGE
            fileChooserLauncher.launch(intent)
            return true
        }

        // The child WebView is attached to the parent, handed to the transport, and the message is
        // sent so the new window's navigation goes to it. Its client takes over every URL, so the
        // popup's pages are routed out rather than rendered, and true reports the window as
        // created.
        override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
            val transport = resultMsg?.obj as? WebView.WebViewTransport
            val childWebView = WebView(this@WebViewActivity)
            view?.addView(childWebView)

            transport?.webView = childWebView

            resultMsg?.sendToTarget()

            // Links opened in a new window are dialed, mailed or shown in a new screen
            childWebView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    if (url.startsWith("tel:")) {
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                        try {
                            startActivity(intent)
                        } catch (ex: ActivityNotFoundException) {
                        }
                    } else if (url.startsWith("mailto:")) {
                        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                        try {
                            startActivity(intent)
                        } catch (ex: ActivityNotFoundException) {
                        }
                    } else {
                        // The new screen gets only a url extra, so its footer is hidden and from
                        // and iname are empty.
                        val intent = Intent(view.context, WebViewActivity::class.java).apply {
                            putExtra("url", url)
                        }
                        startActivity(intent)
                    }
                    return true
                }
            }

            return true
        }

        // If permission is already granted, the origin is allowed at once with retain false, so
        // the page asks again next time. Otherwise the prompt is answered later by
        // requestMultiplePermissionsLauncher.
        override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
            val permissions = PermissionHelper.locationPermissions

            if (PermissionHelper.arePermissionsGranted(this@WebViewActivity, permissions)) {
                callback.invoke(origin, true, false)
            } else {
                requestMultiplePermissionsLauncher.launch(permissions)
                geolocationOrigin = origin
                geolocationCallback = callback
            }
        }
    }

    private val webViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            progressController.showLoading()
        }

        override fun onPageFinished(view: WebView, url: String?) {
            // The menu is rebuilt so back and forward reflect the finished page's history.
            invalidateOptionsMenu()
            progressController.showContent()
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // A missing request is routed as an empty string.
            return overrideUrlLoad(request?.url?.toString() ?: "")
        }

        override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String?) {
            WebViewHelper.handleHttpAuthRequest(handler, host)
        }

        // If routing takes over a URL that has already reached history, the view steps back off
        // it, or the screen closes when there is nothing to go back to.
        override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
            if (latestVisitedHistoryUpdatedUrl == url) return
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
    }

    /**
     * Resolves a generic http view intent. The result is null when nothing resolves or only the
     * system chooser does. It hides the openBrowser item and targets the browser.
     */
    private val defaultBrowserPackageName: String?
        get() {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://"))
            val resolveInfo = packageManager.resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY)
            val packageName = resolveInfo?.activityInfo?.packageName
            // "android" means no default browser is set and the chooser would be shown
            return if (packageName != "android") resolveInfo?.activityInfo?.packageName else null
        }

    /**
     * Returns false right away for non-payload URLs. For a payload it returns true immediately
     * while the coroutine handles it, and progress is dismissed on both success and failure.
     */
    private fun handlePayload(url: String): Boolean {
        val payload = DeepLinkParser.parseDeepLink(url) ?: return false
        showProgress()
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            dismissProgress()
            showErrorToast(throwable)
            if (shouldFinishAfterHandledPayload) {
                finish()
            }
        }) {
            internalUrlUseCase.handleNotificationUrl(this@WebViewActivity, payload)
            dismissProgress()
            if (shouldFinishAfterHandledPayload) {
                finish()
            }
        }
        return true
    }

    /**
     * Only these two exact strings match, so any added query string is not treated as a hook.
     */
    private fun isCreditCardEditHookUrl(url: String): Boolean {
        return url == "exampleapp://account_credit_card_updated" || url == "exampleapp://account_credit_card_deleted"
    }

    /**
     * A substring match, so query strings and deeper paths under either complete path still count.
     * Back handling uses it to close the screen instead of stepping back through history.
     */
    private fun isInsuranceCompletePage(): Boolean {
        val currentUrl = binding.webView.url
        if (currentUrl.isNullOrEmpty()) return false
        return currentUrl.contains("https://insurance.example/complete") ||
            currentUrl.contains("https://insurance.example/kojin/complete")
    }

    private fun openOtherActivityIfNeeded(url: String): Boolean {
        val isPremiumCampaignUrl = url.contains("app.example/2025-spring-premium-campaign")
        if (isPremiumCampaignUrl) {
            startActivity(PremiumBoostLpWebViewActivity.createIntent(this, url))
            return true
        }

        // Premium links open the short landing screen, except those under UrlBuilder's premium
        // URL, which stay here.
        val isIapPremiumUrl = url.startsWith("https://app.example/premium") && !url.startsWith(UrlBuilder.getPremiumUrl())
        if (isIapPremiumUrl) {
            startActivity(PremiumShortLpActivity.createIntentForUrlLink(this, url))
            return true
        }

        val mimamoriEventEntryRegex = Pattern.compile("^https://watch.app.example/events/(.+?)/(staff-)?entry$")
        val mimamoriEventEntryUrl = mimamoriEventEntryRegex.matcher(url)
        val shouldGoToLogin = mimamoriEventEntryUrl.find() && preferenceRepo.getUser() == null
        if (shouldGoToLogin) {
            showToast(Strings.loginRequired)
            IntroActivity.start(this, true)
            return true
        }
        return false
    }

    private fun overrideUrlLoad(url: String): Boolean {
        val myUrl = String.format(Locale.US, "https://app.example/users/%d?tab=haves#tabs", preferenceRepo.getUserId())
        if (url == myUrl) return false
        if (url.startsWith("https://app.example/forums")) return false

        if (isCreditCardEditHookUrl(url)) {
            // A plain client replaces this screen's one so no later load during teardown is routed
            // again. The hook URL is then posted on the bus.
            binding.webView.webViewClient = WebViewClient()
            EventBus.getInstance().post(CreditCardEditEvent(url))
            finish()
            return true
        }

        if (handlePayload(url)) {
            return true
        }

        if (url.startsWith("file:") || url.startsWith("http:") || url.startsWith("https:")) {
            // Only the help request form, URLs ending in ".pdf", and twitter.com links when its
            // app is installed leave the WebView. A ".pdf?x=1" URL does not match and loads
            // inline.
            val isIncludedPath =
                url.startsWith("https://help.app.example/hc/ja/requests/new") ||
                url.endsWith(".pdf") ||
                (url.startsWith("https://twitter.com/")) && ShareHelper.isTwitterInstalled(this)
            val isPlainUrl = !isIncludedPath

            if (isPlainUrl) return false

            // The result of openUrl decides whether the WebView still loads the URL.
            return IntentUtil.openUrl(this, url)
        } else {
            // Other schemes are handed to an app; if none can open it, its store page is shown
            var intent: Intent? = null
            try {
                intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            } catch (unused: ActivityNotFoundException) {
                try {
                    // The parsed intent gets the browsable category with component and selector
                    // cleared, so it only reaches activities that accept browsable links.
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                        addCategory(Intent.CATEGORY_BROWSABLE)
                        component = null
                        selector = null
                    }
                    startActivity(intent)
                } catch (_: URISyntaxException) {
                    if (!intent?.`package`.isNullOrEmpty()) IntentUtil.openPlayStore(this, intent?.`package`)
                } catch (_: ActivityNotFoundException) {
                    if (!intent?.`package`.isNullOrEmpty()) IntentUtil.openPlayStore(this, intent?.`package`)
                }
            }
            // Non-web schemes are always reported as handled, so the WebView never tries to load
            // them.
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Subscribed before the early exits below.
        subscribeBus()

        if (initialUrl.isEmpty() || openOtherActivityIfNeeded(initialUrl)) {
            finish()
            return
        }

        // handlePayload has already launched its coroutine here, and that coroutine reads the
        // flag. A non-payload URL handled elsewhere, such as a PDF opened outside, closes the
        // screen now.
        if (overrideUrlLoad(initialUrl)) {
            shouldFinishAfterHandledPayload = true
            // Only a payload finishes the screen once handled; any other handled URL finishes it now.
            if (DeepLinkParser.parseDeepLink(initialUrl) == null) {
                finish()
            }
            return
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The insurance complete page closes the screen instead of going back.
                if (isInsuranceCompletePage()) {
                    finish()
                    return
                }
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                } else {
                    finish()
                }
            }
        })

        setSupportActionBarWithOverflowIcon(binding.toolbar)

        progressController = ProgressBarController(binding.progressBar)
        progressController.showLoading()

        // Setup, clients and the cookie all come before loadUrl, so the first request already uses
        // them.
        WebViewHelper.setUp(binding.webView)
        WebViewHelper.setUpForUrl(initialUrl, binding.webView)
        binding.webView.webViewClient = webViewClient
        binding.webView.webChromeClient = webChromeClient

        webViewCookieManager.setCookie(initialUrl)
        binding.webView.loadUrl(initialUrl)

        binding.detailBlock.root.visibility = if (enableFooter) View.VISIBLE else View.GONE
        binding.footer.visibility = if (enableFooter) View.VISIBLE else View.GONE
        binding.actionButton.setOnClickListener {
            PremiumShortLpActivity.createIntent(this@WebViewActivity, from).apply {
                startActivity(this)
            }
        }

        if (iname.isNotEmpty()) {
            firebaseTracker.logNotificationWebViewOpen(iname)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(Menus.webView, menu)

        // Browser opening is hidden for local file pages and when no default browser exists.
        // invalidateOptionsMenu re-runs this to update back and forward.
        if (initialUrl.startsWith(FILE_PREFIX) || defaultBrowserPackageName == null) {
            menu.findItem(Ids.openBrowser).isVisible = false
        }

        menu.findItem(Ids.back).setMenuEnabled(this, binding.webView.canGoBack())
        menu.findItem(Ids.forward).setMenuEnabled(this, binding.webView.canGoForward())

        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        if (iname.isNotEmpty()) {
            firebaseTracker.logNotificationWebViewClose(iname)
        }

        // The WebView is destroyed before the activity is torn down.
        binding.webView.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == android.R.id.home -> {
                finish()
            }
            item.itemId == Ids.back -> {
                binding.webView.goBack()
            }
            item.itemId == Ids.forward -> {
                binding.webView.goForward()
            }
            item.itemId == Ids.reload -> {
                binding.webView.reload()
            }
            item.itemId == Ids.share -> {
                IntentUtil.shareUrl(this, binding.webView.url, binding.webView.title)
            }
            item.itemId == Ids.openBrowser -> {
                val url = binding.webView.url ?: initialUrl
                // Own pages are opened through an authenticated share URL
                val uri = Uri.parse(url)
                if (uri.scheme == "https" && (uri.host == "app.example" || uri.host == "store.app.example")) {
                    lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
                        showErrorToast(throwable)
                    }) {
                        val auth = userUseCase.shareAuth(url)
                        IntentUtil.openUrlInBrowser(this@WebViewActivity, auth.url, defaultBrowserPackageName)
                    }
                } else {
                    IntentUtil.openUrlInBrowser(this, url, defaultBrowserPackageName)
                }
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    /**
     * The subscription is set up by subscribeBus in onCreate.
     */
    override fun onSubscribeEventBus(event: Any?) {
        when (event) {
            is InsurancePdfByIdEvent, is InsurancePdfEvent -> {
                // The lambda given to showProgress cancels the running download.
                showProgress {
                    fileDownloadJob?.cancel()
                }

                fileDownloadJob?.cancel()
                fileDownloadJob = lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
                    AppLogger.log("throwable: $throwable")
                    showErrorToast(throwable)
                    hideProgress()
                }) {
                    // The inner when needs an else because the outer branch matches two types.
                    val (fileName, responseBody) = when (event) {
                        is InsurancePdfByIdEvent -> {
                            insuranceUseCase.downloadCertificatePdf(event.id)
                        }
                        is InsurancePdfEvent -> {
                            insuranceUseCase.downloadPdf(event.number, event.lastName, event.firstName, event.birthday)
                        }
                        else -> {
                            return@launch
                        }
                    }

                    val intent = IntentUtil.createSaveFileIntent("application/pdf", fileName)
                    // The body is stored before the picker is launched, so the launcher callback
                    // finds it.
                    fileResponseBody = responseBody
                    saveFileLauncher.launch(intent)
                    hideProgress()
                }
            }

            is FileDownloadEvent -> {
                // Same flow as the insurance PDFs, but the event supplies the mime type and file
                // name.
                showProgress {
                    fileDownloadJob?.cancel()
                }

                fileDownloadJob?.cancel()
                fileDownloadJob = lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
                    AppLogger.log("throwable: $throwable")
                    showErrorToast(throwable)
                    hideProgress()
                }) {
                    val body = insuranceUseCase.downloadFile(event.id)
                    fileResponseBody = body

                    val intent = IntentUtil.createSaveFileIntent(event.mimeType, event.fileName)
                    saveFileLauncher.launch(intent)
                    hideProgress()
                }
            }

            is OpenUrlEvent -> {
                // Passed straight to openUrl without going through overrideUrlLoad.
                IntentUtil.openUrl(this, event.url)
            }
        }
    }
}
