/*
 * Shows the detail screen for one landmark passed in by intent: it inflates the layout, attaches
 * observers to the view model's LiveData, then asks it to load. Each loaded UiState fills in the
 * landmark info, the map and two grids. The map fragment is created on the first render only and
 * kept in a field, so later map-line updates and the camera move can reach it. When the fragment
 * reports the map is ready, the camera moves to the landmark after a short delay and the visible
 * bounds go back to the view model, whose mapLines output is drawn as highlighted lines. An Error
 * load state shows a toast and closes the screen.
 */
package jp.co.cymefen.view.activity

import app.analytics.AppAnalytics
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RecyclerPageBinding
import jp.co.cymefen.util.DensityUtils
import app.extension.showErrorToast
import javax.inject.Inject
import jp.co.cymefen.domain.entity.CourseLandmark
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.usecase.NotificationUrlRouter
import jp.co.cymefen.util.AppSettingsLauncher
import jp.co.cymefen.util.ClickableLinkHelper
import jp.co.cymefen.util.DrawableUtils
import jp.co.cymefen.view.adapter.decoration.ItemOffsetDecoration
import jp.co.cymefen.view.adapter.recyclerview.CheckpointDetailBottomAdapter
import jp.co.cymefen.view.adapter.recyclerview.CheckpointDetailTopAdapter
import jp.co.cymefen.view.fragment.MapboxFragment
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.res.ColorRes
import app.res.ResourceIds
import app.res.ViewIds
import app.viewmodel.LandmarkDetailViewModel

@AndroidEntryPoint
class CheckpointDetailActivity : Hilt_CheckpointDetailActivity(), MapboxFragment.Callback {
    companion object {
        /**
         * Both factories write the same "landmark" and "from" keys, and this one also writes
         * "model_course_id". The key strings must match what the readers expect, and "from" is
         * read back here by the from property.
         */
        fun createIntent(activity: Activity, landmark: Landmark, modelCourseId: Long, from: String) =
            Intent(activity, CheckpointDetailActivity::class.java)
                .putExtra("landmark", landmark)
                .putExtra("model_course_id", modelCourseId)
                .putExtra("from", from)

        fun createIntent(activity: Activity, landmark: Landmark, from: String) =
            Intent(activity, CheckpointDetailActivity::class.java)
                .putExtra("landmark", landmark)
                .putExtra("from", from)
    }

    private val viewModel: LandmarkDetailViewModel by viewModels()

    private lateinit var binding: RecyclerPageBinding
    /**
     * Stays null until the first loaded render. It also acts as the create-once guard in
     * renderMap, and map callbacks that arrive while it is null do nothing.
     */
    private var mapboxFragment: MapboxFragment? = null

    /**
     * Tapping an image opens the pager at the tapped index, with "landmark_detail" as the source
     * tag.
     */
    private val topAdapter: CheckpointDetailTopAdapter by lazy {
        CheckpointDetailTopAdapter { images, index ->
            startActivity(ImageViewPagerActivity.createIntentForImagesWithUserFooter(this, images, index, "landmark_detail"))
        }
    }

    /**
     * Each handler reads getCurrentLandmark() at click time instead of capturing a landmark when
     * the adapter is built.
     */
    private val bottomAdapter: CheckpointDetailBottomAdapter by lazy {
        CheckpointDetailBottomAdapter(
            this,
            onSeeAllMemoButtonClick = {
                firebaseTracker.logLandmarkMemoAll(viewModel.getCurrentLandmark().id)
                startActivity(MemoListActivity.createIntentForLandmarkMemoList(this, viewModel.getCurrentLandmark().id, ResourceIds.checkpointDetail, "checkpoint_detail"))
            },
            onMemoClick = { memo ->
                startActivity(MemoListActivity.createIntentForMemoDetail(this, memo.id, false, ResourceIds.checkpointDetail, "checkpoint_detail"))
            },
            onSeeAllActivityButtonClick = {
                firebaseTracker.logLandmarkActivityAll(viewModel.getCurrentLandmark().id)
                startActivity(ActivityListActivity.createIntentForLandmark(this, viewModel.getCurrentLandmark()))
            },
            onActivityClick = { activity ->
                startActivity(ActivityDetailActivity.createIntent(this, activity, "landmark_detail"))
            }
        )
    }

