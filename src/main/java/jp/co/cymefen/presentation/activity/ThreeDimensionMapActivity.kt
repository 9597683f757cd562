/*
 * Shows a web-page 3D map for one activity loaded by id, and lets the user screen-record it into a
 * square video to share. onCreate measures the system bars and fetches the activity, after which
 * bindView sets up the web view and the record button. The record button asks for screen-capture
 * consent; the result starts ScreenRecordingService and squeezes the web view into a square. URL
 * changes mark when the map starts and stop the recording at the goal. A local "action_mp4_saved"
 * broadcast then hands the raw file to Mp4Composer, whose listener shares the result; onStop stops
 * any running recording or composition.
 */
package jp.co.cymefen.presentation.activity

import ac.LayoutIds
import ac.StringResIds
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import bb.AndroidSchedulers
import dagger.hilt.android.AndroidEntryPoint
import ec.ActivityThreeDimensionMapBinding
import j1.LocalBroadcastManager
import javax.inject.Inject
import jc.ActivityUseCase
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.presentation.service.ScreenRecordingService
import lc.DisplayHelper
import lc.MovieFileHelper
import lc.WebViewHelper
import nf.Logger
import sc.ToastHelper
import tc.AnalyticsLogger
import xb.Schedulers
import y2.FillMode
import z2.Mp4Composer
import java.io.File

@SuppressLint("SetJavaScriptEnabled")
@AndroidEntryPoint
class ThreeDimensionMapActivity : Hilt_ThreeDimensionMapActivity() {
    companion object {
        /**
         * The "activity_id" extra is read back by fetchActivity, which falls back to 0L when it is
         * absent.
         */
        fun createIntent(context: Context, activityId: Long): Intent {
            return Intent(context, ThreeDimensionMapActivity::class.java).putExtra("activity_id", activityId)
        }
    }

    @Inject lateinit var preferenceRepo: PreferenceRepository

    @Inject lateinit var activityUseCase: ActivityUseCase

    /**
     * Stays null until fetchActivity succeeds; bindView and both recording UI updates return early
     * while it is null or has no threeDimensionMap.
     */
    private var activity: Activity? = null

    private lateinit var binding: ActivityThreeDimensionMapBinding

    /**
     * Wall-clock time when the page reported "status=start"; compared with recordingStartMs to
     * trim the video.
     */
    private var threeDimensionMapStartMs = 0L

    private var recordingStartMs = 0L

    /**
     * The web view's touch listener returns this flag, so touches are consumed and the map cannot
     * be moved while recording.
     */
    private var isRecording = false

    private lateinit var projectionManager: MediaProjectionManager

    private var mp4Composer: Mp4Composer? = null

    private var destFile: File? = null

    /**
     * Both bar heights stay null until the first global layout; updateStartRecordingUi skips the
     * square layout while either is null.
     */
    private var statusBarHeight: Int? = null

    private var navigationBarHeight: Int? = null

