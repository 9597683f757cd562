/*
 * Shows the detail screen for one recorded activity and turns taps on it into navigation, dialogs
 * or view model calls. onCreate binds the layout, sets up the toolbar, a three-column grid list
 * and event-bus handling, then asks ActivityDetailViewModel to load. Each uiState emission then
 * refreshes the adapter, the header behavior, the options menu and the action bar view together,
 * while uiEffect emissions drive progress, toasts, navigation and finishing. The shown activity is
 * always read from viewModel.activity, and the lazily built helpers take their values from it the
 * first time they are used. Adapter callbacks and MapboxFragment pace changes come back through
 * the two implemented interfaces, mostly as startActivity calls.
 */
package jp.co.cymefen.presentation.activity

import N5.R
import W5.HaveUtil
import W5.ShareUtil
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import d6.setRedTextColor
import d6.showErrorToast
import d6.showToast
import dagger.hilt.android.AndroidEntryPoint
import i6.PaceChangeEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Have
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MapDownloadEvent
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Movie
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.StoreArticle
import jp.co.cymefen.domain.entity.Tag
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.InternalUrlUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.OtherTrackUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.adapter.decoration.ItemOffsetDecoration
import jp.co.cymefen.presentation.adapter.recyclerview.ActivityDetailAdapter
import jp.co.cymefen.presentation.fragment.MapboxFragment
import jp.co.cymefen.presentation.presenter.ActivityDetailBehavior
import jp.co.cymefen.presentation.presenter.MapDownloadHelper
import jp.co.cymefen.presentation.presenter.MapRouteDownloadHelper
import jp.co.cymefen.presentation.view.MapChangeDialog
import jp.co.cymefen.presentation.view.PopupTextWindow
import jp.co.cymefen.presentation.view.RidgeDialog
import jp.co.cymefen.presentation.viewholder.ActivityChartViewHolder
import jp.co.cymefen.presentation.viewmodel.ActivityDetailViewModel
import R5.ActivityDetailBinding
import e6.AdjustTracker
import e6.FirebaseTracker
import timber.log.Timber

@AndroidEntryPoint
class ActivityDetailActivity : Hilt_ActivityDetailActivity(), ActivityDetailAdapter.Callback, MapboxFragment.PaceCallback {
    @Inject
    lateinit var activityUseCase: ActivityUseCase
    @Inject
    lateinit var mapUseCase: MapUseCase
    @Inject
    lateinit var userUseCase: UserUseCase
    @Inject
    lateinit var internalUrlUseCase: InternalUrlUseCase
    @Inject
    lateinit var otherTrackUseCase: OtherTrackUseCase
    @Inject
    lateinit var preferenceRepository: PreferenceRepository
    @Inject
    lateinit var domoSendManager: DomoSendManager

    private lateinit var binding: ActivityDetailBinding

