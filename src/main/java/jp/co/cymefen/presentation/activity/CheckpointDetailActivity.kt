/*
 * Shows one landmark's details. On creation it sets up click handlers and two grid lists, attaches
 * observers to the view model's streams, and then asks the view model to load. Each loaded state
 * fills the header text, the embedded map and both lists; an error effect closes the screen. The
 * map fragment is created once, on the first loaded state, and its ready callback later centres
 * the camera on the landmark and requests route lines for the visible bounds. Both companion
 * builders set the "landmark" and "from" extras, and one also sets a model course id.
 */
package jp.co.cymefen.presentation.activity

import N5.F_2
import N5.J_2
import N5.K_2
import N5.N_2
import R5.M_2
import W5.B0_2
import W5.D_2
import W5.n0_2
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.databinding.g_2
import androidx.recyclerview.widget.GridLayoutManager
import d6.h_2
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.domain.entity.CourseLandmark
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.usecase.v_2
import jp.co.cymefen.presentation.adapter.decoration.ItemOffsetDecoration
import jp.co.cymefen.presentation.adapter.recyclerview.CheckpointDetailBottomAdapter
import jp.co.cymefen.presentation.adapter.recyclerview.CheckpointDetailTopAdapter
import jp.co.cymefen.presentation.fragment.MapboxFragment
import jp.co.cymefen.presentation.viewmodel.CheckpointDetailViewModel
import o5.b_2

/**
 * Implementing MapboxFragment.Callback is what lets onMapReadied below be overridden.
 */
@AndroidEntryPoint
class CheckpointDetailActivity : Hilt_CheckpointDetailActivity(), MapboxFragment.Callback {
    /**
     * Injected by Hilt and used only by openUrl, for links tapped inside the description text.
     */
    @Inject
    lateinit var internalUrlUseCase: v_2

    private val viewModel by viewModels<CheckpointDetailViewModel>()
    private val binding: M_2 by lazy { g_2.j(this, K_2.u) }
    /**
     * Stays null until renderMap first runs. renderMap uses it as a create-once guard, and
     * onMapReadied and the route-line observer do nothing while it is null.
     */
    private var mapboxFragment: MapboxFragment? = null

    /**
     * A tap passes the whole image list and the tapped position, so the pager can open on that
     * image.
     */
    private val topAdapter by lazy {
        CheckpointDetailTopAdapter { images, position ->
            val intent = ImageViewPagerActivity.createIntentForImagesWithActivityUserFooter(
                this,
                images,
                position,
                "landmark_detail",
            )
            startActivity(intent)
        }
    }
    /**
     * The four lambdas are positional: memo list, single memo, activity list, single activity.
     * Reordering them changes which screen each adapter event opens.
     */
    private val bottomAdapter by lazy {
        CheckpointDetailBottomAdapter(
            this,
            {
                e6.b_2.b.a(this).Y(viewModel.landmark.id)
                val intent = MemoListActivity.createIntentForLandmarkMemoList(
                    this,
                    viewModel.landmark.id,
                    N_2.Ub,
                    "checkpoint_detail",
                )
                startActivity(intent)
            },
            { memo ->
                val intent = MemoListActivity.createIntentForMemoDetail(
                    this,
                    memo.id,
                    false,
                    N_2.Ub,
                    "checkpoint_detail",
                )
                startActivity(intent)
            },
            {
                e6.b_2.b.a(this).X(viewModel.landmark.id)
                val intent = ActivityListActivity.createIntentForLandmark(this, viewModel.landmark)
                startActivity(intent)
            },
            { activity ->
                val intent =
                    ActivityDetailActivity.createIntent(this, activity, "landmark_detail")
                startActivity(intent)
            },
        )
    }

    /**
     * orEmpty makes this non-null, so a launch without the extra still hands a string to the call
     * in onCreate.
     */
    private val from by lazy { intent.getStringExtra("from").orEmpty() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // viewModel.landmark is read here before load() runs, so it must be usable before any
        // loading.
        e6.b_2.b.a(this).W(viewModel.landmark.id, from)

        setupView()
        subscribeUi()

        viewModel.load()
    }

