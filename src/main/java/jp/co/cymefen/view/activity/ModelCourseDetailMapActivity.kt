/*
 * Shows a model course on a map, with a bottom sheet holding a distance/time chart and a photo
 * strip. onCreate sets up insets, the back button, event-bus subscription, chart callbacks and the
 * bottom sheet, then load() fetches the course, its tracks, its images and the map relation in
 * parallel. renderView() builds the map fragment once and draws the chart and photos. Photo
 * selection is kept in step across the chart view, the map fragment and bus position events.
 * selectedImagePos remembers the last selection so that swipes can be logged with a source and a
 * destination.
 */
package jp.co.cymefen.view.activity

import app.analytics.AppAnalytics
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import app.db2.DbMapLabel
import app.ui.binding.ActivityBinding
import event.PositionChangedEvent
import app.extension.showErrorToast
import javax.inject.Inject
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.domain.entity.CourseLandmark
import jp.co.cymefen.domain.entity.DbMapRelation
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Track
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.customview.ActivityChartAndPhotoView
import jp.co.cymefen.view.fragment.MapboxFragment
import jp.co.cymefen.view.fragment.PhotoFragment
import jp.co.cymefen.view.presenter.LockableBottomSheetBehavior
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONException
import app.res.ColorRes
import app.res.ViewIds
import app.view.setTopMarginPx
import jp.co.cymefen.util.dpToPx

@AndroidEntryPoint
class ModelCourseDetailMapActivity : Hilt_ModelCourseDetailMapActivity(), MapboxFragment.ModelCourseCallback, PhotoFragment.OnClickPhotoListener {

    @Inject lateinit var mapUseCase: MapUseCase
    @Inject lateinit var userUseCase: UserUseCase
    @Inject lateinit var localDbRepo: LocalDbRepository

    private val binding: ActivityBinding by lazy { ActivityBinding.inflate(layoutInflater) }

    /**
     * Both ids fall back to 0 when the extra is missing; createIntent always sets both keys.
     */
    private val mapId: Long by lazy { intent.getLongExtra("map_id", 0L) }
    private val modelCourseId: Long by lazy { intent.getLongExtra("model_course_id", 0L) }

    private var mapboxFragment: MapboxFragment? = null

    private var modelCourse: ModelCourse? = null
    private var dbMapRelation: DbMapRelation? = null
    private var modelCourseTracks: List<Track>? = null
    private var modelCourseImages: List<Image>? = null
    /**
     * Result of inserting the loaded images into the local cache; it is handed to the image viewer
     * with the image list in onClickPhoto.
     */
    private var imagesCacheId: Long? = null

    /** 直前に選択された写真の位置（スワイプログの遷移元） */
    private var selectedImagePos = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The map fragment may still be null when insets arrive, so renderView applies
        // systemBarInsets itself when it creates the fragment.
        setContentView(binding.root, true) { insets ->
            binding.backImageView.setTopMarginPx(insets.top + 12.dpToPx())
            mapboxFragment?.bindMapPluginForFullScreen(insets.top)
        }

        binding.backImageView.setOnClickListener {
            finish()
        }
        subscribeBus()
        setupChart()
        setupBottomSheetLayout()