    @Inject lateinit var internalUrlUseCase: NotificationUrlRouter

    private val firebaseTracker: AppAnalytics by lazy { AppAnalytics.getInstance(this) }

    /**
     * Falls back to an empty string when the intent has no "from" extra; onCreate logs it.
     */
    private val from: String by lazy { intent.getStringExtra("from") ?: "" }

    /**
     * Sends links tapped in the description through the URL router inside lifecycleScope, so the
     * work is cancelled when the activity is destroyed.
     */
    private fun openUrl(url: String) {
        // Any exception from the router ends here: it shows a toast and dismisses progress instead
        // of crashing the app.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            showErrorToast(throwable)
            dismissProgress()
        }

        lifecycleScope.launch(exceptionHandler) {
            internalUrlUseCase.handleNotificationUrl(this@CheckpointDetailActivity, url)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun renderLandmarkInfo(landmark: Landmark?) {
        // A null landmark leaves every view unchanged.
        if (landmark == null) return

        // Landmark Info Bar
        val bitmap = DrawableUtils.loadBitmapForId(this, viewModel.getMapLinesList(), landmark.landmarkTypeId)
        // Finds the landmark's type entry by matching landmarkTypeId against ids in the map-lines
        // list. If nothing matches, the navigation button is hidden and the title gets null.
        val dbLandmark = viewModel.getMapLinesList().find { it.id == landmark.landmarkTypeId }
        binding.comment.isVisible = dbLandmark?.navigatable ?: false
        binding.includeToolbar.iconImage.setImageBitmap(bitmap)
        binding.includeToolbar.titleText.text = dbLandmark?.name

        // Header
        binding.date.text = landmark.name
        // toInt truncates toward zero, so an altitude of 1234.9 shows as "1234 m".
        binding.addButton.text = "${landmark.altitude.toInt()} m"

        // Description
        val readMoreText = ClickableLinkHelper.setAutoLinkText(this, landmark.description ?: "") { openUrl(it) }
        // Hidden when the description is null or blank; in that case the link helper has still
        // been given an empty string.
        binding.caption.isVisible = if (!landmark.description.isNullOrBlank()) true else false
        binding.caption.setLinkMovementMethod()
        binding.caption.setText(readMoreText)
    }

    private fun renderMap(state: LandmarkDetailViewModel.UiState) {
        if (mapboxFragment == null) {
            val fragment = MapboxFragment.createInstance(viewModel.getCurrentMap()).apply {
                setNestedScrollView(binding.layoutContent)
            }
            // Replaces whatever is in the map container. The drawing calls below act on this same
            // instance right after the transaction is committed.
            supportFragmentManager.beginTransaction().replace(ViewIds.mapContainer, fragment).commit()

            // The model course and its lines are drawn only when a model course id is present.
            // Null entries are filtered from the line list, and the same colour is passed for both
            // colour arguments.
            if (viewModel.hasModelCourseId) {
                fragment.drawModelCourse(state.modelCourse)
                if (!state.dbMapRelation?.lines.isNullOrEmpty()) {
                    fragment.drawMapLines(state.dbMapRelation?.lines?.filterNotNull(), ColorRes.mapLineColor, ColorRes.mapLineColor, false)
                }
            }

            // The single landmark is wrapped as a CourseLandmark in a one-element list.
            fragment.drawLandmarks(arrayListOf(CourseLandmark(state.landmark)), viewModel.getMapLinesList())

            mapboxFragment = fragment
        }
    }

    private fun renderRecyclerView(state: LandmarkDetailViewModel.UiState) {
        val images = state.images ?: emptyList()
        topAdapter.update(images)
        // The top grid is hidden when there are no images.
        binding.cameraGrid.isVisible = if (images.isNotEmpty()) true else false

        // Memos come from the current landmark, while images and activities come from the state.
        val memos = viewModel.getCurrentLandmark().memos ?: emptyList()
        val activities = state.activities ?: emptyList()
        bottomAdapter.update(memos, activities)
        // The bottom grid shows if either list has entries and hides only when both are empty.
        binding.vegetableGrid.isVisible = if (memos.isNotEmpty() || activities.isNotEmpty()) true else false
    }

    private fun renderView(state: LandmarkDetailViewModel.UiState) {
        // Runs on every loaded state. The info and lists re-render each time, but renderMap only
        // acts once.
        binding.layoutContent.visibility = View.VISIBLE
        renderLandmarkInfo(state.landmark)
        renderMap(state)
        renderRecyclerView(state)
    }

    private fun setupRecyclerView() {
        // A 0.5 dp gap, converted to pixels, goes between image cells.
        binding.cameraGrid.addItemDecoration(ItemOffsetDecoration(DensityUtils.dpToPx(0.5f)))
        // Three columns, with the span per position taken from the adapter, so an item spanning 3
        // takes a full row.
        binding.cameraGrid.layoutManager = GridLayoutManager(this, 3).apply {
            spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return topAdapter.getSpanSize(position)
                }
            }
        }
        binding.cameraGrid.adapter = topAdapter

