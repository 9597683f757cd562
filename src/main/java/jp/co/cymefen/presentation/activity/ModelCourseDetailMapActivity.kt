/*
 * Shows a model course on a full-screen map, with a bottom sheet holding a chart and photo pager.
 * onCreate sets up insets, the back button, bus events, chart callbacks and the sheet, then load
 * fetches the course, tracks, images and map relation concurrently and hands them to renderView.
 * renderView builds the map fragment only once; the chart and photos are drawn on every call.
 * selectedImagePos is shared by pager callbacks, bus events and swipe analytics. A failure in any
 * load except the images shows an error and closes the screen.
 */
package jp.co.cymefen.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetBehavior

import dagger.hilt.android.AndroidEntryPoint

import d6.DimensUtils
import d6.ErrorHandler
import d6.ViewUtils

import e6.Analytics

import i6.SelectImageEvent

import javax.inject.Inject

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import N5.R

import R5.ActivityModelCourseDetailMapBinding

import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.domain.entity.CourseLandmark
import jp.co.cymefen.domain.entity.DbMapRelation
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Track
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.fragment.MapboxFragment
import jp.co.cymefen.presentation.fragment.PhotoFragment
import jp.co.cymefen.presentation.presenter.LockableBottomSheetBehavior
import jp.co.cymefen.presentation.view.ActivityChartAndPhotoView

