/*
 * Hosts a WebView for a URL taken from the intent and decides, for each URL, whether the WebView
 * loads it, another screen or app takes it, or it is run as an in-app payload. onCreate lets
 * openOtherActivityIfNeeded and then overrideUrlLoad claim the start URL first, finishing the
 * activity when either does, and only after that attaches the clients and loads the page. The
 * WebViewClient sends every navigation and history update through overrideUrlLoad, while the
 * WebChromeClient handles file pickers, geolocation prompts and popup windows. Event-bus messages
 * start a coroutine download whose response body waits in fileResponseBody until the user picks
 * where to save it. Activity-result launchers registered as fields carry answers from system
 * screens back to the WebView callbacks waiting on them.
 */
package jp.co.cymefen.presentation.activity

import J6.d
import J6.w0_2

import N5.H_2
import N5.K_2
import N5.L_2
import N5.N_2

import R5.j4_2

import W5.D_2
import W5.F_2
import W5.H0_2
import W5.I0_2
import W5.g0_2
import W5.i0_2
import W5.v0_2

import android.annotation.SuppressLint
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

import androidx.lifecycle.s_2

import d6.h_2

import dagger.hilt.android.AndroidEntryPoint

import i6.q_2

import java.io.FileOutputStream
import java.net.URISyntaxException
import java.util.Locale
import java.util.regex.Pattern

import javax.inject.Inject

import jp.co.cymefen.domain.usecase.u0_2
import jp.co.cymefen.domain.usecase.u_2
import jp.co.cymefen.domain.usecase.v_2

import okhttp3.ResponseBody

@AndroidEntryPoint
@SuppressLint("SetJavaScriptEnabled")
class WebViewActivity : Hilt_WebViewActivity() {
    @Inject lateinit var userUseCase: u0_2
    @Inject lateinit var insuranceUseCase: u_2
    @Inject lateinit var webViewCookieManager: H0_2
    @Inject lateinit var preferenceRepo: jp.co.cymefen.data.repository.PreferenceRepository
    @Inject lateinit var internalUrlUseCase: v_2

    /**
     * Created on first access, so paths in onCreate that finish before touching it never create
     * it.
     */
    private val binding: j4_2 by lazy { androidx.databinding.g_2.j(this, K_2.H1) }
    private val url: String by lazy {
        val dataUrl = intent.data?.toString()
        dataUrl ?: intent.getStringExtra("url").orEmpty()
    }
    private val tracker by lazy { e6.b_2.b.a(this) }
    private val iname: String by lazy { intent.getStringExtra("iname").orEmpty() }
    private val title: String by lazy { intent.getStringExtra("title").orEmpty() }
    private val enableFooter: Boolean by lazy { intent.getBooleanExtra(KEY_ENABLE_FOOTER, false) }
    private val from: String by lazy { intent.getStringExtra("from").orEmpty() }

    private lateinit var progressController: i0_2
    /**
     * The one file-chooser callback still waiting for an answer; it is null whenever no chooser is
     * open.
     */
    private var uploadMessage: ValueCallback<Array<Uri>>? = null
    /**
     * Only one download runs at a time: each new bus event cancels this job before replacing it.
     */
    private var fileDownloadJob: w0_2? = null
    /**
     * Set only when the start URL itself is a payload, so the activity closes once handlePayload
     * finishes instead of staying open with no page loaded.
     */
    private var shouldFinishAfterHandledPayload: Boolean = false
    /**
     * Holds a downloaded body between the coroutine and saveFileLauncher's result;
     * saveFileLauncher clears it before use.
     */
    private var fileResponseBody: ResponseBody? = null
    /**
     * Origin and callback of a geolocation prompt waiting on the runtime permission request; both
     * are cleared after the answer is passed on.
     */
    private var geolocationOrigin: String? = null
    private var geolocationCallback: GeolocationPermissions.Callback? = null
    /**
     * Last URL seen by doUpdateVisitedHistory, used to skip repeated calls for the same URL.
     */
    private var latestVisitedHistoryUpdatedUrl: String? = null

