/*
 * Plays a three-dimensional replay of a recorded activity on a map as three phases in order:
 * intro, route and outro. It can also screen-record that replay and re-encode the capture with
 * Mp4Composer for saving and sharing. onCreate binds the views and observers and then asks the
 * view model to load data by id; a ReplayDataReady state sets up the map, and the map's load
 * callback builds the per-phase animation lists. A Choreographer frame callback then turns
 * wall-clock time into a fraction of the current phase, stored in zoomLiveData.
 * processAnimationFinishIfNeeded moves to the next phase once that fraction passes 1.0. Recording
 * runs through the screen-capture permission launcher, ScreenRecordingService and a local
 * broadcast that triggers composeMp4.
 */
package jp.co.cymefen.view.activity

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.PointF
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.Choreographer
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.AppAnalytics
import app.extension.showErrorToast
import app.extension.showToast
import app.format.shareText
import app.res.DrawableIds
import app.ui.binding.ControlsIncludeBinding
import app.ui.binding.ProgressIncludeBinding
import app.ui.binding.ReplayScreenBinding
import app.view.loadUserIcon
import app.view.setCornerRadius
import app.viewmodel.HikerLocation
import app.viewmodel.ThreeDimensionReplayViewModel
import com.daasuu.mp4compose.FillMode
import com.daasuu.mp4compose.FillModeCustomItem
import com.daasuu.mp4compose.composer.Mp4Composer
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapboxDelicateApi
import com.mapbox.maps.ViewAnnotationOptions
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.AlertDialogHelper
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.DensityUtils
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.util.LineSegmentDistance
import jp.co.cymefen.util.LiveDataMerger
import jp.co.cymefen.util.ProgressBarController
import jp.co.cymefen.util.ShareHelper
import jp.co.cymefen.view.customview.replay.IntroAnimation
import jp.co.cymefen.view.customview.replay.OutroAnimation
import jp.co.cymefen.view.customview.replay.PhotoPinAnimation
import jp.co.cymefen.view.customview.replay.ReplayAnimation
import jp.co.cymefen.view.customview.replay.ReplayAnimationContext
import jp.co.cymefen.view.customview.replay.ReplayMapView
import jp.co.cymefen.view.customview.replay.RouteAnimation
import jp.co.cymefen.view.service.ScreenRecordingService
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round
import logging.Logger
import res.R

/**
 * Acts as the ReplayAnimationContext given to every ReplayAnimation built in setUpAnimation, so
 * the animations report camera, progress, pin and transparency changes back here. Most of these
 * callbacks simply forward to the view model, and LiveData observers in subscribeUi apply the
 * results to the map and views.
 */
