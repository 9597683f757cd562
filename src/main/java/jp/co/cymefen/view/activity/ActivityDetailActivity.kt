/*
 * Shows one recorded activity as a scrolling grid of sections, with a collapsing header run by a
 * behavior object and a footer for reactions and bookmarks. onCreate wires the view, the list, the
 * event bus and the view model's state and event observers, then calls viewModel.load(). Each new
 * state rebuilds the adapter's items and refreshes the header, the footer and the options menu.
 * Clicks from the adapter, the item builder and the map fragment come back through callback
 * interfaces and mostly start other screens or hand work to the view model. Route and GPX
 * downloads go through helper objects and activity-result launchers, and the view model holds the
 * pending GPX response until the save picker returns.
 */
package jp.co.cymefen.view.activity

import app.analytics.AppAnalytics
import app.analytics.BrazeTracker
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
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.badge.ui.ActivityDetailBuilder
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ActivityDetailBinding
import jp.co.cymefen.domain.entity.MapDownloadEvent
import event.NeedUpdateChart
import event.SyncEvent
import app.extension.showErrorToast
import app.extension.showFormattedToast
import app.extension.showToast
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Have
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Movie
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.Tag
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.NotificationUrlRouter
import jp.co.cymefen.domain.usecase.OtherActivityUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.AlertDialogHelper
import jp.co.cymefen.util.ClipboardHelper
import jp.co.cymefen.util.GpxFileSaver
import jp.co.cymefen.util.IntentHelper
import jp.co.cymefen.util.IntentUtil
import jp.co.cymefen.view.adapter.decoration.ItemOffsetDecoration
import jp.co.cymefen.view.adapter.recyclerview.ActivityDetailAdapter
import jp.co.cymefen.view.customview.MapChangeDialog
import jp.co.cymefen.view.customview.PopupTextWindow
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.fragment.MapboxFragment
import jp.co.cymefen.view.presenter.ActivityDetailBehavior
import jp.co.cymefen.view.presenter.MapDownloadHelper
import jp.co.cymefen.view.presenter.MapRouteDownloadHelper
import jp.co.cymefen.view.viewholder.ActivityChartViewHolder
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import logging.AppLogger
import app.res.ColorRes
import app.res.DimenIds
import app.res.DrawableIds
import app.res.ResourceIds
import app.res.ResourceIdsPrimary
import app.res.ResourceIdsSecondary
import app.res.ViewIds
import app.format.share
import ui.applyDeleteStyle
import app.viewmodel.MapDetailViewModel2

/**
 * The same instance serves as the adapter callback, the builder listener and the pace callback, so
 * every click from the list, its builder and the map fragment ends up in one of the overrides
 * below.
 */
@AndroidEntryPoint
class ActivityDetailActivity : Hilt_ActivityDetailActivity(), ActivityDetailAdapter.Callback, ActivityDetailBuilder.ActivityDetailListener, MapboxFragment.PaceCallback {