        load()
    }

    private fun load() {
        showProgress { finish() }
        // Any failure in the coroutine other than the swallowed image fetch hides progress, shows
        // a toast and closes the screen.
        val handler = CoroutineExceptionHandler { _, exception ->
            hideProgress()
            showErrorToast(exception)
            finish()
        }
        lifecycleScope.launch(handler) {
            // All four requests start together and are awaited one by one, so the total wait is
            // roughly the slowest request, not their sum.
            val modelCourseRes = async { mapUseCase.getModelCourse(modelCourseId) }
            val modelCourseTracksRes = async { mapUseCase.getModelCourseTracks(modelCourseId) }
            val modelCourseImagesRes = async {
                // An image failure becomes an empty list, so the screen still opens, just without
                // photos.
                try { mapUseCase.getModelCourseImages(null, modelCourseId, true) } catch (e: Throwable) { emptyList<Image>() }
            }
            val layersMetaRes = async { mapUseCase.loadMap(mapId) }

            modelCourse = modelCourseRes.await()
            modelCourseTracks = modelCourseTracksRes.await().tracks
            val images = modelCourseImagesRes.await()
            modelCourseImages = images
            // The cache insert runs before the map relation is awaited, so it overlaps with that
            // request.
            imagesCacheId = localDbRepo.insertDbImagesCacheIfNeeded(images)
            dbMapRelation = layersMetaRes.await()

            hideProgress()
            // Rendering waits until every field above is assigned, because renderView reads them
            // all.
            renderView()
        }
    }

    private fun renderView() {
        // Guarded so that a later call only redraws the chart and photos and never builds a second
        // map fragment.
        if (mapboxFragment == null) {
            val fragment = MapboxFragment.createInstance(
                dbMapRelation?.map,
                64,
                BOTTOM_SHEET_EXPANDED_DP,
                showLandmarkNavigation = true
            )
            supportFragmentManager.beginTransaction().replace(ViewIds.mapContainer, fragment).commit()
            // Covers insets that arrived before the fragment existed, when the insets callback
            // found mapboxFragment null.
            systemBarInsets?.let { insets ->
                fragment.bindMapPluginForFullScreen(insets.top)
            }

            fragment.drawModelCourse(modelCourse)

            // ダウンロード済みレイヤーを描画
            val lines = dbMapRelation?.lines?.filterNotNull()
            // Null entries are dropped; if there is no map relation, null is passed through.
            fragment.drawMapLines(lines, ColorRes.mapLine, ColorRes.mapLine, false)

            // layer ID 35 のラベルを描画
            val downloadedLayers = mapUseCase.getLayers(mapId)
            val labelsByLayer = mutableMapOf<Long, List<DbMapLabel>>()
            for (layer in downloadedLayers) {
                val layerId = layer.id ?: continue
                if (layerId == 35L) {
                    val labels = mapUseCase.getMapLabels(mapId, 35L)
                    labelsByLayer[35L] = labels
                }
            }
            fragment.drawLabels(labelsByLayer)

            // ランドマークのピンを描画
            val courseLandmarks = mutableListOf<CourseLandmark>()
            dbMapRelation?.landmarks?.let { landmarks ->
                for (dbLandmark in landmarks) {
                    // Null landmark entries are skipped.
                    val dbLandmarkId = dbLandmark ?: continue
                    val checkpoint = modelCourse?.checkpoints?.firstOrNull {
                        it.landmark?.id == dbLandmarkId.id
                    }
                    // A landmark with no type id is looked up as type 0.
                    val type = mapUseCase.getLandmarkType(dbLandmarkId.landmarkTypeId ?: 0L)
                    val landmark = Landmark.fromDbLandmark(dbLandmarkId, type)
                    // The pass time comes from the course checkpoint with the same landmark id. A
                    // landmark that is not a checkpoint gets 0, and the same value fills both time
                    // fields.
                    val passedAt = checkpoint?.passAt ?: 0L
                    val courseLandmark = CourseLandmark(landmark, passedAt, passedAt)
                    courseLandmarks.add(courseLandmark)
                }
            }
            // Pins are drawn only when at least one landmark was built.
            if (courseLandmarks.isNotEmpty()) {
                fragment.drawLandmarks(ArrayList(courseLandmarks), mapUseCase.getAllLandmarkTypes())
            }
            mapboxFragment = fragment
        }

        // Writes each track's distance and elapsed time into its point object in place, so the
        // chart plots cumulative values. With no tracks the chart gets an empty list.
        val points = modelCourseTracks?.map {
            val point = it.point
            point.accumulatedDistance = it.distance
            point.accumulatedTime = it.elapse
            point
        } ?: emptyList()
        binding.activityChartView.drawNormalChart(ArrayList(points))

        val images = modelCourseImages
        // Photos go to both the map and the chart only when the list is non-empty.
        if (!images.isNullOrEmpty()) {
            mapboxFragment?.drawModelCourseImages(ArrayList(images))
            binding.activityChartView.setupPhoto(this, ArrayList(images))
        }
    }

    private fun setupChart() {
        binding.activityChartView.setShowDate(false)
        binding.activityChartView.disableDateTab()
        binding.activityChartView.setCallback(object : ActivityChartAndPhotoView.Callback {
            override fun onPageChanged(isPhoto: Boolean, isFirst: Boolean) {
                // On every page change, map photo pins are shown only while the photo tab is
                // selected.
                mapboxFragment?.updateModelCourseImagesVisibility(binding.activityChartView.isPhotoTabSelected())
                if (!isPhoto) {
                    binding.activityChartView.drawNormalChart()
                }
            }
            override fun onPhotoImageSelected(position: Int) {
                // Logged before selectedImagePos is updated, so the previous selection becomes the
                // swipe's source.
                logModelCourseImageSwipe(position)
                selectedImagePos = position
                mapboxFragment?.selectModelCourseImagePoint(position)
            }
            override fun onPaceGraphPremiumButtonClick() {}
            override fun onChartPointSelected(point: com.mapbox.geojson.Point?) {
                mapboxFragment?.drawTargetIcon(point)
            }
            // While the chart is touched, the bottom sheet can't be swiped, so dragging across the
            // chart doesn't move the sheet; swiping is re-enabled on touch up.
            override fun onChartTouchDown() {
                setLockableBottomSheetBehaviorSwipeEnabled(false)
            }
            override fun onChartTouchUp() {
                setLockableBottomSheetBehaviorSwipeEnabled(true)
            }
        })
    }

    private fun setLockableBottomSheetBehaviorSwipeEnabled(enabled: Boolean) {
        val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(findViewById(ViewIds.bottomSheet))
        // Only the lockable behavior can turn swiping on and off; any other behavior is left
        // unchanged.
        if (behavior is LockableBottomSheetBehavior) {
            behavior.swipeEnabled = enabled
        }
    }

    private fun setupBottomSheetLayout() {
        val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(findViewById(ViewIds.bottomSheet))
        // The sheet starts expanded. A header tap collapses it when it is expanded and expands it
        // from any other state.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        findViewById<View>(ViewIds.bottomSheetHeader).setOnClickListener {
            behavior.state = if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                BottomSheetBehavior.STATE_COLLAPSED
            } else {
                BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    @Throws(JSONException::class)
    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)
        if (event is PositionChangedEvent) {
            val images = modelCourseImages
            // Positions at or past the end of the list are ignored, which also covers events that
            // arrive before images have loaded.
            if (images == null || event.position >= images.size) return
            selectedImagePos = event.position
            mapboxFragment?.selectModelCourseImagePoint(event.position)
            binding.activityChartView.setCurrentImage(event.position)
        }
    }

    /**
     * モデルコース写真のスワイプ遷移をログ送信する。
     * 選択中の写真 (selectedImagePos) と遷移先の写真 (toPos) が両方存在する場合のみ送信。
     */
    private fun logModelCourseImageSwipe(toPos: Int) {
        val images = modelCourseImages ?: return
        // selectedImagePos starts at -1, so the first swipe logs nothing. For example, swiping to
        // 2 returns here and sets the selection to 2; a later swipe to 3 then logs the ids of
        // images 2 and 3.
        val fromImage = images.getOrNull(selectedImagePos) ?: return
        val toImage = images.getOrNull(toPos) ?: return
        AppAnalytics.getInstance(this).logViewModelCourseMapDetailAction(
            itemId = modelCourseId,
            action = "image_swipe",
            targetId = fromImage.id,
            nextTargetId = toImage.id,
        )
    }

    override fun onClickLandmark(landmark: Landmark) {
        startActivity(CheckpointDetailActivity.createIntent(this, landmark, modelCourseId, "model_course_detail_map"))
    }

    override fun onClickModelCourseImage(position: Int) {
        // targetId is null when the position is outside the loaded images.
        AppAnalytics.getInstance(this).logViewModelCourseMapDetailAction(
            itemId = modelCourseId,
            action = "image_pin_click",
            targetId = modelCourseImages?.getOrNull(position)?.id,
        )
        binding.activityChartView.setCurrentImage(position)
    }

    override fun onClickPhoto(imageId: Long) {
        val images = modelCourseImages ?: return
        // Becomes -1 if no loaded image has this id, and that -1 is passed to both the log and the
        // viewer.
        val position = images.indexOfFirst { it.id == imageId }
        AppAnalytics.getInstance(this).logImage("model_course_detail_map", imageId, position, images.size, viewStart = true)
        AppAnalytics.getInstance(this).logViewModelCourseMapDetailAction(
            itemId = modelCourseId,
            action = "image_click",
            targetId = imageId,
        )
        startActivity(ImageViewPagerActivity.createIntentForImagesWithUserFooterUseImagesCacheIfNeeded(this, images, imagesCacheId, localDbRepo, position))
    }

    companion object {
        /**
         * Expanded sheet height in dp, passed to the map fragment next to the value 64.
         */
        private const val BOTTOM_SHEET_EXPANDED_DP = 258

        /**
         * Builds the intent with the two extras this activity reads lazily on first access.
         */
        fun createIntent(activity: Activity, mapId: Long, modelCourseId: Long): Intent {
            return Intent(activity, ModelCourseDetailMapActivity::class.java)
                .putExtra("map_id", mapId)
                .putExtra("model_course_id", modelCourseId)
        }
    }
}