    /**
     * The chooser's result code and intent are turned into URIs by FileChooserParams.parseResult
     * and handed to the WebView.
     */
    private val fileChooserLauncher =
        registerForActivityResult(f.d_2()) { result ->
            if (uploadMessage != null) {
                uploadMessage?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(result.b(), result.a()))
                // Cleared so the same callback is never answered twice.
                uploadMessage = null
            }
        }

    /**
     * The body is taken and cleared before anything else, so it is consumed once and closed by use
     * even when no URI comes back.
     */
    private val saveFileLauncher =
        registerForActivityResult(f.d_2()) { result ->
            val responseBody = fileResponseBody ?: return@registerForActivityResult
            fileResponseBody = null

            responseBody.use {
                val uri = result.a()?.data
                if (uri == null) {
                    // h_2.e is called with N_2.A5 only when there is no URI and the result is not
                    // a cancellation; a cancel returns quietly.
                    if (result.b() != RESULT_CANCELED) h_2.e(this, N_2.A5)
                    return@registerForActivityResult
                }

                // The chosen document is opened for writing and filled in 204800-byte chunks (200
                // × 1024) until read returns -1 at the end of the body.
                contentResolver.openFileDescriptor(uri, "w").use { descriptor ->
                    FileOutputStream(descriptor?.fileDescriptor).use { stream ->
                        val buffer = ByteArray(204800)
                        while (true) {
                            val read = responseBody.byteStream().read(buffer)
                            if (read == -1) {
                                break
                            }
                            stream.write(buffer, 0, read)
                        }
                        stream.flush()
                    }
                }
                // Reached only after the whole body has been written and flushed.
                h_2.e(this, N_2.z5)
            }
        }

    /**
     * Only entries for the location permissions from g0_2.a.d() count; a result without them
     * leaves any waiting geolocation callback untouched.
     */
    private val requestMultiplePermissionsLauncher =
        registerForActivityResult(f.b_2()) { permissions ->
            val locationPermissions = permissions.filterKeys { it in g0_2.a.d() }
            if (locationPermissions.isNotEmpty()) {
                val isGranted = g0_2.a.h(locationPermissions)
                // The last argument false means the WebView does not keep this answer, so the
                // origin is asked again next time.
                geolocationCallback?.invoke(geolocationOrigin, isGranted, false)
                geolocationOrigin = null
                geolocationCallback = null
            }
        }

    /**
     * Resolves a plain http VIEW intent. When no single default browser is set, the resolver
     * returns the system chooser from package "android", which is treated here as no default.
     */
    private fun getDefaultBrowserPackageName(): String? {
        val defaultBrowserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://"))
        val resolveInfo = packageManager.resolveActivity(defaultBrowserIntent, PackageManager.MATCH_DEFAULT_ONLY)
        val browserPackageName = resolveInfo?.activityInfo?.packageName

        if (browserPackageName != "android" && resolveInfo != null && resolveInfo.activityInfo != null) {
            return resolveInfo.activityInfo.packageName
        }
        return null
    }

    private val webChromeClient = object : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView,
            callback: ValueCallback<Array<Uri>>?,
            params: FileChooserParams?
        ): Boolean {
            uploadMessage?.onReceiveValue(null)
            uploadMessage = callback
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = TYPE_IMAGE
            fileChooserLauncher.a(intent)
            return true
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            progressController.b(newProgress)
        }

        // With the permissions already granted, the origin is allowed at once. Otherwise the
        // request is launched and origin and callback are stored for
        // requestMultiplePermissionsLauncher to answer.
        override fun onGeolocationPermissionsShowPrompt(
            origin: String,
            callback: GeolocationPermissions.Callback
        ) {
            val permissions = g0_2.a.d()
            if (g0_2.a.g(this@WebViewActivity, permissions)) {
                callback.invoke(origin, true, false)
            } else {
                requestMultiplePermissionsLauncher.a(permissions)
                geolocationOrigin = origin
                geolocationCallback = callback
            }
        }

        override fun getDefaultVideoPoster(): Bitmap {
            // The fallback bitmap is used only when the superclass gives no poster.
            return super.getDefaultVideoPoster() ?: BitmapFactory.decodeResource(resources, H_2.H3)
        }

        // The popup WebView is added under the current view and handed back through the transport
        // message, but its client never loads pages itself. tel: goes to the dialer, mailto: to a
        // send intent, and any other URL opens a new WebViewActivity. A missing dialer or mail app
        // is silently ignored.
        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?
        ): Boolean {
            val transport = resultMsg?.obj as? WebView.WebViewTransport
            val newWebView = WebView(this@WebViewActivity)
            view?.addView(newWebView)
            transport?.webView = newWebView
            resultMsg?.sendToTarget()
            newWebView.webViewClient = object : WebViewClient() {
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
                        val intent = Intent(view.context, WebViewActivity::class.java)
                        intent.putExtra("url", url)
                        startActivity(intent)
                    }
                    // Returning true keeps every URL out of the popup WebView.
                    return true
                }
            }
            return true
        }
    }

    private val webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return overrideUrlLoad(request?.url?.toString().orEmpty())
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            progressController.c()
        }

        // The page title is used only when no fixed title came with the intent, as
        // setSupportActionBarTitle decides.
        override fun onPageFinished(view: WebView, url: String?) {
            setSupportActionBarTitle(view.title)
            progressController.a()
        }

        // History updates also go through overrideUrlLoad. When it claims a URL that has already
        // entered history, that entry is popped with goBack, or the activity closes if nothing is
        // behind it. Example: a payload URL reached by a redirect is handled, and the user returns
        // to the previous page.
        override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
            if (latestVisitedHistoryUpdatedUrl == url) {
                return
            }

            latestVisitedHistoryUpdatedUrl = url

            if (overrideUrlLoad(url)) {
                if (view.canGoBack()) {
                    view.goBack()
                } else {
                    finish()
                }
            }
        }

        override fun onReceivedHttpAuthRequest(
            view: WebView,
            handler: HttpAuthHandler,
            host: String,
            realm: String?
        ) {
            I0_2.a.b(handler, host)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bus subscription is set up before the URL checks, so even a run that finishes early
        // has subscribed.
        subscribeBus()

        if (url.isEmpty() || openOtherActivityIfNeeded(url)) {
            finish()
            return
        }

        // A claimed start URL is never loaded. If F_2.a.a finds no payload, something other than
        // handlePayload claimed it, so finish now; otherwise handlePayload's subscription finishes
        // the activity when its work ends.
        if (overrideUrlLoad(url)) {
            shouldFinishAfterHandledPayload = true
            if (F_2.a.a(url) == null) {
                finish()
            }
            return
        }

        onBackPressedDispatcher.h(this, object : androidx.activity.p_2(true) {
            override fun handleOnBackPressed() {
                // Insurance completion pages close the screen instead of going back into the
                // finished form.
                if (isInsuranceCompletePage()) {
                    finish()
                } else {
                    if (binding.H.canGoBack()) {
                        binding.H.goBack()
                    } else {
                        finish()
                    }
                }
            }
        })

        setSupportActionBarWithOverflowIcon(binding.G)
        setSupportActionBarTitle(null)
        progressController = i0_2(binding.F).also { it.c() }

        // Both I0_2 calls run before the clients are attached and the page is loaded.
        I0_2.a.c(binding.H)
        I0_2.a.a(url, binding.H)

        binding.H.webViewClient = webViewClient
        binding.H.webChromeClient = webChromeClient

        // Called with the start URL before loadUrl, so whatever it does is in place before the
        // first request.
        webViewCookieManager.a(url)
        binding.H.loadUrl(url)

        // Both footer views follow the same flag; with the default false they stay gone.
        binding.E.visibility = if (enableFooter) View.VISIBLE else View.GONE
        binding.C.visibility = if (enableFooter) View.VISIBLE else View.GONE
        binding.D.setOnClickListener {
            startActivity(PremiumLpActivity.createIntent(this, from))
        }

        if (iname.isNotEmpty()) {
            // Paired with tracker.g1 in onDestroy; both are skipped when no iname extra was given.
            tracker.h1(iname)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(L_2.t, menu)
        if (url.startsWith(FILE_PREFIX) || getDefaultBrowserPackageName() == null) {
            menu.findItem(N5.J_2.Ah).isVisible = false
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        if (iname.isNotEmpty()) {
            tracker.g1(iname)
        }
        // The WebView is destroyed before super.onDestroy so it stops working before the activity
        // is torn down.
        binding.H.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            N5.J_2.Dh -> {
                binding.H.reload()
                return true
            }
            N5.J_2.Gh -> {
                D_2.a.k(this, binding.H.url, binding.H.title)
                return true
            }
            N5.J_2.Ah -> {
                val uri = Uri.parse(url)
                // The check uses the start URL, not the current page. Links to the app's own https
                // hosts go to userUseCase.d0; anything else opens the current WebView URL in the
                // default browser package.
                if (uri.scheme == "https" && (uri.host == "app.example" || uri.host == "store.app.example")) {
                    userUseCase.d0(this, disposables, url)
                } else {
                    D_2.a.i(this, binding.H.url, getDefaultBrowserPackageName())
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Both event types follow the same order: show progress with a cancel action, cancel the
     * previous job, fetch the body, store it, launch the save picker. Errors go to
     * handleException, which also hides progress.
     */
    override fun onSubscribeEventBus(o: Any) {
        when (o) {
            is i6.p_2 -> {
                showProgress(cancelListener = { fileDownloadJob?.cancel() })

                fileDownloadJob?.cancel()
                fileDownloadJob =
                    s_2.a(this)
                        .d(
                            object : r6.a_2(J6.J_2.a0), J6.J_2 {
                                override fun handleException(context: r6.g_2, exception: Throwable) {
                                    u7.a_2.a.a("throwable: $exception")
                                    h_2.a(this@WebViewActivity, exception)
                                    hideProgress()
                                }
                            },
                        ) {
                            // This event's document is always saved as PDF, with the file name
                            // taken from the response.
                            val cancelInsuranceResponse = insuranceUseCase.b(o.a())
                            val fileName = cancelInsuranceResponse.a()
                            val responseBody = cancelInsuranceResponse.b()

                            val createDocumentIntent =
                                Intent(Intent.ACTION_CREATE_DOCUMENT)
                                    .addCategory(Intent.CATEGORY_OPENABLE)
                                    .setType("application/pdf")
                                    .putExtra(Intent.EXTRA_TITLE, fileName)

                            // Stored before the picker launches, because saveFileLauncher reads it
                            // when the result arrives.
                            fileResponseBody = responseBody
                            saveFileLauncher.a(createDocumentIntent)
                            hideProgress()
                        }
            }
            is q_2 -> {
                showProgress(cancelListener = { fileDownloadJob?.cancel() })

                fileDownloadJob?.cancel()
                fileDownloadJob =
                    s_2.a(this)
                        .d(
                            object : r6.a_2(J6.J_2.a0), J6.J_2 {
                                override fun handleException(context: r6.g_2, exception: Throwable) {
                                    u7.a_2.a.a("throwable: $exception")
                                    h_2.a(this@WebViewActivity, exception)
                                    hideProgress()
                                }
                            },
                        ) {
                            // Here the event supplies the MIME type and suggested title, and the
                            // use case returns only the body.
                            val responseBody = insuranceUseCase.a(o.c())
                            val createDocumentIntent =
                                Intent(Intent.ACTION_CREATE_DOCUMENT)
                                    .addCategory(Intent.CATEGORY_OPENABLE)
                                    .setType(o.a())
                                    .putExtra(Intent.EXTRA_TITLE, o.b())

                            fileResponseBody = responseBody
                            saveFileLauncher.a(createDocumentIntent)
                            hideProgress()
                        }
            }
        }
    }

    /**
     * Returns true as soon as F_2.a.a finds a payload, before the work is done. Success and error
     * both dismiss progress and close the activity only when shouldFinishAfterHandledPayload is
     * set.
     */
    private fun handlePayload(url: String): Boolean {
        val payload = F_2.a.a(url) ?: return false

        showProgress()
        disposables.a(
            internalUrlUseCase.v(this, payload)
                .m0(K5.a_2.c())
                .X(o5.b_2.e())
                .j0({
                    dismissProgress()
                    if (shouldFinishAfterHandledPayload) {
                        finish()
                    }
                }) {
                    dismissProgress()
                    h_2.a(this, it)
                    if (shouldFinishAfterHandledPayload) {
                        finish()
                    }
                },
        )
        return true
    }

    private fun isCreditCardEditHookUrl(url: String): Boolean {
        return url == "exampleapp://account_credit_card_updated" || url == "exampleapp://account_credit_card_deleted"
    }

    private fun isInsuranceCompletePage(): Boolean {
        // A null or empty URL counts as not on a completion page. contains is used, so query
        // strings after the path still match.
        val currentUrl = binding.H.url ?: return false
        if (currentUrl.isEmpty()) {
            return false
        }
        return currentUrl.contains("https://insurance.example/complete") || currentUrl.contains("https://insurance.example/kojin/complete")
    }

    private fun openOtherActivityIfNeeded(url: String): Boolean {
        if (url.startsWith("https://app.example/premium") && !url.startsWith(U5.h_2.a.e())) {
            // Premium pages, except the one given by U5.h_2, open in PremiumLpActivity
            startActivity(PremiumLpActivity.createIntentForUrlLink(this, url))
            return true
        }

        // Matches /events/<id>/entry and /events/<id>/staff-entry; for example
        // ".../events/42/staff-entry" matches. Logged-in users fall through to false, and the
        // WebView loads the page.
        val mimamoriEventEntryRedirectionRegex = Pattern.compile("^https://watch.app.example/events/(.+?)/(staff-)?entry$")
        if (mimamoriEventEntryRedirectionRegex.matcher(url).find()) {
            if (preferenceRepo.user == null) {
                // Logged-out users get an error message and are sent to IntroActivity instead of the entry page
                h_2.e(this, N_2.ra)
                IntroActivity.start(this, true)
                return true
            }
        }

        return false
    }

    private fun overrideUrlLoad(url: String): Boolean {
        val userUrl = String.format(Locale.US, "https://app.example/users/%d?tab=haves#tabs", preferenceRepo.getUserId())
        if (url == userUrl) {
            return false
        } else if (url.startsWith("https://app.example/forums")) {
            return false
        } else if (isCreditCardEditHookUrl(url)) {
            // A plain client replaces this one, so no further callbacks reach this logic while the
            // activity finishes. The hook URL is then passed to h6.b_2 wrapped in i6.k_2.
            binding.H.webViewClient = WebViewClient()
            h6.b_2.a.a().a(i6.k_2(url))
            finish()
            return true
        } else if (handlePayload(url)) {
            return true
        } else if (url.startsWith("file:") || url.startsWith("http:") || url.startsWith("https:")) {
            if (url.startsWith("https://help.app.example/hc/ja/requests/new") ||
                url.endsWith(".pdf") ||
                (url.startsWith("https://twitter.com/") && v0_2.a.g(this))
            ) {
                return D_2.a.j(this, url)
            }

            return false
        }

        // Other schemes are handed to an external app, first as a plain VIEW intent, then as an intent URI
        var intent: Intent? = null
        // If the first intent finds no app, the URL is read as an intent: URI. Component and
        // selector are cleared and BROWSABLE is added, so it can reach only browsable activities.
        try {
            intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
            return true
        } catch (ex: ActivityNotFoundException) {
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                startActivity(intent)
                return true
            } catch (ex: URISyntaxException) {
            } catch (ex: ActivityNotFoundException) {
            }
        }

        // After a URISyntaxException, intent still holds the first VIEW intent, whose package is
        // null, so D_2.a.d runs only for a parsed intent naming a package. True is returned either
        // way, so the WebView never loads these schemes.
        if (!intent?.`package`.isNullOrEmpty()) {
            D_2.a.d(this, intent?.`package`)
        }
        return true
    }

    private fun setSupportActionBarTitle(newTitle: String?) {
        // A title from the intent always wins; otherwise the page title is used, or string N_2.aa
        // when that is null or empty.
        if (title.isNotEmpty()) {
            setTitle(title)
            return
        }
        val defaultTitle = if (newTitle.isNullOrEmpty()) getString(N_2.aa) else newTitle
        setTitle(defaultTitle)
    }

    companion object {
        private const val FILE_PREFIX = "file://"
        private const val KEY_ENABLE_FOOTER = "key_enable_footer"
        private const val TYPE_IMAGE = "image/*"

        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-activity context. Null title
         * or iname extras come back as empty strings through the lazy properties.
         */
        fun createIntent(
            context: Context,
            url: String,
            title: String? = null,
            enableFooter: Boolean = false,
            from: String = "",
            iname: String? = null,
        ): Intent {
            return Intent(context, WebViewActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("url", url)
                .putExtra("title", title)
                .putExtra("from", from)
                .putExtra("iname", iname)
                .putExtra(KEY_ENABLE_FOOTER, enableFooter)
        }
    }
}