    private val viewModel: ActivityDetailViewModel by viewModels()
    /**
     * Read once, on first use in onCreate's tracking call; an absent or null extra becomes an
     * empty string.
     */
    private val from: String by lazy {
        intent.getStringExtra("from") ?: ""
    }
    /**
     * Built on first use, so it is only created if a map download dialog or a MapDownloadEvent
     * actually needs it.
     */
    private val mapDownloadHelper: MapDownloadHelper by lazy {
        MapDownloadHelper(this, userUseCase, mapUseCase)
    }
    /**
     * viewModel.activity.id is captured when the helper is first built, so this helper stays tied
     * to that id.
     */
    private val mapRouteDownloadHelper: MapRouteDownloadHelper by lazy {
        MapRouteDownloadHelper(
            this,
            viewModel.activity.id,
            userUseCase,
            activityUseCase,
            otherTrackUseCase,
            object : MapRouteDownloadHelper.Callback {
                // Skips any dialog when the screen is not in the foreground. Otherwise, if the
                // activity's map is already downloaded, OK leads to LogActivity for that map via
                // MapChangeDialog.showIfNeeded; if not, OK offers the map download instead.
                override fun onCompletedMapRouteDownload() {
                    if (!isOnForeground) return
                    // A null map id falls back to 0, so an activity without a map goes to the
                    // download branch. There, with no map, positiveButton opens nothing.
                    if (mapUseCase.hasDownloadedMap(viewModel.activity.map?.id ?: 0)) {
                        RidgeDialog(context = this@ActivityDetailActivity).apply {
                            title(R.string.G5)
                            message(R.string.E5)
                            cancelable(true)
                            negativeButton(android.R.string.cancel)
                            positiveButton(android.R.string.ok) {
                                MapChangeDialog.showIfNeeded(this@ActivityDetailActivity, mapUseCase, preferenceRepository, viewModel.activity.map!!.id, {
                                    startActivity(LogActivity.createIntent(this@ActivityDetailActivity, viewModel.activity.map!!.id, "activity_detail"))
                                })
                            }
                        }.show()
                    } else {
                        RidgeDialog(context = this@ActivityDetailActivity).apply {
                            title(R.string.G5)
                            message(R.string.H5)
                            cancelable(true)
                            negativeButton(android.R.string.cancel)
                            positiveButton(android.R.string.ok) {
                                viewModel.activity.map?.let { mapDownloadHelper.showMapDownloadDialog(it, "activity", "activity_detail") }
                            }
                        }.show()
                    }
                }

                // Failures are only logged; the user sees no dialog or toast from this path.
                override fun onErrorMapRouteDownload() {
                    Timber.e("onErrorMapRouteDownload")
                }
            },
        )
    }
    /**
     * The premium and owner flags given here are passed again on every adapter.update, so later
     * changes still reach the adapter.
     */
    private val adapter: ActivityDetailAdapter by lazy {
        ActivityDetailAdapter(this, supportFragmentManager, userUseCase.isPremium(), isMe(), preferenceRepository, this)
    }

    /**
     * The lambda lets the behavior trigger a fresh load, which comes back through the uiState
     * observer.
     */
    private val behavior: ActivityDetailBehavior by lazy {
        ActivityDetailBehavior(binding, viewModel.activity) { viewModel.load() }
    }