    override fun onMapReadied() {
        // Returns while renderMap has not yet stored the fragment.
        val fragment = mapboxFragment ?: return

        // The camera move is deferred by 100 ms on the main looper instead of applied inside the
        // ready callback; the line fetch follows it, so it reads the bounds around the landmark.
        Handler(Looper.getMainLooper()).postDelayed({
            // Uses a fixed zoom of 14.0, whatever the landmark.
            fragment.setCamera(
                viewModel.landmark.latitude,
                viewModel.landmark.longitude,
                14.0,
            )

            // The bounds are read after setCamera, so the fetch covers the area around the
            // landmark rather than the map's initial view.
            val coordinateBounds = fragment.coordinateBoundsForCamera
            viewModel.fetchMapLineInAreaIfNeeded(coordinateBounds)
        }, 100)
    }

    private fun setupView() {
        // The toolbar title is the landmark name taken from the view model, not from the loaded
        // state.
        setSupportActionBarWithOverflowIcon(binding.N, null, viewModel.landmark.name)

        binding.F.setOnClickListener {
            val landmark = viewModel.landmark
            e6.b_2.b.a(this).L("landmark_detail", landmark.id)
            D_2.g(this, landmark.name, landmark.latitude, landmark.longitude)
        }

        // Hidden for no-entry landmarks. The search screen receives a one-element list holding
        // this landmark.
        binding.I.isVisible = !viewModel.landmark.isNoEntry
        binding.I.setOnClickListener {
            val intent = LandmarkSearchActivity.createIntent(
                this,
                listOf(viewModel.landmark),
                "landmark_detail",
            )
            startActivity(intent)
        }

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding.O.addItemDecoration(ItemOffsetDecoration(d6.o_2.a(0.5)))
        // Three columns. topAdapter decides each item's width: a span of 3 fills a row, while a
        // span of 1 puts three items side by side.
        binding.O.layoutManager = GridLayoutManager(this, 3).apply {
            spanSizeLookup = object : GridLayoutManager.c_2() {
                override fun getSpanSize(position: Int): Int {
                    return topAdapter.getSpanSize(position)
                }
            }
        }
        binding.O.adapter = topAdapter

        // Two columns, with span sizes supplied by bottomAdapter in the same way.
        binding.D.layoutManager = GridLayoutManager(this, 2).apply {
            spanSizeLookup = object : GridLayoutManager.c_2() {
                override fun getSpanSize(position: Int): Int {
                    return bottomAdapter.getSpanSize(position)
                }
            }
        }
        binding.D.adapter = bottomAdapter
    }

    private fun subscribeUi() {
        // Loading visibility follows every state, but rendering happens only when isLoaded. It can
        // run more than once, which is why renderMap guards itself while the adapters are simply
        // refreshed.
        viewModel.uiState.j(this) { uiState ->
            binding.M.isVisible = uiState.isLoading

            if (uiState.isLoaded) {
                renderView(uiState)
            }
        }

        // Emissions that arrive before the map fragment exists are dropped, not queued.
        viewModel.regularMountainRouteUiState.j(this) { uiState ->
            mapboxFragment?.drawMapLines(uiState.dbMapLines, F_2.Q, F_2.R, true)
        }

        // Every Error effect passes its throwable to h_2.a and then closes the screen.
        viewModel.uiEffect.j(this, { effect ->
            when (effect) {
                is CheckpointDetailViewModel.UiEffect.Error -> {
                    h_2.a(this, effect.throwable)
                    finish()
                }
            }
        })
    }

    private fun renderView(uiState: CheckpointDetailViewModel.UiState) {
        // binding.L is shown on the first loaded state. renderMap also hands it to the fragment as
        // the nested scroll view.
        binding.L.isVisible = true

        renderLandmarkInfo(uiState.landmark)
        renderMap(uiState)
        renderRecyclerView(uiState)
    }

