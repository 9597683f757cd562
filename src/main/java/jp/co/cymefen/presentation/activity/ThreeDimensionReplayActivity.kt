/*
 * Plays back a recorded hike as an animated 3D map replay, and can record that replay and share it
 * as an MP4. After the view model emits ReplayDataReady, the map is set up. Only when the map
 * reports onMapLoaded are the intro, route and outro ReplayAnimation lists built with cumulative
 * lap times, and isAnimationReady is then set so the Choreographer loop starts driving them. Each
 * frame turns monotonic milliseconds plus replayProgressOffset into an elapsed time, runs the
 * animation whose lap contains it, and stores the resulting fraction in the view model, whose
 * sources update the views through subscribeUi. Recording runs from the share button through
 * screen-capture consent and INTRO, ROUTE, OUTRO in RECORDING mode, then the action_mp4_saved
 * broadcast, then cropping and sharing through mp4Composer.
 */
package jp.co.cymefen.presentation.activity

import N5.F_2
import N5.K_2
import N5.N_2
import R5.d4_2
import R5.rf
import R5.tf
import W5.E0_2
import W5.I_2
import W5.i0_2
import W5.r0_2
import W5.v0_2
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
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.h_2
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.T_2
import com.daasuu.mp4compose.FillModeCustomItem
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.ViewAnnotationOptions
import d6.V_2
import d6.s_2
import d6.t_2
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import jp.co.cymefen.domain.usecase.c_2
import jp.co.cymefen.domain.usecase.u0_2
import jp.co.cymefen.presentation.service.ScreenRecordingService
import jp.co.cymefen.presentation.view.replay.IntroAnimation
import jp.co.cymefen.presentation.view.replay.OutroAnimation
import jp.co.cymefen.presentation.view.replay.PhotoPinAnimation
import jp.co.cymefen.presentation.view.replay.ReplayAnimation
import jp.co.cymefen.presentation.view.replay.ReplayAnimationContext
import jp.co.cymefen.presentation.view.replay.ReplayMapView
import jp.co.cymefen.presentation.view.replay.RouteAnimation
import jp.co.cymefen.presentation.viewmodel.HikerLocation
import jp.co.cymefen.presentation.viewmodel.ThreeDimensionReplayViewModel
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round
import n6.u_2

/**
 * Serves as the ReplayAnimationContext for every animation built in setUpAnimation. Animations
 * report camera, route, photo pin, hiker and transparency changes back through the overrides
 * below, and those overrides mostly forward to the view model rather than touching views directly.
 */
