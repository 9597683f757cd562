/*
 * Holds the state behind a 3D replay of one recorded activity and exposes all of it as LiveData
 * for the screen to observe. load runs first: it fetches the activity and its track points,
 * derives cumulative distances and landmarks from them, then groups the geotagged photos into at
 * most MAX_PHOTO_COUNT pins and fetches their bitmaps. During playback the view drives the
 * animation through the setters and calls updateHikerLocation with a progress fraction, which
 * interpolates a position along the track using the cumulative distances. fetchPhotoGroups and
 * updateHikerLocation read _activity, _tracks and distances, so they only produce results after
 * load has filled them; onCleared disposes pending work and clears that data.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.mapbox.maps.CameraOptions
import com.mapbox.maps.ViewAnnotationOptions

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import jp.co.cymefen.data.repository.ThreeDimensionReplayRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.presentation.view.annotation.PhotoPinImage

import retrofit2.HttpException

import jp.co.cymefen.util.GeoUtils

import kotlin.math.atan2
import kotlin.math.ceil

class ThreeDimensionReplayViewModel(
    private val activityUseCase: ActivityUseCase,
    private val threeDimensionReplayRepository: ThreeDimensionReplayRepository,
) : ViewModel() {

    enum class DisplayMode {
        PREVIEW,
        RECORDING,
        MP4_COMPOSING,
    }

    enum class TrackingMode {
        NONE,
        FOLLOWING,
    }

    enum class AnimationType {
        INTRO,
        ROUTE,
        OUTRO,
    }

    /**
     * Replay and Pause carry which of the three animation phases is active; the derived properties
     * below return a phase only for the matching state, so None yields null from all three.
     */
    sealed class ReplayStatus {
        data object None : ReplayStatus()
        data class Replay(val animationType: AnimationType) : ReplayStatus()
        data class Pause(val animationType: AnimationType) : ReplayStatus()

        val replayingAnimation: AnimationType?
            get() = (this as? Replay)?.animationType

        val pausedAnimation: AnimationType?
            get() = (this as? Pause)?.animationType

        val currentAnimation: AnimationType?
            get() = replayingAnimation ?: pausedAnimation
    }

    companion object {
        const val MAX_PHOTO_COUNT = 20
    }

    sealed class UiEffect {
        data object ReplayDataReady : UiEffect()
        /**
         * load always passes needFinish as true.
         */
        data class Error(val throwable: Throwable, val needFinish: Boolean) : UiEffect()
    }

    /**
     * Collects every subscription made by load so onCleared can dispose them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Starts true, and load's success path leaves it true; only stopLoading or load's error path
     * sets it to false.
     */
    private val _isLoading = MutableLiveData(true)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _displayMode = MutableLiveData(DisplayMode.PREVIEW)
    val displayMode: LiveData<DisplayMode> = _displayMode

    private val _replayStatus = MutableLiveData<ReplayStatus>(ReplayStatus.None)
    val replayStatus: LiveData<ReplayStatus> = _replayStatus

    private val _trackingMode = MutableLiveData(TrackingMode.FOLLOWING)
    val trackingMode: LiveData<TrackingMode> = _trackingMode

    private val _activity = MutableLiveData<Activity?>(null)
    val activity: LiveData<Activity?> = _activity

    private val _tracks = MutableLiveData<List<Point>?>(null)
    val tracks: LiveData<List<Point>?> = _tracks

    private val _landmarks = MutableLiveData<List<Landmark>?>(null)
    val landmarks: LiveData<List<Landmark>?> = _landmarks

    private val _photoGroups = MutableLiveData<List<List<PhotoPinImage>>?>(null)
    val photoGroups: LiveData<List<List<PhotoPinImage>>?> = _photoGroups

    private val _animationProgress = MutableLiveData(0.0)
    val animationProgress: LiveData<Double> = _animationProgress

    private val _introTransparency = MutableLiveData(1.0)
    val introTransparency: LiveData<Double> = _introTransparency

    private val _outroTransparency = MutableLiveData(0.0)
    val outroTransparency: LiveData<Double> = _outroTransparency

    private val _routeProgress = MutableLiveData(0.0)
    val routeProgress: LiveData<Double> = _routeProgress

    private val _hikerPosition = MutableLiveData<List<Double>>(listOf(0.0, 0.0))
    val hikerPosition: LiveData<List<Double>> = _hikerPosition

    private val _hikerBearing = MutableLiveData(0.0)
    val hikerBearing: LiveData<Double> = _hikerBearing

    private val _hikerStatistics = MutableLiveData<Triple<Long, Double, Double>>(Triple(0L, 0.0, 0.0)) // elapse, altitude, distance
    val hikerStatistics: LiveData<Triple<Long, Double, Double>> = _hikerStatistics

    private val _trackTime = MutableLiveData(0L)
    val trackTime: LiveData<Long> = _trackTime

    private val _photoPinState = MutableLiveData<Pair<Int, ViewAnnotationOptions>>(Pair(0, ViewAnnotationOptions.Builder().build()))
    val photoPinState: LiveData<Pair<Int, ViewAnnotationOptions>> = _photoPinState

    private val _photoPinImageIndex = MutableLiveData(Triple(0, 0, false)) // id, selected imageIndex, need auto scroll
    val selectedPhotoPinImage: LiveData<Triple<Int, Int, Boolean>> = _photoPinImageIndex

    /**
     * Carries no data; each assignment notifies observers once more.
     */
    private val _photoPinSnapped = MutableLiveData<Unit>()
    val photoPinSnapped: LiveData<Unit> = _photoPinSnapped

    private val _cameraOptions = MutableLiveData(CameraOptions.Builder().build())
    val cameraOptions: LiveData<CameraOptions> = _cameraOptions

    private val _isPhotoToggleButtonOn = MutableLiveData(true)
    val isPhotoToggleButtonOn: LiveData<Boolean> = _isPhotoToggleButtonOn

    private val _uiEffect = MutableLiveData<UiEffect>()
    val uiEffect: LiveData<UiEffect> = _uiEffect

    /**
     * Cumulative distance from the first track point, index-aligned with _tracks: distances[0] is
     * 0 and the last entry is the total length.
     */
    private var distances: List<Double> = emptyList()

    /**
     * Zips the activity and track requests so both results arrive as one pair; zip fails if either
     * request fails. The doOnNext runs on the main thread and stores the pair before deriving
     * distances and landmarks, because both derivations read the LiveData values just set.
     */
    private fun fetchActivityAndTrack(activityId: Long): Observable<Pair<Activity, List<Point>>> {
        return Observable.zip(
            activityUseCase.getActivity(activityId),
            activityUseCase.getTrackPoints(activityId)
                .onErrorResumeNext { e ->
                    if (e is HttpException && e.code() == 404) {
                        // A 404 on the track points is retried once against the public track
                        // endpoint; any other error is rethrown and fails the zip.
                        activityUseCase.getPublicTrackPoints(activityId)
                    } else {
                        throw e
                    }
                },
            BiFunction { activity, point -> Pair(activity, point) }
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                _activity.value = it.first
                _tracks.value = it.second
                setUpDistances()
                setUpLandmarks()
            }
    }

    @Suppress("NestedBlockDepth")
    private fun fetchPhotoGroups(): Observable<List<List<PhotoPinImage>>> {
        // Depends on fetchActivityAndTrack having stored the activity first; otherwise the stream
        // fails at once.
        val activity = _activity.value ?: return Observable.error(ActivityNotFoundException())

        val startAt: Long = activity.startAt
        val finishAt: Long = activity.finishAt
        val images = activity.images

        val timePoint: Long = 10 * 60 // 10 min
        val lengthPoint = 30.0f // 30 m
        var photoGroups = mutableListOf<MutableList<Image>>()

        if (images != null) {
            // Keeps only images that are public, show their location, were taken within the
            // activity's time window and have coordinates, ordered by time so each group grows
            // chronologically.
            val filtered = images
                .filter {
                    !it.isPrivate && !it.hideLocation &&
                        it.takenAt >= startAt &&
                        it.takenAt <= finishAt &&
                        it.coord != null
                }
                .sortedBy { it.takenAt }
            val tracks = _tracks.value ?: emptyList()

            for (image in filtered) {
                val lastImageGroup = photoGroups.lastOrNull()
                // Distance is measured from the group's first image, not its latest one; coord
                // holds longitude at index 0 and latitude at index 1.
                val prevImageCoord = lastImageGroup?.firstOrNull()?.coord
                val imageCoord = image.coord
                val track = tracks

                // An image joins the last group only when it lies within 30 m of that group's
                // first image and either was taken within 10 minutes of it or no track point was
                // recorded strictly between the two times. Example: an image 25 m away and 15
                // minutes later joins if no track point falls in between, and starts a new group
                // if one does.
                if (lastImageGroup != null &&
                    prevImageCoord != null &&
                    imageCoord != null &&
                    GeoUtils.calculateDistance(prevImageCoord[1], prevImageCoord[0], imageCoord[1], imageCoord[0]) < lengthPoint
                ) {
                    if (image.takenAt - lastImageGroup[0].takenAt <= timePoint) {
                        lastImageGroup.add(image) // 写真間の取得時間のインターバルが最小時間以内の場合
                        continue
                    }

                    var hasTrackBetweenImages = false
                    // Scans the whole track for each such image, so the cost grows with images
                    // times track points.
                    for (p in track) {
                        if (p.passAt > lastImageGroup[0].takenAt &&
                            p.passAt < image.takenAt
                        ) {
                            hasTrackBetweenImages = true
                            break
                        }
                    }

                    if (!hasTrackBetweenImages) {
                        lastImageGroup.add(image)
                        continue
                    }
                }
                photoGroups.add(mutableListOf(image)) // 新しいグループを作成
            }
        }

        // Thinning runs only when more than MAX_PHOTO_COUNT images survived grouping.
        if (getTotalImageCount(photoGroups) > MAX_PHOTO_COUNT) {
            // basePhotoGroups keeps the original groups and is drained as images are picked;
            // photoGroups is replaced with the same number of empty lists so group indices still
            // line up.
            val basePhotoGroups = photoGroups
            photoGroups = MutableList(basePhotoGroups.size) { mutableListOf() }

            // The best image is always kept
            val bestImage = activity.bestImage
            // The best image is placed first, and only if it is among the filtered images;
            // contains matches by equality.
            if (bestImage != null) {
                for ((index, group) in basePhotoGroups.withIndex()) {
                    if (group.contains(bestImage)) {
                        basePhotoGroups[index].remove(bestImage)
                        photoGroups[index].add(bestImage)
                        break
                    }
                }
            }

            // Group indices to take images from, visited in turn
            val indexGroups: List<List<Int>> = if (basePhotoGroups.size > MAX_PHOTO_COUNT) {
                (0 until MAX_PHOTO_COUNT).map { i ->
                    (
                        ceil(i / 20.0 * basePhotoGroups.size).toInt() until
                            ceil((i + 1) / 20.0 * basePhotoGroups.size).toInt()
                        ).toList()
                }
            } else {
                // With at most MAX_PHOTO_COUNT groups each bucket is one group, ordered largest
                // first so bigger groups receive their picks earlier in every round.
                basePhotoGroups.indices.map { listOf(it) }
                    .sortedByDescending { basePhotoGroups[it[0]].size }
            }

            // With more groups, bucket i spans ceil(i/20*n) until ceil((i+1)/20*n); for n = 50,
            // bucket 0 is [0, 1, 2] and bucket 1 is [3, 4], and only the middle entry of each
            // bucket (1 and 4) is drawn from.
            var i = 0
            // Round-robin over the buckets: each step takes at most one image, and the loop ends
            // once MAX_PHOTO_COUNT images are picked or the originals are exhausted.
            while (getTotalImageCount(photoGroups) < MAX_PHOTO_COUNT && getTotalImageCount(basePhotoGroups) > 0) {
                val indexGroup = indexGroups[i]
                val groupIndex = indexGroup[indexGroup.size / 2]
                val baseGroup = basePhotoGroups[groupIndex]
                if (baseGroup.isNotEmpty()) {
                    // Takes the middle remaining image; a group of 5 gives up index 2, then the
                    // group of 4 gives up index 2 again.
                    photoGroups[groupIndex].add(baseGroup.removeAt(baseGroup.size / 2))
                }
                i++
                if (i >= indexGroups.size) {
                    i = 0
                }
            }

            // Groups that received nothing are dropped, and the rest are re-sorted because middle
            // picks and the best image arrive out of time order.
            photoGroups = photoGroups.filter { it.isNotEmpty() }.toMutableList()
            photoGroups.forEach { group ->
                if (group.size > 1) {
                    group.sortBy { it.takenAt }
                }
            }
        }

        // The flattened order defines the index of each image in the bitmap list used below.
        val allImages: List<Image> = photoGroups.flatten()
        val finalPhotoGroups = photoGroups

        // Bitmaps are fetched off the main thread; the groups are then rebuilt on the main thread
        // by pairing each image with the bitmap at its position in allImages, and published to
        // _photoGroups.
        return threeDimensionReplayRepository.fetchImageBitmaps(allImages)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                val newPhotoGroups = mutableListOf<List<PhotoPinImage>>()
                for (group in finalPhotoGroups) {
                    val newGroup = mutableListOf<PhotoPinImage>()
                    for (image in group) {
                        // indexOf matches by equality and returns the first match.
                        val i = allImages.indexOf(image)
                        if (i >= 0) {
                            val photoPinImage = PhotoPinImage(image = image, bitmap = it[i])
                            newGroup.add(photoPinImage)
                        }
                    }
                    newPhotoGroups.add(newGroup)
                }
                newPhotoGroups.toList()
            }
            .toObservable()
            .doOnNext { imageGroups -> _photoGroups.value = imageGroups }
    }

    /**
     * Zero when no distances were derived.
     */
    private fun getTotalDistance(): Double {
        return distances.lastOrNull() ?: 0.0
    }

    /**
     * Publishes all of one location's values together, so observers of statistics, position,
     * bearing and time stay consistent.
     */
    private fun setHikerLocation(hikerLocation: HikerLocation) {
        _hikerStatistics.value = Triple(hikerLocation.elapse, hikerLocation.altitude, hikerLocation.distance)
        _hikerPosition.value = hikerLocation.coordinate
        _hikerBearing.value = hikerLocation.bearing
        _trackTime.value = hikerLocation.passAt
    }

    /**
     * Zipping the track prefixed with its first point against the track pairs each point with its
     * predecessor, so the list has one entry per point. Example: points A, B, C with AB = 100 m
     * and BC = 50 m give [0, 100, 150].
     */
    private fun setUpDistances() {
        val track = _tracks.value
        val firstTrack = track?.firstOrNull()
        distances = if (track != null && firstTrack != null) {
            // O(n)
            val trackWithPreviousTrack: List<Pair<Point, Point>> = (listOf(firstTrack) + track).zip(track) // 最初のtrackには同じ点が複製されて含まれる
            val distances: MutableList<Double> = mutableListOf()
            for ((prev, curr) in trackWithPreviousTrack) {
                distances.add((distances.lastOrNull() ?: 0.0) + GeoUtils.calculateDistance(prev.latitude, prev.longitude, curr.latitude, curr.longitude))
            }
            distances
        } else {
            emptyList()
        }
    }

    private fun setUpLandmarks() {
        val activity = _activity.value
        val checkpoints = activity?.checkpoints
        val landmarks = if (activity == null || checkpoints == null) {
            emptyList()
        } else {
            checkpoints.mapNotNull { it.landmark }
        }
        // Duplicates are removed through Landmark equality and hashing; the resulting order is
        // that of the HashSet, not the checkpoint order.
        _landmarks.value = HashSet(landmarks).toList() // 重複を除去
    }

    /**
     * Returns the current list itself; setUpDistances replaces it wholesale rather than mutating
     * it.
     */
    fun getDistances(): List<Double> {
        return distances
    }

    /**
     * Photo grouping is chained after the activity and track fetch because it reads their stored
     * results. Success emits ReplayDataReady without clearing the loading flag; failure in any
     * step clears it and emits an Error.
     */
    fun load(activityId: Long) {
        _isLoading.value = true
        disposables.add(
            fetchActivityAndTrack(activityId)
                .flatMap { fetchPhotoGroups() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        _uiEffect.value = UiEffect.ReplayDataReady
                    },
                    {
                        stopLoading()
                        _uiEffect.value = UiEffect.Error(it, true)
                    }
                )
        )
    }

    fun notifyPhotoPinSnapped() {
        _photoPinSnapped.value = Unit
    }

    /**
     * Repository bitmap work is cancelled separately from the disposed subscriptions, and the
     * loaded data is released.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        threeDimensionReplayRepository.cancelFetchingImageBitmaps()
        _activity.value = null
        _tracks.value = null
        _landmarks.value = null
        _photoGroups.value = null
        distances = emptyList()
    }

    /**
     * Acts only while an animation is replaying; in any other state nothing changes.
     */
    fun pauseReplay() {
        _replayStatus.value?.replayingAnimation?.let {
            _replayStatus.value = ReplayStatus.Pause(it)
        }
    }

    /**
     * Acts only while an animation is paused.
     */
    fun resumeReplay() {
        _replayStatus.value?.pausedAnimation?.let {
            _replayStatus.value = ReplayStatus.Replay(it)
        }
    }

    fun selectPhotoPinImage(id: Int, index: Int, needAutoScroll: Boolean) {
        _photoPinImageIndex.value = Triple(id, index, needAutoScroll)
    }

    fun setAnimationProgress(progress: Double) {
        _animationProgress.value = progress
    }

    fun setCameraOptions(options: CameraOptions) {
        _cameraOptions.value = options
    }

    fun setDisplayMode(displayMode: DisplayMode) {
        _displayMode.value = displayMode
    }

    fun setIntroTransparency(transparency: Double) {
        _introTransparency.value = transparency
    }

    fun setOutroTransparency(transparency: Double) {
        _outroTransparency.value = transparency
    }

    /**
     * Sets the state directly, whatever the current state is.
     */
    fun setReplayAnimation(animationType: AnimationType, isReplaying: Boolean) {
        val status = if (isReplaying) ReplayStatus.Replay(animationType) else ReplayStatus.Pause(animationType)
        _replayStatus.value = status
    }

    fun setRouteProgress(progress: Double) {
        _routeProgress.value = progress
    }

    fun setTrackTime(time: Long) {
        _trackTime.value = time
    }

    fun setTrackingMode(trackingMode: TrackingMode) {
        _trackingMode.value = trackingMode
    }

    fun stopLoading() {
        _isLoading.value = false
    }

    fun togglePhotoToggleButton() {
        // A null value counts as off, so it becomes true.
        _isPhotoToggleButtonOn.value = !(_isPhotoToggleButtonOn.value ?: false)
    }

    @Suppress("NestedBlockDepth")
    fun updateHikerLocation(progress: Double): HikerLocation? {
        val tracks = _tracks.value ?: emptyList()
        if (distances.size < 2) {
            val firstTrack = tracks.firstOrNull() ?: return null
            val hikerLocation = HikerLocation(
                coordinate = listOf(firstTrack.longitude, firstTrack.latitude),
                bearing = 0.0,
                altitude = firstTrack.elevation,
                distance = 0.0,
                elapse = 0,
                passAt = firstTrack.passAt
            )
            setHikerLocation(hikerLocation)
            return hikerLocation
        }

        val goalDistance = getTotalDistance() * progress
        // Finds the segment whose start is at or before the goal. Example: distances [0, 100, 150]
        // and progress 0.8 give a goal of 120, index 1 and ratio (120 - 100) / 50 = 0.4.
        var trackIndex = distances.indexOfLast { it <= goalDistance }
        // At progress 1.0 the goal equals the last distance, so the index is the last point; it,
        // and any index not found, falls back to the last segment, where progress 1.0 gives ratio
        // 1 and the end point.
        if (trackIndex < 0 || trackIndex >= distances.size - 1) {
            trackIndex = tracks.size - 2
        }

        val distance0 = distances[trackIndex]
        val distance1 = distances[trackIndex + 1]
        // When two consecutive points coincide, distance1 equals distance0 and the ratio is taken
        // as 1, so the hiker sits on the later point.
        val ratio = if (distance1 > distance0) (goalDistance - distance0) / (distance1 - distance0) else 1.0

        val track0 = tracks[trackIndex]
        val track1 = tracks[trackIndex + 1]
        val longitude = track0.longitude + (track1.longitude - track0.longitude) * ratio
        val latitude = track0.latitude + (track1.latitude - track0.latitude) * ratio
        val coordinate = listOf(longitude, latitude)

        // Bearing in radians, measured clockwise from north on raw longitude and latitude
        // differences: a segment heading due north gives 0 and due east gives pi/2.
        val angle = 0.5 * Math.PI - atan2(track1.latitude - track0.latitude, track1.longitude - track0.longitude)
        val altitude = track0.elevation + (track1.elevation - track0.elevation) * ratio
        // Despite its name this is an interpolated passAt timestamp, not a duration.
        val duration: Long = (track0.passAt + (track1.passAt - track0.passAt) * ratio).toLong()

        val firstPoint = tracks.first()
        val passAt = duration
        // Elapsed time is counted from the first track point's passAt.
        val elapse = passAt - firstPoint.passAt

        val hikerLocation = HikerLocation(
            coordinate = coordinate,
            bearing = angle,
            altitude = altitude,
            distance = goalDistance,
            elapse = elapse,
            passAt = passAt
        )
        setHikerLocation(hikerLocation)
        return hikerLocation
    }

    fun updatePhotoPinState(id: Int, options: ViewAnnotationOptions) {
        _photoPinState.value = Pair(id, options)
    }
}