    @SuppressLint("SetTextI18n")
    private fun renderLandmarkInfo(landmark: Landmark?) {
        // A null landmark skips only this header; the map and lists still render.
        if (landmark == null) {
            return
        }

        // The bitmap and the type are both looked up by landmarkTypeId. If no type matches,
        // binding.F is hidden and binding.J gets null text.
        val bitmap = n0_2.f(this, viewModel.allDbLandmarkTypeList, landmark.landmarkTypeId)
        val landmarkType =
            viewModel.allDbLandmarkTypeList.firstOrNull { it.f() == landmark.landmarkTypeId }

        binding.F.isVisible = landmarkType?.i() == true
        binding.G.setImageBitmap(bitmap)
        binding.J.text = landmarkType?.h()

        binding.H.text = landmark.name

        // toInt truncates, so an altitude of 1234.9 shows as "1234 m".
        binding.B.text = "${landmark.altitude.toInt()} m"

        // A null description becomes an empty string here. The spannable is still assigned while
        // binding.E stays hidden for blank text.
        val descSpannable = B0_2.b(this, landmark.description.orEmpty(), { openUrl(it) })
        binding.E.isVisible = !landmark.description.isNullOrBlank()
        binding.E.setLinkMovementMethod()
        binding.E.text = descSpannable
    }

    private fun openUrl(url: String) {
        // The subscription goes into disposables. Success does nothing here; a failure is passed
        // to h_2.a and dismissProgress is called.
        disposables.a(
            internalUrlUseCase.v(this, url)
                .m0(K5.a_2.c())
                .X(b_2.e())
                .j0({ }, { error ->
                    h_2.a(this, error)
                    dismissProgress()
                }),
        )
    }

    private fun renderMap(uiState: CheckpointDetailViewModel.UiState) {
        // Creates the fragment only once. Later loaded states leave the model course and the
        // landmark marker as first drawn.
        if (mapboxFragment != null) {
            return
        }

        val fragment =
            MapboxFragment.createInstance(viewModel.map, enableScroll = true)
        fragment.setNestedScrollView(binding.L)
        supportFragmentManager.n().p(J_2.Qg, fragment).i()

        // The model course and its relation lines are drawn only when opened from a model course.
        // The lines are drawn only if the list is non-empty.
        if (viewModel.isFromModelCourse()) {
            fragment.drawModelCourse(uiState.modelCourse)
            uiState.dbMapRelation?.lines.orEmpty().takeIf { it.isNotEmpty() }?.let { lines ->
                fragment.drawMapLines(lines, F_2.D, F_2.D, false)
            }
        }
        fragment.drawLandmarks(listOf(CourseLandmark(uiState.landmark)), viewModel.allDbLandmarkTypeList)
        // Stored last, so onMapReadied and the route observer ignore the map until all initial
        // drawing is queued.
        mapboxFragment = fragment
    }

    private fun renderRecyclerView(uiState: CheckpointDetailViewModel.UiState) {
        // Null images become an empty list, which hides binding.O.
        val images = uiState.images ?: emptyList()
        topAdapter.update(images)
        binding.O.isVisible = images.isNotEmpty()

        // Memos come from viewModel.landmark, while activities come from the state. The lower list
        // shows if either one is non-empty.
        val memos = (viewModel.landmark.memos ?: emptyList())
        val activities = uiState.activities.orEmpty()
        bottomAdapter.update(memos, activities)
        binding.D.isVisible = memos.isNotEmpty() || activities.isNotEmpty()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home is routed through the back dispatcher and consumed. Every other item id returns
            // false.
            android.R.id.home -> {
                onBackPressedDispatcher.k()
                return true
            }
        }
        return false
    }

    companion object {
        fun createIntent(
            activity: Activity,
            landmark: Landmark,
            from: String,
        ): Intent {
            // Used when no model course is involved, so no "model_course_id" extra is set.
            return Intent(activity, CheckpointDetailActivity::class.java)
                .putExtra("landmark", landmark)
                .putExtra("from", from)
        }

        fun createIntent(
            activity: Activity,
            landmark: Landmark,
            modelCourseId: Long,
            from: String,
        ): Intent {
            // Adds "model_course_id" alongside the landmark and origin.
            return Intent(activity, CheckpointDetailActivity::class.java)
                .putExtra("landmark", landmark)
                .putExtra("model_course_id", modelCourseId)
                .putExtra("from", from)
        }
    }
}