@AndroidEntryPoint
class ModelCourseDetailMapActivity :
    Hilt_ModelCourseDetailMapActivity(),
    MapboxFragment.ModelCourseCallback,
    PhotoFragment.OnClickPhotoListener {
    /**
     * Missing extras read as 0. Keys must match those written by createIntent.
     */
    private val mapId: Long by lazy { intent.getLongExtra("map_id", 0) }
    private val modelCourseId: Long by lazy { intent.getLongExtra("model_course_id", 0) }

    private lateinit var binding: ActivityModelCourseDetailMapBinding
    private var mapboxFragment: MapboxFragment? = null
    private var modelCourse: ModelCourse? = null
    private var modelCourseTracks: List<Track>? = null
    private var modelCourseImages: List<Image>? = null

    private var dbMapRelation: DbMapRelation? = null
    /**
     * -1 means nothing is selected yet, so the first swipe logs nothing because getOrNull(-1) is
     * null.
     */
    private var selectedImagePos = -1
    /**
     * Id returned by the local image cache insert and later handed to the image viewer.
     */
    private var imagesCacheId: Long? = null
    @Inject lateinit var localDbRepo: LocalDbRepository
    @Inject lateinit var mapUseCase: MapUseCase
    @Inject lateinit var userUseCase: UserUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_model_course_detail_map)

        activateFullScreen(binding.root) { insets ->
            ViewUtils.setTopMargin(binding.backImageView, insets.top + DimensUtils.dp(12))
            // On the first insets pass the fragment may not exist yet, because it is created after
            // loading; renderView applies the insets again when it creates it.
            mapboxFragment?.bindMapPluginForFullScreen(insets.top)
        }

        binding.backImageView.setOnClickListener { finish() }

        subscribeBus()

        setupChart()
        setupBottomSheetLayout()

        // Runs last because renderView draws into the chart view and bottom sheet set up above.
        load()
    }

    private fun load() {
        showProgress { finish() }
        // Catches failures from the course, track and relation loads and from renderView, then
        // hides progress, reports the error and finishes.
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            hideProgress()
            ErrorHandler.show(this@ModelCourseDetailMapActivity, throwable)
            finish()
        }) {
            // All four requests start at once; a failed course or track request fails the whole
            // launch.
            val modelCourseDeferred = async { mapUseCase.getModelCourse(modelCourseId) }
            val modelCourseTracksDeferred = async { mapUseCase.getModelCourseTracks(modelCourseId) }
            // Images are optional: a failure falls back to an empty list
            val modelCourseImagesDeferred = async {
                // Image failures are swallowed here, so they never reach the exception handler.
                runCatching {
                    mapUseCase.getModelCourseImages(null, modelCourseId, true)
                }.getOrElse { listOf() }
            }
            val mapLayersMetaDeferred = async {
                mapUseCase.getDbMapRelation(mapId)
            }

            modelCourse = modelCourseDeferred.await().modelCourse
            modelCourseTracks = modelCourseTracksDeferred.await().tracks
            val images = modelCourseImagesDeferred.await()
            modelCourseImages = images
            // Cached from the loaded images before rendering, so onClickPhoto can pass the id on.
            imagesCacheId = localDbRepo.insertDbImagesCacheIfNeeded(images)

            dbMapRelation = mapLayersMetaDeferred.await()

            hideProgress()
            // Called only after every field above is assigned, since renderView reads them all.
            renderView()
        }
    }

    /**
     * Logs the previous and new photo ids as a pair. If either index is out of range nothing is
     * logged, so it must run before selectedImagePos is overwritten.
     */
    private fun logModelCourseImageSwipe(position: Int) {
        val previousPhotoId =  modelCourseImages?.getOrNull(selectedImagePos)?.id ?: return
        val currentPhotoId =  modelCourseImages?.getOrNull(position)?.id ?: return
        Analytics.from(this).logEvent(
            modelCourseId,
            "image_swipe",
            previousPhotoId,
            currentPhotoId
        )
    }

    private fun renderView() {
        // Guards fragment creation so the map, lines, labels and landmarks are drawn once even if
        // renderView runs again.
        if (mapboxFragment == null) {
            val map = dbMapRelation?.map
            mapboxFragment = MapboxFragment.createInstance(map, 64, BOTTOM_SHEET_EXPANDED_DP, isModelCourseMode = true).also { fragment ->
                supportFragmentManager.beginTransaction().replace(R.id.fragmentFrameLayout, fragment ).commit()

                // Applies the current top inset directly, since the insets callback may have fired
                // while mapboxFragment was still null.
                val insets = getSystemBarInsets()
                if (insets != null) {
                    fragment.bindMapPluginForFullScreen(insets.top)
                }

                fragment.drawModelCourse(modelCourse)
                fragment.drawMapLines(dbMapRelation?.lines, R.color.model_course_line, R.color.model_course_line, false)
                val mapLayers = mapUseCase.getDbMapLayers(mapId)
                val mapLayerDataMap  = mutableMapOf<Long, Any?>()
                // Only layer id 35 contributes label data; other layer ids are ignored, so
                // drawLabels can receive an empty map.
                mapLayers.forEach { mapLayer ->
                    when (mapLayer.id) {
                        35L -> {
                            mapLayerDataMap[35L] = mapUseCase.getMapLayerData(mapId, 35L)
                        }
                    }
                }

                fragment.drawLabels(mapLayerDataMap)

                val courseLandmarks = ArrayList<CourseLandmark>()

                // Null landmarks are skipped. Each one is matched to a course checkpoint by
                // landmark id; without a match passedAt is 0.
                dbMapRelation?.landmarks?.forEach { dbLandmark ->
                    if (dbLandmark == null) {
                        return@forEach
                    }
                    val checkpoint = modelCourse?.checkpoints?.find { it.landmark?.id == dbLandmark.id }
                    // A landmark without an image id asks for image 0.
                    val imageId = dbLandmark.imageId ?: 0L
                    val passedAt = checkpoint?.passAt ?: 0L
                    // The same passedAt value fills both time arguments.
                    courseLandmarks.add(CourseLandmark(
                        Landmark.fromDbLandmark(dbLandmark, mapUseCase.getLandmarkImage(imageId)),
                        passedAt,
                        passedAt
                    ))
                }

                // Landmarks are drawn only when at least one was built.
                if (courseLandmarks.isNotEmpty()) {
                    fragment.drawLandmarks(ArrayList(courseLandmarks), mapUseCase.getLandmarkIconSet())
                }
            }
        }

        // Reuses each track's point object and mutates it, copying the track's distance and
        // elapsed time onto it; e.g. a track with distance 1200 and elapse 600 yields a point with
        // accumulatedDistance 1200 and accumulatedTime 600. Null tracks give an empty chart.
        val chartPoints = modelCourseTracks?.map {
            it.point.also { pt ->
                pt.accumulatedDistance = it.distance
                pt.accumulatedTime = it.elapse
            }
        } ?: listOf()

        binding.chartAndPhotoView.drawNormalChart(ArrayList(chartPoints))

        modelCourseImages?.let {
            // With no images, neither the map pins nor the photo pager are set up.
            if (it.isEmpty()) return@let

            mapboxFragment?.drawModelCourseImages(ArrayList(it))
            binding.chartAndPhotoView.setupPhoto(this, ArrayList(it))
        }
    }

    /**
     * Only a LockableBottomSheetBehavior can be locked; any other behavior is left unchanged.
     */
    private fun setLockableBottomSheetBehaviorSwipeEnabled(isSwipeEnabled: Boolean) {
        val bottomSheetBehavior = BottomSheetBehavior.from(findViewById<View>(R.id.bottomSheetLayout))
        if (bottomSheetBehavior is LockableBottomSheetBehavior) {
            (bottomSheetBehavior as? LockableBottomSheetBehavior)?.setSwipeEnabled(isSwipeEnabled)
        }
    }

    private fun setupBottomSheetLayout() {
        val bottomSheetBehavior = BottomSheetBehavior.from(findViewById<View>(R.id.bottomSheetLayout))
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        findViewById<View>(R.id.bottomSheetHandleLayout).setOnClickListener {
            // Any state other than expanded, such as collapsed, toggles to expanded.
            bottomSheetBehavior.state = if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun setupChart() {
        binding.chartAndPhotoView.isShowDate = false
        binding.chartAndPhotoView.disableDateTab()
        binding.chartAndPhotoView.setCallback(object : ActivityChartAndPhotoView.Callback {
            override fun onChartPointSelected(point: com.mapbox.geojson.Point?) {
                mapboxFragment?.drawTargetIcon(point)
            }

            override fun onPaceGraphPremiumButtonClick() {}

            // Image pins on the map follow whether the photo tab is selected; leaving the summary
            // tab redraws the chart.
            override fun onPageChanged(isSummaryTab: Boolean, isPhotoTab: Boolean) {
                mapboxFragment?.updateModelCourseImagesVisibility(binding.chartAndPhotoView.isPhotoTabSelected)
                if (!isSummaryTab) {
                    binding.chartAndPhotoView.drawNormalChart()
                }
            }

            // Locks the sheet while the chart is touched so drags act on the chart, then
            // onChartTouchUp unlocks it.
            override fun onChartTouchDown() {
                setLockableBottomSheetBehaviorSwipeEnabled(false)
            }

            override fun onChartTouchUp() {
                setLockableBottomSheetBehaviorSwipeEnabled(true)
            }

            override fun onPhotoImageSelected(position: Int) {
                // Logging comes before the update so the swipe is recorded from the old position
                // to the new one.
                logModelCourseImageSwipe(position)
                selectedImagePos = position
                mapboxFragment?.selectModelCourseImagePoint(position)
            }
        })
    }

    override fun onSubscribeEventBus(data: Any) {
        super.onSubscribeEventBus(data)
        // Only SelectImageEvent is handled, and only once images are loaded; e.g. with 3 images,
        // position 3 is dropped.
        if (data !is SelectImageEvent) {
            return
        }
        val imageList = modelCourseImages ?: return
        if (data.position >= imageList.size) {
            return
        }
        selectedImagePos = data.position
        mapboxFragment?.selectModelCourseImagePoint(data.position)
        // Syncs the selection, map pin and pager from an event that comes from outside the pager.
        binding.chartAndPhotoView.setCurrentImage(data.position)
    }

    override fun onClickLandmark(landmark: Landmark) {
        startActivity(CheckpointDetailActivity.createIntent(this, landmark, modelCourseId, "model_course_detail_map"))
    }
    override fun onClickModelCourseImage(position: Int) {
        // Logs the pin's image id, or null if the position is not in the list, then moves the
        // pager to that image.
        Analytics.from(this).logEvent(modelCourseId, "image_pin_click", modelCourseImages?.getOrNull(position)?.id)
        binding.chartAndPhotoView.setCurrentImage(position)
    }

    override fun onClickPhoto(photoId: Long) {
        // Does nothing until images are loaded.
        val items = modelCourseImages?: return
        Analytics.from(this).logPhotoScreen("model_course_detail_map", photoId, true)
        Analytics.from(this).logEvent(modelCourseId, "image_click", photoId)
        // Is -1 when the id is not in the list; the value is passed on unchanged.
        val initialIndex = items.indexOfFirst { it.id == photoId }
        startActivity(ImageViewPagerActivity.createIntentForImagesWithActivityUserFooterUseImagesCacheIfNeeded(this, items, imagesCacheId, localDbRepo, initialIndex))
    }

    companion object {
        fun createIntent(activity: Activity, mapId: Long, modelCourseId: Long): Intent {
            return Intent(activity, ModelCourseDetailMapActivity::class.java)
                .putExtra("map_id", mapId)
                .putExtra("model_course_id", modelCourseId)
        }

        /**
         * Passed to MapboxFragment.createInstance alongside 64 when the map is created.
         */
        private const val BOTTOM_SHEET_EXPANDED_DP = 258
    }
}
