/*
 * Loads an activity and its track for a map replay, then derives per-point cumulative distances, a
 * landmark list and clustered photo pins, and exposes replay, camera and playback state as
 * LiveData for the view. startReplay zips the activity with its track points and stores both on
 * the main thread. Distances and landmarks are computed next, and only then does buildPhotoPins
 * read the stored activity and points, so that order matters. seekToProgress maps a progress
 * fraction to an interpolated position along the track and posts it through postCameraState.
 * Pending loads live in one CompositeDisposable, which onCleared releases.
 */
package jp.co.cymefen.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.ViewAnnotationOptions
import common.ReplayFrame
import common.nestedItemCount
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import jp.co.cymefen.data.repository.ThreeDimensionReplayRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.CourseLandmark
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.view.customview.annotation.PhotoPinImage
import kotlin.math.PI
import kotlinx.coroutines.rx3.rxSingle
import kotlin.math.atan2
import kotlin.math.ceil
import retrofit2.HttpException
import jp.co.cymefen.util.CoordinateDistanceUtils

class ThreeDimensionReplayViewModel(
    private val activityUseCase: ActivityUseCase,
    private val repository: ThreeDimensionReplayRepository
) : ViewModel() {

    companion object {}

    enum class AnimationType { INTRO, ROUTE, OUTRO }

    enum class ReplayMode {
        PREVIEW,
        RECORDING,
        MP4_COMPOSING
    }

    /**
     * The current animation phase, paired with whether it plays or is paused; NoneCommand means no
     * phase has started, so pauseAnimation and replayAnimation do nothing until startAnimation
     * sets one.
     */
    sealed class AnimationCommand {
        object NoneCommand : AnimationCommand() {
            override fun toString(): String = "None"
        }
        data class PauseCommand(val animationType: AnimationType) : AnimationCommand() {
            override fun toString(): String = "Pause(animationType=$animationType)"
        }
        data class ReplayCommand(val animationType: AnimationType) : AnimationCommand() {
            override fun toString(): String = "Replay(animationType=$animationType)"
        }

        /**
         * Yields the phase for both pause and replay commands, and null for NoneCommand.
         */
        val activeAnimationType: AnimationType?
            get() = when (this) {
                is PauseCommand -> this.pauseAnimationType
                is ReplayCommand -> this.replayAnimationType
                else -> null
            }

        val pauseAnimationType: AnimationType?
            get() = (this as? PauseCommand)?.animationType

        val replayAnimationType: AnimationType?
            get() = (this as? ReplayCommand)?.animationType
    }

    enum class CameraFollowMode {
        NONE,
        FOLLOWING
    }

    private val disposables = CompositeDisposable()

    private val _isLoading = MutableLiveData(true)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _replayMode = MutableLiveData(ReplayMode.PREVIEW)
    val replayMode: LiveData<ReplayMode> = _replayMode

    private val _animationCommand = MutableLiveData<AnimationCommand>(AnimationCommand.NoneCommand)
    val animationCommand: LiveData<AnimationCommand> = _animationCommand

    private val _followMode = MutableLiveData(CameraFollowMode.FOLLOWING)
    val followMode: LiveData<CameraFollowMode> = _followMode

    private val _activity = MutableLiveData<Activity?>(null)
    val activity: LiveData<Activity?> = _activity

    private val _points = MutableLiveData<List<Point>?>(null)
    val points: LiveData<List<Point>?> = _points

    private val _landmarks = MutableLiveData<List<Landmark>?>(null)
    val landmarks: LiveData<List<Landmark>?> = _landmarks

    private val _images = MutableLiveData<List<List<PhotoPinImage>>?>(null)
    val images: LiveData<List<List<PhotoPinImage>>?> = _images

    private val _speed = MutableLiveData(0.0)
    val speed: LiveData<Double> = _speed

    private val _playbackRate = MutableLiveData(1.0)
    val playbackRate: LiveData<Double> = _playbackRate

    private val _cameraBearing = MutableLiveData(0.0)
    val cameraBearing: LiveData<Double> = _cameraBearing

    private val _cameraPitch = MutableLiveData(0.0)
    val cameraPitch: LiveData<Double> = _cameraPitch

    private val _position = MutableLiveData(listOf(0.0, 0.0))
    val position: LiveData<List<Double>> = _position

    private val _heading = MutableLiveData(0.0)
    val heading: LiveData<Double> = _heading

    /**
     * Elapsed time, elevation and distance of the last frame posted by postCameraState.
     */
    private val _cameraState = MutableLiveData(Triple(0L, 0.0, 0.0))
    val cameraState: LiveData<Triple<Long, Double, Double>> = _cameraState

    private val _timestamp = MutableLiveData(0L)
    val timestamp: LiveData<Long> = _timestamp

    /**
     * Pairs an annotation id with its options; the initial value is id 0 with default options.
     */
    private val _viewAnnotation = MutableLiveData(
        0 to ViewAnnotationOptions.Builder().build()
    )
    val viewAnnotation: LiveData<Pair<Int, ViewAnnotationOptions>> = _viewAnnotation

    /**
     * Width, height and whether the viewport is for recording, as passed to setViewport.
     */
    private val _viewport = MutableLiveData(Triple(0, 0, false))
    val viewport: LiveData<Triple<Int, Int, Boolean>> = _viewport

    /**
     * Starts with no value; requestReset sets Unit so observers see a fresh change on each call.
     */
    private val _resetEvent = MutableLiveData<Unit?>()
    val resetEvent: LiveData<Unit?> = _resetEvent

    private val _cameraOptions = MutableLiveData(CameraOptions.Builder().build())
    val cameraOptions: LiveData<CameraOptions> = _cameraOptions

    private val _isMuted = MutableLiveData(true)
    val isMuted: LiveData<Boolean> = _isMuted

    private val _replayEvent = MutableLiveData<ReplayEvent?>()
    val replayEvent: LiveData<ReplayEvent?> = _replayEvent

    /**
     * One entry per track point, in meters along the track from the first point, so the first
     * entry is 0.0; rebuilt only by computeDistances.
     */
    var cumulativeDistances: List<Double> = emptyList()
        private set

    /**
     * flatMap makes buildPhotoPins run only after loadReplayData has stored the activity and
     * points. Success emits ReplayDataReadyEvent but leaves isLoading true; this method clears it
     * only on failure, which is reported with needFinish set to true.
     */
    fun startReplay(activityId: Long) {
        _isLoading.value = true
        val loadReplayDataObservable: Observable<Pair<Activity, List<Point>>> = loadReplayData(activityId)
        val startReplayObservable: Observable<List<List<PhotoPinImage>>> =
            loadReplayDataObservable.flatMap { buildPhotoPins() }
        val startReplayDisposable: Disposable = startReplayObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                _replayEvent.value = ReplayEvent.ReplayDataReadyEvent
            }, {
                hideLoading()
                _replayEvent.value = ReplayEvent.Error(it, true)
            })
        disposables.add(startReplayDisposable)
    }

    fun requestReset() {
        _resetEvent.value = Unit
    }

    /**
     * Only a running ReplayCommand becomes a PauseCommand for the same phase; a paused or None
     * command is left as it is.
     */
    fun pauseAnimation() {
        _animationCommand.value?.replayAnimationType?.let {
            _animationCommand.value = AnimationCommand.PauseCommand(it)
        }
    }

    /**
     * The reverse of pauseAnimation: only a PauseCommand resumes, keeping its phase.
     */
    fun replayAnimation() {
        _animationCommand.value?.pauseAnimationType?.let {
            _animationCommand.value = AnimationCommand.ReplayCommand(it)
        }
    }

    fun setViewport(width: Int, height: Int, forRecording: Boolean) {
        _viewport.value = Triple(width, height, forRecording)
    }

    fun setSpeed(speed: Double) {
        _speed.value = speed
    }

    fun setCameraOptions(options: CameraOptions) {
        _cameraOptions.value = options
    }

    /**
     * Stops pending loads, cancels bitmap fetching in the repository and drops the held track
     * data.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        repository.cancelFetchingImageBitmaps()
        _activity.value = null
        _points.value = null
        _landmarks.value = null
        _images.value = null
        cumulativeDistances = emptyList()
    }

    fun hideLoading() {
        _isLoading.value = false
    }

    fun setMode(mode: ReplayMode) {
        _replayMode.value = mode
    }

    fun toggleMuted() {
        // A missing value counts as unmuted, so toggling it yields muted.
        val currentMuted: Boolean = _isMuted.value ?: false
        _isMuted.value = !currentMuted
    }

    /**
     * Progress is the fraction of the total track distance. With fewer than two distance entries,
     * it returns a frame at the first point with zero heading, distance and elapsed time, or null
     * with nothing posted when there are no points.
     */
    fun seekToProgress(progress: Double): ReplayFrame? {
        val pointList: List<Point> = _points.value.orEmpty()
        val totalDistance: Double = cumulativeDistances.lastOrNull() ?: 0.0
        if (cumulativeDistances.size < 2) {
            val fallbackFrame: ReplayFrame? = pointList.firstOrNull()?.let {
                ReplayFrame(
                    position = listOf(it.longitude, it.latitude),
                    heading = 0.0,
                    elevation = it.getElevation(),
                    distance = 0.0,
                    elapsedTime = 0L,
                    timestamp = it.passAt
                )
            }
            fallbackFrame?.let {
                postCameraState(it)
            }
            return fallbackFrame
        }
        // Example: cumulative distances [0, 100, 250] and progress 0.5 give a target of 125; the
        // last entry not above 125 is index 1, so segDistance is 25, segLength is 150 and t is
        // 1/6.
        val targetDistance: Double = totalDistance * progress
        val segmentStartIndex: Int = cumulativeDistances.indexOfLast { it <= targetDistance }
        // A match on the last entry, or no match at all, selects the final segment. For progress
        // 1.0 with [0, 100, 250], the target 250 matches index 2, so idx becomes 1, t becomes
        // 150/150 = 1 and the frame lands on the last point.
        val idx: Int = if (segmentStartIndex < 0 || segmentStartIndex >= cumulativeDistances.size - 1) {
            pointList.size - 2
        } else {
            segmentStartIndex
        }
        val segDistance: Double = targetDistance - cumulativeDistances[idx]
        val segLength: Double = cumulativeDistances[idx + 1] - cumulativeDistances[idx]
        // t is the fraction of the segment already covered. Position, elevation and timestamp
        // below are all blended linearly with it. Two coinciding points give a zero-length
        // segment, where t is taken as 1, so the hiker sits on the later point.
        val t: Double = if (segLength > 0.0) segDistance / segLength else 1.0
        val fromPoint: Point = pointList[idx]
        val toPoint: Point = pointList[idx + 1]
        val interpolatedPosition: List<Double> = listOf(
            fromPoint.longitude + (toPoint.longitude - fromPoint.longitude) * t,
            fromPoint.latitude + (toPoint.latitude - fromPoint.latitude) * t
        )
        // atan2(dLat, dLon) is measured counterclockwise from east, and subtracting it from PI/2
        // gives radians clockwise from north. Moving due east gives PI/2 and due north gives 0.
        // The result lies in [-PI/2, 3PI/2).
        val heading: Double = PI / 2 - atan2(toPoint.latitude - fromPoint.latitude, toPoint.longitude - fromPoint.longitude)
        val elevation: Double = fromPoint.getElevation() + (toPoint.getElevation() - fromPoint.getElevation()) * t
        // The pass time is blended with the same t, and elapsed time is counted from the first
        // point's passAt.
        val rawTimestamp: Long = (fromPoint.passAt + (toPoint.passAt - fromPoint.passAt) * t).toLong()
        val elapsed: Long = rawTimestamp - pointList.first().passAt
        val frame: ReplayFrame = ReplayFrame(
            position = interpolatedPosition,
            heading = heading,
            elevation = elevation,
            distance = targetDistance,
            elapsedTime = elapsed,
            timestamp = rawTimestamp
        )
        postCameraState(frame)
        return frame
    }

    fun setPlaybackRate(rate: Double) {
        _playbackRate.value = rate
    }

    fun setCameraBearing(bearing: Double) {
        _cameraBearing.value = bearing
    }

    fun startAnimation(type: AnimationType, replay: Boolean) {
        _animationCommand.value = if (replay) {
            AnimationCommand.ReplayCommand(type)
        } else {
            AnimationCommand.PauseCommand(type)
        }
    }

    fun setCameraPitch(pitch: Double) {
        _cameraPitch.value = pitch
    }

    fun setTimestamp(timestamp: Long) {
        _timestamp.value = timestamp
    }

    fun setFollowMode(mode: CameraFollowMode) {
        _followMode.value = mode
    }

    fun setViewAnnotation(id: Int, annotation: ViewAnnotationOptions) {
        _viewAnnotation.value = id to annotation
    }

    /**
     * Pushes one frame into the cameraState, position, heading and timestamp LiveData with
     * setValue, so it must run on the main thread; the callers here reach it from main-thread
     * calls.
     */
    private fun postCameraState(frame: ReplayFrame) {
        _cameraState.value = Triple(frame.elapsedTime, frame.elevation, frame.distance)
        _position.value = frame.position
        _heading.value = frame.heading
        _timestamp.value = frame.timestamp
    }

    /**
     * Example: points A, B and C with A to B at 100 m and B to C at 150 m form the pairs (A,A),
     * (A,B) and (B,C), giving [0, 100, 250]. Null or empty points give an empty list, which makes
     * seekToProgress use its fallback.
     */
    private fun computeDistances() {
        val pointList: List<Point>? = _points.value
        if (pointList == null || pointList.firstOrNull() == null) {
            cumulativeDistances = emptyList()
        } else {
            val distances: MutableList<Double> = mutableListOf()
            // The leading (first, first) pair makes the list start at 0.0 with one entry per point
            for ((prev, next) in (listOf(pointList.first()) + pointList).zip(pointList)) {
                val dist: Float = CoordinateDistanceUtils.distanceMeters(prev.latitude, prev.longitude, next.latitude, next.longitude)
                val cumulative: Double = (distances.lastOrNull() ?: 0.0) + dist
                distances.add(cumulative)
            }
            cumulativeDistances = distances
        }
    }

    /**
     * Collects the non-null landmarks of the activity's checkpoints and removes duplicates through
     * a hash set, which relies on Landmark equality and does not keep checkpoint order. A missing
     * activity or missing checkpoints yield an empty list.
     */
    private fun updateLandmarks() {
        val checkpoints: List<CourseLandmark>? = _activity.value?.checkpoints
        val landmarkList: MutableList<Landmark> = checkpoints?.mapNotNull { it.landmark }?.toMutableList().orEmpty().toMutableList()
        val landmarkSet: Set<Landmark> = landmarkList.toHashSet()
        _landmarks.value = landmarkSet.toList()
    }

    /**
     * Both requests start on an io thread, and zip waits for one result from each. doOnNext stores
     * the results on the main thread before any downstream step such as buildPhotoPins runs.
     */
    private fun loadReplayData(activityId: Long): Observable<Pair<Activity, List<Point>>> {
        val activityObservable: Observable<Activity> = rxSingle { activityUseCase.getActivity(activityId) }.toObservable()
        // Only a 404 from the regularized track falls back to the raw track points. Every other error is
        // rethrown and fails the whole zip.
        val pointsObservable: Observable<List<Point>> = rxSingle { activityUseCase.getActivityRegularizedTrack2(activityId) }.toObservable().onErrorResumeNext(
            Function<Throwable, Observable<List<Point>>> { error ->
                if (error is HttpException && error.code() == 404) {
                    // The fallback yields the raw track in place of the regularized one, so later
                    // steps treat either list the same way.
                    rxSingle { activityUseCase.getActivityTracks(activityId) }.toObservable()
                } else {
                    throw error
                }
            }
        )
        val zipFunction: BiFunction<Activity, List<Point>, Pair<Activity, List<Point>>> =
            BiFunction { activity, points -> activity to points }
        val loadReplayDataObservable: Observable<Pair<Activity, List<Point>>> = Observable.zip(
            activityObservable,
            pointsObservable,
            zipFunction
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                _activity.value = it.first
                _points.value = it.second
                computeDistances()
                updateLandmarks()
            }
        return loadReplayDataObservable
    }

    /**
     * Fails at once when no activity is stored. It keeps only images that are not private, do not
     * hide their location, have coordinates and were taken within the activity's start and finish
     * times inclusive, sorted by time taken.
     */
    private fun buildPhotoPins(): Observable<List<List<PhotoPinImage>>> {
        val activity: Activity = _activity.value ?: return Observable.error(NoActivityException())
        val startAt: Long = activity.startAt
        val finishAt: Long = activity.finishAt
        val visibleImages: List<Image> = activity.images.orEmpty()
            .filter { !it.isPrivate && !it.hideLocation }
            .filter { it.takenAt in startAt..finishAt && it.coord != null }
            .sortedBy { it.takenAt }

        // A photo joins the previous cluster when it is within 30 m of the cluster's first photo and
        // either taken within 600 s of it or no track point was passed in between
        var grouped: MutableList<MutableList<Image>> = mutableListOf()
        for (image in visibleImages) {
            val lastGroup: MutableList<Image>? = grouped.lastOrNull()
            val lastImage: Image? = lastGroup?.first()
            val lastCoord: List<Double>? = lastImage?.coord
            val coord: List<Double>? = image.coord
            val points: List<Point> = _points.value.orEmpty()
            if (lastGroup != null && lastImage != null && lastCoord != null && coord != null) {
                // coord holds longitude first and latitude second, so index 1 is passed as the
                // latitude.
                val dist: Float = CoordinateDistanceUtils.distanceMeters(lastCoord[1], lastCoord[0], coord[1], coord[0])
                if (dist < 30.0f) {
                    val takenAtDiff: Long = image.takenAt - lastImage.takenAt
                    // Each photo is compared with the first photo of the last cluster, not the
                    // latest one. Example: a photo taken 900 s later and 10 m away still joins if
                    // no track point has passAt strictly between the two times; if one does, it
                    // starts a new cluster.
                    if (takenAtDiff <= 600L || (!points.any { it.passAt > lastImage.takenAt && it.passAt < image.takenAt })) {
                        lastGroup.add(image)
                        continue
                    }
                }
            }
            grouped.add(mutableListOf(image))
        }

        // Keep at most 20 photos: the best image first, then photos taken round-robin from the middle
        // of evenly spread clusters (or from the largest clusters when there are 20 clusters or fewer)
        if (grouped.nestedItemCount() > 20) {
            // newGrouped has one slot per original cluster, so photos chosen later keep their
            // cluster's index.
            val groupSize: Int = grouped.size
            val newGrouped: List<MutableList<Image>> = List(groupSize) { mutableListOf() }
            // The best image moves into its cluster's slot first, so it is always kept when it is
            // in a cluster; matching uses Image equality.
            activity.bestImage?.let { bestImage ->
                for (i in grouped.indices) {
                    if (grouped[i].contains(bestImage)) {
                        grouped[i].remove(bestImage)
                        newGrouped[i].add(bestImage)
                        break
                    }
                }
            }
            // With more than 20 clusters, the cluster indices are split into 20 contiguous ranges.
            // For 30 clusters, range 0 spans ceil(0) to ceil(1.5), giving [0, 1], and range 1
            // spans 2 until 3, giving [2]. Otherwise each cluster forms its own entry, ordered
            // largest first.
            val indexOrder: List<List<Int>> = when {
                grouped.size > 20 -> (0 until 20).map { targetIndex ->
                    val start: Int = ceil(targetIndex.toDouble() / 20 * grouped.size).toInt()
                    val end: Int = ceil((targetIndex + 1).toDouble() / 20 * grouped.size).toInt()
                    (start until end).toList()
                }
                else -> (0 until groupSize).map { listOf(it) }.sortedByDescending { grouped[it[0]].size }
            }
            var index: Int = 0
            while (newGrouped.nestedItemCount() < 20 && grouped.nestedItemCount() > 0) {
                // Takes the middle entry of the range, for example index 1 of [0, 1]. From that
                // cluster it removes the middle photo, so each pass picks one photo per entry in
                // round-robin order until 20 are chosen or none remain.
                val targetIndex: Int = indexOrder[index][indexOrder[index].size / 2]
                if (grouped[targetIndex].isNotEmpty()) {
                    val photo: Image = grouped[targetIndex].removeAt(grouped[targetIndex].size / 2)
                    newGrouped[targetIndex].add(photo)
                }
                // An empty cluster is skipped, but the index still advances so the round-robin
                // moves on.
                index++
                if (index >= indexOrder.size) {
                    index = 0
                }
            }
            // Empty slots are dropped, and each cluster is sorted by time again, because middle
            // picking and putting the best image first disturb that order.
            grouped = newGrouped.filter { it.isNotEmpty() }.toMutableList()
            grouped.forEach { group ->
                group.sortBy { it.takenAt }
            }
        }

        // The flattened order is the order in which bitmaps are requested, and mapFunction matches
        // each image to the bitmap at the same position. indexOf relies on equality and returns
        // the first match.
        val orderedImages: List<Image> = grouped.flatten()
        val mapFunction: Function<List<Bitmap>, List<List<PhotoPinImage>>> = Function { bitmaps ->
            grouped.map { imageList ->
                imageList.mapNotNull { image ->
                    val index: Int = orderedImages.indexOf(image)
                    if (index >= 0) {
                        PhotoPinImage(image, bitmaps[index])
                    } else {
                        null
                    }
                }
            }.toList()
        }
        // Fetching runs on an io thread, while mapping and storing the pins run on the main
        // thread. The result is turned into an Observable so startReplay can flatMap into it.
        return repository.fetchImageBitmapsRx(orderedImages).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(mapFunction)
            .toObservable()
            .doOnNext {
                _images.value = it
            }
    }

    /**
     * Results of startReplay for the view: data-ready, or an error whose needFinish flag tells the
     * observer whether to end the replay; startReplay always sets that flag to true.
     */
    sealed class ReplayEvent {
        object ReplayDataReadyEvent : ReplayEvent() {
            override fun toString(): String = "ReplayDataReady"
        }
        data class Error(val throwable: Throwable, val needFinish: Boolean) : ReplayEvent() {
            override fun toString(): String = "Error(throwable=$throwable, needFinish=$needFinish)"
        }
    }
}