        // Two columns, with the span decided per position by the bottom adapter.
        binding.vegetableGrid.layoutManager = GridLayoutManager(this, 2).apply {
            spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return bottomAdapter.getSpanSize(position)
                }
            }
        }
        binding.vegetableGrid.adapter = bottomAdapter
    }

    private fun setupView() {
        binding = RecyclerPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar title comes from getCurrentLandmark() before load() has run.
        setSupportActionBarWithOverflowIcon(binding.toolbar, titleText = viewModel.getCurrentLandmark().name)
        // Logs the tap, then opens an external map app at the landmark's name and coordinates.
        binding.comment.setOnClickListener {
            val landmark = viewModel.getCurrentLandmark()
            firebaseTracker.logExternalService("landmark_detail", landmark.id)
            AppSettingsLauncher.openMapApp(this, landmark.name, landmark.latitude, landmark.longitude)
        }
        // The button is hidden for landmarks flagged isNoEntry.
        binding.deleteButton.isVisible = if (viewModel.getCurrentLandmark().isNoEntry) false else true
        binding.deleteButton.setOnClickListener {
            startActivity(LandmarkSearchActivity.createIntent(this, listOf(viewModel.getCurrentLandmark()), "landmark_detail"))
        }
        setupRecyclerView()
    }

    private fun subscribeUi() {
        // The loading indicator follows isLoading on every emission; rendering happens only once
        // isLoaded is true.
        viewModel.uiState.observe(this) { state ->
            binding.loading.isVisible = state.isLoading
            if (state.isLoaded) {
                renderView(state)
            }
        }

        // New lines are drawn with highlight and base colours and true as the last argument.
        // Emissions that arrive before the fragment exists are dropped.
        viewModel.mapLines.observe(this) { state ->
            mapboxFragment?.drawMapLines(state.dbMapLines, ColorRes.mapLineHighlightColor, ColorRes.mapLineBaseColor, true)
        }

        // Only Error is handled; any other LoadState is ignored.
        viewModel.error.observe(this) { load ->
            when (load) {
                is LandmarkDetailViewModel.LoadState.Error -> {
                    showErrorToast(load.throwable)
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The visit is logged with its source before any view setup.
        firebaseTracker.logLandmark(viewModel.getCurrentLandmark().id, from)

        // setupView must run before subscribeUi, because the observers use the lateinit binding.
        setupView()
        subscribeUi()

        // load() is called after the observers are attached, so its first emissions reach them.
        viewModel.load()
    }

    override fun onMapReadied() {
        // Nothing happens if the fragment is missing or detached.
        val f = mapboxFragment ?: return
        if (f.isDetached) return

        // Move the camera to the landmark once the map has settled
        Handler(Looper.getMainLooper()).postDelayed({
            // Runs on the main thread 100 ms after posting and uses the fragment captured above;
            // 14.0 is the zoom level.
            f.setCamera(viewModel.getCurrentLandmark().latitude, viewModel.getCurrentLandmark().longitude, 14.0)

            // The bounds are read after the camera move, so the first map-line load covers the
            // area around the landmark.
            val coordinateBounds = f.getCoordinateBoundsForCamera()
            viewModel.fetchMapLinesDelayed(coordinateBounds)
        }, 100)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow goes through the back dispatcher, so it behaves like system
            // back. Other items return false and fall through to default handling.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }

            else -> false
        }
    }
}