@AndroidEntryPoint
class ThreeDimensionReplayActivity : Hilt_ThreeDimensionReplayActivity(),
    ReplayAnimationContext {
    @Inject
    lateinit var activityUseCase: c_2

    /**
     * Its a0 result for the loaded activity's user sets the is_mine analytics field, and together
     * with isReplayFlowing it decides whether the share button is shown.
     */
    @Inject
    lateinit var userUseCase: u0_2

    private lateinit var binding: d4_2
    /**
     * Set only when a slider drag paused a ROUTE replay, so onStopTrackingTouch resumes only what
     * the drag itself paused. It is cleared after that resume.
     */
    private var shouldResumeReplayOnTouchUpSlider: Boolean = false
    /**
     * Stays false until startAnimation has built the animation lists, so frames that arrive while
     * data or the map is still loading return at once.
     */
    private var isAnimationReady: Boolean = false
    /**
     * Holds the last replay status seen by the observer in subscribeUi, so onReplayStatusChanged
     * gets the old status and the new one. It starts as None.
     */
    private var storedReplayStatus: ThreeDimensionReplayViewModel.ReplayStatus =
        ThreeDimensionReplayViewModel.ReplayStatus.None
    /**
     * Holds milliseconds from System.nanoTime(), the same monotonic time base as Choreographer
     * frame times, so subtracting it from a frame time gives the real time passed since the last
     * start or resume.
     */
    private var replayStartAt: Long = 0L
    /**
     * Holds a fraction of the current animation's total duration that was already played when
     * replayStartAt was taken. Example: duration 10000 ms, offset 0.4, and 2000 ms since start
     * give an elapsed time of 6000 ms.
     */
    private var replayProgressOffset: Double = 0.0
    /**
     * Is true only inside togglePhotoVisibility. While it is set, shouldFollowDuringAnimation
     * reports false, so the camera is not pulled to the hiker while the lists are being swapped.
     */
    private var isTogglingPhotoVisibility = false
    private val viewModel: ThreeDimensionReplayViewModel by viewModels()
    /**
     * Choreographer.getInstance is tied to the calling thread's looper. It is first used in
     * onStart on the main thread.
     */
    private val choreographer: Choreographer by lazy { Choreographer.getInstance() }

    /**
     * Uses one shared instance so that the post in onStart and the removals in onStop and
     * onDestroy refer to the same callback object.
     */
    private val frameScheduler = FrameCallback()

    /**
     * Re-posts itself before anything else, so the loop continues on every frame even when it
     * returns early. It ends only through removeFrameCallback in onStop or onDestroy.
     */
    inner class FrameCallback : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            choreographer.postFrameCallback(this)
            if (!isAnimationReady) {
                return
            }
            when (val status = viewModel.replayStatus.f()) {
                is ThreeDimensionReplayViewModel.ReplayStatus.Replay -> {
                    // Converts nanoseconds to milliseconds to match replayStartAt.
                    val frameTimeMills = frameTimeNanos / 1000000
                    // Example: a frame 2500 ms after replayStartAt, with a duration of 20000 ms
                    // and an offset of 0.25, gives 2500 + 5000 = 7500 ms of elapsed time.
                    val totalElapsedTime: Long =
                        ((frameTimeMills - replayStartAt) + (getAnimationDuration() * replayProgressOffset)).toLong()
                    setAnimationProgress(totalElapsedTime)
                    // If the progress now held by the view model differs from the time just
                    // played, as after a snapped pin sets its own progress, the offset is rebased
                    // so later frames continue from the held progress. Example: held progress 0.5,
                    // 3000 ms since start, duration 10000 gives offset 0.5 - 0.3 = 0.2.
                    val diff =
                        abs(getAnimationDuration() * (viewModel.animationProgress.f() ?: 0.0) - totalElapsedTime)
                    if (diff > 0.000001) {
                        replayProgressOffset =
                            (viewModel.animationProgress.f() ?: 0.0) - ((frameTimeMills - replayStartAt).toDouble() / getAnimationDuration())
                    }
                    // Runs after the frame's progress is stored, so a progress that went past 1.0
                    // moves on to the next phase or pauses.
                    processAnimationFinishIfNeeded()
                }

                is ThreeDimensionReplayViewModel.ReplayStatus.Pause -> {
                    // While paused in FOLLOWING mode, keeps the camera on the hiker and re-applies
                    // the bearing every frame. The !! on hikerBearing assumes it is set whenever
                    // hikerPosition is.
                    if (viewModel.trackingMode.f() == ThreeDimensionReplayViewModel.TrackingMode.FOLLOWING &&
                        viewModel.hikerPosition.f() != null
                    ) {
                        val hikerPosition = viewModel.hikerPosition.f()!!
                        followCameraTo(hikerPosition)
                        binding.M.setHikerBearing(viewModel.hikerBearing.f()!!, animated = true)
                    }
                }

                else -> Unit
            }
        }
    }

    companion object {
        /**
         * Measured in degrees per minute, because setAnimationProgress divides the millisecond
         * delta by 60 and 1000. That gives 540 degrees per minute, or 9 degrees per second.
         */
        const val CAMERA_ROTATION_SPEED = 360.0 * 1.5

        /**
         * The activity_id extra is read back in loadReplayData. If it is missing, 0 is used there.
         */
        fun createIntent(context: Context, activityId: Long): Intent {
            return Intent(context, ThreeDimensionReplayActivity::class.java).putExtra("activity_id", activityId)
        }
    }

    /**
     * binding must exist before bindView and subscribeUi use it. The subscriptions are made before
     * loadReplayData, so the handlers for the load results are in place first. The keep-screen-on
     * flag set here is later switched by canScreenTurnOff.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = androidx.databinding.g_2.j(this, K_2.E1)
        bindView()
        subscribeUi()
        subscribeBus()
        activateFullScreen(binding.D1)
        loadReplayData()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Removes the frame callback again, even though onStop already did so.
     */
    override fun onDestroy() {
        super.onDestroy()
        choreographer.removeFrameCallback(frameScheduler)
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Pairs with onStop. The frame loop and the action_mp4_saved receiver are active only while
     * the activity is started.
     */
    override fun onStart() {
        super.onStart()
        choreographer.postFrameCallback(frameScheduler)
        registerLocalBroadcast()
    }

    /**
     * Leaving the screen aborts any recording in progress. If ScreenRecordingService shows up
     * among the running services, it is stopped with isAbort = true and the mode returns to
     * PREVIEW. A composition still running is sent K and dropped, so a later onCompleted would not
     * find it.
     */
    override fun onStop() {
        super.onStop()
        choreographer.removeFrameCallback(frameScheduler)
        unregisterLocalBroadcast()
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val screenRecordingServiceName = ScreenRecordingService::class.java.canonicalName
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (screenRecordingServiceName == service.service.className) {
                sendFirebaseEvent("x_view_3d_replay_recording_abort", "activity_stop")
                viewModel.setDisplayMode(ThreeDimensionReplayViewModel.DisplayMode.PREVIEW)
                ScreenRecordingService.stopService(this, isAbort = true)
                break
            }
        }
        if (mp4Composer != null) {
            sendFirebaseEvent("x_view_3d_replay_recording_abort", "activity_stop")
            mp4Composer?.K()
            mp4Composer = null
            viewModel.setDisplayMode(ThreeDimensionReplayViewModel.DisplayMode.PREVIEW)
        }
    }

    /**
     * Exposed to the animations through ReplayAnimationContext. It is true only in FOLLOWING mode
     * and outside a photo toggle.
     */
    override val shouldFollowDuringAnimation: Boolean
        get() = viewModel.trackingMode.f() == ThreeDimensionReplayViewModel.TrackingMode.FOLLOWING &&
                !isTogglingPhotoVisibility

    /**
     * Like the other context overrides below except followCameraTo, this only forwards to the view
     * model. The map and views change only when the observers in subscribeUi react.
     */
    override fun setCameraOptions(options: CameraOptions) {
        viewModel.setCameraOptions(options)
    }

    /**
     * Unlike the other overrides, this moves the camera on binding.M directly, without going
     * through the view model.
     */
    override fun followCameraTo(center: List<Double>) {
        binding.M.followCameraTo(center)
    }

    override fun setRouteProgress(v: Double) {
        viewModel.setRouteProgress(v)
    }

    override fun updatePhotoPinState(id: Int, opts: ViewAnnotationOptions) {
        viewModel.updatePhotoPinState(id, opts)
    }

    override fun setTrackTime(epochSeconds: Long) {
        viewModel.setTrackTime(epochSeconds)
    }

    override fun updateHikerLocation(progress: Double): HikerLocation {
        return viewModel.updateHikerLocation(progress)
    }

    override fun selectPhotoPinImage(id: Int, imageIndex: Int, selected: Boolean) {
        viewModel.selectPhotoPinImage(id, imageIndex, selected)
    }

    override fun setIntroTransparency(v: Double) {
        viewModel.setIntroTransparency(v)
    }

    override fun setOutroTransparency(v: Double) {
        viewModel.setOutroTransparency(v)
    }

    override fun notifyPhotoPinSnapped() {
        viewModel.notifyPhotoPinSnapped()
    }

    /**
     * The last cumulative lap is the type's total duration. It is 0 while the laps are empty,
     * before setUpAnimation has run, and callers treat 0 as "nothing to play".
     */
    private fun getAnimationDuration(animation: ThreeDimensionReplayViewModel.AnimationType): Long {
        return getAnimationLaps(animation).lastOrNull() ?: 0L
    }

    /**
     * Holds the index executed on the last call. It is passed to seek as the starting index, and
     * it is reset by resetAnimationProgress, setUpAnimation and the photo toggle.
     */
    private var animationIndex: Int = 0

    /**
     * Holds the elapsed time of the previous auto-rotating step. When it is null, the next step
     * only records a baseline and does not rotate, which prevents a bearing jump after a seek, a
     * toggle, or leaving and re-entering FOLLOWING.
     */
    private var animationPrevTotalElapsedTime: Long? = null

    /**
     * Used for slider seeks. It converts a 0..1 fraction to milliseconds and passes
     * animationUpToNow = true, which also skips the snapped-point path. Example: 0.25 of 40000 ms
     * gives 10000 ms. A zero duration returns early, so there is no division by zero later.
     */
    private fun setAnimationProgress(progress: Double) {
        if (getAnimationDuration() <= 0L) {
            return
        }
        setAnimationProgress((getAnimationDuration() * progress).toLong(), animationUpToNow = true)
    }

    /**
     * Maps an elapsed time onto the cumulative laps. Example: with laps [5000, 6400, 12000], 6000
     * ms selects index 1, 1000 ms into it. 12500 ms matches no lap, so the last index is used, and
     * its 6100 ms is clamped to that animation's 5600 ms. The equality case picks the last index
     * even when trailing laps are equal, for example 5000 in laps [5000, 5000].
     */
    private fun setAnimationProgress(totalElapsedTime: Long, animationUpToNow: Boolean = false) {
        if (getAnimations().isEmpty()) {
            return
        }

        val target = if (totalElapsedTime == getAnimationDuration()) {
            getAnimationLaps().lastIndex
        } else {
            getAnimationLaps().indexOfFirst { totalElapsedTime <= it }
        }.let { if (it < 0) getAnimationLaps().lastIndex else it }
        // Passes both the target and the previously executed index to seek before the target is
        // executed.
        getAnimations().seek(target, animationIndex)
        // Gives the time inside the target animation: total elapsed minus the lap end of the
        // animation before it.
        val animationDuration = if (target > 0) {
            totalElapsedTime - getAnimationLaps()[target - 1]
        } else {
            totalElapsedTime
        }.let {
            // Clamps only the final animation, because elapsed time can run past the total before
            // processAnimationFinishIfNeeded reacts.
            if (target == getAnimations().lastIndex && it >= getAnimations()[target].duration) {
                getAnimations()[target].duration
            } else {
                it
            }
        }

        // The bearing turns in proportion to the time passed between steps. Example: a 16 ms step
        // adds 540 × 16 / 60000 ≈ 0.144 degrees to the current camera bearing.
        if (viewModel.trackingMode.f() == ThreeDimensionReplayViewModel.TrackingMode.FOLLOWING
            && getAnimations()[target].autoRotateCamera
        ) {
            animationPrevTotalElapsedTime?.let { animationPrevTotalElapsedTime ->
                val bearing =
                    binding.M.mapboxMap.cameraState.bearing + CAMERA_ROTATION_SPEED * (totalElapsedTime - animationPrevTotalElapsedTime) / 60 / 1000
                setCameraOptions(CameraOptions.Builder().bearing(bearing).build())
            }
            animationPrevTotalElapsedTime = totalElapsedTime
        }

        // スナップ位置があれば、その位置からアニメーションを実行する。
        if (!animationUpToNow && getAnimations()[target].snappedPoint != null) {
            val snappedPoint = getAnimations()[target].snappedPoint!!
            getAnimations()[target].snappedPoint = null
            getAnimations()[target].execute(snappedPoint, false, false)
            val elapsedTime =
                getAnimationLaps()[target] - getAnimations()[target].duration + snappedPoint
            viewModel.setAnimationProgress(elapsedTime.toDouble() / getAnimationDuration())
        } else {
            // Stores progress as elapsed divided by total. It can exceed 1.0, and the finish check
            // relies on that.
            getAnimations()[target].execute(animationDuration, animationUpToNow, false)
            viewModel.setAnimationProgress(totalElapsedTime.toDouble() / getAnimationDuration())
        }

        animationIndex = target
    }

    /**
     * For ROUTE, the list depends on isPhotoPinVisible, so the photo and no-photo timelines have
     * different laps and totals. Any progress stored against one is remapped in
     * togglePhotoVisibility.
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
     * Resolves against the current animation of replayStatus. With no status it yields an empty
     * list, so callers do nothing.
     */
    private fun getAnimationLaps(): List<Long> {
        val animation = viewModel.replayStatus.f()?.currentAnimation ?: return emptyList()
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
        val animation = viewModel.replayStatus.f()?.currentAnimation ?: return emptyList()
        return getAnimations(animation) ?: emptyList()
    }

    /**
     * Returns 0 when there is no replay status.
     */
    private fun getAnimationDuration(): Long {
        val animation = viewModel.replayStatus.f()?.currentAnimation ?: return 0L
        return getAnimationDuration(animation)
    }

    /**
     * These are built together in setUpAnimation. Each laps list has the same size as its
     * animations list, and entry i is the cumulative end time in milliseconds of animation i.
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

    private val firebaseTracker: e6.b_2 by lazy { e6.b_2.a(this) }

    /**
     * Handles the screen-capture consent result. On RESULT_OK, the animations are rewound and the
     * progress reset before RECORDING and INTRO are set, so recording starts from the beginning.
     * Then it.b() and it.a() are handed to ScreenRecordingService. Any other result only logs an
     * abort with reason user_declined.
     */
    private val launcher =
        registerForActivityResult(f.d_2()) {
            if (it.b() == android.app.Activity.RESULT_OK) {
                getAnimations().seek(0)
                rewindHiker()
                resetAnimationProgress()
                viewModel.setDisplayMode(ThreeDimensionReplayViewModel.DisplayMode.RECORDING)
                viewModel.setReplayAnimation(ThreeDimensionReplayViewModel.AnimationType.INTRO, true)
                ScreenRecordingService.startScreenRecording(this, it.b(), it.a())
            } else {
                sendFirebaseEvent("x_view_3d_replay_recording_abort", "user_declined")
            }
        }

    /**
     * Reacts only to action_mp4_saved and switches to MP4_COMPOSING before composing. The !!
     * requires every such broadcast to carry key_src_path.
     */
    private val localBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("action_mp4_saved" == intent.action) {
                viewModel.setDisplayMode(ThreeDimensionReplayViewModel.DisplayMode.MP4_COMPOSING)
                val srcPath = intent.getStringExtra("key_src_path")!!
                composeMp4(File(srcPath))
            }
        }
    }

    /**
     * Created in bindView from binding.W. updateLoadingVisibility calls c or a on it, depending on
     * whether loading is on.
     */
    private lateinit var progressController: i0_2

    /**
     * Is non-null only while a composition is running. onStop uses it to abort, and onCompleted
     * clears it.
     */
    private var mp4Composer: p1.g_2? = null
    private var destFile: File? = null
    /**
     * Each UI-facing callback wraps its work in runOnUiThread, so view and view-model updates run
     * on the UI thread whatever thread reports them.
     */
    private val mp4Listener: p1.g_2.c_2 = object : p1.g_2.c_2 {
        override fun onProgress(progress: Double) {
            runOnUiThread {
                u7.a_2.a.a("onProgress = $progress")
                // Scales the 0..1 progress to an integer using binding.u1.max.
                binding.O.setProgress(
                    (binding.u1.max * progress).toInt(),
                    true
                )
            }
        }

        override fun onCurrentWrittenVideoTime(timeUs: Long) = Unit

        // Clears mp4Composer, returns to PREVIEW, then hands destFile to v0_2.a.k and v0_2.a.o
        // with the share text, which is empty if no activity is loaded. The finish event is sent
        // outside runOnUiThread, right away.
        override fun onCompleted() {
            runOnUiThread {
                mp4Composer = null
                notifySuccessToCompose()
                v0_2.a.k(this@ThreeDimensionReplayActivity, destFile!!)
                val shareText =
                    viewModel.activity.f()?.getThreeDimensionReplayShareText(this@ThreeDimensionReplayActivity) ?: ""
                v0_2.a.o(this@ThreeDimensionReplayActivity, destFile!!, shareText)
                sendFirebaseEvent("x_view_3d_replay_share_sheet_open", null)
            }
            sendFirebaseEvent("x_view_3d_replay_recording_finish", null)
        }

        // A cancel shows the failure toast without a reason text.
        override fun onCanceled() {
            runOnUiThread { notifyFailedToCompose(null) }
        }

        // Logs the device details and the exception, shows its message, and records an abort with
        // reason mp4_composer_error. sendFirebaseEvent then counts that abort as a full-length
        // time_sec.
        override fun onFailed(exception: Exception?) {
            runOnUiThread {
                logDeviceSpecifications(exception)
                notifyFailedToCompose(exception?.message)
            }
            sendFirebaseEvent("x_view_3d_replay_recording_abort", "mp4_composer_error")
        }
    }

    /**
     * Rounds the sizes down to even numbers in the same way as composeMp4, so the logged sizes
     * match what was requested.
     */
    private fun logDeviceSpecifications(exception: Exception?) {
        val videoWidth: Int = binding.z1.width / 2 * 2
        val videoHeight: Int = binding.z1.height / 2 * 2
        val message =
            "Build.MANUFACTURER=${Build.MANUFACTURER}" +
            "\", Build.MODEL=${Build.MODEL}" +
            ", displayMetrics=${resources.displayMetrics}" +
            ", videoWidth=${videoWidth}, videoHeight=${videoHeight}"
        u7.a_2.a.e(exception, message)
    }

    /**
     * Sets destFile before composing, because onCompleted reads it with !!.
     */
    private fun composeMp4(file: File) {
        val displayMetrics = E0_2.a.e(this)
        val screenWidth = displayMetrics.x
        val screenHeight = displayMetrics.y
        destFile = v0_2.a.a(this)

        // 動画の幅・高さは偶数に揃える
        val videoWidth: Int = binding.z1.width / 2 * 2
        // Integer division then multiplication rounds down to even, for example 1081 to 1080.
        val videoHeight: Int = binding.z1.height / 2 * 2

        // Example: a screen width of 1080 and a video width of 1080 give a scale of 1.0.
        val scale = screenWidth / videoWidth.toFloat()
        val scaleResult = o1.a_2.a(
            0,
            screenWidth,
            screenHeight,
            videoWidth,
            videoHeight
        )
        val surfacePosition = IntArray(2)
        binding.z1.getLocationInWindow(surfacePosition)
        // The vertical term is the distance between the screen centre and the centre of
        // binding.z1, times 2 over the screen height. Example: height 2400, top 300, video height
        // 1080: 1200 - 840 = 360, and 360 / 2400 × 2 = 0.3. This is then multiplied by the scale
        // and by scaleResult[1].
        val customFilter = FillModeCustomItem(
            scale, 0f, 0f,
            (displayMetrics.y / 2f - (surfacePosition[1] + videoHeight / 2f)) / displayMetrics.y * 2f * scale * scaleResult[1],
            videoWidth.toFloat(), videoHeight.toFloat()
        )
        u7.a_2.a.a("replaylog", "videoWidth=$videoWidth, videoHeight=$videoHeight, scale=${scaleResult[0]},${scaleResult[1]},")
        // If the builder throws IllegalArgumentException, the device details are logged and the
        // mode returns to PREVIEW. A dialog made from N_2.Um and N_2.Vm is then shown, with an
        // action that opens a WebViewActivity.
        try {
            mp4Composer = p1.g_2(file.path, destFile!!.path)
                .U(5 * 1024 * 1024)
                .S(videoWidth, videoHeight)
                .M(o1.a_2.CUSTOM)
                .L(customFilter)
                .Q(mp4Listener)
                .T()
        } catch (e: IllegalArgumentException) {
            logDeviceSpecifications(e)
            viewModel.setDisplayMode(ThreeDimensionReplayViewModel.DisplayMode.PREVIEW)
            r0_2.m(r0_2.a, this, getString(N_2.Um), getString(N_2.Vm), false, {
                startActivity(
                    WebViewActivity.createIntent(
                        context = this,
                        url = "https://help.example/hc/articles/3d-replay"
                    )
                )
            }, 8, null)
        }
    }

    /**
     * Returns to a ROUTE preview that is not playing, rewinds to the start, and stops the service
     * with false. onStop instead passes isAbort = true.
     */
    private fun cancelRecording() {
        viewModel.setReplayAnimation(ThreeDimensionReplayViewModel.AnimationType.ROUTE, false)
        viewModel.setDisplayMode(ThreeDimensionReplayViewModel.DisplayMode.PREVIEW)
        getAnimations().seek(0, reset = true)
        rewindHiker()
        resetAnimationProgress()
        ScreenRecordingService.stopService(this, false)
    }

    /**
     * Listens only for action_mp4_saved. It is registered in onStart and removed in onStop.
     */
    private fun registerLocalBroadcast() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("action_mp4_saved")
        x0.a_2.b(this).c(localBroadcastReceiver, intentFilter)
    }

    private fun unregisterLocalBroadcast() {
        x0.a_2.b(this).e(localBroadcastReceiver)
    }

    /**
     * When a reason is given, it is joined to the base message with a full-width colon, for
     * example "<base>：<reason>".
     */
    private fun notifyFailedToCompose(str: String? = null) {
        viewModel.setDisplayMode(ThreeDimensionReplayViewModel.DisplayMode.PREVIEW)
        var message = getString(N_2.X6)
        if (!str.isNullOrEmpty()) {
            message = "$message：$str"
        }
        d6.h_2.d(this, message, Toast.LENGTH_SHORT)
    }

    private fun notifySuccessToCompose() {
        viewModel.setDisplayMode(ThreeDimensionReplayViewModel.DisplayMode.PREVIEW)
    }

    /**
     * Mirrors the combined visibility source in subscribeUi. It chooses which ROUTE timeline
     * getAnimations and getAnimationLaps use, and fills image_enabled. It starts as true.
     */
    private var isPhotoPinVisible: Boolean = true

    /**
     * Names outside the first list are dropped. Nothing is sent until the activity has loaded.
     * Four names also add the image flag and the image count. time_sec is the whole-second total
     * of all three phases: 3000 + 30000 + 4000 ms gives 37. An abort scales this by binding.u1's
     * fill, so 500 of 1000 gives 18, while reasons containing mp4_composer count as complete.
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
        val activity = viewModel.activity.f() ?: return
        val isMyActivity: Boolean = userUseCase.a0(activity.user)
        bundle.putLong("item_id", activity.id)
        bundle.putInt("is_mine", if (isMyActivity) 1 else 0)
        if (listOf("x_view_3d_replay_share_click",
                "x_view_3d_replay_recording_abort",
                "x_view_3d_replay_recording_finish",
                "x_view_3d_replay_share_sheet_open"
            ).contains(name)) {
            bundle.putInt("image_enabled", if (isPhotoPinVisible) 1 else 0)
            bundle.putInt("image_count", binding.M.photoPinViewAnnotations.sumOf { it.photoPinImages.count() })
        }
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
        if (name == "x_view_3d_replay_recording_abort") {
            val progressRate: Double = when {
                reason?.contains("mp4_composer") == true -> 1.0
                else -> binding.u1.progress.toDouble() / binding.u1.max
            }
            bundle.putInt("time_sec", time(progressRate))
            bundle.putString("reason", reason ?: "")
        } else if (name == "x_view_3d_replay_recording_finish") {
            bundle.putLong("time_sec", timeFull().toLong())
        }
        firebaseTracker.e(name, bundle)
    }

    /**
     * Loads the data for the id passed to createIntent. Everything else waits for the uiEffect and
     * onMapLoaded callbacks that follow.
     */
    private fun loadReplayData() {
        val activityId = intent.getLongExtra("activity_id", 0L)
        viewModel.load(activityId)
    }

    /**
     * FOLLOWING asks binding.M to restore the base zoom. NONE clears the rotation baseline, so
     * returning to FOLLOWING later does not add rotation for the whole time that was spent in
     * NONE.
     */
    private fun setTrackingMode(trackingMode: ThreeDimensionReplayViewModel.TrackingMode) {
        viewModel.setTrackingMode(trackingMode)
        when (trackingMode) {
            ThreeDimensionReplayViewModel.TrackingMode.FOLLOWING -> {
                binding.M.setRestoreBaseZoomOnFollowing(true)
            }

            ThreeDimensionReplayViewModel.TrackingMode.NONE -> {
                animationPrevTotalElapsedTime = null
            }

            else -> Unit
        }
    }

    /**
     * Returns without changes if the activity is not loaded yet. The user name falls back to
     * empty.
     */
    private fun setUpIntroView() {
        val activity = viewModel.activity.f() ?: return

        binding.L.text = activity.title
        binding.I.text = W5.t_2.m(W5.t_2.a, activity.startAt, null, 2, null)
        s_2.l(binding.H, activity.user)
        binding.J.text = activity.user?.name ?: ""
    }

    /**
     * onMapLoaded is the only path shown that reaches startAnimation. A load error shows a toast
     * and finishes. When the map unsets tracking, the mode drops to NONE. Camera changes while
     * paused re-apply the hiker bearing without animation.
     */
    private fun setUpMap() {
        val callback = object : ReplayMapView.Callback {
            override fun onMapLoaded() {
                viewModel.stopLoading()
                startAnimation()
            }

            override fun onMapLoadError() {
                d6.h_2.d(
                    this@ThreeDimensionReplayActivity,
                    androidx.core.content.a_2.getString(this@ThreeDimensionReplayActivity, N_2.Qm),
                    Toast.LENGTH_SHORT
                )
                finish()
            }

            override fun onTrackingModeUnset() {
                if (viewModel.trackingMode.f() == ThreeDimensionReplayViewModel.TrackingMode.FOLLOWING) {
                    setTrackingMode(ThreeDimensionReplayViewModel.TrackingMode.NONE)
                }
            }

            override fun onCameraChanged() {
                if (viewModel.replayStatus.f() is ThreeDimensionReplayViewModel.ReplayStatus.Pause) {
                    binding.M.setHikerBearing(
                        viewModel.hikerBearing.f() ?: 0.0,
                        animated = false
                    )
                }
            }
        }

        // The inset is binding.V.B's height plus its top margin, which is 0 when the params are
        // not ConstraintLayout params.
        val mapTopInset = binding.V.B.let {
            it.height + ((it.layoutParams as? ConstraintLayout.b_2)?.topMargin ?: 0)
        }
        // The !! calls require tracks, landmarks and photoGroups to be set by the time
        // ReplayDataReady is handled.
        binding.M.setUp(
            tracks = viewModel.tracks.f()!!,
            landmarks = viewModel.landmarks.f()!!,
            photoGroups = viewModel.photoGroups.f()!!,
            mapTopInset = mapTopInset,
            callback = callback
        )
    }

    /**
     * The order matters. The lists and laps must exist, and the progress must be reset, before
     * INTRO starts and before isAnimationReady lets the frame loop read them.
     */
    private fun startAnimation() {
        setUpAnimation()
        resetAnimationProgress()
        viewModel.setReplayAnimation(ThreeDimensionReplayViewModel.AnimationType.INTRO, true)
        isAnimationReady = true
    }

    /**
     * Restarts the clock for the current phase. It zeroes the offset and the index, drops the
     * rotation baseline, and takes a new monotonic start time in milliseconds.
     */
    private fun resetAnimationProgress() {
        animationIndex = 0
        viewModel.setAnimationProgress(0.0)
        animationPrevTotalElapsedTime = null
        replayStartAt = System.nanoTime() / 1000000
        replayProgressOffset = 0.0
    }

    /**
     * Puts the hiker at route progress 0, turns following back on, and resets the bearing to 0, so
     * a recording or cancel starts from the route's beginning.
     */
    private fun rewindHiker() {
        viewModel.updateHikerLocation(0.0)
        setTrackingMode(ThreeDimensionReplayViewModel.TrackingMode.FOLLOWING)
        setCameraOptions(CameraOptions.Builder().bearing(0.0).build())
        viewModel.setRouteProgress(0.0)
    }

    /**
     * Resumes from the held progress. Example: progress 0.6 makes the first frame's elapsed time
     * 0.6 of the duration plus the time since this call.
     */
    private fun resumeReplayTime() {
        replayStartAt = System.nanoTime() / 1000000
        u7.a_2.a.a("***** nano=${replayStartAt},millis=${System.currentTimeMillis()}")
        replayProgressOffset = viewModel.animationProgress.f() ?: 0.0
    }

    /**
     * Swaps between the photo and no-photo route timelines while keeping the hiker where it is.
     * The no-photo timeline is a single 0..1 RouteAnimation, so route progress can be used
     * directly as animation progress. If the replay is playing, the clock is rebased afterwards,
     * so the next frame continues from the new position.
     */
    private fun togglePhotoVisibility() {
        isTogglingPhotoVisibility = true

        animationPrevTotalElapsedTime = null

        viewModel.togglePhotoToggleButton()
        val togglePinState = viewModel.isPhotoToggleButtonOn().f() == true
        if (togglePinState) {
            val routeProgress = viewModel.routeProgress.f() ?: 0.0

            // routeProgressを含むRouteAnimationとそのインデックスを求める
            val photoAnimationLapIndex = routeAnimations
                .withIndex().find {
                    val durationAnimation =
                        (it.value as? RouteAnimation) ?: return@find false
                    durationAnimation.startProgress <= routeProgress && routeProgress <= durationAnimation.endProgress
                }
            if (photoAnimationLapIndex == null) {
                isTogglingPhotoVisibility = false
                return
            }

            val routeAnimation = photoAnimationLapIndex.value as RouteAnimation
            // Example: route progress 0.8 in a range 0.6 to 1.0 gives 0.5. A zero-length animation
            // counts as 0.0.
            val progressInAnimation = if (routeAnimation.duration > 0L) {
                (routeProgress - routeAnimation.startProgress) / (routeAnimation.endProgress - routeAnimation.startProgress)
            } else {
                0.0
            }
            // Example: a lap end of 12000 and a duration of 5600 at 0.5 give 12000 - 2800 = 9200
            // ms, which is then divided by getAnimationDuration().
            val newTotalElapsedTime = (routeAnimationLaps[photoAnimationLapIndex.index] - routeAnimation.duration * (1.0 - progressInAnimation))
            viewModel.setAnimationProgress(newTotalElapsedTime / getAnimationDuration())
            animationIndex = photoAnimationLapIndex.index
            routeAnimations.seek(photoAnimationLapIndex.index, reset = true)
        } else {
            viewModel.setAnimationProgress(viewModel.routeProgress.f() ?: 0.0)
            animationIndex = 0
        }

        if (viewModel.replayStatus.f() is ThreeDimensionReplayViewModel.ReplayStatus.Replay) {
            resumeReplayTime()
        }
        isTogglingPhotoVisibility = false
    }

    /**
     * Builds every timeline from the track and the pins. If there are no tracks or no fitted
     * centre, it returns before assigning anything, and the lists built earlier stay as they were.
     */
    private fun setUpAnimation() {
        val bearing = binding.M.mapboxMap.cameraState.bearing
        // Pads top and bottom by half the difference between E0_2.a.e(this)'s y and x. Example:
        // 2400 and 1080 give 660 on each side.
        val verticalPadding = (E0_2.a.e(this).y - E0_2.a.e(this).x) / 2.0
        val padding = EdgeInsets(verticalPadding, 0.0, verticalPadding, 0.0)
        val baseZoom = binding.M.animationBaseZoom
        val routeTracks = viewModel.tracks.f() ?: emptyList()
        val distances = viewModel.distances
        val cameraBounds = binding.M.mapboxMap.cameraForCoordinates(
            routeTracks.map { it.toGeoJsonPoint() },
            padding,
            bearing,
            0.0
        )
        // Zooms half a level out from the fitted zoom, but never beyond baseZoom. If no zoom is
        // fitted, 14.0 is used.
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

        // Each pin costs two margins, 1000 ms per image and 200 ms between images. Example: 3
        // images give 200 + 3000 + 400 + 200 = 3800 ms. A pin with no images gives 200.
        val photoMillis = binding.M.photoPinViewAnnotations.sumOf {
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
        // Each pin adds a RouteAnimation from the previous pin's route progress to this pin's,
        // then a PhotoPinAnimation. Example: progress 0.2 to 0.4 with a routeMillis of 24500 gives
        // 4900 ms.
        binding.M.photoPinViewAnnotations.forEachIndexed { pinIndex, photoPinViewAnnotation ->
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
                val onRouteRatio = W5.z_2.a.a(
                    PointF(startRoutePoint.longitude.toFloat(), startRoutePoint.latitude.toFloat()),
                    PointF(endRoutePoint.longitude.toFloat(), endRoutePoint.latitude.toFloat()),
                    PointF(
                        photoPinViewAnnotation.photoPinImages.firstOrNull()?.image?.coord?.get(0)?.toFloat() ?: 0f,
                        photoPinViewAnnotation.photoPinImages.firstOrNull()?.image?.coord?.get(1)?.toFloat() ?: 0f
                    )
                )
                listOf(u_2(passIndex, onRouteRatio.a(), onRouteRatio.b()))
            }.flatten()
            // Picks the candidate with the smallest e(). With no candidates, segment 0 at ratio 0
            // is used.
            val startToEndProgressMinimum = startToEndProgress.minByOrNull {
                it.e()
            }
            val startToEndIndex: Int = startToEndProgressMinimum?.d() ?: 0
            val startToEndRatio: Float = startToEndProgressMinimum?.f() ?: 0f
            // Interpolates the cumulative distance within the chosen segment, then divides by the
            // last distance. Example: distances [0, 100, 250, 400], index 1, ratio 0.4 give (100 +
            // 60) / 400 = 0.4. Fewer than two distances give 0.0.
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
        // Makes cumulative end times. Example: durations [4900, 3800, 14700] become [4900, 8700,
        // 23400].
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
        // Sets up listeners and insets once. Every control except share and cancel-recording does
        // nothing outside PREVIEW.
        progressController = i0_2(binding.W)
        // Pushes the button below E0_2.a.i(this) plus d6.o_2.a(8.0), provided the params are
        // ConstraintLayout params.
        binding.C.let { backButton ->
            (backButton.layoutParams as? ConstraintLayout.b_2)?.let { params ->
                params.topMargin =
                    (E0_2.a.i(this).toFloat() + d6.o_2.a(8.0)).toInt()
                backButton.layoutParams = params
            }
            backButton.setOnClickListener { finish() }
        }
        binding.V.B.let { topInformationLayout ->
            (topInformationLayout.layoutParams as? ConstraintLayout.b_2)?.let { params ->
                params.topMargin =
                    (E0_2.a.i(this).toFloat() + d6.o_2.a(8.0)).toInt()
                topInformationLayout.layoutParams = params
            }
        }
        binding.T.let { previewControlView ->
            V_2.r(previewControlView, 24)
            // Returning true consumes every touch on binding.T, so touches do not reach the views
            // underneath.
            previewControlView.setOnTouchListener { _, _ -> true }
        }
        binding.S.let { pauseButton ->
            pauseButton.setOnClickListener {
                // In PREVIEW, playing pauses. If paused at or past the end, progress goes back to
                // 0 first, then play resumes, and resumeReplayTime takes that progress as its new
                // offset.
                if (viewModel.displayMode.f() != ThreeDimensionReplayViewModel.DisplayMode.PREVIEW) {
                    return@setOnClickListener
                }
                val replayStatus = viewModel.replayStatus.f()
                if (replayStatus is ThreeDimensionReplayViewModel.ReplayStatus.Replay) {
                    viewModel.pauseReplay()
                } else if (replayStatus is ThreeDimensionReplayViewModel.ReplayStatus.Pause) {
                    if ((viewModel.animationProgress.f() ?: 0.0) >= 1.0) {
                        viewModel.setAnimationProgress(0.0)
                    }
                    viewModel.resumeReplay()
                    resumeReplayTime()
                }
            }
        }
        binding.B.let { replayProgress ->
            replayProgress.max = 1000
            replayProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Starting a drag turns following on. Only a ROUTE replay is paused, and it is
                // marked for resume.
                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    if (viewModel.trackingMode.f() != ThreeDimensionReplayViewModel.TrackingMode.FOLLOWING) {
                        setTrackingMode(ThreeDimensionReplayViewModel.TrackingMode.FOLLOWING)
                    }
                    if (viewModel.replayStatus.f()?.replayingAnimation != ThreeDimensionReplayViewModel.AnimationType.ROUTE) {
                        return
                    }
                    viewModel.pauseReplay()
                    shouldResumeReplayOnTouchUpSlider = true
                }

                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Ignores changes that the code makes itself, such as the progress observer
                    // writing to the slider, and any change outside PREVIEW. This keeps observer
                    // updates from looping back into seeks.
                    if (!fromUser || viewModel.displayMode.f() != ThreeDimensionReplayViewModel.DisplayMode.PREVIEW) {
                        return
                    }
                    animationPrevTotalElapsedTime = null
                    setAnimationProgress(progress.toDouble() / replayProgress.max.toDouble())
                }

                override fun onStopTrackingTouch(seekbar: SeekBar?) {
                    if (shouldResumeReplayOnTouchUpSlider &&
                        viewModel.displayMode.f() == ThreeDimensionReplayViewModel.DisplayMode.PREVIEW
                    ) {
                        viewModel.resumeReplay()
                        resumeReplayTime()
                        shouldResumeReplayOnTouchUpSlider = false
                    }
                }
            })
        }
        binding.R.let { togglePhotoButton ->
            togglePhotoButton.setOnClickListener {
                if (viewModel.displayMode.f() != ThreeDimensionReplayViewModel.DisplayMode.PREVIEW) {
                    return@setOnClickListener
                }
                togglePhotoVisibility()
            }
        }
        binding.E.let { trackingModeButton ->
            trackingModeButton.setOnClickListener {
                if (viewModel.displayMode.f() != ThreeDimensionReplayViewModel.DisplayMode.PREVIEW) {
                    return@setOnClickListener
                }
                setTrackingMode(ThreeDimensionReplayViewModel.TrackingMode.FOLLOWING)
            }
        }
        // Logs the share click, then asks for screen-capture consent. The launcher above handles
        // the answer.
        binding.D.let { shareButton ->
            shareButton.setOnClickListener {
                sendFirebaseEvent("x_view_3d_replay_share_click", null)
                launcher.a(projectionManager.createScreenCaptureIntent())
            }
        }
        // Swallows all touches on binding.z1.
        binding.z1.let { surfaceLayout ->
            surfaceLayout.setOnTouchListener { _, _ -> true }
        }
        binding.x1.let { recorderLayout ->
            recorderLayout.setPadding(
                recorderLayout.paddingLeft,
                E0_2.a.i(this) + t_2.b(8),
                recorderLayout.paddingRight,
                recorderLayout.paddingBottom
            )
        }
        // Logs an abort with reason cancel_click before rolling back through cancelRecording.
        binding.Y.let { cancelRecordingButton ->
            cancelRecordingButton.setOnClickListener {
                sendFirebaseEvent("x_view_3d_replay_recording_abort", "cancel_click")
                cancelRecording()
            }
        }
        // Applies one colour from F_2.y0 to the text, the backgrounds and the drawable tint of the
        // statistics views.
        binding.A1.let { statistics ->
            val iconColor: Int = h_2.d(resources, F_2.y0, null)
            arrayOf(statistics.N, statistics.K, statistics.L, statistics.O, statistics.P, statistics.E, statistics.C, statistics.F, statistics.I, statistics.G, statistics.J).forEach {
                it.setTextColor(iconColor)
            }
            arrayOf(statistics.Q, statistics.R).forEach {
                it.setBackgroundColor(iconColor)
            }
            val colorState = ColorStateList.valueOf(iconColor)
            arrayOf(statistics.M, statistics.D, statistics.H).forEach {
                androidx.core.widget.e_2.c(it, colorState)
            }
        }
    }

    private fun subscribeUi() {
        // Sends the x_view_3d_replay event when a non-null activity arrives, then calls p(this) on
        // the source.
        viewModel.activity.j(this) {
            if (it == null) {
                return@j
            }
            viewModel.activity.p(this)
            sendFirebaseEvent("x_view_3d_replay", null)
        }
        viewModel.cameraOptions.j(this) { binding.M.mapboxMap.setCamera(it) }
        // Writes the stored fraction to the slider. Example: 0.4235 with a max of 1000 gives 423.
        viewModel.animationProgress.j(this) {
            binding.B.progress = (binding.B.max.toDouble() * it).toInt()
        }
        viewModel.routeProgress.j(this) { it?.let { binding.M.updateRouteProgress(it) } }
        viewModel.photoPinState.j(this) {
            binding.M.updatePhotoPinState(it.a(), it.b())
        }
        viewModel.selectedPhotoPinImage.j(this) {
            binding.M.selectPhotoPinImage(it.a(), it.b(), it.c())
        }
        viewModel.hikerPosition.j(this) { binding.M.updateHikerPosition(it) }
        viewModel.hikerBearing.j(this) { binding.M.setHikerBearing(it, animated = true) }
        viewModel.introTransparency.j(this) { binding.G.alpha = it.toFloat() }
        viewModel.outroTransparency.j(this) { binding.P.alpha = it.toFloat() }
        val isIntroAnimation = T_2.c(viewModel.replayStatus) {
            it?.currentAnimation == ThreeDimensionReplayViewModel.AnimationType.INTRO
        }
        isIntroAnimation.j(this) { binding.G.isVisible = it }
        val isOutroAnimation = T_2.c(viewModel.replayStatus) {
            it?.currentAnimation == ThreeDimensionReplayViewModel.AnimationType.OUTRO
        }
        isOutroAnimation.j(this) { binding.P.isVisible = it }
        viewModel.trackTime.j(this) {
            val timeZone: Float? = viewModel.activity.f()?.timeZone
            updateTrackTime(binding.V, it, timeZone)
            updateTrackTime(binding.B1, it, timeZone)
        }
        viewModel.hikerStatistics.j(this) {
            updateStatistics(binding.U, it.a(), it.b(), it.c())
            updateStatistics(binding.A1, it.a(), it.b(), it.c())
        }
        viewModel.isLoading().j(this) {
            updateLoadingVisibility(it)
        }
        // Visibility
        val isReplayFlowing = I_2.a.b(
            viewModel.isLoading(),
            viewModel.replayStatus,
            viewModel.displayMode,
            I_2.b_2 { isLoading, replayStatus, displayMode ->
                isLoading == false &&
                        displayMode == ThreeDimensionReplayViewModel.DisplayMode.PREVIEW &&
                        replayStatus?.currentAnimation == ThreeDimensionReplayViewModel.AnimationType.ROUTE
            }
        )
        isReplayFlowing.j(this) {
            binding.T.isVisible = it
            binding.V.B.isInvisible = !it
        }
        // The share button also requires a loaded activity for which userUseCase.a0 holds.
        val canExport = I_2.a.a(
            isReplayFlowing,
            viewModel.activity,
            I_2.a_2 { isReplayFlowing, activity ->
                if (isReplayFlowing == null || activity == null) {
                    return@a_2 false
                }
                isReplayFlowing && userUseCase.a0(activity.user)
            }
        )
        canExport.j(this) { binding.D.isVisible = it }
        val canToggleVisibleButton = I_2.a.a(
            isReplayFlowing,
            viewModel.photoGroups,
            I_2.a_2 { isReplayFlowing, photoGroups ->
                isReplayFlowing == true && !photoGroups.isNullOrEmpty()
            }
        )
        canToggleVisibleButton.j(this) { binding.R.isVisible = it }
        // The tracking button appears only when following is off, because pressing it only ever
        // selects FOLLOWING.
        val canToggleTrackingButton = I_2.a.a(
            isReplayFlowing,
            viewModel.trackingMode,
            I_2.a_2 { isReplayFlowing, trackingMode ->
                isReplayFlowing == true && trackingMode != ThreeDimensionReplayViewModel.TrackingMode.FOLLOWING
            }
        )
        canToggleTrackingButton.j(this) { binding.E.isVisible = it }
        val isRouteReplayPreview = T_2.a(T_2.c(viewModel.displayMode) {
            it == ThreeDimensionReplayViewModel.DisplayMode.PREVIEW
        })
        isRouteReplayPreview.j(this) { binding.C.isVisible = it }
        val isRouteReplayRecording = T_2.a(T_2.c(viewModel.displayMode) {
            it == ThreeDimensionReplayViewModel.DisplayMode.RECORDING
        })
        isRouteReplayRecording.j(this) { enableRecordingMode(it) }

        val isReplayingRoute = T_2.c(viewModel.replayStatus) {
            it?.currentAnimation == ThreeDimensionReplayViewModel.AnimationType.ROUTE
        }
        val isReplayingRouteDistinct = T_2.a(isReplayingRoute)
        isReplayingRouteDistinct.j(this) {
            binding.M.updateLandmarkVisibility(it)
            binding.M.updateHikerVisibility(it)
        }
        // Pins show only while ROUTE plays, the toggle is on, and photo groups exist. The result
        // also sets the field that picks the ROUTE timeline.
        val isPhotoPinVisible = I_2.a.b(
            isReplayingRoute,
            viewModel.isPhotoToggleButtonOn(),
            viewModel.photoGroups,
            I_2.b_2 { isReplayingRoute, isPhotoToggleButtonOn, photoGroups ->
                isReplayingRoute == true && isPhotoToggleButtonOn == true && !photoGroups.isNullOrEmpty()
            }
        )
        isPhotoPinVisible.j(this) {
            binding.M.updatePhotoPinVisibility(it)
            this.isPhotoPinVisible = it
        }

        // Passes the previous and new status before storing the new one, so onReplayStatusChanged
        // always compares consecutive values.
        T_2.a(viewModel.replayStatus).j(this) { replayStatus ->
            u7.a_2.a.a("from:${storedReplayStatus},to:${replayStatus}")
            onReplayStatusChanged(storedReplayStatus, replayStatus)
            storedReplayStatus = replayStatus
        }
        // ReplayDataReady fills the intro texts and sets up the map, which later starts the
        // animations. An Error is shown and finishes the activity only when needFinish is set.
        viewModel.uiEffect.j(this) { uiEffect ->
            when (uiEffect) {
                is ThreeDimensionReplayViewModel.UiEffect.ReplayDataReady -> {
                    setUpIntroView()
                    setUpMap()
                }

                is ThreeDimensionReplayViewModel.UiEffect.Error -> {
                    d6.h_2.a(this, uiEffect.throwable)
                    if (uiEffect.needFinish) {
                        finish()
                    }
                }
            }
        }

        val isReplaying = T_2.a(T_2.c(viewModel.replayStatus) {
            it is ThreeDimensionReplayViewModel.ReplayStatus.Replay
        })
        isReplaying.j(this) {
            binding.S.icon = AppCompatResources.getDrawable(
                this, if (it) N5.H_2.E2 else N5.H_2.D2
            )
        }
        // The screen may turn off only while paused in PREVIEW. Playing, recording and composing
        // keep it on.
        val canScreenTurnOff = I_2.a.a(
            viewModel.replayStatus,
            viewModel.displayMode,
            I_2.a_2 { replayStatus, displayMode ->
                replayStatus is ThreeDimensionReplayViewModel.ReplayStatus.Pause &&
                        displayMode == ThreeDimensionReplayViewModel.DisplayMode.PREVIEW
            }
        )
        canScreenTurnOff.j(this) {
            if (it) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
        viewModel.isPhotoToggleButtonOn().j(this) {
            binding.R.icon = AppCompatResources.getDrawable(
                this,
                if (it) N5.H_2.C2 else N5.H_2.B2
            )
        }

        // During RECORDING, maps the current phase's progress onto the whole recording. Example:
        // phases of 3000, 24500 and 4000 ms, halfway through ROUTE: (3000 + 12250) / 31500 ≈
        // 0.484. Progress is capped at 1.0 because frames can store values past it. Other modes
        // give 0.
        val recordingSeekBarProgress =
            I_2.a.b(viewModel.replayStatus, viewModel.displayMode, viewModel.animationProgress,
                I_2.b_2 { replayStatus, displayMode, animationProgress ->
                    replayStatus ?: return@b_2 0.0
                    displayMode ?: return@b_2 0.0
                    val progress = (animationProgress ?: 0.0).coerceAtMost(1.0)
                    return@b_2 when (displayMode) {
                        ThreeDimensionReplayViewModel.DisplayMode.RECORDING -> {
                            val introDuration =
                                getAnimationDuration(ThreeDimensionReplayViewModel.AnimationType.INTRO).toDouble()
                            val routeDuration =
                                getAnimationDuration(ThreeDimensionReplayViewModel.AnimationType.ROUTE).toDouble()
                            val outroDuration =
                                getAnimationDuration(ThreeDimensionReplayViewModel.AnimationType.OUTRO).toDouble()
                            val durationTotal = introDuration + routeDuration + outroDuration
                            val recordingProgress = when (replayStatus.currentAnimation) {
                                ThreeDimensionReplayViewModel.AnimationType.INTRO -> introDuration * progress / durationTotal
                                ThreeDimensionReplayViewModel.AnimationType.ROUTE -> (introDuration + routeDuration * progress) / durationTotal
                                ThreeDimensionReplayViewModel.AnimationType.OUTRO -> ((introDuration + routeDuration) + outroDuration * progress) / durationTotal
                                else -> 0.0
                            }
                            return@b_2 recordingProgress
                        }

                        else -> return@b_2 0.0
                    }
                })
        recordingSeekBarProgress.j(this) {
            binding.u1.setProgress((binding.u1.max.toDouble() * it).toInt(), true)
        }
        val show = T_2.c(viewModel.displayMode) {
            it == ThreeDimensionReplayViewModel.DisplayMode.MP4_COMPOSING
        }
        show.j(this) { binding.N.isVisible = it }
        // Gives a 50 ms pulse when a pin snaps. There is no pulse without a vibrator, and any
        // exception thrown while vibrating is ignored.
        viewModel.photoPinSnapped.j(this) {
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
                return@j
            }
            if (!vibrator.hasVibrator()) {
                return@j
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
        oldStatus: ThreeDimensionReplayViewModel.ReplayStatus,
        newStatus: ThreeDimensionReplayViewModel.ReplayStatus
    ) {
        // 終了したアニメーションの最終カメラ状態を反映し、開始するアニメーションに現在のカメラ状態を渡す。
        when (oldStatus.currentAnimation) {
            // Leaving INTRO applies its target zoom and pitch, so ROUTE starts from where the
            // intro ended.
            ThreeDimensionReplayViewModel.AnimationType.INTRO -> {
                introAnimations.firstOrNull()?.let { (it as? IntroAnimation) }?.let {
                    setCameraOptions(
                        CameraOptions.Builder().zoom(it.targetZoom).pitch(it.targetPitch).build()
                    )
                }
            }

            // Leaving OUTRO restores its starting zoom, pitch and padding, so a following ROUTE
            // starts from the pose captured on entering OUTRO.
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

        when (newStatus.currentAnimation) {
            // Entering INTRO passes the current pitch to the intro.
            ThreeDimensionReplayViewModel.AnimationType.INTRO -> {
                (introAnimations.firstOrNull() as? IntroAnimation)?.let {
                    it.updateTargetPitch(binding.M.mapboxMap.cameraState.pitch)
                }
            }

            // Entering OUTRO passes the current padding, centre and pitch to the outro.
            ThreeDimensionReplayViewModel.AnimationType.OUTRO -> {
                (outroAnimations.firstOrNull() as? OutroAnimation)?.let {
                    val cameraState = binding.M.mapboxMap.cameraState
                    it.setStartPadding(cameraState.padding)
                    it.setStartCenter(
                        listOf(
                            cameraState.center.longitude(),
                            cameraState.center.latitude()
                        )
                    )
                    it.updateStartPitch(cameraState.pitch)
                }
            }

            else -> Unit
        }
    }

    /**
     * Acts only once progress is strictly above 1.0, so a stored 1.0 alone does not end a phase.
     * RECORDING moves INTRO to ROUTE to OUTRO, then stops recording and returns to a ROUTE preview
     * that is not playing. PREVIEW moves INTRO to ROUTE and pauses at the end of ROUTE. OUTRO in
     * PREVIEW is left as it is.
     */
    private fun processAnimationFinishIfNeeded() {
        val progress = viewModel.animationProgress.f() ?: 0.0
        if (progress <= 1.0) {
            return
        }
        when (viewModel.displayMode.f()) {
            ThreeDimensionReplayViewModel.DisplayMode.RECORDING -> {
                when (viewModel.replayStatus.f()?.replayingAnimation) {
                    ThreeDimensionReplayViewModel.AnimationType.INTRO -> {
                        resetAnimationProgress()
                        viewModel.setReplayAnimation(
                            ThreeDimensionReplayViewModel.AnimationType.ROUTE,
                            true
                        )
                    }

                    ThreeDimensionReplayViewModel.AnimationType.ROUTE -> {
                        resetAnimationProgress()
                        viewModel.setReplayAnimation(
                            ThreeDimensionReplayViewModel.AnimationType.OUTRO,
                            true
                        )
                    }

                    ThreeDimensionReplayViewModel.AnimationType.OUTRO -> {
                        ScreenRecordingService.stopScreenRecording(this)
                        viewModel.setDisplayMode(ThreeDimensionReplayViewModel.DisplayMode.PREVIEW)
                        viewModel.setReplayAnimation(
                            ThreeDimensionReplayViewModel.AnimationType.ROUTE,
                            false
                        )
                    }

                    else -> Unit
                }
            }

            ThreeDimensionReplayViewModel.DisplayMode.PREVIEW -> {
                when (viewModel.replayStatus.f()?.replayingAnimation) {
                    ThreeDimensionReplayViewModel.AnimationType.INTRO -> {
                        resetAnimationProgress()
                        viewModel.setReplayAnimation(
                            ThreeDimensionReplayViewModel.AnimationType.ROUTE,
                            true
                        )
                    }

                    ThreeDimensionReplayViewModel.AnimationType.ROUTE -> {
                        viewModel.pauseReplay()
                    }

                    else -> Unit
                }
            }

            else -> Unit
        }
    }

    /**
     * Shrinks the map for recording. Example: binding.z1 height 1600, map 1080 × 2400: the aspect
     * ratio rises to the 9/16 floor, giving 900. With an x of 1080, the padding is 90, so params.L
     * becomes 0.1 and the scale 900 / 1080 ≈ 0.833. The false branch undoes the map and binding.F
     * scaling and resets the logo margin.
     */
    private fun enableRecordingMode(enable : Boolean) {
        if (enable) {
            binding.y1.visibility = View.VISIBLE

            // for Map
            val originalMapHeight: Int = binding.z1.height
            val windowPadding: Float = E0_2.a.e(this).x.toFloat()
            val mapAspect: Float = max(binding.M.width.toFloat() / binding.M.height, 9f / 16f)
            val newMapHeight = originalMapHeight * mapAspect
            val mapPadding: Float = (windowPadding - newMapHeight) / 2f
            arrayOf(binding.v1, binding.t1).forEach { layout ->
                (layout.layoutParams as? ConstraintLayout.b_2)?.let { params ->
                    params.L = mapPadding / newMapHeight
                    layout.layoutParams = params
                }
            }
            val surfaceLocation: IntArray = IntArray(2)
            binding.z1.getLocationInWindow(surfaceLocation)
            val scale: Float = newMapHeight / binding.M.width
            binding.M.scaleX = scale
            binding.M.scaleY = scale
            // Scaling happens around the view's centre. Subtracting half of the height lost to
            // scaling lines the scaled map's top up with the top of binding.z1.
            binding.M.translationY = surfaceLocation[1] - (binding.M.height * (1.0f - scale) / 2f)
            // Dividing by the scale keeps the logo margin at 16 after the map is scaled down.
            binding.M.setLogoMargin(PointF(t_2.b(16) / scale, t_2.b(16) / scale))
            arrayOf(binding.G, binding.P).forEach { layout ->
                (layout.layoutParams as? ConstraintLayout.b_2)?.setMargins(
                    mapPadding.toInt(),
                    surfaceLocation[1],
                    mapPadding.toInt(),
                    binding.Z.height
                )
            }
            binding.F.scaleX = scale
            binding.F.scaleY = scale

            // 上下センター、 scaleを適用してもtopに貼り付いているため調整
            binding.C1.scaleX = scale
            binding.C1.scaleY = scale
            // Scaling around the centre leaves a gap. Shifting by half the width and half the
            // height lost moves binding.C1 back to its top-left corner.
            binding.C1.translationX = -binding.C1.width * (1.0f - scale) / 2.0f
            binding.C1.translationY = -binding.C1.height * (1.0f - scale) / 2.0f

            binding.B1.B.scaleX = scale
            binding.B1.B.scaleY = scale
            binding.B1.B.translationY = -binding.B1.B.height * (1.0f - scale) / 2.0f
        } else {
            binding.y1.visibility = View.INVISIBLE
            binding.M.scaleX = 1f
            binding.M.scaleY = 1f
            binding.M.translationY = 0f
            binding.M.setLogoMargin(
                PointF(
                    t_2.b(16).toFloat(),
                    E0_2.a.i(this@ThreeDimensionReplayActivity).toFloat() + t_2.b(8)
                )
            )
            (binding.G.layoutParams as? ConstraintLayout.b_2)?.apply {
                t = binding.D1.id
                v = binding.D1.id
                i = binding.D1.id
                l = binding.D1.id
            }
            binding.F.scaleX = 1f
            binding.F.scaleY = 1f
        }
    }

    /**
     * movingTime is split as seconds. Example: 5430 gives 1 hour and (90 % 60) = 30 minutes. The
     * hour views are hidden when the hours are 0. round uses ties to even, so 2.5 shows as 2.
     */
    private fun updateStatistics(
        statistics: rf,
        movingTime: Long,
        speed: Double,
        slope: Double
    ) {
        // 経過時間
        val hours = (movingTime / 60).let { it / 60 }
        statistics.K.text = hours.toString()
        statistics.K.isVisible = hours != 0L
        statistics.L.isVisible = hours != 0L
        statistics.O.text = ((movingTime / 60) % 60).toString()

        statistics.G.text = round(slope).toInt().toString()
        statistics.C.text = round(speed).toInt().toString()
    }

    /**
     * Both texts are formatted from the same passAt and timeZone. The time zone may be null when
     * the activity is not loaded.
     */
    private fun updateTrackTime(trackTime: tf, passAt: Long, timeZone: Float?) {
        trackTime.D.text = W5.t_2.a.l(passAt, timeZone)
        trackTime.C.text = W5.t_2.a.h(passAt, timeZone)
    }

    /**
     * GONE takes binding.X out of the layout when it is not needed.
     */
    private fun updateLoadingVisibility(loading: Boolean) {
        binding.X.visibility = if (loading) View.VISIBLE else View.GONE
        if (loading) {
            progressController.c()
        } else {
            progressController.a()
        }
    }
}
