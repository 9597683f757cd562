/*
 * Holds the LiveData state for replaying a recorded activity as a 3D route: camera settings, view
 * mode, play/pause and animation phase, speed, position and the hiker's stats. startReplay
 * launches one coroutine that loads the activity and its track in parallel, falling back to
 * another track call on HTTP 404. From those it builds the cumulative distance table, the
 * checkpoint landmarks and the photo pins, then publishes ReplayDataReady; any failure publishes
 * Error instead. seekToProgress then turns a fraction of the route into an interpolated position,
 * using the distance table. It only gives a result once the points are loaded.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.ViewAnnotationOptions
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cymefen.data.repository.ThreeDimensionReplayRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.util.CoordinateDistanceUtils
import jp.co.cymefen.view.customview.annotation.PhotoPinImage
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.ceil
import retrofit2.HttpException

class ThreeDimensionReplayViewModel(
    private val activityUseCase: ActivityUseCase,
    private val threeDimensionReplayRepository: ThreeDimensionReplayRepository
) : ViewModel() {

    private val disposables = CompositeDisposable()
    /**
     * Keeps the coroutine started by startReplay so that onCleared can cancel it.
     */
    private var replayJob: Job? = null

    /** ロード状態 */
    sealed class LoadState {
        /** ログから再生する準備が整った */
        data object ReplayDataReady : LoadState()

        /** エラー */
        data class Error(val throwable: Throwable, val needFinish: Boolean) : LoadState()
    }

    /**
     * Starts as true, so the UI shows loading before any data arrives. Only stopLoading sets it
     * false, and the error handler in startReplay calls stopLoading; the success path leaves it
     * true.
     */
    private val _loading = MutableLiveData(true)
    val loadingLive: LiveData<Boolean> = _loading
    fun stopLoading() {
        _loading.value = false
    }

    /** 現在のカメラ displayMode */
    enum class CameraMode2 {
        NONE, FOLLOWING
    }

    /** カメラモードを設定します。 */
    fun setCameraMode(mode: CameraMode2) {
        _cameraMode.value = mode
    }

    /** カメラモードライブデータ */
    private val _cameraMode = MutableLiveData(CameraMode2.FOLLOWING)

    /** 現在のカメラ displayMode */
    val cameraModeLive: LiveData<CameraMode2> = _cameraMode

    /** カメラ位置 */
    private val _cameraOptions = MutableLiveData(CameraOptions.Builder().build())

    /** カメラ位置 */
    val cameraOptionsLive: LiveData<CameraOptions> = _cameraOptions


    enum class ViewMode {
        PREVIEW,
        RECORDING,
        MP4_COMPOSING
    }

    private val _modeLive = MutableLiveData(ViewMode.PREVIEW)
    val viewModeLive: LiveData<ViewMode> = _modeLive

    fun setViewMode(mode: ViewMode) {
        _modeLive.value = mode
    }


    private val _playLive = MutableLiveData(true)

    val playLive: LiveData<Boolean> = _playLive

    fun togglePlayState() {
        // A null value counts as false, so toggling from null gives true; from the initial true
        // the first toggle gives false.
        _playLive.value = !(_playLive.value ?: false)
    }

    enum class AnimationType {
        INTRO, ROUTE, OUTRO
    }

    sealed class PlaybackState {
        /**
         * The JVM name is changed because each subclass's animationType property getter would
         * otherwise have the same JVM signature, getAnimationType(). The method returns the type
         * for Pause or Replay and null for None.
         */
        @JvmName("playbackAnimationType")
        fun getAnimationType() = (this as? Pause)?.animationType ?: (this as? Replay)?.animationType
        fun getPauseAnimationType() = (this as? Pause)?.animationType
        fun getReplayAnimationType() = (this as? Replay)?.animationType

        /** 停止中 */
        data class Pause(val animationType: AnimationType) : PlaybackState()

        /** 再生中 */
        data class Replay(val animationType: AnimationType) : PlaybackState()

        /** 停止していない / 再生していない */
        data object None : PlaybackState()
    }

    /** 再生進行状態 */
    private val _playback = MutableLiveData<PlaybackState>(PlaybackState.None)

    /** 再生進行状態 */
    val playbackLive: LiveData<PlaybackState> = _playback

    /** 進行状態を設定します。 */
    fun startAnimation(animationType: AnimationType, run: Boolean) {
        // run = true publishes Replay(animationType) and run = false publishes
        // Pause(animationType). This replaces whatever state was there, including None.
        val value = if (run) {
            PlaybackState.Replay(animationType)
        } else {
            PlaybackState.Pause(animationType)
        }
        _playback.value = value
    }

    /** 再開 */
    fun resumeAnimation() {
        val v = _playback.value ?: return
        // Only a Pause state can be resumed; from None or Replay the method returns with no
        // change.
        val resume = v.getPauseAnimationType() ?: return
        _playback.value = PlaybackState.Replay(resume)
    }

    /** 停止 */
    fun pauseAnimation() {
        val v = _playback.value ?: return
        // Only a Replay state can be paused; None or Pause is left as it is.
        val pause = v.getReplayAnimationType() ?: return
        _playback.value = PlaybackState.Pause(pause)
    }

    /** 再生のロード状態 */
    private val errorEvent = MutableLiveData<LoadState>()

    /** 再生のロード状態 */
    val loadStateLive: LiveData<LoadState> = errorEvent

    /** ズーム数 */
    private val zoomLive = MutableLiveData(0.0)
    val zoomLiveData: LiveData<Double> = zoomLive


    /** カメラ位置を設定します。 */
    fun setCameraOptions(options: CameraOptions) {
        _cameraOptions.value = options
    }

    /** ズーム数を設定します。 */
    fun setZoom(zoom: Double) {
        zoomLive.value = zoom
    }

    /** 再生速度 */
    private val _speed = MutableLiveData(1.0)

    /** 再生速度 */
    val speedLive: LiveData<Double> = _speed

    /** 再生位置 */
    private val _passAt = MutableLiveData<Long?>(0)

    /** 再生位置 */
    val passageLive: LiveData<Long?> = _passAt

    /** 再生位置を設定します。 */
    fun setPlaybackPosition(passAt: Long) {
        _passAt.value = passAt
    }

    /** 再生速度を設定します。 */
    fun setSpeed(speed: Double) {
        _speed.value = speed
    }

    /** カメラの傾き ( @see CameraOptions.pitch ) */
    private val _pitch = MutableLiveData(0.0)

    /** カメラの傾き ( @see CameraOptions.pitch ) */
    val pitchLive: LiveData<Double> = _pitch

    /** カメラの傾き ( @see CameraOptions.pitch ) を設定します。*/
    fun setPitch(pitch: Double) {
        _pitch.value = pitch
    }

    /** カメラの回転 ( @see CameraOptions.bearing ) */
    private val _tilt = MutableLiveData(0.0)

    /** カメラの回転 ( @see CameraOptions.bearing ) */
    val tiltLive: LiveData<Double> = _tilt

    /** カメラの回転 ( @see CameraOptions.bearing ) を設定します。 */
    fun setTilt(tilt: Double) {
        _tilt.value = tilt
    }

    /** Mapbox の ViewAnnotationOptions */
    private val _annotation = MutableLiveData(Pair(0, ViewAnnotationOptions.Builder().build()))

    /** Mapbox の ViewAnnotationOptions */
    val annotationLive: LiveData<Pair<Int, ViewAnnotationOptions>> = _annotation

    /** Mapbox の ViewAnnotationOptions を設定します。 */
    fun setAnnotations(durationMillis: Int, options: ViewAnnotationOptions) {
        // The first element is the duration in milliseconds that goes with the options; the
        // initial pair uses 0 and empty options.
        _annotation.value = Pair(durationMillis, options)
    }

    /** 現在地の座標 ( 経度, 緯度 ) */
    private val _coordinates = MutableLiveData(listOf(0.0, 0.0))

    /** 現在地の座標 ( 経度, 緯度 ) */
    val positionsLive: LiveData<List<Double>> = _coordinates

    /** 現在地の方角 */
    private val _bearing = MutableLiveData(0.0)

    /** 現在地の方角 */
    val bearingLive: LiveData<Double> = _bearing

    /** 経過時間・標高・距離 */
    private val _stats = MutableLiveData(Triple(0L, 0.0, 0.0))

    /** 経過時間・標高・距離 */
    val statsLive: LiveData<Triple<Long, Double, Double>> = _stats

    private val _cameraState = MutableLiveData(Triple(0, 0, false))

    val cameraLive: LiveData<Triple<Int, Int, Boolean>> = _cameraState

    fun setCameraState(first: Int, second: Int, flag: Boolean) {
        _cameraState.value = Triple(first, second, flag)
    }

    /** アクティビティ */
    private val _activity = MutableLiveData<Activity?>(null)

    /** アクティビティ */
    val activityLive: LiveData<Activity?> = _activity

    /** 経路 */
    private val _points = MutableLiveData<List<Point>?>(null)

    /** 経路 */
    val pointsState: LiveData<List<Point>?> = _points

    /** 通過点のランドマーク */
    private val _checkpoints = MutableLiveData<List<Landmark>?>(null)

    /** 通過点のランドマーク */
    val checkpointLive: LiveData<List<Landmark>?> = _checkpoints

    /** フォトピン */
    private val _photoPins = MutableLiveData<List<List<PhotoPinImage>>?>(null)

    /** フォトピン */
    val photoPinsState: LiveData<List<List<PhotoPinImage>>?> = _photoPins

    /** 経路の始点から各地点までの累積距離 */
    var segmentDistances: List<Double> = emptyList()
        private set

    private fun rebuildDistances() {
        val pts = pointsState.value
        if (pts == null || pts.isEmpty()) {
            segmentDistances = emptyList(); return
        }
        // Prepending the first point pairs each point with its predecessor; the first pair is (p0,
        // p0), which yields 0. The fold adds each step to the running total. Example: points 100 m
        // and then 50 m apart give [0, 100, 150]. A single point gives [0].
        val prev = listOf(pts.first()) + pts
        segmentDistances = prev.zip(pts)
            .fold(mutableListOf<Double>()) { acc, (a, b) ->
                acc += (CoordinateDistanceUtils.distanceMeters(
                    a.latitude, a.longitude, b.latitude, b.longitude
                ) + (acc.lastOrNull() ?: 0.0))
                acc
            }
    }

    /**
     * Total route length in meters, or 0.0 before points are loaded.
     */
    private fun totalDistance(): Double = segmentDistances.lastOrNull() ?: 0.0

    fun seekToProgress(progress01: Double): HikerLocation? {
        val pts = pointsState.value ?: emptyList()
        // With no points this returns null. With one point it publishes and returns that point,
        // with zero distance, bearing and elapsed time.
        if (segmentDistances.size < 2) {
            val s = pts.firstOrNull() ?: return null
            val loc = HikerLocation(
                coordinates = listOf(s.longitude, s.latitude),
                transitAt = s.passAt,
                elevation = s.getElevation(),
                traveledDistance = 0.0,
                bearing = 0.0,
                elapsedTime = 0L
            )
            applyReplayPosition(loc)
            return loc
        }

        val target = totalDistance() * progress01
        // Finds the segment whose start distance is the last one not beyond the target. No match,
        // or a match on the final point, falls back to the last segment, pts.size - 2. Example:
        // for [0, 100, 150], progress 0.8 gives target 120, idx 1, segment length 50 and t = 0.4.
        // Progress 1.0 gives target 150, which lands on lastIndex, so idx becomes 1 with t = 1,
        // the end point.
        val idx = segmentDistances.indexOfLast { it <= target }
            .let { if (it < 0 || it >= segmentDistances.lastIndex) pts.size - 2 else it }

        // Fraction of the way through segment idx; two identical consecutive points give a
        // zero-length segment, which is treated as a fraction of 0.
        val segLength = segmentDistances[idx + 1] - segmentDistances[idx]
        val t = if (segLength > 0.0) (target - segmentDistances[idx]) / segLength else 0.0
        val a = pts[idx]
        val b = pts[idx + 1]
        val lon: Double = a.longitude + (b.longitude - a.longitude) * t
        val lat: Double = a.latitude + (b.latitude - a.latitude) * t
        // Bearing in radians, clockwise from north, computed from raw degree differences. Due east
        // (dLat 0, dLon > 0) gives PI/2; due north gives 0. The range is from -PI/2 to 3PI/2.
        // Identical points give atan2(0, 0) = 0, so the bearing is PI/2.
        val bearing: Double = PI / 2 - atan2(b.latitude - a.latitude, b.longitude - a.longitude)
        val ele: Double = a.getElevation() + (b.getElevation() - a.getElevation()) * t
        // The timestamp is interpolated linearly like the coordinates, then truncated toward zero
        // by toLong.
        val pass: Long = (a.passAt + (b.passAt - a.passAt) * t).toLong()
        // Measured from the first track point's passAt, in the same units as passAt.
        val elapsed: Long = pass - pts.first().passAt

        val loc = HikerLocation(
            coordinates = listOf<Double>(lon, lat),
            transitAt = pass,
            bearing = bearing,
            elevation = ele,
            traveledDistance = target,
            elapsedTime = elapsed
        )
        applyReplayPosition(loc)
        return loc
    }

    /**
     * Publishes the position to four LiveData fields with setValue, so it must run on the main
     * thread.
     */
    private fun applyReplayPosition(location: HikerLocation) {
        _stats.value = Triple(location.elapsedTime, location.elevation, location.traveledDistance)
        _coordinates.value = location.coordinates
        _bearing.value = location.bearing
        _passAt.value = location.transitAt
    }


    /** 活動記録リプレイ開始 */
    fun startReplay(activityId: Long) {
        _loading.value = true

        // Catches any exception from the launched block, including ActivityNotLoadedException from
        // loadPhotoPins. It stops loading and reports an Error with needFinish set to true.
        val errorHandler = CoroutineExceptionHandler { _, throwable ->
            stopLoading()
            errorEvent.value = LoadState.Error(throwable, true)
        }
        replayJob = viewModelScope.launch(errorHandler) {
            // These steps run in sequence because loadPhotoPins reads the activity and points that
            // loadReplayData stores. ReplayDataReady is set only after both complete.
            loadReplayData(activityId)
            loadPhotoPins()
            errorEvent.value = LoadState.ReplayDataReady
        }
    }


    private val doneEvent = MutableLiveData<Unit>()
    val doneEventLive: LiveData<Unit> = doneEvent
    fun emitDoneEvent() {
        doneEvent.value = Unit
    }

    /** アクティビティログ replay load */
    private suspend fun loadReplayData(activityId: Long) = coroutineScope {
        val activityDeferred = async { activityUseCase.getActivity(activityId) }
        val pointsDeferred = async {
            try {
                activityUseCase.getActivityRegularizedTrack2(activityId)
            } catch (error: Throwable) {
                when (error) {
                    is HttpException -> {
                        // getActivityRegularizedTrack2 API の 404 response では getActivityTrackPoints を返す。
                        when (error.code()) {
                            // Only a 404 from the regularized track call falls back to
                            // getActivityTracks; every other error is rethrown.
                            404 -> activityUseCase.getActivityTracks(activityId)
                            else -> throw error
                        }
                    }

                    else -> throw error
                }
            }
        }
        activityDeferred.await() to pointsDeferred.await()
    }.also {
        _activity.value = it.first
        _points.value = it.second
        rebuildDistances()
        updateCheckpointLandmarks()
    }

    private fun updateCheckpointLandmarks() {
        val activity = activityLive.value
        // Passages without a landmark are dropped. Copying through a HashSet removes duplicate
        // landmarks by equals and does not keep the original order. Null checkpoints give an empty
        // list, not null.
        _checkpoints.value = HashSet(
            if (activity?.checkpoints == null) {
                emptyList<Landmark>()
            } else {
                activity.checkpoints!!.mapNotNull { passage -> passage.landmark }
            }
        ).toList()
    }

    private suspend fun loadPhotoPins() {
        val activity = activityLive.value ?: throw ActivityNotLoadedException()

        // 対象となる画像を絞り込み
        val activityStartedAt = activity.startAt
        val activityFinishedAt = activity.finishAt
        // Keeps only images that are not private, do not hide their location and have a coord.
        // Their takenAt must lie within the activity's start and finish, both ends included. They
        // are sorted by takenAt. Null images give an empty list.
        val images0 = activity.images
            ?.filter { !it.isPrivate && !it.hideLocation }
            ?.filter { it.takenAt >= activityStartedAt && it.takenAt <= activityFinishedAt }
            ?.filter { it.coord != null }
            ?.sortedBy { it.takenAt }
            .orEmpty()

        // 30m 以内で複数枚の連写の場合には、10分以内、あるいは10分以上の間に一つ以上の地点を通過していなければまとめる
        val images1 = images0
            .fold(mutableListOf<MutableList<Image>>()) { groupedImages0, image ->
                val pair = groupedImages0.lastOrNull()?.firstOrNull()?.coord
                val pair1 = image.coord
                val points = pointsState.value.orEmpty()

                // An image starts a new group when there is no group yet, or when it is at least
                // 30 m from the first image of the last group. It also starts one when it is more
                // than 10 * 60 takenAt units after that first image and some track point's passAt
                // falls strictly between the two. Because && binds tighter than ||, the time and
                // track-point tests must both hold together. Coord index 1 is passed as latitude
                // and index 0 as longitude.
                if (pair == null || pair1 == null || CoordinateDistanceUtils.distanceMeters(
                        pair[1],
                        pair[0],
                        pair1[1],
                        pair1[0]
                    ) >= 30f || image.takenAt - groupedImages0.last().first().takenAt > 10 * 60 && points.any { pass ->
                        groupedImages0.last()
                            .first().takenAt < pass.passAt && image.takenAt > pass.passAt
                    }
                ) {
                    // 連写の終わり
                    groupedImages0.add(mutableListOf(image))
                } else {
                    // 連写中
                    groupedImages0.last().add(image)
                }

                groupedImages0
            }

        // 20 を超える場合は絞り込む
        val images2 = if (countImages(images1) > 20) {
            // One empty output group for each input group, so that indexes match between images1
            // and images3.
            val images3 = images1.map { mutableListOf<Image>() }.toMutableList()

            // ベストフォトは都度表示
            activity.bestImage?.also { bestPhoto ->
                images1.indices.firstOrNull { images1[it].contains(bestPhoto) }?.also { i ->
                    images1[i].remove(bestPhoto)
                    // The best photo is moved out of its group before the selection loop runs, so
                    // it is always kept and counts toward the 20.
                    images3[i].add(bestPhoto)
                }
            }

            // 画像を取り出すグループの優先順位
            val indexOrders = if (images1.count() > 20) {
                (0 until 20)
                    .map { i ->
                        val iBegin = ceil(i / 20.0 * images1.count())
                            .toInt()
                        // With more than 20 groups, the group indexes are split into 20 contiguous
                        // buckets. Example: with 30 groups, bucket 0 is ceil(0) until ceil(1.5),
                        // that is [0, 1], and bucket 1 is 2 until 3, that is [2]. Otherwise each
                        // group is its own entry, ordered by its remaining size, largest first.
                        val iEnd = ceil((i + 1) / 20.0 * images1.count())
                            .toInt()
                        (iBegin until iEnd).toList()
                    }
            } else {
                images1.indices
                    .map { listOf(it) }
                    .sortedByDescending { images1[it[0]].count() }
            }

            // 優先順位に従い、20 に達するまで各グループの中央の画像を 1 枚ずつ取り出す
            var i1 = 0
            while (countImages(images3) < 20 && countImages(images1) > 0) {
                val row = indexOrders[i1]
                // Only the middle group of each bucket is drawn from, and within it the middle
                // remaining image is taken. Example: sizes 15, 8 and 2 are visited round robin
                // until 20 images are taken or none remain.
                val col = row[row.size / 2]
                if (images1[col].isNotEmpty()) {
                    images3[col].add(images1[col].removeAt(images1[col].size / 2))
                }
                i1++
                if (i1 >= indexOrders.size) {
                    i1 = 0
                }
            }

            images3.filter { it.count() > 0 }
                .toMutableList()
                .also { images4 ->
                    for (g in images4) {
                        // Picks are added in middle-first order, after the best photo, so each
                        // group is sorted back into takenAt order.
                        if (g.count() > 1) g.sortBy { it.takenAt }
                    }
                }
        } else {
            images1
        }

        val images3 = images2.flatten()
        // Thumbnails are looked up by each image's position in this flattened list. Images that
        // are not found are dropped by mapNotNull.
        val thumbnails = threeDimensionReplayRepository.fetchImageBitmaps(images3)
        val photoPins = images2
            .fold(mutableListOf<List<PhotoPinImage>>()) { result, group ->
                result += group
                    .mapNotNull {
                        val index = images3.indexOf(it)
                        if (index >= 0) {
                            PhotoPinImage(it, thumbnails[index])
                        } else {
                            null
                        }
                    }
                result
            }
            .toList()

        _photoPins.value = photoPins
    }

    private fun countImages(groups: List<List<Image>>): Int = groups.sumOf { it.size }

    /**
     * Cancels the replay coroutine and resets the loaded data and the distance table, so no data
     * from this replay stays in the LiveData fields.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        replayJob?.cancel()

        // LiveData を null に差し替え
        _activity.value = null // アクティビティ
        _points.value = null // 経路
        _checkpoints.value = null // CheckPoint
        _photoPins.value = null // フォトピン
        segmentDistances = emptyList()
    }

    companion object
}