@AndroidEntryPoint
class ThreeDimensionReplayActivity : Hilt_ThreeDimensionReplayActivity(),
    ReplayAnimationContext {
    @Inject
    lateinit var activityUseCase: ActivityUseCase

    @Inject
    lateinit var userUseCase: UserUseCase

    private lateinit var binding: ReplayScreenBinding
    /**
     * Set only when a seek-bar drag paused a route replay, so that releasing the bar resumes it. A
     * drag that started while paused leaves playback paused.
     */
    private var shouldResumeReplayOnTouchUpSlider: Boolean = false
    /**
     * Stays false until startAnimation has built the animation lists; until then the frame
     * callback skips every frame.
     */
    private var isAnimationReady: Boolean = false
    /**
     * Holds the last distinct playback state, so onReplayStatusChanged can be given both the old
     * and the new state.
     */
    private var storedReplayStatus: ThreeDimensionReplayViewModel.PlaybackState =
        ThreeDimensionReplayViewModel.PlaybackState.None
    /**
     * Replay clock origin in milliseconds on the System.nanoTime time base. It shares that base
     * with Choreographer frame times, which makes the two directly subtractable.
     */
    private var replayStartAt: Long = 0L
    /**
     * Fraction of the current phase already covered when the clock was last restarted. For
     * example, resuming at 0.4 of a 10000 ms phase and reading 2000 ms later gives 2000 + 4000 =
     * 6000 ms elapsed.
     */
    private var replayProgressOffset: Double = 0.0
    /**
     * True only while togglePhotoVisibility runs, so that getShouldFollowDuringAnimation returns
     * false while animations are stepped by seek.
     */
    private var isTogglingPhotoVisibility = false
    private val viewModel: ThreeDimensionReplayViewModel by viewModels()
    private val choreographer: Choreographer by lazy { Choreographer.getInstance() }

    /**
     * Kept as a single instance so that removeFrameCallback in onStop and onDestroy removes the
     * same callback that onStart posted.
     */
    private val frameScheduler = FrameCallback()

    /**
     * Drives playback once per display frame. While replaying it derives the elapsed time from the
     * frame time and applies it. While paused in FOLLOWING mode it keeps the camera and the hiker
     * bearing on the current position.
     */
    inner class FrameCallback : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            // Re-posted before any early return, so the callback keeps running every frame until
            // it is removed, even before the animations are ready.
            choreographer.postFrameCallback(this)
            if (!isAnimationReady) {
                return
            }
            when (val status = viewModel.playbackLive.value) {
                is ThreeDimensionReplayViewModel.PlaybackState.Replay -> {
                    // Choreographer frame times use the System.nanoTime base, so this millisecond
                    // value lines up with replayStartAt.
                    val frameTimeMills = frameTimeNanos / 1000000
                    // Elapsed phase time is the wall time since the clock restarted plus the
                    // offset converted back to milliseconds. Example: a 20000 ms phase, offset
                    // 0.25 and 3000 ms since restart give 8000.
                    val totalElapsedTime: Long =
                        ((frameTimeMills - replayStartAt) + (getAnimationDuration() * replayProgressOffset)).toLong()
                    setAnimationProgress(totalElapsedTime)
                    // zoomLiveData now holds the progress that setAnimationProgress actually
                    // applied, which differs from the computed time when a snapped point moved it.
                    // In that case the offset is rebased so the next frame continues from the
                    // applied progress. Example: duration 10000, wall time 3000 and applied
                    // progress 0.6 give an offset of 0.6 − 0.3 = 0.3.
                    val diff =
                        abs(getAnimationDuration() * (viewModel.zoomLiveData.value ?: 0.0) - totalElapsedTime)
                    if (diff > 0.000001) {
                        replayProgressOffset =
                            (viewModel.zoomLiveData.value ?: 0.0) - ((frameTimeMills - replayStartAt).toDouble() / getAnimationDuration())
                    }
                    // Checked after the progress update, because setAnimationProgress may push
                    // zoomLiveData past 1.0 and that is what ends the phase.
                    processAnimationFinishIfNeeded()
                }

                is ThreeDimensionReplayViewModel.PlaybackState.Pause -> {
                    // In pause, following is done here every frame rather than by the animations,
                    // because no animation is executing.
                    if (viewModel.cameraModeLive.value == ThreeDimensionReplayViewModel.CameraMode2.FOLLOWING &&
                        viewModel.positionsLive.value != null
                    ) {
                        val hikerPosition = viewModel.positionsLive.value!!
                        followCameraTo(hikerPosition)
                        binding.mapView.setHikerBearing(viewModel.bearingLive.value!!, smooth = true)
                    }
                }

                else -> Unit
            }
        }
    }

    companion object {
        /**
         * Degrees the camera turns per minute of animation time while an auto-rotating animation
         * plays in FOLLOWING mode. It works out to 540 degrees, so a 16 ms step adds 540 × 16 /
         * 60000 = 0.144 degrees.
         */
        const val CAMERA_ROTATION_SPEED = 360.0 * 1.5

        /**
         * loadReplayData reads the id back from the same "activity_id" extra and falls back to 0
         * when it is missing.
         */
        fun createIntent(context: Context, activityId: Long): Intent {
            return Intent(context, ThreeDimensionReplayActivity::class.java).putExtra("activity_id", activityId)
        }
    }

    /**
     * The binding must exist before bindView, and the observers are attached before loadReplayData
     * so no state emitted by the load is missed. The keep-screen-on flag is later cleared or set
     * again by the canScreenTurnOff observer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReplayScreenBinding.inflate(layoutInflater)
        setContentView(binding.root, true)
        bindView()
        subscribeUi()
        subscribeBus()
        loadReplayData()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroy() {
        super.onDestroy()
        choreographer.removeFrameCallback(frameScheduler)
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop, so frames are processed only while the activity is
        // started.
        choreographer.postFrameCallback(frameScheduler)
        // The receiver for "action_mp4_saved" is registered only while the activity is started.
        registerLocalBroadcast()
    }

    /**
     * Leaving the screen ends any recording work. A running ScreenRecordingService is stopped as
     * an abort and the view returns to PREVIEW, and a composition in progress is cancelled and
     * cleared. Both cases send an abort analytics event with reason "activity_stop".
     */
    override fun onStop() {
        super.onStop()
        choreographer.removeFrameCallback(frameScheduler)
        unregisterLocalBroadcast()
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val screenRecordingServiceName = ScreenRecordingService::class.java.canonicalName
        // Integer.MAX_VALUE asks for the whole running-service list, and the recording service is
        // found by comparing class names.
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (screenRecordingServiceName == service.service.className) {
                sendFirebaseEvent("x_view_3d_replay_recording_abort", "activity_stop")
                viewModel.setViewMode(ThreeDimensionReplayViewModel.ViewMode.PREVIEW)
                ScreenRecordingService.stopService(this, isAbort = true)
                break
            }
        }
        // mp4Composer is non-null only from a successful start in composeMp4 until onCompleted
        // clears it.
        if (mp4Composer != null) {
            sendFirebaseEvent("x_view_3d_replay_recording_abort", "activity_stop")
            mp4Composer?.cancel()
            mp4Composer = null
            viewModel.setViewMode(ThreeDimensionReplayViewModel.ViewMode.PREVIEW)
        }
    }

    /**
     * Animations use this to decide whether to move the camera with the hiker. It is false while
     * photo visibility is being toggled, so replaying pin animations in seek does not jump the
     * camera.
     */
    override fun getShouldFollowDuringAnimation(): Boolean =
        viewModel.cameraModeLive.value == ThreeDimensionReplayViewModel.CameraMode2.FOLLOWING &&
                !isTogglingPhotoVisibility

    override fun setCameraOptions(options: CameraOptions) {
        viewModel.setCameraOptions(options)
    }

    override fun followCameraTo(center: List<Double>) {
        binding.mapView.followCameraTo(center)
    }

    /**
     * togglePhotoVisibility reads tiltLive back as the current route progress.
     */
    override fun setRouteProgress(v: Double) {
        viewModel.setTilt(v)
    }

    override fun updatePhotoPinState(id: Int, opts: ViewAnnotationOptions) {
        viewModel.setAnnotations(id, opts)
    }

    override fun setTrackTime(epochSeconds: Long) {
        viewModel.setPlaybackPosition(epochSeconds)
    }

    override fun updateHikerLocation(progress: Double): HikerLocation? {
        return viewModel.seekToProgress(progress)
    }

    override fun selectPhotoPinImage(id: Int, imageIndex: Int, selected: Boolean) {
        viewModel.setCameraState(id, imageIndex, selected)
    }

    override fun setIntroTransparency(v: Double) {
        viewModel.setSpeed(v)
    }

    override fun setOutroTransparency(v: Double) {
        viewModel.setPitch(v)
    }

    override fun notifyPhotoPinSnapped() {
        viewModel.emitDoneEvent()
    }

    /**
     * Laps are cumulative end times, so the last one is the phase's total length. An empty list
     * gives 0.
     */
    private fun getAnimationDuration(animation: ThreeDimensionReplayViewModel.AnimationType): Long {
        return getAnimationLaps(animation).lastOrNull() ?: 0L
    }

    /**
     * Index of the animation last positioned in the current list. It is passed to seek as the
     * current position, so only the animations between the old and the new index are stepped.
     */
    private var animationIndex: Int = 0

    /**
     * Elapsed time at the previous auto-rotating step. Null means the next step only records a
     * time and does not rotate, which avoids a sudden turn after a seek, toggle or reset.
     */
    private var animationPrevTotalElapsedTime: Long? = null

    /**
     * Maps a phase fraction from the seek bar to milliseconds and asks for an up-to-now execution.
     * Example: 0.25 of a 20000 ms phase becomes 5000. A phase with no duration returns early.
     */
    private fun setAnimationProgress(progress: Double) {
        if (getAnimationDuration() <= 0L) {
            return
        }
        setAnimationProgress((getAnimationDuration() * progress).toLong(), animationUpToNow = true)
    }

    /**
     * Positions the current phase at the given elapsed time. It picks the animation whose lap
     * covers the time, brings the animations in between to their end or start state with seek,
     * then executes the target at its local time. Last it stores the phase fraction in
     * zoomLiveData. Example: laps [4000, 6200, 10000] and time 5000 select index 1 at local time
     * 1000. Time 12000 matches no lap, so it is clamped to index 2 at 5800, which is then capped
     * to that animation's 3800 ms duration.
     */
    private fun setAnimationProgress(totalElapsedTime: Long, animationUpToNow: Boolean = false) {
        if (getAnimations().isEmpty()) {
            return
        }

        // Exactly the total goes to the last index directly; other times use the first lap not
        // below them.
        val target = if (totalElapsedTime == getAnimationDuration()) {
            getAnimationLaps().lastIndex
        } else {
            getAnimationLaps().indexOfFirst { totalElapsedTime <= it }
        }.let { if (it < 0) getAnimationLaps().lastIndex else it }
        seek(getAnimations(), target, animationIndex)
        val animationDuration = if (target > 0) {
            totalElapsedTime - getAnimationLaps()[target - 1]
        } else {
            totalElapsedTime
        }.let {
            // Only the last animation can receive a local time beyond its duration, because
            // earlier targets are bounded by their own lap, so only that case is capped.
            if (target == getAnimations().lastIndex && it >= getAnimations()[target].duration) {
                getAnimations()[target].duration
            } else {
                it
            }
        }

        // Rotation accumulates from the difference between successive elapsed times. The first
        // step after a reset only records the time.
        if (viewModel.cameraModeLive.value == ThreeDimensionReplayViewModel.CameraMode2.FOLLOWING
            && getAnimations()[target].autoRotateCamera
        ) {
            animationPrevTotalElapsedTime?.let { animationPrevTotalElapsedTime ->
                val bearing =
                    binding.mapView.mapboxMap.cameraState.bearing + CAMERA_ROTATION_SPEED * (totalElapsedTime - animationPrevTotalElapsedTime) / 60 / 1000
                setCameraOptions(CameraOptions.Builder().bearing(bearing).build())
            }
            animationPrevTotalElapsedTime = totalElapsedTime
        }

        // スナップ位置があれば、その位置からアニメーションを実行する。
        if (!animationUpToNow && getAnimations()[target].snappedPoint != null) {
            val snappedPoint = getAnimations()[target].snappedPoint!!
            // Cleared before executing, so a snapped point is used only once and later frames
            // continue normally.
            getAnimations()[target].snappedPoint = null
            getAnimations()[target].execute(snappedPoint, false, false)
            // Elapsed time for the snap is the target's start (its lap end minus its duration)
            // plus the snapped offset. Example: lap 9000, duration 3800 and snap 1000 give 6200.
            // The frame callback then sees this differ from its own time and rebases the offset.
            val elapsedTime =
                getAnimationLaps()[target] - getAnimations()[target].duration + snappedPoint
            viewModel.setZoom(elapsedTime.toDouble() / getAnimationDuration())
        } else {
            getAnimations()[target].execute(animationDuration, animationUpToNow, false)
            // This fraction is not capped, so a time past the end yields a value above 1.0. For
            // example, 12000 / 10000 = 1.2, which processAnimationFinishIfNeeded treats as the end
            // of the phase.
            viewModel.setZoom(totalElapsedTime.toDouble() / getAnimationDuration())
        }

        animationIndex = target
    }

    /**
     * The route phase has two list variants, chosen by isPhotoPinVisible: one with pin animations
     * and one single full-route animation.
     */
    private fun getAnimationLaps(
        animation: ThreeDimensionReplayViewModel.AnimationType
    ): List<Long> {
        return when (animation) {
            ThreeDimensionReplayViewModel.AnimationType.INTRO -> introAnimationLaps
            ThreeDimensionReplayViewModel.AnimationType.OUTRO -> outroAnimationLaps
            ThreeDimensionReplayViewModel.AnimationType.ROUTE -> if (isPhotoPinVisible) routeAnimationLaps else noImageRouteAnimationLaps
        }
    }

    /**
     * The phase comes from playbackLive. A null state gives empty results here and in the two
     * methods below, and a duration of 0.
     */
    private fun getAnimationLaps(): List<Long> {
        val animation = viewModel.playbackLive.value?.getAnimationType() ?: return emptyList()
        return getAnimationLaps(animation) ?: emptyList()
    }

    private fun getAnimations(
        animation: ThreeDimensionReplayViewModel.AnimationType
    ): List<ReplayAnimation> {
        return when (animation) {
            ThreeDimensionReplayViewModel.AnimationType.INTRO -> introAnimations
            ThreeDimensionReplayViewModel.AnimationType.OUTRO -> outroAnimations
            ThreeDimensionReplayViewModel.AnimationType.ROUTE -> if (isPhotoPinVisible) routeAnimations else noImageRouteAnimations
        }
    }

    private fun getAnimations(): List<ReplayAnimation> {
        val animation = viewModel.playbackLive.value?.getAnimationType() ?: return emptyList()
        return getAnimations(animation) ?: emptyList()
    }

    private fun getAnimationDuration(): Long {
        val animation = viewModel.playbackLive.value?.getAnimationType() ?: return 0L
        return getAnimationDuration(animation)
    }

    /**
     * Each animation list has a matching lap list of the same length holding cumulative end times
     * in milliseconds. setUpAnimation fills all of them.
     */
    private var routeAnimations: List<ReplayAnimation> = emptyList()
    private var routeAnimationLaps: List<Long> = emptyList()
    private var noImageRouteAnimations: List<ReplayAnimation> = emptyList()
    private var noImageRouteAnimationLaps: List<Long> = emptyList()
    private var introAnimations: List<ReplayAnimation> = emptyList()
    private var introAnimationLaps: List<Long> = emptyList()
    private var outroAnimations: List<ReplayAnimation> = emptyList()
    private var outroAnimationLaps: List<Long> = emptyList()

    private val projectionManager: MediaProjectionManager by lazy { getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager }

    private val firebaseTracker: AppAnalytics by lazy { AppAnalytics.getInstance(this) }

    /**
     * On approval, the current phase's animations are rewound, the hiker and progress reset and
     * the view switched to RECORDING. The intro then starts, and only after that does recording
     * begin with the granted result data. A declined request only logs an abort event.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == android.app.Activity.RESULT_OK) {
                seek(getAnimations(), 0)
                rewindHiker()
                resetAnimationProgress()
                viewModel.setViewMode(ThreeDimensionReplayViewModel.ViewMode.RECORDING)
                viewModel.startAnimation(ThreeDimensionReplayViewModel.AnimationType.INTRO, true)
                ScreenRecordingService.startScreenRecording(this, it.resultCode, it.data)
            } else {
                sendFirebaseEvent("x_view_3d_replay_recording_abort", "user_declined")
            }
        }

    /**
     * Reacts to "action_mp4_saved": switches to MP4_COMPOSING and re-encodes the file named in
     * "key_src_path".
     */
    private val localBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("action_mp4_saved" == intent.action) {
                viewModel.setViewMode(ThreeDimensionReplayViewModel.ViewMode.MP4_COMPOSING)
                val srcPath = intent.getStringExtra("key_src_path")!!
                composeMp4(File(srcPath))
            }
        }
    }

    private lateinit var progressController: ProgressBarController

    private var mp4Composer: Mp4Composer? = null
    private var destFile: File? = null
    /**
     * The composer may call back off the main thread, so view and state work is posted with
     * runOnUiThread. The analytics events are sent directly from the callback thread.
     */
    private val mp4Listener: Mp4Composer.Listener = object : Mp4Composer.Listener {
        // Maps the 0..1 composition progress onto a seek bar position scaled by volumeSeekBar's
        // maximum.
        override fun onProgress(progress: Double) {
            runOnUiThread {
                Logger.d("onProgress = $progress")
                binding.speedSeekBar.setProgress(
                    (binding.volumeSeekBar.max * progress).toInt(),
                    true
                )
            }
        }

        override fun onCurrentWrittenVideoTime(timeUs: Long) = Unit

        // Clears the composer and returns to PREVIEW, then saves the encoded file and opens the
        // share sheet with the activity's share text, or an empty string when the activity is not
        // loaded.
        override fun onCompleted() {
            runOnUiThread {
                mp4Composer = null
                notifySuccessToCompose()
                ShareHelper.saveVideoToLocalStorage(this@ThreeDimensionReplayActivity, destFile!!)
                val shareText =
                    viewModel.activityLive.value?.shareText(this@ThreeDimensionReplayActivity) ?: ""
                ShareHelper.shareVideo(this@ThreeDimensionReplayActivity, destFile!!, shareText)
                sendFirebaseEvent("x_view_3d_replay_share_sheet_open", null)
            }
            sendFirebaseEvent("x_view_3d_replay_recording_finish", null)
        }

        override fun onCanceled() {
            runOnUiThread { notifyFailedToCompose(null) }
        }

        override fun onFailed(exception: Exception?) {
            runOnUiThread {
                logDeviceSpecifications(exception)
                notifyFailedToCompose(exception?.message)
            }
            sendFirebaseEvent("x_view_3d_replay_recording_abort", "mp4_composer_error")
        }
    }

    /**
     * Logs the exception when there is one, plus device, display and video size details. Dividing
     * and multiplying by 2 rounds each dimension down to an even number, so 1081 becomes 1080.
     */
    private fun logDeviceSpecifications(exception: Exception?) {
        val videoWidth: Int = binding.mapLayout.width / 2 * 2
        val videoHeight: Int = binding.mapLayout.height / 2 * 2
        val message =
            "Build.MANUFACTURER=${Build.MANUFACTURER}" +
            "\", Build.MODEL=${Build.MODEL}" +
            ", displayMetrics=${resources.displayMetrics}" +
            ", videoWidth=${videoWidth}, videoHeight=${videoHeight}"
        exception?.let { Logger.logError(it) }
        Logger.d(message)
    }

    /**
     * Re-encodes the screen capture down to the map area. The output size is the map layout's size
     * rounded down to even numbers. A custom fill mode scales and shifts the full-screen capture
     * so the map region fills the frame. Results arrive through mp4Listener.
     */
    private fun composeMp4(file: File) {
        val displayMetrics = DisplayHelper.getDisplaySize(this)
        val screenWidth = displayMetrics.x
        val screenHeight = displayMetrics.y
        destFile = ShareHelper.createVideoFile(this)

        // 動画の幅・高さは偶数に揃える
        val videoWidth: Int = binding.mapLayout.width / 2 * 2
        val videoHeight: Int = binding.mapLayout.height / 2 * 2

        // Ratio of screen width to video width; it is passed to the custom fill item as its scale.
        val scale = screenWidth / videoWidth.toFloat()
        val scaleResult = FillMode.getScaleAspectFit(
            0,
            screenWidth,
            screenHeight,
            videoWidth,
            videoHeight
        )
        val surfacePosition = IntArray(2)
        binding.mapLayout.getLocationInWindow(surfacePosition)
        // Vertical shift that moves the map layout's centre to the frame centre. It is the gap
        // between the screen centre and the layout centre, expressed in a −1..1 range over screen
        // height and then multiplied by both scales. Example: screen 2000 high, layout top 300,
        // video 1200 high: 1000 − 900 = 100, which is 0.1 before the scales are applied.
        val customFilter = FillModeCustomItem(
            scale, 0f, 0f,
            (displayMetrics.y / 2f - (surfacePosition[1] + videoHeight / 2f)) / displayMetrics.y * 2f * scale * scaleResult[1],
            videoWidth.toFloat(), videoHeight.toFloat()
        )
        Logger.d("replaylog: videoWidth=$videoWidth, videoHeight=$videoHeight, scale=${scaleResult[0]},${scaleResult[1]},")
        try {
            // The bitrate is 5 × 1024 × 1024 = 5242880. When setup throws
            // IllegalArgumentException, the view goes back to PREVIEW and a dialog is shown whose
            // action opens a help page in WebViewActivity.
            mp4Composer = Mp4Composer(file.path, destFile!!.path)
                .videoBitrate(5 * 1024 * 1024)
                .size(videoWidth, videoHeight)
                .fillMode(FillMode.CUSTOM)
                .customFillMode(customFilter)
                .listener(mp4Listener)
                .start()
        } catch (e: IllegalArgumentException) {
            logDeviceSpecifications(e)
            viewModel.setViewMode(ThreeDimensionReplayViewModel.ViewMode.PREVIEW)
            AlertDialogHelper.showAlertDialog(this, getString(R.string.Um), getString(R.string.Vm), false) {
                startActivity(
                    WebViewActivity.createIntent(
                        context = this,
                        url = "https://help.example/hc/articles/3d-replay"
                    )
                )
            }
        }
    }

    /**
     * Returns to a paused route preview at its start. Pin animations are rewound through seek with
     * the pin-only flag, and the recording service is stopped as a normal stop rather than an
     * abort.
     */
    private fun cancelRecording() {
        viewModel.startAnimation(ThreeDimensionReplayViewModel.AnimationType.ROUTE, false)
        viewModel.setViewMode(ThreeDimensionReplayViewModel.ViewMode.PREVIEW)
        // getAnimations reads the phase from playbackLive, so this rewinds whatever list that
        // phase selects at this point.
        seek(getAnimations(), 0, isPhotoPinMarker = true)
        rewindHiker()
        resetAnimationProgress()
        ScreenRecordingService.stopService(this, false)
    }

    private fun registerLocalBroadcast() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("action_mp4_saved")
        LocalBroadcastManager.getInstance(this).registerReceiver(localBroadcastReceiver, intentFilter)
    }

    private fun unregisterLocalBroadcast() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localBroadcastReceiver)
    }

    /**
     * A non-empty detail is appended after a full-width colon; null or empty shows the base
     * message alone.
     */
    private fun notifyFailedToCompose(str: String? = null) {
        viewModel.setViewMode(ThreeDimensionReplayViewModel.ViewMode.PREVIEW)
        var message = getString(R.string.X6)
        if (!str.isNullOrEmpty()) {
            message = "$message：$str"
        }
        showToast(message, Toast.LENGTH_SHORT)
    }

    private fun notifySuccessToCompose() {
        viewModel.setViewMode(ThreeDimensionReplayViewModel.ViewMode.PREVIEW)
    }

    /**
     * Mirrors the ReadyPinsCombiner result observed in subscribeUi. It selects which route list
     * and laps are used, and it starts as true.
     */
    private var isPhotoPinVisible: Boolean = true

    /**
     * Sends one of five allowed analytics events and silently drops any other name. Nothing is
     * sent before the activity has loaded. Share, recording and sheet events also carry the pin
     * flag and the total image count. Abort and finish events carry a time in seconds.
     */
    private fun sendFirebaseEvent(name: String, reason: String? = null) {
        if (!listOf(
                "x_view_3d_replay",
                "x_view_3d_replay_recording_abort",
                "x_view_3d_replay_recording_finish",
                "x_view_3d_replay_share_click",
                "x_view_3d_replay_share_sheet_open"
            ).contains(name)
        ) {
            return
        }
        val bundle = Bundle()
        val activity = viewModel.activityLive.value ?: return
        val isMyActivity: Boolean = userUseCase.isCurrentUserEntity(activity.user)
        bundle.putLong("item_id", activity.id)
        bundle.putInt("is_mine", if (isMyActivity) 1 else 0)
        if (listOf("x_view_3d_replay_share_click",
                "x_view_3d_replay_recording_abort",
                "x_view_3d_replay_recording_finish",
                "x_view_3d_replay_share_sheet_open"
            ).contains(name)) {
            bundle.putInt("image_enabled", if (isPhotoPinVisible) 1 else 0)
            bundle.putInt("image_count", binding.mapView.photoPinViewAnnotations.sumOf { it.photoPinImages.count() })
        }
        // Converts a fraction of the whole recording into seconds. Example: phases of 4000, 30000
        // and 3000 ms total 37 s, so 0.5 gives 18.
        val time: (progress: Double) -> Int = { progress: Double ->
            val timeTotal: Int = (
                getAnimationDuration(ThreeDimensionReplayViewModel.AnimationType.INTRO) +
                        getAnimationDuration(ThreeDimensionReplayViewModel.AnimationType.ROUTE) +
                        getAnimationDuration(ThreeDimensionReplayViewModel.AnimationType.OUTRO)).let { it / 1000 }.toInt()
            (timeTotal.toDouble() * progress).toInt()
        }
        val timeFull: (() -> Int) = {
            (
                getAnimationDuration(ThreeDimensionReplayViewModel.AnimationType.INTRO) +
                        getAnimationDuration(ThreeDimensionReplayViewModel.AnimationType.ROUTE) +
                        getAnimationDuration(ThreeDimensionReplayViewModel.AnimationType.OUTRO)).let { it / 1000 }.toInt()
        }
        // Composer errors happen after capture, so they count as the full length. Other aborts use
        // the recording progress bar's position.
        if (name == "x_view_3d_replay_recording_abort") {
            val progressRate: Double = when {
                reason?.contains("mp4_composer") == true -> 1.0
                else -> binding.volumeSeekBar.progress.toDouble() / binding.volumeSeekBar.max
            }
            bundle.putInt("time_sec", time(progressRate))
            bundle.putString("reason", reason ?: "")
        } else if (name == "x_view_3d_replay_recording_finish") {
            bundle.putLong("time_sec", timeFull().toLong())
        }
        firebaseTracker.logEvent(name, bundle)
    }

    private fun loadReplayData() {
        // A missing extra gives id 0.
        val activityId = intent.getLongExtra("activity_id", 0L)
        viewModel.startReplay(activityId)
    }

    /**
     * Entering FOLLOWING asks the map to restore its base zoom. Entering NONE clears the rotation
     * reference, so rotation restarts without a jump when following resumes.
     */
    private fun setTrackingMode(trackingMode: ThreeDimensionReplayViewModel.CameraMode2) {
        viewModel.setCameraMode(trackingMode)
        when (trackingMode) {
            ThreeDimensionReplayViewModel.CameraMode2.FOLLOWING -> {
                binding.mapView.restoreBaseZoomOnFollowing = true
            }

            ThreeDimensionReplayViewModel.CameraMode2.NONE -> {
                animationPrevTotalElapsedTime = null
            }

            else -> Unit
        }
    }

    /**
     * Does nothing until the activity has loaded; a missing user name shows an empty subtitle.
     */
    private fun setUpIntroView() {
        val activity = viewModel.activityLive.value ?: return

        binding.titleText.text = activity.title
        binding.timeText.text = DateTextFormatter.formatDate(activity.startAt)
        binding.thumbnailImage.loadUserIcon(activity.user)
        binding.subtitleText.text = activity.user?.name ?: ""
    }

    /**
     * Hands the loaded tracks, landmarks and photo groups to the map view. Its callback starts the
     * animations once the map has loaded and closes the screen on a load error. It also leaves
     * FOLLOWING when the map reports tracking unset, and re-applies the bearing immediately on
     * camera changes while paused.
     */
    @OptIn(MapboxDelicateApi::class)
    private fun setUpMap() {
        val callback = object : ReplayMapView.Callback {
            override fun onMapLoaded() {
                viewModel.stopLoading()
                startAnimation()
            }

            override fun onMapLoadError() {
                showToast(getString(R.string.Qm), Toast.LENGTH_SHORT)
                finish()
            }

            override fun onTrackingModeUnset() {
                if (viewModel.cameraModeLive.value == ThreeDimensionReplayViewModel.CameraMode2.FOLLOWING) {
                    setTrackingMode(ThreeDimensionReplayViewModel.CameraMode2.NONE)
                }
            }

            override fun onCameraChanged() {
                if (viewModel.playbackLive.value is ThreeDimensionReplayViewModel.PlaybackState.Pause) {
                    binding.mapView.setHikerBearing(
                        viewModel.bearingLive.value ?: 0.0,
                        smooth = false
                    )
                }
            }
        }

        // The top inset is the height of the top information layout plus its top margin, and it is
        // passed as the pin start position from the bottom.
        val mapTopInset = binding.progressInclude.root.let {
            it.height + ((it.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin ?: 0)
        }
        // Called on ReplayDataReady, when these values are read as non-null.
        binding.mapView.setUp(
            tracks = viewModel.pointsState.value!!,
            landmarks = viewModel.checkpointLive.value!!,
            photoGroups = viewModel.photoPinsState.value!!,
            photoPinStartYFromBottom = mapTopInset,
            callback = callback
        )
    }

    /**
     * The lists are built from the loaded map, progress is reset and the intro starts.
     * isAnimationReady is set last so the frame callback never reads half-built lists.
     */
    private fun startAnimation() {
        setUpAnimation()
        resetAnimationProgress()
        viewModel.startAnimation(ThreeDimensionReplayViewModel.AnimationType.INTRO, true)
        isAnimationReady = true
    }

    private fun resetAnimationProgress() {
        animationIndex = 0
        viewModel.setZoom(0.0)
        animationPrevTotalElapsedTime = null
        // The clock origin uses the same millisecond nanoTime base as the frame callback.
        replayStartAt = System.nanoTime() / 1000000
        replayProgressOffset = 0.0
    }

    private fun rewindHiker() {
        viewModel.seekToProgress(0.0)
        setTrackingMode(ThreeDimensionReplayViewModel.CameraMode2.FOLLOWING)
        setCameraOptions(CameraOptions.Builder().bearing(0.0).build())
        viewModel.setTilt(0.0)
    }

    /**
     * Restarts the clock at now with the current fraction as the offset, so playback continues
     * from where it stopped. Example: resuming at 0.4 means the first frame computes 0.4 ×
     * duration plus the time since now.
     */
    private fun resumeReplayTime() {
        replayStartAt = System.nanoTime() / 1000000
        Logger.d("***** nano=${replayStartAt},millis=${System.currentTimeMillis()}")
        replayProgressOffset = viewModel.zoomLiveData.value ?: 0.0
    }

    /**
     * Flips pin visibility while keeping the hiker at the same route position. When pins become
     * shown, the elapsed time in the with-pins route list that matches the current route progress
     * is found, then progress and index are moved there and pin animations are stepped. When they
     * are hidden, the single full-route animation makes the phase fraction equal to route
     * progress.
     */
    private fun togglePhotoVisibility() {
        isTogglingPhotoVisibility = true

        animationPrevTotalElapsedTime = null

        viewModel.togglePlayState()
        // playLive, read right after the toggle, gives the new state; true means pins are being
        // shown.
        val togglePinState = viewModel.playLive.value == true
        if (togglePinState) {
            val routeProgress = viewModel.tiltLive.value ?: 0.0

            // routeProgressを含むRouteAnimationとそのインデックスを求める
            val photoAnimationLapIndex = routeAnimations
                .withIndex().find {
                    val durationAnimation =
                        (it.value as? RouteAnimation) ?: return@find false
                    durationAnimation.startProgress <= routeProgress && routeProgress <= durationAnimation.endProgress
                }
            // No RouteAnimation covers the current progress, so nothing is changed and the flag is
            // cleared before returning.
            if (photoAnimationLapIndex == null) {
                isTogglingPhotoVisibility = false
                return
            }

            val routeAnimation = photoAnimationLapIndex.value as RouteAnimation
            // The fraction within the found animation comes from route progress. A zero-length
            // animation uses 0.
            val progressInAnimation = if (routeAnimation.duration > 0L) {
                (routeProgress - routeAnimation.startProgress) / (routeAnimation.endProgress - routeAnimation.startProgress)
            } else {
                0.0
            }
            // Example: lap end 10000, duration 4000, span 0.3..0.5 and progress 0.4 give a
            // fraction of 0.5, so the elapsed time is 10000 − 2000 = 8000.
            val newTotalElapsedTime = (routeAnimationLaps[photoAnimationLapIndex.index] - routeAnimation.duration * (1.0 - progressInAnimation))
            viewModel.setZoom(newTotalElapsedTime / getAnimationDuration())
            animationIndex = photoAnimationLapIndex.index
            seek(routeAnimations, photoAnimationLapIndex.index, isPhotoPinMarker = true)
        } else {
            viewModel.setZoom(viewModel.tiltLive.value ?: 0.0)
            animationIndex = 0
        }

        // The clock is rebased only while replaying; a paused state keeps its stored progress
        // until resumed.
        if (viewModel.playbackLive.value is ThreeDimensionReplayViewModel.PlaybackState.Replay) {
            resumeReplayTime()
        }
        isTogglingPhotoVisibility = false
    }

    /**
     * Builds the intro, route and outro animation lists and their laps from the map's camera and
     * the loaded track. The route phase gets two variants: one alternating RouteAnimation and
     * PhotoPinAnimation per pin group, and one single full-route animation. Without track points
     * or a fitted centre it returns early and leaves the lists as they were.
     */
    private fun setUpAnimation() {
        val bearing = binding.mapView.mapboxMap.cameraState.bearing
        // Half the difference between display height and width, applied above and below, fits the
        // route into a centred square. Example: 2400 × 1080 gives 660.
        val verticalPadding = (DisplayHelper.getDisplaySize(this).y - DisplayHelper.getDisplaySize(this).x) / 2.0
        val padding = EdgeInsets(verticalPadding, 0.0, verticalPadding, 0.0)
        val baseZoom = binding.mapView.animationBaseZoom
        val routeTracks = viewModel.pointsState.value ?: emptyList()
        val distances = viewModel.segmentDistances
        val cameraBounds = binding.mapView.mapboxMap.cameraForCoordinates(
            routeTracks.map { it.toGeoJsonPoint() },
            CameraOptions.Builder().bearing(bearing).pitch(0.0).build(),
            padding,
            null,
            null
        )
        // The outro zoom is the zoom that fits the whole route minus 0.5, never above the base
        // zoom. When the camera returns no zoom, 14.0 is used.
        val targetZoom = min((cameraBounds.zoom ?: 14.0) - 0.5, baseZoom)

        val startPoint = routeTracks.firstOrNull()?.toGeoJsonPoint() ?: return
        val centerPoint = cameraBounds.center ?: return

        //
        // ルートの再生時間は、写真ピンの表示時間を差し引いて最大30秒
        //
        val photoPinMargin = 200L
        val photoPinInterval = 200L
        val photoPinImageMillis = 1000L
        val routeMaxMillis = 30000L
        val systemAnimationMaxLimitMillis = 49500L

        // Each pin group takes a margin, one second per image, gaps between images and a closing
        // margin. Example: 3 images give 200 + 3000 + 400 + 200 = 3800 ms.
        val photoMillis = binding.mapView.photoPinViewAnnotations.sumOf {
            photoPinMargin + it.photoPinImages.size * photoPinImageMillis + (it.photoPinImages.size - 1) * photoPinInterval + photoPinMargin
        }
        // Route time is capped at 30 s and shrinks so that route plus photos stay within 49.5 s.
        // With many photos this value is held at zero rather than going negative.
        val routeMillis = max(0L, min(routeMaxMillis, systemAnimationMaxLimitMillis - photoMillis))

        //
        // 写真ピン
        //
        val routeAnimationsLocal = mutableListOf<ReplayAnimation>()
        var lastProgress : Double = 0.0
        // Each pin group is placed on the route by time first, then by distance among nearby
        // segments. The route time before it is proportional to the route fraction since the
        // previous pin.
        binding.mapView.photoPinViewAnnotations.forEachIndexed { pinIndex, photoPinViewAnnotation ->
            // 写真の撮影時刻以前に通過したRoute位置を算出する
            val currentPassAtIndex =
                routeTracks.indexOfLast { route ->
                    val takenAt = photoPinViewAnnotation
                        .photoPinImages
                        .firstOrNull()
                        ?.image
                        ?.takenAt ?: return@indexOfLast false
                    route.passAt <= takenAt
                }.let { if (it < 0) routeTracks.lastIndex else it }

            //
            // 前後2点の範囲の区間から、写真に最も近い区間とその区間上の位置を算出する
            //
            val startToEndProgress = (currentPassAtIndex - 2..currentPassAtIndex + 2).map { passIndex ->
                if (passIndex < 0 || passIndex >= routeTracks.lastIndex) return@map emptyList()
                val startRoutePoint = routeTracks[passIndex]
                val endRoutePoint = routeTracks[passIndex + 1]
                val onRouteRatio = LineSegmentDistance.distanceToSegment(
                    PointF(startRoutePoint.longitude.toFloat(), startRoutePoint.latitude.toFloat()),
                    PointF(endRoutePoint.longitude.toFloat(), endRoutePoint.latitude.toFloat()),
                    PointF(
                        photoPinViewAnnotation.photoPinImages.firstOrNull()?.image?.coord?.get(0)?.toFloat() ?: 0f,
                        photoPinViewAnnotation.photoPinImages.firstOrNull()?.image?.coord?.get(1)?.toFloat() ?: 0f
                    )
                )
                listOf(Triple(passIndex, onRouteRatio.first, onRouteRatio.second))
            }.flatten()
            val startToEndProgressMinimum = startToEndProgress.minByOrNull {
                it.second
            }
            // When no segment qualifies, segment 0 at fraction 0 is used.
            val startToEndIndex: Int = startToEndProgressMinimum?.first ?: 0
            val startToEndRatio: Float = startToEndProgressMinimum?.third ?: 0f
            // distances are cumulative along the track, so the position is interpolated inside the
            // chosen segment and divided by the total. Example: 1000 and 1200 at fraction 0.5 over
            // a 4000 total give 0.275. Fewer than two distances place the pin at 0.
            val startRouteProgress = when {
                distances.size >= 2 -> {
                    (distances[startToEndIndex] + (distances[startToEndIndex + 1] - distances[startToEndIndex]) * startToEndRatio) / distances.last()
                }
                else -> {
                    0.0
                }
            }

            // for Route
            routeAnimationsLocal.add(
                RouteAnimation(
                    this,
                    ((startRouteProgress - lastProgress) * routeMillis).toLong(),
                    lastProgress,
                    startRouteProgress,
                )
            )

            // for Image
            routeAnimationsLocal.add(PhotoPinAnimation(this, photoPinViewAnnotation, pinIndex))
            lastProgress = startRouteProgress
        }
        // 最後の写真ピンから終点まで
        routeAnimationsLocal.add(RouteAnimation(
            this,
            ((1.0 - lastProgress) * routeMillis).toLong(),
            lastProgress,
            1.0
        ))

        routeAnimations = routeAnimationsLocal
        // Running sums of the durations. Example: [5250, 3800, 24750] becomes [5250, 9050, 33800].
        routeAnimationLaps = routeAnimationsLocal.fold(mutableListOf<Long>()) { laps, animation ->
            laps.add((laps.lastOrNull() ?: 0L) + animation.duration)
            laps
        }

        //
        // Intro / Outro
        //
        introAnimations = listOf(
            IntroAnimation(
                this, baseZoom, listOf(startPoint.longitude(), startPoint.latitude())
            )
        )
        introAnimationLaps = introAnimations.map { it.duration }

        outroAnimations = listOf(
            OutroAnimation(
                this, baseZoom, targetZoom, listOf(centerPoint.longitude(), centerPoint.latitude())
            )
        )
        outroAnimationLaps = outroAnimations.map { it.duration }

        //
        // 写真ピンがない場合
        //
        noImageRouteAnimations = listOf(
            RouteAnimation(
                this,
                routeMillis,
                0.0,
                1.0
            )
        )
        noImageRouteAnimationLaps = listOf(routeMillis)

        animationIndex = 0
    }

    //
    // Layout -------------------------------------------------------------------------
    //

    @SuppressLint("ClickableViewAccessibility")
    private fun bindView() {
        progressController = ProgressBarController(binding.progressBar)
        // The back button and the top information layout are pushed below the status bar plus 8
        // dp.
        binding.firstButton.let { backButton ->
            (backButton.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                params.topMargin =
                    (DisplayHelper.getStatusBarHeight(this).toFloat() + DensityUtils.dpToPx(8)).toInt()
                backButton.layoutParams = params
            }
            backButton.setOnClickListener { finish() }
        }
        binding.progressInclude.root.let { topInformationLayout ->
            (topInformationLayout.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                params.topMargin =
                    (DisplayHelper.getStatusBarHeight(this).toFloat() + DensityUtils.dpToPx(8)).toInt()
                topInformationLayout.layoutParams = params
            }
        }
        binding.controlsBar.let { previewControlView ->
            previewControlView.setCornerRadius(24)
            // Consumes all touches on the controls bar so they do not reach the views beneath it.
            previewControlView.setOnTouchListener { _, _ -> true }
        }
        binding.pauseButton.let { pauseButton ->
            pauseButton.setOnClickListener {
                // Ignored outside PREVIEW, so recording and composing cannot be paused here.
                if (viewModel.viewModeLive.value != ThreeDimensionReplayViewModel.ViewMode.PREVIEW) {
                    return@setOnClickListener
                }
                val replayStatus = viewModel.playbackLive.value
                if (replayStatus is ThreeDimensionReplayViewModel.PlaybackState.Replay) {
                    viewModel.pauseAnimation()
                } else if (replayStatus is ThreeDimensionReplayViewModel.PlaybackState.Pause) {
                    // A route paused at its end (fraction 1.0 or more) restarts from 0 instead of
                    // ending again on the next frame.
                    if ((viewModel.zoomLiveData.value ?: 0.0) >= 1.0) {
                        viewModel.setZoom(0.0)
                    }
                    viewModel.resumeAnimation()
                    // The clock must be rebased after resuming, or the elapsed time would include
                    // the whole paused interval.
                    resumeReplayTime()
                }
            }
        }
        binding.seekBar.let { replayProgress ->
            replayProgress.max = 1000
            replayProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    // Dragging always switches to following. Only a running route phase is paused,
                    // and only then is the bar marked to resume on release.
                    if (viewModel.cameraModeLive.value != ThreeDimensionReplayViewModel.CameraMode2.FOLLOWING) {
                        setTrackingMode(ThreeDimensionReplayViewModel.CameraMode2.FOLLOWING)
                    }
                    if (viewModel.playbackLive.value?.getReplayAnimationType() != ThreeDimensionReplayViewModel.AnimationType.ROUTE) {
                        return
                    }
                    viewModel.pauseAnimation()
                    shouldResumeReplayOnTouchUpSlider = true
                }

                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Programmatic updates from the zoomLiveData observer arrive with fromUser
                    // false, so they are skipped and do not feed back into progress.
                    if (!fromUser || viewModel.viewModeLive.value != ThreeDimensionReplayViewModel.ViewMode.PREVIEW) {
                        return
                    }
                    // Cleared so that scrubbing does not turn the jump in elapsed time into a
                    // camera rotation.
                    animationPrevTotalElapsedTime = null
                    setAnimationProgress(progress.toDouble() / replayProgress.max.toDouble())
                }

                override fun onStopTrackingTouch(seekbar: SeekBar?) {
                    if (shouldResumeReplayOnTouchUpSlider &&
                        viewModel.viewModeLive.value == ThreeDimensionReplayViewModel.ViewMode.PREVIEW
                    ) {
                        viewModel.resumeAnimation()
                        resumeReplayTime()
                        shouldResumeReplayOnTouchUpSlider = false
                    }
                }
            })
        }
        binding.thirdButton.let { togglePhotoButton ->
            togglePhotoButton.setOnClickListener {
                if (viewModel.viewModeLive.value != ThreeDimensionReplayViewModel.ViewMode.PREVIEW) {
                    return@setOnClickListener
                }
                togglePhotoVisibility()
            }
        }
        binding.secondButton.let { trackingModeButton ->
            trackingModeButton.setOnClickListener {
                if (viewModel.viewModeLive.value != ThreeDimensionReplayViewModel.ViewMode.PREVIEW) {
                    return@setOnClickListener
                }
                setTrackingMode(ThreeDimensionReplayViewModel.CameraMode2.FOLLOWING)
            }
        }
        binding.actionButton.let { shareButton ->
            shareButton.setOnClickListener {
                sendFirebaseEvent("x_view_3d_replay_share_click", null)
                // Asks for screen-capture permission; the result is handled by launcher.
                launcher.launch(projectionManager.createScreenCaptureIntent())
            }
        }
        binding.mapLayout.let { surfaceLayout ->
            surfaceLayout.setOnTouchListener { _, _ -> true }
        }
        binding.panelLayout.let { recorderLayout ->
            recorderLayout.setPadding(
                recorderLayout.paddingLeft,
                DisplayHelper.getStatusBarHeight(this) + DensityUtils.dpToPx(8),
                recorderLayout.paddingRight,
                recorderLayout.paddingBottom
            )
        }
        binding.stopButton.let { cancelRecordingButton ->
            cancelRecordingButton.setOnClickListener {
                sendFirebaseEvent("x_view_3d_replay_recording_abort", "cancel_click")
                cancelRecording()
            }
        }
        binding.secondControlsInclude.let { statistics ->
            val iconColor: Int = ResourcesCompat.getColor(resources, R.color.y0, null)
            arrayOf(statistics.timeLabelText, statistics.hoursText, statistics.hoursUnitText, statistics.minutesText, statistics.minutesUnitText, statistics.elevationLabelText, statistics.elevationText, statistics.elevationUnitText, statistics.distanceLabelText, statistics.distanceText, statistics.distanceUnitText).forEach {
                it.setTextColor(iconColor)
            }
            arrayOf(statistics.firstDivider, statistics.secondDivider).forEach {
                it.setBackgroundColor(iconColor)
            }
            val colorState = ColorStateList.valueOf(iconColor)
            arrayOf(statistics.timeIcon, statistics.elevationIcon, statistics.distanceIcon).forEach {
                ImageViewCompat.setImageTintList(it, colorState)
            }
        }
    }

    private fun subscribeUi() {
        // Fires the view event once: the first non-null activity removes this owner's observers of
        // activityLive.
        viewModel.activityLive.observe(this) {
            if (it == null) {
                return@observe
            }
            viewModel.activityLive.removeObservers(this)
            sendFirebaseEvent("x_view_3d_replay", null)
        }
        viewModel.cameraOptionsLive.observe(this) { binding.mapView.mapboxMap.setCamera(it) }
        viewModel.zoomLiveData.observe(this) {
            // Example: fraction 0.375 moves the bar to 375. Values above 1.0 are passed through as
            // they are.
            binding.seekBar.progress = (binding.seekBar.max.toDouble() * it).toInt()
        }
        viewModel.tiltLive.observe(this) { it?.let { binding.mapView.updateRouteProgress(it) } }
        viewModel.annotationLive.observe(this) {
            binding.mapView.updatePhotoPinState(it.first, it.second)
        }
        viewModel.cameraLive.observe(this) {
            binding.mapView.selectPhotoPinImage(it.first, it.second, it.third)
        }
        viewModel.positionsLive.observe(this) { binding.mapView.updateHikerPosition(it) }
        viewModel.bearingLive.observe(this) { binding.mapView.setHikerBearing(it, smooth = true) }
        viewModel.speedLive.observe(this) { binding.controlPanel.alpha = it.toFloat() }
        viewModel.pitchLive.observe(this) { binding.detailsLayout.alpha = it.toFloat() }
        val isIntroAnimation = viewModel.playbackLive.map {
            it?.getAnimationType() == ThreeDimensionReplayViewModel.AnimationType.INTRO
        }
        isIntroAnimation.observe(this) { binding.controlPanel.isVisible = it }
        val isOutroAnimation = viewModel.playbackLive.map {
            it?.getAnimationType() == ThreeDimensionReplayViewModel.AnimationType.OUTRO
        }
        isOutroAnimation.observe(this) { binding.detailsLayout.isVisible = it }
        viewModel.passageLive.observe(this) {
            val timeZone: Float? = viewModel.activityLive.value?.getTimeZone()
            updateTrackTime(binding.progressInclude, it ?: 0L, timeZone)
            updateTrackTime(binding.secondProgressInclude, it ?: 0L, timeZone)
        }
        viewModel.statsLive.observe(this) {
            updateStatistics(binding.controlsInclude, it.first, it.second, it.third)
            updateStatistics(binding.secondControlsInclude, it.first, it.second, it.third)
        }
        viewModel.loadingLive.observe(this) {
            updateLoadingVisibility(it)
        }
        // Visibility
        val isReplayFlowing = LiveDataMerger.mergeThree(
            viewModel.loadingLive,
            viewModel.playbackLive,
            viewModel.viewModeLive,
            PreviewingRouteAnimationCombiner()
        )
        isReplayFlowing.observe(this) {
            binding.controlsBar.isVisible = it
            binding.progressInclude.root.isInvisible = !it
        }
        // Export is offered only while the route preview flows and the loaded activity belongs to
        // the current user.
        val canExport = LiveDataMerger.mergeTwo(
            isReplayFlowing,
            viewModel.activityLive,
            object : LiveDataMerger.TwoSourceCombiner<Boolean, Activity?, Boolean> {
                override fun apply(a: Boolean?, b: Activity?): Boolean {
                    if (a == null || b == null) {
                        return false
                    }
                    return a && userUseCase.isCurrentUserEntity(b.user)
                }
            }
        )
        canExport.observe(this) { binding.actionButton.isVisible = it }
        // The combiners read a missing photo list as an empty one.
        val photoGroups = viewModel.photoPinsState.map { it.orEmpty() }
        val canToggleVisibleButton = LiveDataMerger.mergeTwo(
            isReplayFlowing,
            photoGroups,
            PhotoPinVisibilityCombiner()
        )
        canToggleVisibleButton.observe(this) { binding.thirdButton.isVisible = it }
        // The tracking button appears only while the route preview flows and the camera is not
        // FOLLOWING.
        val canToggleTrackingButton = LiveDataMerger.mergeTwo(
            isReplayFlowing,
            viewModel.cameraModeLive,
            NotFollowingCombiner()
        )
        canToggleTrackingButton.observe(this) { binding.secondButton.isVisible = it }
        val isRouteReplayPreview = viewModel.viewModeLive.map {
            it == ThreeDimensionReplayViewModel.ViewMode.PREVIEW
        }.distinctUntilChanged()
        isRouteReplayPreview.observe(this) { binding.firstButton.isVisible = it }
        val isRouteReplayRecording = viewModel.viewModeLive.map {
            it == ThreeDimensionReplayViewModel.ViewMode.RECORDING
        }.distinctUntilChanged()
        isRouteReplayRecording.observe(this) { enableRecordingMode(it) }

        // The plain mapping feeds the pin merger, and a distinct copy toggles landmarks and the
        // hiker only on real changes.
        val isReplayingRoute = viewModel.playbackLive.map {
            it?.getAnimationType() == ThreeDimensionReplayViewModel.AnimationType.ROUTE
        }
        val isReplayingRouteDistinct = isReplayingRoute.distinctUntilChanged()
        isReplayingRouteDistinct.observe(this) {
            binding.mapView.updateLandmarkVisibility(it)
            binding.mapView.updateHikerVisibility(it)
        }
        // Pins show during the route phase when playLive is true and groups exist. The same value
        // is stored in the field that selects the route list variant.
        val isPhotoPinVisible = LiveDataMerger.mergeThree(
            isReplayingRoute,
            viewModel.playLive,
            photoGroups,
            ReadyPinsCombiner()
        )
        isPhotoPinVisible.observe(this) {
            binding.mapView.updatePhotoPinVisibility(it)
            this.isPhotoPinVisible = it
        }

        // distinctUntilChanged keeps repeated equal states from re-running the camera hand-off
        // between phases.
        viewModel.playbackLive.distinctUntilChanged().observe(this) { replayStatus ->
            Logger.d("from:${storedReplayStatus},to:${replayStatus}")
            onReplayStatusChanged(storedReplayStatus, replayStatus)
            storedReplayStatus = replayStatus
        }
        viewModel.loadStateLive.observe(this) { uiEffect ->
            when (uiEffect) {
                is ThreeDimensionReplayViewModel.LoadState.ReplayDataReady -> {
                    setUpIntroView()
                    setUpMap()
                }

                is ThreeDimensionReplayViewModel.LoadState.Error -> {
                    showErrorToast(uiEffect.throwable)
                    if (uiEffect.needFinish) {
                        finish()
                    }
                }
            }
        }

        val isReplaying = viewModel.playbackLive.map {
            it is ThreeDimensionReplayViewModel.PlaybackState.Replay
        }.distinctUntilChanged()
        isReplaying.observe(this) {
            binding.pauseButton.icon = AppCompatResources.getDrawable(
                this, if (it) DrawableIds.E2 else DrawableIds.D2
            )
        }
        // The screen may turn off only when paused in PREVIEW; any other combination keeps it on.
        val canScreenTurnOff = LiveDataMerger.mergeTwo(
            viewModel.playbackLive,
            viewModel.viewModeLive,
            PausedPreviewCombiner()
        )
        canScreenTurnOff.observe(this) {
            if (it) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
        viewModel.playLive.observe(this) {
            binding.thirdButton.icon = AppCompatResources.getDrawable(
                this,
                if (it) DrawableIds.C2 else DrawableIds.B2
            )
        }

        // In RECORDING, turns the current phase fraction into a fraction of all three phases for
        // the recording bar; other modes give 0. Example: 4000, 30000 and 3000 ms with the route
        // at 0.5 give 19000 / 37000 ≈ 0.51. The phase fraction is capped at 1.0 first.
        val recordingSeekBarProgress =
            LiveDataMerger.mergeThree(viewModel.playbackLive, viewModel.viewModeLive, viewModel.zoomLiveData,
                object : LiveDataMerger.ThreeSourceCombiner<ThreeDimensionReplayViewModel.PlaybackState, ThreeDimensionReplayViewModel.ViewMode, Double, Double> {
                override fun apply(replayStatus: ThreeDimensionReplayViewModel.PlaybackState?, displayMode: ThreeDimensionReplayViewModel.ViewMode?, animationProgress: Double?): Double {
                    replayStatus ?: return 0.0
                    displayMode ?: return 0.0
                    val progress = (animationProgress ?: 0.0).coerceAtMost(1.0)
                    return when (displayMode) {
                        ThreeDimensionReplayViewModel.ViewMode.RECORDING -> {
                            val introDuration =
                                getAnimationDuration(ThreeDimensionReplayViewModel.AnimationType.INTRO).toDouble()
                            val routeDuration =
                                getAnimationDuration(ThreeDimensionReplayViewModel.AnimationType.ROUTE).toDouble()
                            val outroDuration =
                                getAnimationDuration(ThreeDimensionReplayViewModel.AnimationType.OUTRO).toDouble()
                            val durationTotal = introDuration + routeDuration + outroDuration
                            val recordingProgress = when (replayStatus.getAnimationType()) {
                                ThreeDimensionReplayViewModel.AnimationType.INTRO -> introDuration * progress / durationTotal
                                ThreeDimensionReplayViewModel.AnimationType.ROUTE -> (introDuration + routeDuration * progress) / durationTotal
                                ThreeDimensionReplayViewModel.AnimationType.OUTRO -> ((introDuration + routeDuration) + outroDuration * progress) / durationTotal
                                else -> 0.0
                            }
                            return recordingProgress
                        }

                        else -> return 0.0
                    }
                }
                })
        recordingSeekBarProgress.observe(this) {
            binding.volumeSeekBar.setProgress((binding.volumeSeekBar.max.toDouble() * it).toInt(), true)
        }
        val show = viewModel.viewModeLive.map {
            it == ThreeDimensionReplayViewModel.ViewMode.MP4_COMPOSING
        }
        show.observe(this) { binding.thirdFrame.isVisible = it }
        // Gives a 50 ms vibration. From Android S it goes through VibratorManager, and earlier
        // versions use the older service. Devices without a vibrator are skipped.
        viewModel.doneEventLive.observe(this) {
            val vibrator =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val vibratorManager =
                        getSystemService(VIBRATOR_MANAGER_SERVICE) as VibratorManager
                    vibratorManager.defaultVibrator
                } else {
                    @Suppress("DEPRECATION")
                    getSystemService(VIBRATOR_SERVICE) as Vibrator?
                }

            // バイブレーターのない端末では何もしない
            if (vibrator == null) {
                return@observe
            }
            if (!vibrator.hasVibrator()) {
                return@observe
            }

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(
                            50,
                            VibrationEffect.DEFAULT_AMPLITUDE
                        )
                    )
                } else {
                    @Suppress("DEPRECATION")
                    vibrator.vibrate(50)
                }
            } catch (exception: Exception) {
            }
        }
    }

    private fun onReplayStatusChanged(
        oldStatus: ThreeDimensionReplayViewModel.PlaybackState,
        newStatus: ThreeDimensionReplayViewModel.PlaybackState
    ) {
        // 終了したアニメーションの最終カメラ状態を反映し、開始するアニメーションに現在のカメラ状態を渡す。
        when (oldStatus.getAnimationType()) {
            // Leaving the intro applies its target zoom and pitch. Leaving the outro restores its
            // start zoom, pitch and padding.
            ThreeDimensionReplayViewModel.AnimationType.INTRO -> {
                introAnimations.firstOrNull()?.let { (it as? IntroAnimation) }?.let {
                    setCameraOptions(
                        CameraOptions.Builder().zoom(it.targetZoom).pitch(it.targetPitch).build()
                    )
                }
            }

            ThreeDimensionReplayViewModel.AnimationType.OUTRO -> {
                (outroAnimations.firstOrNull() as? OutroAnimation)?.let {
                    setCameraOptions(
                        CameraOptions.Builder().zoom(it.startZoom).pitch(it.startPitch)
                            .padding(it.startPadding).build()
                    )
                }
            }

            else -> Unit
        }

        when (newStatus.getAnimationType()) {
            // Entering the intro gives it the current pitch. Entering the outro records the
            // current padding, centre and pitch as its start.
            ThreeDimensionReplayViewModel.AnimationType.INTRO -> {
                (introAnimations.firstOrNull() as? IntroAnimation)?.let {
                    it.updateTargetPitch(binding.mapView.mapboxMap.cameraState.pitch)
                }
            }

            ThreeDimensionReplayViewModel.AnimationType.OUTRO -> {
                (outroAnimations.firstOrNull() as? OutroAnimation)?.let {
                    val cameraState = binding.mapView.mapboxMap.cameraState
                    it.startPadding = cameraState.padding
                    it.startCenter = listOf(
                        cameraState.center.longitude(),
                        cameraState.center.latitude()
                    )
                    it.updateStartPitch(cameraState.pitch)
                }
            }

            else -> Unit
        }
    }

    /**
     * Acts only once the phase fraction exceeds 1.0, so exactly 1.0 does not end a phase. In
     * RECORDING the phases chain from intro to route to outro, and the outro's end stops recording
     * and returns to a paused route preview. In PREVIEW the intro leads into a playing route, and
     * the route's end pauses there; the pause button then restarts it from 0.
     */
    private fun processAnimationFinishIfNeeded() {
        val progress = viewModel.zoomLiveData.value ?: 0.0
        if (progress <= 1.0) {
            return
        }
        when (viewModel.viewModeLive.value) {
            ThreeDimensionReplayViewModel.ViewMode.RECORDING -> {
                when (viewModel.playbackLive.value?.getReplayAnimationType()) {
                    ThreeDimensionReplayViewModel.AnimationType.INTRO -> {
                        resetAnimationProgress()
                        viewModel.startAnimation(
                            ThreeDimensionReplayViewModel.AnimationType.ROUTE,
                            true
                        )
                    }

                    ThreeDimensionReplayViewModel.AnimationType.ROUTE -> {
                        resetAnimationProgress()
                        viewModel.startAnimation(
                            ThreeDimensionReplayViewModel.AnimationType.OUTRO,
                            true
                        )
                    }

                    ThreeDimensionReplayViewModel.AnimationType.OUTRO -> {
                        ScreenRecordingService.stopScreenRecording(this)
                        viewModel.setViewMode(ThreeDimensionReplayViewModel.ViewMode.PREVIEW)
                        viewModel.startAnimation(
                            ThreeDimensionReplayViewModel.AnimationType.ROUTE,
                            false
                        )
                    }

                    else -> Unit
                }
            }

            ThreeDimensionReplayViewModel.ViewMode.PREVIEW -> {
                when (viewModel.playbackLive.value?.getReplayAnimationType()) {
                    ThreeDimensionReplayViewModel.AnimationType.INTRO -> {
                        resetAnimationProgress()
                        viewModel.startAnimation(
                            ThreeDimensionReplayViewModel.AnimationType.ROUTE,
                            true
                        )
                    }

                    ThreeDimensionReplayViewModel.AnimationType.ROUTE -> {
                        viewModel.pauseAnimation()
                    }

                    else -> Unit
                }
            }

            else -> Unit
        }
    }

    /**
     * Recording mode shrinks and centres the map and overlays to the frame that will be captured;
     * leaving it resets the map scale, translation, logo margin and panel constraints. Example: a
     * map layout 1600 high, a map view and display 1080 wide, and an aspect of 0.5625 give a 900
     * px frame. That leaves 90 px padding each side and a scale of 900/1080 ≈ 0.833.
     */
    private fun enableRecordingMode(enable : Boolean) {
        if (enable) {
            binding.infoPanel.visibility = View.VISIBLE

            // for Map
            val originalMapHeight: Int = binding.mapLayout.height
            val windowPadding: Float = DisplayHelper.getDisplaySize(this).x.toFloat()
            // The aspect is never below 9:16, however tall the map view is.
            val mapAspect: Float = max(binding.mapView.width.toFloat() / binding.mapView.height, 9f / 16f)
            val newMapHeight = originalMapHeight * mapAspect
            val mapPadding: Float = (windowPadding - newMapHeight) / 2f
            arrayOf(binding.iconImage, binding.dividerView).forEach { layout ->
                (layout.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                    params.horizontalWeight = mapPadding / newMapHeight
                    layout.layoutParams = params
                }
            }
            val surfaceLocation: IntArray = IntArray(2)
            binding.mapLayout.getLocationInWindow(surfaceLocation)
            val scale: Float = newMapHeight / binding.mapView.width
            binding.mapView.scaleX = scale
            binding.mapView.scaleY = scale
            // Views scale about their centre, which leaves a gap of height × (1 − scale) / 2 at
            // the top. The translation removes that gap and offsets by the layout's window
            // position.
            binding.mapView.translationY = surfaceLocation[1] - (binding.mapView.height * (1.0f - scale) / 2f)
            // Dividing by the scale keeps the logo margin at 16 dp on screen after scaling.
            binding.mapView.logoMargin = PointF(DensityUtils.dpToPx(16) / scale, DensityUtils.dpToPx(16) / scale)
            arrayOf(binding.controlPanel, binding.detailsLayout).forEach { layout ->
                (layout.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(
                    mapPadding.toInt(),
                    surfaceLocation[1],
                    mapPadding.toInt(),
                    binding.footerBar.height
                )
            }
            binding.secondFrame.scaleX = scale
            binding.secondFrame.scaleY = scale

            // 上下センター、 scaleを適用してもtopに貼り付いているため調整
            binding.overlayLayout.scaleX = scale
            binding.overlayLayout.scaleY = scale
            binding.overlayLayout.translationX = -binding.overlayLayout.width * (1.0f - scale) / 2.0f
            binding.overlayLayout.translationY = -binding.overlayLayout.height * (1.0f - scale) / 2.0f

            binding.secondProgressInclude.root.scaleX = scale
            binding.secondProgressInclude.root.scaleY = scale
            binding.secondProgressInclude.root.translationY = -binding.secondProgressInclude.root.height * (1.0f - scale) / 2.0f
        } else {
            binding.infoPanel.visibility = View.INVISIBLE
            binding.mapView.scaleX = 1f
            binding.mapView.scaleY = 1f
            binding.mapView.translationY = 0f
            binding.mapView.logoMargin = PointF(
                DensityUtils.dpToPx(16).toFloat(),
                DisplayHelper.getStatusBarHeight(this@ThreeDimensionReplayActivity).toFloat() + DensityUtils.dpToPx(8)
            )
            (binding.controlPanel.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                startToStart = binding.contentLayout.id
                endToEnd = binding.contentLayout.id
                topToTop = binding.contentLayout.id
                bottomToBottom = binding.contentLayout.id
            }
            binding.secondFrame.scaleX = 1f
            binding.secondFrame.scaleY = 1f
        }
    }

    /**
     * movingTime is read in seconds. Example: 5430 gives 1 hour and 30 minutes, and the hour
     * fields are hidden when hours are 0. The other two values are rounded to whole numbers.
     */
    private fun updateStatistics(
        statistics: ControlsIncludeBinding,
        movingTime: Long,
        speed: Double,
        slope: Double
    ) {
        // 経過時間
        val hours = (movingTime / 60).let { it / 60 }
        statistics.hoursText.text = hours.toString()
        statistics.hoursText.isVisible = hours != 0L
        statistics.hoursUnitText.isVisible = hours != 0L
        statistics.minutesText.text = ((movingTime / 60) % 60).toString()

        statistics.distanceText.text = round(slope).toInt().toString()
        statistics.elevationText.text = round(speed).toInt().toString()
    }

    private fun updateTrackTime(trackTime: ProgressIncludeBinding, passAt: Long, timeZone: Float?) {
        trackTime.timeText.text = DateTextFormatter.formatHourMinuteZoned(passAt, timeZone)
        trackTime.dateText.text = DateTextFormatter.formatDate(passAt, timeZone)
    }

    private fun updateLoadingVisibility(loading: Boolean) {
        // The loading frame is removed from layout entirely when not loading.
        binding.firstFrame.visibility = if (loading) View.VISIBLE else View.GONE
        if (loading) {
            progressController.showLoading()
        } else {
            progressController.showContent()
        }
    }
}

/**
 * Brings the animations between the current position and the target to a consistent state without
 * executing the target itself. Moving forward completes each earlier animation at its full
 * duration, and moving back resets each later one to 0. Without a current position, all before the
 * target are completed and all after it reset. Example: current 3 and target 1 reset 3 and then 2.
 * With isPhotoPinMarker only PhotoPinAnimation entries are touched.
 */
private fun seek(animations: List<ReplayAnimation>, toPosition: Int, currentPosition: Int? = null, isPhotoPinMarker: Boolean = false) {
    val tempPosition = currentPosition
    val start = tempPosition ?: 0
    val end = tempPosition ?: animations.lastIndex
    if (toPosition > start) {
        for (position in start until toPosition) {
            if (!isPhotoPinMarker || animations[position] is PhotoPinAnimation) {
                animations[position].execute(animations[position].duration, false, true)
            }
        }
    }
    if (toPosition < end) {
        for (position in end downTo toPosition + 1) {
            if (!isPhotoPinMarker || animations[position] is PhotoPinAnimation) {
                animations[position].execute(0L, false, true)
            }
        }
    }
}