    /**
     * On RESULT_OK the square layout is applied first, then the service gets the projection grant,
     * then the start time is taken; any other result changes nothing.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode == RESULT_OK) {
            updateStartRecordingUi()

            ScreenRecordingService.startScreenRecording(
                this,
                activityResult.resultCode,
                activityResult.data
            )

            recordingStartMs = System.currentTimeMillis()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_three_dimension_map)

        projectionManager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager

        changeStatusBarColor(true)

        binding.closeButton.setOnClickListener { finish() }

        // The status bar height is derived as the remainder, e.g. screen 2400, root 2232,
        // navigation bar 126 gives 42; the listener removes itself so this runs once.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val screenHeight = DisplayHelper.getScreenSize(this@ThreeDimensionMapActivity).y
                val displayHeight = binding.root.height
                navigationBarHeight = DisplayHelper.getNavigationBarHeight(this@ThreeDimensionMapActivity)
                statusBarHeight = screenHeight - displayHeight - navigationBarHeight!!

                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        fetchActivity()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindView() {
        val activityResp = activity ?: return
        val threeDimension = activityResp.threeDimensionMap ?: return

        WebViewHelper.setUp(binding.webView, preferenceRepo.appToken)
        binding.webView.webViewClient = createWebViewClient()
        // Returning true consumes the event, so input reaches the page only when not recording.
        binding.webView.setOnTouchListener { _, _ -> isRecording }
        binding.webView.loadUrl(threeDimension.url)

        val screenSize = DisplayHelper.getScreenSize(this)
        // The record button is shown only in portrait (height > width), because the recorded
        // square is the screen width on each side.
        if (screenSize.y > screenSize.x) {
            binding.recordButton.visibility = View.VISIBLE
            binding.recordButton.setText(StringResIds.recordButtonLabel)
            binding.recordButton.setOnClickListener {
                startRecordingWithCheck()
            }
        }
        // A dummy map shows the premium container and hides the record button even in portrait.
        if (threeDimension.isDummy) {
            binding.premiumContainer.visibility = View.VISIBLE
            binding.recordButton.visibility = View.GONE
            binding.premiumButton.setOnClickListener {
                startActivity(PremiumLpActivity.createIntent(this, "3d"))
            }
        }
    }

    private fun startRecordingWithCheck() {
        AnalyticsLogger.getInstance(this).logEvent("x_3d_map_click")
        // Opens the system screen-capture consent screen; its outcome arrives in launcher.
        launcher.launch(projectionManager.createScreenCaptureIntent())
    }

    override fun onStart() {
        super.onStart()
        registerLocalBroadcast()
    }

    override fun onStop() {
        super.onStop()
        // Paired with registration in onStart, so an "action_mp4_saved" broadcast sent while
        // stopped is not received.
        unregisterLocalBroadcast()

        (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).let { manager ->
            val services = manager.getRunningServices(Integer.MAX_VALUE)

            for (service in services) {
                // If the recording service is still running, the UI is reset and the service
                // stopped, so no recording outlives the visible screen.
                if (ScreenRecordingService::class.java.canonicalName == service.service.className) {
                    updateStopRecordingUi()
                    ScreenRecordingService.stopService(this)
                    break
                }
            }
        }

        // An unfinished composition is cancelled and the field cleared, so a later onStop does not
        // cancel it again.
        mp4Composer?.let { composer ->
            composer.cancel()
            mp4Composer = null
            updateStopRecordingUi()
        }
    }

    private val localBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Shows the progress overlay, restores the full-screen layout and composes from the
            // raw file path; the !! throws if "key_src_path" is missing.
            if ("action_mp4_saved" == intent.action) {
                binding.progressContainer.visibility = View.VISIBLE
                updateStopRecordingUi()
                composeMp4(File(intent.getStringExtra("key_src_path")!!))
            }
        }
    }

    private fun registerLocalBroadcast() {
        val intentFilter = IntentFilter().apply {
            addAction("action_mp4_saved")
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(localBroadcastReceiver, intentFilter)
    }

    private fun unregisterLocalBroadcast() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localBroadcastReceiver)
    }

    /**
     * Offset into the raw recording where the map started, e.g. recording at 10_000 and map start
     * at 13_500 gives 3_500 ms trimmed off the front.
     */
    private val trimStartMs: Long get() {
        return threeDimensionMapStartMs - recordingStartMs
    }

    /**
     * Output is a square of screen width on each side, cropped while keeping aspect, at 5_242_880
     * bits per second (5 × 1024 × 1024).
     */
    private fun composeMp4(file: File) {
        val size = DisplayHelper.getScreenSize(this)
        // Kept in a field because the listener's onCompleted registers and shares this same file.
        destFile = MovieFileHelper.createMovieFile(this)
        mp4Composer = Mp4Composer(file.path, destFile!!.path)
            .videoBitrate(5_242_880)
            .trim(trimStartMs, -1L)
            .size(size.x, size.x)
            .fillMode(FillMode.PRESERVE_ASPECT_CROP)
            .listener(mp4Listener)
            .start()
    }

    private fun updateStartRecordingUi() {
        val activityResp = activity ?: return
        val threeDimension = activityResp.threeDimensionMap ?: return

        isRecording = true

        binding.recordButton.visibility = View.GONE
        binding.timerIndicator.visibility = View.VISIBLE

        val screenSize = DisplayHelper.getScreenSize(this)

        // While recording, the web view becomes a square between the top and bottom blind spaces
        val blindSize = (screenSize.y - screenSize.x) / 2
        // Example: a 1080×2400 screen gives blindSize 660; with status bar 42 and navigation bar
        // 126 the top space is 618, the web view 1080 at y 618 and the bottom space 534, filling
        // the 2232 root.
        val statusBarHeight = statusBarHeight
        val navigationBarHeight = navigationBarHeight

        if (statusBarHeight != null && navigationBarHeight != null) {
            binding.topBlindSpace.layoutParams = binding.topBlindSpace.layoutParams.apply {
                height = blindSize - statusBarHeight
            }

            binding.bottomBlindSpace.layoutParams = binding.bottomBlindSpace.layoutParams.apply {
                height = blindSize - navigationBarHeight
            }

            binding.webView.layoutParams = binding.webView.layoutParams.apply {
                height = screenSize.x
            }
            binding.webView.y = (blindSize - statusBarHeight).toFloat()
            // The recording page is loaded into the resized view; updateStopRecordingUi switches
            // back to the normal url.
            binding.webView.loadUrl(threeDimension.recordingUrl)
        }
    }