    private val firebaseTracker: FirebaseTracker by lazy { FirebaseTracker.get(this) }
    /**
     * Registered as a property initializer so it exists before the activity starts. Only RESULT_OK
     * reloads, so a cancelled edit leaves the shown data as it is.
     */
    private val activityEditLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            viewModel.load()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be set before behavior is first used, because the insets callback below
        // creates behavior from binding.
        binding = DataBindingUtil.setContentView(this, R.layout.a)
        // This reads viewModel.activity before load() runs, so it relies on the activity already
        // being available to the view model.
        firebaseTracker.trackActivityDetailView(viewModel.activity.id, from, isMe(), preferenceRepository.isPaceEnable)
        activateFullScreen(binding.root) { insets ->
            behavior.setStatusBarHeight(insets.top)
        }
        changeStatusBarColor(isWhite = true)
        // Views, list, bus and observers are set up before load(), so the load result reaches a
        // wired adapter and behavior.
        setupView()
        setupRecyclerView()
        subscribeBus()
        subscribeUi()
        viewModel.load()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later reads of intent see the new one, but the lazy from value keeps what was read
        // first.
        setIntent(intent)
    }

    /**
     * MapDownloadEvent may open the downloaded map and PaceChangeEvent redraws the chart and
     * route. Every event, these two included, is then also passed to the view model and the action
     * view.
     */
    override fun onSubscribeEventBus(event: Any) {
        super.onSubscribeEventBus(event)
        if (event is MapDownloadEvent) {
            MapDownloadHelper.openMapIfPossible(
                this, mapUseCase, preferenceRepository, event,
                viewModel.activity.map,
                null,
                "activity_detail",
            )
        } else if (event is PaceChangeEvent) {
            updateChartAndRoute()
        }
        viewModel.handleEvent(event)
        binding.actionView.onSubscribeEventBus(event)
    }

    /**
     * Runs again on each uiState emission through invalidateOptionsMenu. The owner sees edit and a
     * red delete item while others see only report; the other three items follow the activity's
     * flags.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.a, menu)
        val isMe = isMe()
        menu.findItem(R.id.x)?.isVisible = isMe
        menu.findItem(R.id.w)?.isVisible = isMe
        menu.findItem(R.id.w)?.let { it.setRedTextColor(this) }
        menu.findItem(R.id.A)?.isVisible = !isMe
        menu.findItem(R.id.I5)?.isVisible = viewModel.activity.hasPoints
        menu.findItem(R.id.t7)?.isVisible = viewModel.activity.canDownloadMap
        menu.findItem(R.id.H5)?.isVisible = viewModel.activity.canCreatePlan
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Returns true for handled items and false so the framework handles any other id.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            R.id.x -> {
                activityEditLauncher.launch(ActivityEditActivity.createIntent(this, viewModel.activity.id))
                true
            }
            R.id.d5 -> {
                ShareUtil.share(this, viewModel.activity.shareUrl, R.string.I2)
                true
            }
            R.id.w -> {
                showActivityDeleteDialog()
                true
            }
            R.id.A -> {
                startActivity(ReportSelectCategoryActivity.createIntent(this, "Activity", viewModel.activity.id))
                true
            }
            R.id.I5 -> {
                firebaseTracker.trackAction("x_view_activity_action", viewModel.activity.id, "menu_3d_replay_click")
                startActivity(ThreeDimensionReplayActivity.createIntent(this, viewModel.activity.id))
                true
            }
            R.id.t7 -> {
                downloadRoute()
                true
            }
            R.id.H5 -> {
                // The created plan comes back as an OpenPlanEdit uiEffect, which opens
                // PlanEditActivity.
                viewModel.createPlan(Plan.create(this, viewModel.activity))
                true
            }
            else -> false
        }
    }

    override fun onStop() {
        super.onStop()
        binding.actionView.onStop()
    }

    /**
     * Compares the shown activity's user with the signed-in user through userUseCase.
     */
    private fun isMe(): Boolean {
        return userUseCase.isMe(viewModel.activity.user)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            // The adapter decides each item's span out of 3, so some rows can fill the full width
            // and others share it.
            layoutManager = GridLayoutManager(this@ActivityDetailActivity, 3).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return this@ActivityDetailActivity.adapter.getSpanSize(position)
                    }
                }
            }
            // With no item animator, each adapter.update redraws changed rows without change
            // animations.
            this.itemAnimator = null
            addItemDecoration(ItemOffsetDecoration(this@ActivityDetailActivity, R.dimen.a))
            setBackgroundColor(ContextCompat.getColor(this@ActivityDetailActivity, R.color.y0))
            setHasFixedSize(false)
            adapter = this@ActivityDetailActivity.adapter
        }
        // Store articles are loaded on scroll only when someone else's activity is shown.
        if (!userUseCase.isMe(viewModel.activity.user)) {
            addOnScrollListener()
        }
    }

    private fun addOnScrollListener() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Running total of dy over all callbacks, so it is positive once the net scroll is
            // downward.
            private var scrollY = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                try {
                    scrollY += dy
                    val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                    val lastVisibleItem: Int = layoutManager.findLastCompletelyVisibleItemPosition()
                    val totalItemCount: Int = layoutManager.itemCount
                    // Compares the last fully visible position with the last index. With 10 items
                    // and position 5 visible, 5 / 9 ≈ 0.56 > 0.5 gives true; with position 4, 4 /
                    // 9 ≈ 0.44 gives false.
                    val isBottom: Boolean = lastVisibleItem.toFloat() / (totalItemCount - 1) > 0.5
                    val isScrollingDown: Boolean = scrollY > 0
                    if (isScrollingDown && isBottom) {
                        viewModel.loadStoreArticles()
                        // Removing the listener after the first trigger means loadStoreArticles is
                        // called at most once from scrolling.
                        binding.recyclerView.removeOnScrollListener(this)
                    }
                } catch (e: Exception) {
                    // NOOP
                }
            }
        })
    }

    private fun setupView() {
        binding.toolbar.setNavigationIcon(R.drawable.Z)
        setSupportActionBarWithOverflowIcon(binding.toolbar, overflowIconResId = R.drawable.H2)
        binding.imageLayout.setOnClickListener {
            // The image list opens only when the activity has an image and hasDetail() is true;
            // otherwise the tap does nothing.
            if (viewModel.activity.image != null) {
                if (viewModel.activity.hasDetail()) {
                    startActivity(ActivityDetailImageListActivity.createIntent(this, viewModel.activity.id, viewModel.activity.bestImagePosition))
                }
            }
        }
        binding.userLayout.setOnClickListener {
            startActivity(UserDetailActivity.createIntent(this, viewModel.activity.user))
        }
        // Shares the activity's disposables; a bookmark toggle goes to the view model, and its
        // result comes back as uiState.isBookmark.
        binding.actionView.bind(this, disposables, domoSendManager, viewModel.myUserId) {
            viewModel.bookmarkOrUnbookmark()
        }
    }

    private fun showActivityDeleteDialog() {
        val dialog = RidgeDialog(context = this).apply {
            title(R.string.z)
            val view = View.inflate(context, R.layout.j7, null)
            view.findViewById<TextView>(R.id.Ab).setOnClickListener {
                startActivity(WebViewActivity.createIntent(this@ActivityDetailActivity, "https://help.trailapp.example/hc/ja/articles/4407301089689"))
            }
            contentView(view)
            negativeButton(android.R.string.cancel)
            // The delete result comes back through uiEffect, for example as a toast or Finish.
            positiveButton(R.string.B3, requiresDialogDismiss = true) {
                viewModel.deleteActivity()
            }
        }
        dialog.show()
    }

    private fun subscribeUi() {
        // Everything here runs on each emission, so the memo and Adjust tracking calls can fire
        // more than once per screen visit.
        viewModel.uiState.observe(this) { uiState ->
            if (uiState.activityMemos.isNotEmpty()) {
                firebaseTracker.trackAction("x_view_activity_action", uiState.activity.id, "memo_reviewable")
            }
            if (uiState.isLoading.not()) {
                AdjustTracker.get(this).trackActivityDetailView(uiState.points.isNotEmpty())
            }
            adapter.update(
                activity = uiState.activity,
                isPremium = userUseCase.isPremium(),
                isMine = isMe(),
                mapToolTipsVisibility = viewModel.getMapToolTipsVisibility(),
                activityRoutePoints = uiState.points,
                activityDailySections = uiState.activityDailySections,
                activitySplitSections = uiState.activitySplitSections,
                modelCourse = uiState.modelCourse,
                activityMemos = uiState.activityMemos,
                storeArticles = uiState.storeArticles,
                isLoading = uiState.isLoading,
                error = uiState.error,
            )
            // Refreshes the header with the latest activity, then marks the refresh as finished.
            behavior.update(uiState.activity)
            behavior.refreshed()
            invalidateOptionsMenu()
            binding.actionView.update(uiState.activity, uiState.isBookmark)
        }
        viewModel.uiEffect.observe(this) { uiEffect ->
            when (uiEffect) {
                is ActivityDetailViewModel.UiEffect.ShowProgress -> showProgress()
                is ActivityDetailViewModel.UiEffect.DismissProgress -> hideProgress()
                is ActivityDetailViewModel.UiEffect.ShowSuccessToast -> showToast(uiEffect.textResId)
                is ActivityDetailViewModel.UiEffect.ShowErrorToast -> showErrorToast(uiEffect.throwable)
                is ActivityDetailViewModel.UiEffect.ActivityNotFoundError -> {
                    // A missing activity shows a toast, logs an error and closes the screen.
                    val target = getString(R.string.v)
                    showToast(getString(R.string.U8, target))
                    Timber.e(IllegalStateException("This Activity must be set Activity."))
                    finish()
                }
                is ActivityDetailViewModel.UiEffect.OpenPlanEdit -> {
                    startActivity(PlanEditActivity.createIntentForCreateFromExisting(this, uiEffect.plan, false, "activity"))
                }
                is ActivityDetailViewModel.UiEffect.Finish -> finish()
            }
        }
    }

    private fun downloadRoute() {
        // Does nothing until the view model has emitted a uiState, because the route points come
        // from it.
        viewModel.uiState.value?.let {
            mapRouteDownloadHelper.download(disposables, it.points)
        }
    }

    override fun onUserClick(user: User) {
        startActivity(UserDetailActivity.createIntent(this, user))
    }

    override fun onMemberListClick() {
        startActivity(UserListActivity.createIntentForActivityMemberList(this, viewModel.activity.id))
    }

    override fun onNearbyUserListClick() {
        startActivity(UserListActivity.createIntentForActivityNearByUserList(this, viewModel.activity.id))
    }

    override fun onDescriptionUrlClick(url: String) {
        // Success needs no UI here; only errors show a toast. The subscription is added to
        // disposables so it can be cleared with the screen.
        disposables.add(
            internalUrlUseCase.handleUrl(this, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                    },
                    {
                        showErrorToast(it)
                    },
                ),
        )
    }

    override fun onImageSeeMoreClick(imagePosition: Int?) {
        startActivity(ActivityDetailImageListActivity.createIntent(this, viewModel.activity.id, imagePosition))
    }

    override fun onLandmarkSearchClick(landmarks: List<Landmark>) {
        startActivity(LandmarkSearchActivity.createIntent(this, landmarks, "activity_detail"))
    }

    override fun onCheckpointClick(landmark: Landmark) {
        firebaseTracker.trackAction("x_view_activity_action", viewModel.activity.id, "landmark_click")
        startActivity(CheckpointDetailActivity.createIntent(this, landmark, "activity_detail"))
    }

    override fun onMovieClick(movie: Movie) {
        // Opens the movie URL with ACTION_VIEW, so the system picks the app that handles it.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(movie.getAppYouTubeUrl())))
    }

    override fun onMapClick(map: Map) {
        startActivity(MapDetailActivity.createIntent(this, map))
    }

    override fun onModelCourseClick(modelCourse: ModelCourse) {
        startActivity(ModelCourseDetailActivity.createIntent(this, modelCourse, "activity"))
    }

    override fun onPlanCreateClick() {
        viewModel.createPlan(Plan.create(this, viewModel.activity))
    }

    override fun onStoreArticleClick(storeArticle: StoreArticle) {
        startActivity(WebViewActivity.createIntent(this, storeArticle.utmTrackableUrlOfActivity()))
    }

    override fun onStoreTitleClick() {
        startActivity(WebViewActivity.createIntent(this, "https://store.trailapp.example/?utm_source=trailapp&utm_medium=app_activity_store&utm_campaign=title"))
    }

    override fun onProhibitedAreaHelpLinkClick() {
        startActivity(WebViewActivity.createIntent(this, "https://r.trailapp.example/7996"))
    }

    override fun onConfirmProhibitedAreaButtonClick() {
        // Without a map there is nothing to open, so the tap is ignored.
        viewModel.activity.map?.let {
            startActivity(WebViewActivity.createIntent(this, "https://trailapp.example/maps/${it.id}/trails/?hide_field_memos=true"))
        }
    }

    override fun onReviewMemoClick() {
        firebaseTracker.trackAction("x_view_activity_action", viewModel.activity.id, "memo_review_click")
        startActivity(MemoLaterReviewActivity.createIntent(this, viewModel.activity.id))
    }

    override fun onCheckpointHelpClick() {
        startActivity(WebViewActivity.createIntent(this, "https://help.trailapp.example/hc/ja/articles/900005534146"))
    }

    override fun onDownloadRouteClick() {
        downloadRoute()
    }

    override fun onDownloadRouteTipsClick(view: View) {
        PopupTextWindow.show(this, view, getString(R.string.D5))
    }

    override fun onRetry() {
        viewModel.load()
    }

    override fun onChartTabSelected() {
        updateChart()
    }

    override fun onHaveClick(have: Have) {
        HaveUtil.open(this, have)
    }

    override fun onCalorieHelpButtonClick() {
        startActivity(WebViewActivity.createIntent(this, "https://help.trailapp.example/hc/ja/articles/4402769983385"))
    }

    override fun onTagClick(tag: Tag) {
        startActivity(ActivityListActivity.createIntentForTagActivities(this, tag))
    }

    override fun onPaceGraphPremiumButtonClick() {
        startActivity(PremiumLpActivity.createIntentForActivityPaceGraph(this))
    }

    override fun onClickPaceButton() {
        // Toggles the preference first so that tracking and the redraw both use the new value.
        preferenceRepository.toggleIsPaceEnable()
        firebaseTracker.trackPaceToggle(preferenceRepository.isPaceEnable)
        updateChartAndRoute()
    }

    override fun onAveragePacePremiumButtonClick() {
        startActivity(
            PremiumLpActivity.createIntent(
                this,
                "activity_average_pace",
                false,
                null,
                getString(R.string.H0),
                getString(R.string.G0),
            ),
        )
    }

    override fun onAveragePaceClick() {
        activityEditLauncher.launch(ActivityEditActivity.createIntent(this, viewModel.activity.id, moveToAveragePace = true))
    }

    override fun onHideReviewMemoClick() {
        firebaseTracker.trackAction("x_view_activity_action", viewModel.activity.id, "memo_review_hide")
        // Hidden both in the view model and directly in the adapter, so the row disappears without
        // waiting for a new uiState.
        viewModel.hideReviewMemo()
        adapter.removeMemoReview()
    }

    override fun onToolTipMemoPostClick() {
        viewModel.onToolTipMemoPostClick()
        // The view model updates the tooltip state first, then the adapter gets the new
        // visibility.
        adapter.updateToolTipsVisibility(viewModel.getMapToolTipsVisibility())
    }

    override fun onLaboLinkClick() {
        startActivity(WebViewActivity.createIntent(this, "https://labo.trailapp.example"))
    }

    override fun on3dReplayShareClick() {
        firebaseTracker.trackAction("x_view_activity_action", viewModel.activity.id, "labo_3d_replay_click")
        startActivity(ThreeDimensionReplayActivity.createIntent(this, viewModel.activity.id))
    }

    override fun onToolTipTopClick() {
        viewModel.onToolTipTopClick()
        adapter.updateToolTipsVisibility(viewModel.getMapToolTipsVisibility())
    }

    override fun onToolTipBottomClick() {
        viewModel.onToolTipBottomClick()
        adapter.updateToolTipsVisibility(viewModel.getMapToolTipsVisibility())
    }

    override fun onMapLayoutClick() {
        firebaseTracker.trackAction("x_view_activity_action", viewModel.activity.id, "map_click")
        startActivity(ActivityDetailMapActivity.createIntent(this, viewModel.activity))
    }

    private fun updateChart() {
        // -1 means the adapter has no chart row. The view holder is also null when that row is not
        // currently bound or is not an ActivityChartViewHolder, and then nothing is drawn.
        val index = adapter.getChartViewHolderPosition()
        val chartViewHolder = if (index != -1) {
            binding.recyclerView.findViewHolderForAdapterPosition(index) as? ActivityChartViewHolder
        } else {
            null
        }
        // Whether pace is drawn depends on userUseCase.canShowPace for the activity's owner.
        chartViewHolder?.drawChart(userUseCase.canShowPace(viewModel.activity.user))
    }

    private fun updateChartAndRoute() {
        updateChart()
        // Pace changes affect both the chart and the route on the map, so both are refreshed.
        adapter.updateActivityMap()
    }

    companion object {
        /**
         * Puts the activity under the "activity" key; a null from is stored as null and later read
         * as an empty string.
         */
        fun createIntent(context: Context, activity: Activity, from: String? = null): Intent {
            return Intent(context, ActivityDetailActivity::class.java)
                .putExtra("activity", activity)
                .putExtra("from", from)
        }
    }
}