    /**
     * Inflated on first access, which happens in onCreate through setContentView, so every later
     * binding use sees the same views.
     */
    private val binding by lazy { ActivityDetailBinding.inflate(layoutInflater) }
    private val viewModel: MapDetailViewModel2 by viewModels()
    /**
     * The caller's "from" extra, or an empty string when absent; it is read once and only used for
     * the view log in onCreate.
     */
    private val from by lazy { intent.getStringExtra("from").orEmpty() }
    @Inject lateinit var domoSendManager: DomoSendManager
    @Inject lateinit var userUseCase: UserUseCase
    @Inject lateinit var mapUseCase: MapUseCase
    @Inject lateinit var activityUseCase: ActivityUseCase
    @Inject lateinit var otherTrackUseCase: OtherActivityUseCase
    @Inject lateinit var internalUrlUseCase: NotificationUrlRouter
    @Inject lateinit var preferenceRepository: PreferenceRepository
    /**
     * Lazy so the injected use cases are read only when a download is first requested, after
     * injection has run.
     */
    private val mapDownloadHelper by lazy { MapDownloadHelper(this, userUseCase, mapUseCase) }
    /**
     * Lazy so viewModel.getActivity() is read only after the activity exists; the id passed here is
     * fixed at first use.
     */
    private val mapRouteDownloadHelper by lazy { MapRouteDownloadHelper(this, viewModel.getActivity().id, userUseCase, activityUseCase, otherTrackUseCase, object : MapRouteDownloadHelper.Callback {
        // Returns without showing anything while isOnForeground is false, so a download that
        // finishes in the background produces no dialog.
        override fun onCompletedMapRouteDownload() {
            if (!isOnForeground) return
            val map = viewModel.getActivity().map

            // A null map becomes id 0, which is treated like any id without a downloaded map, so
            // the second branch runs; with no map its OK button opens nothing.
            if (mapUseCase.isMapDownloaded(map?.id ?: 0L)) {
                RidgeDialog(this@ActivityDetailActivity).apply {
                    title(ResourceIds.route_download_completed)
                    message(ResourceIds.route_download_open_map)
                    cancelable(true)

                    negativeButton(android.R.string.cancel)
                    // OK hands the map id to MapChangeDialog.showIfNeeded, whose follow-up lambda
                    // starts LogActivity for that same map with "activity_detail" as the source.
                    positiveButton(android.R.string.ok) {
                        MapChangeDialog.showIfNeeded(this@ActivityDetailActivity, mapUseCase, preferenceRepository, viewModel.getActivity().map!!.id, { startActivity(LogActivity.createIntent(this@ActivityDetailActivity, viewModel.getActivity().map!!.id, "activity_detail")) })
                    }

                    show()
                    showKeyboardIfInputExist()
                }
            } else {
                RidgeDialog(this@ActivityDetailActivity).apply {
                    title(ResourceIds.route_download_completed)
                    message(ResourceIds.route_download_need_map)
                    cancelable(true)

                    negativeButton(android.R.string.cancel)
                    positiveButton(android.R.string.ok) {
                        // OK offers the download dialog for the activity's map; with no map the
                        // button only closes the dialog.
                        viewModel.getActivity().map?.let { mapDownloadHelper.showMapDownloadDialog(it, fromForMapDl = "activity", fromForLogActivity = "activity_detail") }
                    }

                    show()
                    showKeyboardIfInputExist()
                }
            }
        }

        // Failures are logged only; the user sees no message from this callback.
        override fun onErrorMapRouteDownload() {
            AppLogger.log("onErrorMapRouteDownload")
        }
    }) }
    /**
     * Registered while the activity object is constructed, since activity-result launchers must be
     * registered before the activity reaches the started state. The handler works on the response
     * that the view model left in gpxResponse.
     */
    private val saveGpxLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val response = viewModel.gpxResponse ?: return@registerForActivityResult
        // The pending response is cleared and closed whether or not it is saved, so a later picker
        // result cannot write the same data again.
        viewModel.gpxResponse = null
        // A cancelled picker returns no URI, so the response is closed and no confirmation is
        // shown.
        val uri = result.data?.data ?: return@registerForActivityResult response.close()
        // use closes the response after the write, even if the write throws; the saved dialog only
        // appears when the write returns normally.
        response.use { GpxFileSaver.writeResponseBody(contentResolver, uri, it) }
        AlertDialogHelper.show(this, ResourceIds.gpx_saved)
    }
    /**
     * Premium status and isMe are read once, when the adapter is first built, so later changes to
     * either do not reach the adapter itself.
     */
    private val adapter by lazy { ActivityDetailAdapter(this, mapUseCase.getAllLandmarkTypes(), supportFragmentManager, userUseCase.isPremium(), isMe, preferenceRepository, this) }
    /**
     * The activity is captured on first use; the refresh lambda lets a pull from the header
     * trigger a full reload.
     */
    private val behavior by lazy { ActivityDetailBehavior(binding, viewModel.getActivity()) { viewModel.load() } }
    /**
     * Order matters: the view and list must exist before the observers deliver a state, and load
     * runs last, after the bus and observers are in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The trailing lambda hands over a value whose top is stored as the status bar height the
        // behavior uses for its header layout.
        setContentView(binding.frameLayout, true, whiteTint = true) {
            behavior.statusBarHeight = it.top
        }

        // Logs the view with the source screen, ownership and the current pace preference before
        // any data is loaded.
        firebaseTracker.logActivity(viewModel.getActivity().id, from, isMe, preferenceRepository.isPaceEnable)
        changeStatusBarColor(true)
        setupView()
        setupRecyclerView()
        subscribeBus()
        subscribeUi()

        viewModel.load()
    }

    override fun onStop() {
        super.onStop()
        // Forwarded so the footer view can handle the stop too.
        binding.footerView.onStop()
    }
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the new extras; values already
        // read from it, such as the lazy from, keep their first values.
        setIntent(intent)
    }

    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)

        // Only three event types get screen-specific handling here; anything else falls through to
        // the calls after the when.
        when (event) {
            is MapDownloadEvent -> MapDownloadHelper.openMapIfPossible(
                this,
                mapUseCase,
                preferenceRepository,
                event,
                viewModel.getActivity().map,
                from = "activity_detail"
            )
            is NeedUpdateChart -> updateChartAndRoute()
            is SyncEvent -> viewModel.reloadAfterSync()
        }
        // Every event, matched above or not, is also passed to the view model and to the footer.
        viewModel.onActivityEvent(event)
        binding.footerView.onSubscribeEventBus(event)
    }

    /**
     * Rebuilt after every state through invalidateOptionsMenu, so visibility always reflects the
     * latest activity and ownership.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(ResourceIdsSecondary.activity_detail, menu)
        menu.findItem(ViewIds.activity_edit)?.isVisible = isMe
        menu.findItem(ViewIds.activity_delete)?.isVisible = isMe
        menu.findItem(ViewIds.activity_delete)?.let { applyDeleteStyle(it, this) }
        menu.findItem(ViewIds.activity_report)?.isVisible = !isMe
        menu.findItem(ViewIds.activity_3d_replay)?.isVisible = viewModel.getActivity().hasPoints
        menu.findItem(ViewIds.download_route)?.isVisible = viewModel.getActivity().canDownloadMap
        // Premium users see export for any activity with points; others only for their own. A
        // non-premium user viewing someone else's activity with points gets false, while the same
        // user on their own activity gets true.
        menu.findItem(ViewIds.export_gpx)?.isVisible = if (userUseCase.isPremium()) viewModel.getActivity().hasPoints else viewModel.getActivity().hasPoints && isMe
        menu.findItem(ViewIds.create_plan)?.isVisible = viewModel.getActivity().canCreatePlan
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Each handled item returns true; unknown ids return false so the framework can try other
     * handlers.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Routed through the dispatcher so any registered back callbacks run as for a
                // system back press.
                onBackPressedDispatcher.onBackPressed()
                true
            }
            ViewIds.activity_edit -> {
                // Goes through activityEditLauncher, so a RESULT_OK from the editor reloads this
                // screen.
                activityEditLauncher.launch(ActivityEditActivity.createIntent(this, viewModel.getActivity().id))
                true
            }
            ViewIds.share -> {
                viewModel.getActivity().share(this, isMe, "activity", "activity_detail")
                true
            }
            ViewIds.copy_link -> {
                // The share is logged before the link is copied; the copy uses the activity's
                // shareUrl and shows the link-copied message.
                firebaseTracker.logShare("activity", "activity_detail", "copy_link", viewModel.getActivity().id, isMe)
                ClipboardHelper.copyToClipboard(this, viewModel.getActivity().shareUrl, ResourceIds.link_copied)
                true
            }
            ViewIds.activity_delete -> {
                showActivityDeleteDialog()
                true
            }
            ViewIds.activity_report -> {
                startActivity(ReportSelectCategoryActivity.createIntent(this, "Activity", viewModel.getActivity().id))
                true
            }
            ViewIds.activity_3d_replay -> {
                firebaseTracker.logViewAction("x_view_activity_action", viewModel.getActivity().id, "menu_3d_replay_click")
                startActivity(ThreeDimensionReplayActivity.createIntent(this, viewModel.getActivity().id))
                true
            }
            ViewIds.download_route -> {
                downloadRoute()
                true
            }
            ViewIds.export_gpx -> {
                // The view model answers with a SaveGpxFile or OpenPremiumLp event, handled in
                // subscribeUiEvent.
                viewModel.downloadGpx()
                true
            }
            ViewIds.create_plan -> {
                viewModel.savePlan(Plan.create(this, viewModel.getActivity()))
                true
            }
            else -> false
        }
    }

    /**
     * Same destination as the 3D replay menu item, but logged under a different action name so the
     * two entry points can be told apart.
     */
    override fun on3dReplayShareClick() {
        firebaseTracker.logViewAction("x_view_activity_action", viewModel.getActivity().id, "labo_3d_replay_click")
        startActivity(ThreeDimensionReplayActivity.createIntent(this, viewModel.getActivity().id))
    }

    override fun onAveragePaceClick() {
        // Opens the editor straight at average pace; a saved edit reloads through the shared
        // launcher.
        activityEditLauncher.launch(ActivityEditActivity.createIntent(this, viewModel.getActivity().id, shouldOpenAveragePaceEdit = true))
    }

    override fun onAveragePacePremiumButtonClick() {
        startActivity(PremiumShortLpActivity.createIntent(this, "activity_average_pace", premiumFeatureTitle = getString(ResourceIds.average_pace_premium_title), premiumFeatureDescription = getString(ResourceIds.average_pace_premium_description)))
    }

    override fun onBrazeBannerClick(url: String) {
        openUrl(url)
    }

    override fun onCalorieHelpButtonClick() {
        startActivity(WebViewActivity.createIntent(this, "https://help.mountain-app.example/hc/ja/articles/4402769983385"))
    }

    override fun onChartTabSelected() {
        updateChart()
    }

    override fun onCheckpointClick(landmark: Landmark) {
        firebaseTracker.logViewAction("x_view_activity_action", viewModel.getActivity().id, "landmark_click")
        startActivity(CheckpointDetailActivity.createIntent(this, landmark, "activity_detail"))
    }

    override fun onCheckpointHelpClick() {
        startActivity(WebViewActivity.createIntent(this, "https://help.mountain-app.example/hc/ja/articles/900005534146"))
    }

    override fun onClickPaceButton() {
        // The preference is toggled first and then read back, so the log and the redraw both use
        // the new value.
        preferenceRepository.toggleIsPaceEnable()
        val isPaceEnable = preferenceRepository.isPaceEnable
        firebaseTracker.logActivityPaceGraphChange(isPaceEnable)
        // Both the chart and the map route are redrawn because both depend on the pace setting.
        updateChartAndRoute()
    }

    override fun onConfirmProhibitedAreaButtonClick() {
        // Does nothing when the activity has no map, since the page address needs the map id.
        viewModel.getActivity().map?.let {
            startActivity(WebViewActivity.createIntent(this, "https://mountain-app.example/maps/${it.id}/trails/?hide_field_memos=true"))
        }
    }

    override fun onDescriptionUrlClick(url: String) {
        openUrl(url)
    }

    override fun onDownloadRouteClick() {
        downloadRoute()
    }

    override fun onDownloadRouteTipsClick(view: View) {
        val text = getString(ResourceIds.download_route_tips)
        PopupTextWindow.show(this, view, text)
    }

    override fun onExportGpxClick() {
        viewModel.downloadGpx()
    }

    override fun onExportGpxTipsClick(view: View) {
        val text = getString(if (isMe) ResourceIds.export_gpx_tips_mine else ResourceIds.export_gpx_tips_others)
        PopupTextWindow.show(this, view, text)
    }

    override fun onHaveClick(have: Have) {
        IntentHelper.openHave(this, have)
    }

    override fun onHideReviewMemoClick() {
        firebaseTracker.logViewAction("x_view_activity_action", viewModel.getActivity().id, "memo_review_hide")
        // The memo review row is removed from the adapter directly, without waiting for a new
        // state.
        viewModel.exportActivity()
        adapter.removeMemoReview()
    }

    override fun onImageSeeMoreClick(currentPosition: Int?) {
        startActivity(ActivityDetailImageListActivity.createIntent(this, viewModel.getActivity().id, currentPosition))
    }

    override fun onLaboLinkClick() {
        startActivity(WebViewActivity.createIntent(this, "https://labo.mountain-app.example"))
    }

    override fun onLandmarkSearchClick(landmarks: List<Landmark>) {
        startActivity(LandmarkSearchActivity.createIntent(this, landmarks, "activity_detail"))
    }

    override fun onLinkClick(url: String) {
        startActivity(WebViewActivity.createIntent(this, url))
    }

    override fun onMapClick(map: Map) {
        startActivity(MapDetailActivity.createIntent(this, map))
    }

    override fun onMapLayoutClick() {
        firebaseTracker.logViewAction("x_view_activity_action", viewModel.getActivity().id, "map_click")
        startActivity(ActivityDetailMapActivity.createIntent(this, viewModel.getActivity()))
    }

    override fun onMemberListClick() {
        startActivity(UserListActivity.createIntentForActivityMemberList(this, viewModel.getActivity().id))
    }

    override fun onModelCourseClick(modelCourse: ModelCourse) {
        startActivity(ModelCourseDetailActivity.createIntent(this, modelCourse, "activity"))
    }

    override fun onMovieClick(movie: Movie) {
        // Hands the movie URL to whatever app handles ACTION_VIEW for it.
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(movie.appYouTubeUrl)
        )
        startActivity(intent)
    }

    override fun onNearbyUserListClick() {
        startActivity(UserListActivity.createIntentForActivityNearByUserList(this, viewModel.getActivity().id))
    }

    override fun onPaceGraphPremiumButtonClick() {
        startActivity(PremiumShortLpActivity.createIntentForActivityPaceGraph(this))
    }

    override fun onPlanCreateClick() {
        viewModel.savePlan(Plan.create(this, viewModel.getActivity()))
    }

    override fun onProhibitedAreaHelpLinkClick() {
        startActivity(WebViewActivity.createIntent(this, "https://r.mountain-app.example/7996"))
    }

    override fun onRetry() {
        viewModel.load()
    }

    override fun onReviewMemoClick() {
        firebaseTracker.logViewAction("x_view_activity_action", viewModel.getActivity().id, "memo_review_click")
        startActivity(MemoLaterReviewActivity.createIntent(this, viewModel.getActivity().id))
    }

    override fun onStoreRecommendTitleClick() {
        // Passes true, unlike the scroll listener's call, which uses the default argument.
        viewModel.loadStoreItems(true)
    }

    override fun onTagClick(tag: Tag) {
        startActivity(ActivityListActivity.createIntentForTagActivities(this, tag))
    }

    override fun onToolTipBottomClick() {
        // Each tooltip handler hides one tooltip in the view model and then passes the full
        // visibility set to the adapter, so the other tooltips keep their state.
        viewModel.hideBottomTooltip()
        adapter.updateToolTipsVisibility(viewModel.mapToolTipsVisibility)
    }

    override fun onToolTipMemoPostClick() {
        viewModel.hideMemoPostTooltip()
        adapter.updateToolTipsVisibility(viewModel.mapToolTipsVisibility)
    }

    override fun onToolTipTopClick() {
        viewModel.hideTopTooltip()
        adapter.updateToolTipsVisibility(viewModel.mapToolTipsVisibility)
    }

    override fun onUserClick(user: User) {
        startActivity(UserDetailActivity.createIntent(this, user))
    }

    /**
     * Loads store items once the user has scrolled down past the middle of the list, then detaches
     * so this happens once per listener.
     */
    private fun addOnScrollListener() {
        val sl = object : RecyclerView.OnScrollListener() {
            // Accumulated dy since the listener was added; a positive sum means the net movement
            // is downward.
            private var scrollY = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollY += dy

                try {
                    // Load store items once the list is scrolled past its middle
                    val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                    // Ratio of the last fully visible position to the last index. With 21 items
                    // and position 12 fully visible, 12 / 20 = 0.6, which passes the 0.5 check
                    // below.
                    val f = layoutManager.findLastCompletelyVisibleItemPosition().toFloat() / (layoutManager.itemCount - 1)
                    // Both conditions are needed: on a short list the ratio can pass 0.5 before
                    // any scroll, and scrollY alone says nothing about position.
                    if (scrollY > 0 && f > 0.5) {
                        viewModel.loadStoreItems()
                        binding.recyclerView.removeOnScrollListener(this)
                    }
                } catch (e: Exception) {
                    // ignored
                }
            }
        }
        binding.recyclerView.addOnScrollListener(sl)
    }

    private fun downloadRoute() {
        // Uses the points of the latest state; before the first state arrives this does nothing.
        viewModel.state.value?.let { mapRouteDownloadHelper.download(lifecycleScope, it.points) }
    }

    /**
     * Computed on every access from the currently loaded activity's user, unlike the value
     * captured by the adapter.
     */
    private val isMe get() = userUseCase.isCurrentUserEntity(viewModel.getActivity().user)

    private val firebaseTracker by lazy { AppAnalytics.getInstance(this) }
    private fun openUrl(deeplink: String) {
        // Launched in lifecycleScope, so it is cancelled with the activity; exceptions from URL
        // handling become an error toast instead of a crash.
        lifecycleScope.launch(CoroutineExceptionHandler { _, e -> showErrorToast(e) }) {
            internalUrlUseCase.handleNotificationUrl(this@ActivityDetailActivity, deeplink)
        }
    }
    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            // Three spans per row; the adapter decides each item's span, so an item returning 3
            // fills a row and one returning 1 takes a third.
            layoutManager = GridLayoutManager(this@ActivityDetailActivity, 3).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int) = this@ActivityDetailActivity.adapter.getSpanSize(position)
                }
            }
            // No item animator, so rows do not animate when the list is rebuilt for each new
            // state.
            itemAnimator = null
            addItemDecoration(ItemOffsetDecoration(this@ActivityDetailActivity, DimenIds.item_offset))
            setBackgroundColor(ContextCompat.getColor(this@ActivityDetailActivity, ColorRes.list_background))

            setHasFixedSize(false)

            adapter = this@ActivityDetailActivity.adapter

            // Called once here; the listener removes itself after loading store items.
            this@ActivityDetailActivity.addOnScrollListener()
        }
    }

    private fun setupView() {
        binding.toolbar.apply {
            setNavigationIcon(DrawableIds.ic_navigation_back)
            setSupportActionBarWithOverflowIcon(this, iconTint = DrawableIds.ic_overflow)
        }

        binding.photoImage.setOnClickListener {
            // Opens the image list only when the activity has an image and its detail is loaded,
            // starting at the best image position.
            if (viewModel.getActivity().image != null && viewModel.getActivity().hasDetail()) {
                startActivity(ActivityDetailImageListActivity.createIntent(this, viewModel.getActivity().id, viewModel.getActivity().bestImagePosition))
            }
        }

        binding.avatarImage.setOnClickListener {
            startActivity(UserDetailActivity.createIntent(this@ActivityDetailActivity, viewModel.getActivity().user))
        }

        // The trailing lambda runs on bookmark taps: it logs only when the activity is not yet
        // bookmarked, i.e. when adding, and then toggles.
        binding.footerView.bind(this, disposables, lifecycleScope, domoSendManager, viewModel.getUserId()) {
            if (!viewModel.isBookmarked) {
                firebaseTracker.logViewAction("x_view_activity_action", viewModel.getActivity().id, "bookmark_click")
            }
            viewModel.toggleBookmark()
        }
    }

    /**
     * Only RESULT_OK triggers a reload; cancelled edits leave the screen as it is.
     */
    private val activityEditLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            viewModel.load()
        }
    }

    private fun showActivityDeleteDialog() {
        // The dialog's own context is used to inflate the custom content, so the content is styled
        // for the dialog.
        val dialog = RidgeDialog(this)
        val view = View.inflate(dialog.context, ResourceIdsPrimary.dialog_activity_delete, null)

        view.findViewById<TextView>(ViewIds.help_link).setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://help.mountain-app.example/hc/ja/articles/4407301089689"))
        }

        dialog.run {
            title(ResourceIds.activity_delete_title)
            contentView(view)

            negativeButton(android.R.string.cancel)
            positiveButton(ResourceIds.delete) {
                // Delete is delegated to the view model; this dialog does not close the screen
                // itself.
                viewModel.deleteActivity()
            }

            show()
            showKeyboardIfInputExist()
        }
    }

    private fun updateChart() {
        // Redraws only a bound chart row: with no chart position, or with the row off-screen and
        // unbound, nothing happens and the chart is drawn when next bound.
        val position = adapter.getChartViewHolderPosition()
        val viewHolder = if (position != RecyclerView.NO_POSITION) {
            binding.recyclerView.findViewHolderForAdapterPosition(position) as? ActivityChartViewHolder
        } else {
            null
        }
        // Pace mode is decided per the activity's user, not only by the toggle preference.
        viewHolder?.drawChart(userUseCase.isPaceEnabledForUser(viewModel.getActivity().user))
    }

    private fun updateChartAndRoute() {
        updateChart()
        // Route redraw is delegated to the adapter.
        adapter.updateActivityMap()
    }

    private fun subscribeUi() {
        viewModel.apply {
            // Both observers are tied to this activity's lifecycle, so updates stop once it is
            // destroyed.
            state.observe(this@ActivityDetailActivity) {
                subscribeUiState(it)
            }

            events.observe(this@ActivityDetailActivity) {
                subscribeUiEvent(it)
            }
        }
    }

    private fun subscribeUiState(state: MapDetailViewModel2.UiState) {
        if (state.activityMemos.isNotEmpty()) {
            // Logged on every state that has memos, not only the first one.
            firebaseTracker.logViewAction("x_view_activity_action", state.activity.id, "memo_reviewable")
        }
        if (state.isLoading) {
            // Called for each state that is still loading, with whether points are already
            // present.
            BrazeTracker.getInstance(this).trackFirstActivityView(state.points.isNotEmpty())
        }
        val builder = ActivityDetailBuilder
        // The whole item list is rebuilt from the full state each time, so every section reflects
        // one consistent snapshot.
        adapter.submitList(
            builder.buildItems(
                activity = state.activity,
                isPremium = userUseCase.isPremium(),
                isSelf = isMe,
                mapToolTipsVisibility = viewModel.mapToolTipsVisibility,
                points = state.points,
                sections = state.activityDailySections,
                splitSections = state.activitySplitSections,
                modelCourse = state.modelCourse,
                memos = state.activityMemos,
                storeProducts = state.storeProducts,
                storeArticles = state.storeArticles,
                isLaboMenuEnabled = state.showMyStoreBanner,
                brazeCard = state.contentCard,
                isFetching = state.isLoading,
                fetchingThrowable = state.error,
                callback = this@ActivityDetailActivity,
            )
        )

        behavior.update(state.activity)
        behavior.refreshed()
        // Makes onCreateOptionsMenu run again with the new activity's flags.
        invalidateOptionsMenu()

        // The footer gets the same activity plus the bookmark flag derived from the state.
        binding.footerView.update(activity = state.activity, isBookmarked = state.hasBookmark())
    }

    private fun subscribeUiEvent(event: MapDetailViewModel2.UiEvent) {
        when (event) {
            is MapDetailViewModel2.UiEvent.ShowProgress -> event.onCancel?.let {
                showProgress { it.invoke() }
            } ?: showProgress()
            is MapDetailViewModel2.UiEvent.DismissProgress -> hideProgress()
            is MapDetailViewModel2.UiEvent.ShowSuccessToast -> showFormattedToast(event.textResId)
            is MapDetailViewModel2.UiEvent.ShowErrorToast -> showErrorToast(event.throwable)
            is MapDetailViewModel2.UiEvent.OpenPlanEdit -> startActivity(PlanEditActivity.createIntentForCreateFromExisting(this, event.plan, clearCheckpoints = false, from = "activity"))
            is MapDetailViewModel2.UiEvent.Finish -> finish()
            is MapDetailViewModel2.UiEvent.ActivityNotFoundError -> {
                // Shows a not-found message built from the activity label, logs an error and
                // closes the screen.
                showToast(getString(ResourceIds.not_found_format, getString(ResourceIds.activity_label)))
                AppLogger.logError(IllegalStateException("This Activity must be set Activity."))
                finish()
            }
            is MapDetailViewModel2.UiEvent.SaveGpxFile -> {
                // Opens a save-file picker for any MIME type with the suggested file name; the
                // chosen URI arrives in saveGpxLauncher.
                saveGpxLauncher.launch(IntentUtil.createSaveFileIntent("*/*", event.fileName))
            }
            is MapDetailViewModel2.UiEvent.OpenPremiumLp -> {
                startActivity(PremiumShortLpActivity.createIntentForGpxDownloadByActivityDetail(this))
            }
        }
    }

    companion object {
        fun createIntent(context: Context, activity: Activity, from: String? = null): Intent = Intent(context, ActivityDetailActivity::class.java).apply {
            // The activity is reduced before being put into the extras, to keep the intent small
            // enough to pass between screens.
            putExtra("activity", activity.reduceSizeForAvoidingTransactionTooLargeException())
            // A null source is stored as is and read back as an empty string through orEmpty.
            putExtra("from", from)
        }
    }
}