    private fun updateStopRecordingUi() {
        val activityResp = activity ?: return
        val threeDimension = activityResp.threeDimensionMap ?: return

        // Called from onStop and the broadcast receiver too, so the normal url is reloaded only if
        // the square recording layout had been applied.
        val wasRecording = isRecording
        isRecording = false

        binding.recordButton.visibility = View.VISIBLE
        binding.timerIndicator.visibility = View.GONE

        binding.topBlindSpace.layoutParams = binding.topBlindSpace.layoutParams.apply {
            height = 0
        }
        binding.bottomBlindSpace.layoutParams = binding.bottomBlindSpace.layoutParams.apply {
            height = 0
        }

        binding.webView.layoutParams = binding.webView.layoutParams.apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        binding.webView.y = 0f

        if (wasRecording) {
            binding.webView.loadUrl(threeDimension.url)
        }
    }

    private fun notifyFailedToCompose(message: String? = null) {
        binding.progressContainer.visibility = View.GONE
        val messageText = getString(StringResIds.failedToSaveMovie)
        ToastHelper.showToast(
            this@ThreeDimensionMapActivity,
            if (message.isNullOrEmpty()) messageText else "${messageText}：$message",
            0
        )
    }

    private fun notifySuccessToCompose() {
        binding.progressContainer.visibility = View.GONE
    }

    /**
     * Each callback posts to the UI thread before touching views.
     */
    private val mp4Listener: Mp4Composer.Listener = object : Mp4Composer.Listener {
        override fun onProgress(progress: Double) {
            runOnUiThread {
                Logger.debug("onProgress = $progress")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Progress from 0.0 to 1.0 is scaled to percent, e.g. 0.42 becomes 42; the
                    // animated overload exists from API 24 (N).
                    binding.progressBar.setProgress((progress * 100).toInt(), true)
                } else {
                    binding.progressBar.progress = (progress * 100).toInt()
                }
            }
        }

        override fun onCompleted() {
            runOnUiThread {
                Logger.debug("onCompleted()")
                notifySuccessToCompose()
                // The file is registered as media before sharing; the share text gets "3D"
                // appended, or is just "3D" when no activity is loaded.
                MovieFileHelper.registerMediaFile(this@ThreeDimensionMapActivity, destFile!!)

                val activity = this@ThreeDimensionMapActivity.activity
                val description = activity?.getShareText(this@ThreeDimensionMapActivity).orEmpty() + "3D"
                MovieFileHelper.shareMovie(this@ThreeDimensionMapActivity, destFile!!, description)
            }
        }

        // A cancel, including the one issued in onStop, is reported with the same failure toast as
        // an error, without a detail message.
        override fun onCanceled() {
            runOnUiThread {
                Logger.debug("onCanceled")
                notifyFailedToCompose()
            }
        }

        override fun onFailed(exception: Exception?) {
            runOnUiThread {
                Logger.error(exception)
                notifyFailedToCompose(exception?.message)
            }
        }

        override fun onCurrentWrittenVideoTime(timeUs: Long) {}
    }

    private fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            /**
             * Reacts to each visited-history update: "status=start" stamps the map start time and
             * "status=goal" stops the recording service, which leads to the save broadcast and
             * composition.
             */
            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)
                url?.let {
                    when {
                        it.contains("status=start") -> {
                            threeDimensionMapStartMs = System.currentTimeMillis()
                        }
                        it.contains("status=goal") -> {
                            ScreenRecordingService.stopScreenRecording(this@ThreeDimensionMapActivity)
                        }
                    }
                }
            }

            override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
                // HTTP auth challenges are delegated to WebViewHelper with the requesting host.
                WebViewHelper.handleHttpAuthRequest(handler, host)
            }
        }
    }

    private fun fetchActivity() {
        val activityId = intent.getLongExtra("activity_id", 0L)
        // Loads on the IO scheduler and delivers on the main thread; success stores the activity
        // and binds the view, failure shows an error toast and closes the screen.
        disposables.add(activityUseCase.getActivity(activityId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                activity = it
                bindView()
            }, {
                ToastHelper.showErrorToast(this, it)
                finish()
            })
        )
    }
}
