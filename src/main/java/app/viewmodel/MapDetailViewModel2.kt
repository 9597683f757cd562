/*
 * Backs a map detail screen for one activity, which it reads from saved state when it is created.
 * load() fetches the activity and its related data in parallel coroutines and publishes them as
 * one UiState through state. One-off actions such as toasts, progress dialogs, navigation and
 * saving a GPX file go out through events. Every state change copies the previous UiState, so if
 * no activity was found at creation, state stays null and those updates do nothing. Tooltip
 * visibility is a separate plain property, computed once at creation and replaced by the hide
 * methods.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.braze.models.cards.Card
import event.ActivityDeletedEvent
import event.ActivitySavedEvent
import event.BookmarkChangedEvent
import bus.EventBus
import jp.co.cymefen.data.repository.BrazeRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.StoreRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.ActivityDailySection
import jp.co.cymefen.domain.entity.MemoMarker
import jp.co.cymefen.domain.entity.ActivitySplitSection
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.domain.entity.StoreArticle
import jp.co.cymefen.domain.entity.StoreProduct
import jp.co.cymefen.domain.entity.request.PlanPost
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.PlanUseCase
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.runIfNeeded
import jp.co.cymefen.util.LoggingExceptionHandler
import jp.co.cymefen.view.model.MapToolTipsVisibility
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import app.res.ResourceIds
import java.util.concurrent.TimeUnit

/**
 * savedStateHandle is read only in init. The other dependencies are used by the loading, bookmark,
 * plan, GPX and store methods.
 */
class MapDetailViewModel2(
    savedStateHandle: SavedStateHandle,
    internal val activityUseCase: ActivityUseCase,
    private val userUseCase: UserUseCase,
    private val storeRepository: StoreRepository,
    internal val brazeRepository: BrazeRepository,
    private val preferenceRepository: PreferenceRepository,
    private val planUseCase: PlanUseCase,
    private val toolTipUseCase: ToolTipPreferences,
    internal val bookmarkUseCase: BookmarkUseCase,
    private val domoSendManager: DomoSendManager,
) : ViewModel() {

    /**
     * Holds null only when no activity was found. Each update does _state.value?.copy(...), so in
     * that case every update is skipped.
     */
    internal val _state = MutableLiveData<UiState>()
    val state: LiveData<UiState> get() = _state

    /**
     * Each action sets the value directly on the main thread, so paired events such as
     * DismissProgress followed by SaveGpxFile reach active observers one after the other. An
     * inactive observer sees only the last one.
     */
    internal val _events = MutableLiveData<UiEvent>()
    val events: LiveData<UiEvent> get() = _events

    /**
     * Assigned only in init, and only when saved state holds an activity. getActivity falls back
     * to it while state is empty.
     */
    private lateinit var savedStateActivity: Activity
    lateinit var mapToolTipsVisibility: MapToolTipsVisibility

    /**
     * The GPX download currently running. It is cancelled when a new download starts and by
     * cancelDownload.
     */
    private var downloadJob: Job? = null
    /**
     * Set before the store request is launched, so repeat calls are skipped even if that request
     * fails. Only isForce fetches again.
     */
    private var storeItemsLoaded = false

    /**
     * Body of the last downloaded GPX, kept for the view to read after SaveGpxFile. The previous
     * body is closed before it is replaced.
     */
    var gpxResponse: ResponseBody? = null

    init {
        val activity = savedStateHandle.get<Activity>("activity")
        if (activity == null) {
            _events.value = UiEvent.ActivityNotFoundError
        } else {
            savedStateActivity = activity
            mapToolTipsVisibility = computeToolTipsVisibility()
            _state.value = UiState(activity = activity, isLoading = true)
        }
    }

    /**
     * Prefers the activity in the latest state, which load and ActivitySavedEvent update, over the
     * one first read from saved state.
     */
    fun getActivity(): Activity = state.value?.activity ?: savedStateActivity
    fun getUserId(): Long = userUseCase.getUserId()
    val isBookmarked: Boolean get() = state.value?.hasBookmark() ?: false

    /**
     * finishAt is compared in epoch seconds. If an activity finished 259200 seconds (3 days) ago,
     * this returns true; at 259199 seconds it returns false.
     */
    private fun isFinishedLongAgo(): Boolean {
        val diffSeconds = System.currentTimeMillis() / 1000 - getActivity().finishAt
        return diffSeconds >= TimeUnit.DAYS.toSeconds(3)
    }

    /**
     * True only for the owner, within 3 days of finishing, when the activity id is not in the
     * stored list of hidden memo-review activities.
     */
    private fun isMemoReviewVisible(activity: Activity): Boolean {
        if (!userUseCase.isCurrentUserEntity(activity.user)) return false
        if (isFinishedLongAgo()) return false
        return preferenceRepository.getHideMemoReviewSectionActivities().none { it.activityId == activity.id }
    }
    fun exportActivity() {
        activityUseCase.updateHideMemoReviewSectionActivities(getActivity())
    }

    /**
     * On failure, loading stops and the error is stored, and the data already in state is kept.
     */
    fun load() {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _state.value = _state.value?.copy(isLoading = false, error = throwable)
        }) {
            val isMe = userUseCase.isCurrentUserEntity(getActivity().user)

            // The model course and bookmark id need only the id, so they start before the full
            // activity fetch and run alongside it.
            val courseListDeferred = async { activityUseCase.getActivityModelCourse(getActivity().id) }
            val courseIdDeferred = async { bookmarkUseCase.getActivityBookmarkId(getActivity().id) }

            // Awaited directly, because the requests below depend on fields of the fetched
            // activity.
            val activity = activityUseCase.getActivity(getActivity().id)

            // Restore the point-provided flag while the activity is still queued for sending
            if (!activity.isPointProvided && domoSendManager.isQueuing(activity)) {
                activity.turnOnPointProvidedStatus()
            }
            // Points are always requested. Split sections are requested only for the owner, daily
            // sections unless the activity is waiting for regularization, memos only when the memo
            // review is visible, and the content card only for an owner who is not the viewer and
            // is not official.
            val pointsDeferred = async { activityUseCase.getActivityPoints(activity) }
            val splitsDeferred = runIfNeeded(isMe) {
                async { activityUseCase.getActivitySplitSections(activity.id) }
            }
            val photosDeferred = runIfNeeded(!activity.isWaitingRegularization) {
                async { activityUseCase.getActivityDailySections(activity.id) }
            }
            val memosDeferred = runIfNeeded(isMemoReviewVisible(activity)) {
                async { activityUseCase.getActivityMemoMarkers(activity.id) }
            }
            val bannerDeferred =
                runIfNeeded(activity.user?.isOfficial != true && !isMe) {
                    async { brazeRepository.getMapDetailContentCard() }
                }
            // A skipped request leaves its deferred null, and its section becomes an empty list.
            // If any awaited request throws, the exception goes to the handler above and state
            // keeps its old data.
            val points = pointsDeferred.await() ?: emptyList()
            val activityDailySections = photosDeferred?.await() ?: emptyList()
            val activitySplitSections = splitsDeferred?.await() ?: emptyList()
            val activityMemos = memosDeferred?.await() ?: emptyList()
            val modelCourse = courseListDeferred.await()
            // A missing bookmark id becomes 0, which UiState treats as not bookmarked.
            val bookmarkId = courseIdDeferred.await() ?: 0L
            val contentCard = bannerDeferred?.await()
            val showMyStoreBanner = isMe && !isFinishedLongAgo()

            // All results are published in one copy, so observers never see a half-filled state.
            // Any earlier error is cleared.
            _state.value = _state.value?.copy(
                activity = activity,
                isLoading = false,
                bookmarkId = bookmarkId,
                points = points,
                activityDailySections = activityDailySections,
                activitySplitSections = activitySplitSections,
                activityMemos = activityMemos,
                modelCourse = modelCourse,
                showMyStoreBanner = showMyStoreBanner,
                contentCard = contentCard,
                error = null,
            )
        }
    }

    /**
     * load starts its own coroutine, so its failures go to its own handler, not to the logging
     * handler here.
     */
    fun reloadAfterSync() {
        viewModelScope.launch(LoggingExceptionHandler()) {
            userUseCase.loadUser(getUserId())
            load()
        }
    }

    // ストア関連
    fun loadStoreItems(isForce: Boolean = false) {
        // The owner's own activity never shows store items.
        if (userUseCase.isCurrentUserEntity(getActivity().user)) return
        if (!isForce && storeItemsLoaded) return
        storeItemsLoaded = true
        viewModelScope.launch(LoggingExceptionHandler()) {
            // Up to 8 recommended products are requested. Articles are fetched only when that list
            // is empty, so at most one of the two lists is filled by a call.
            val products = storeRepository.getStoreRecommendProducts(8)
            if (products.isNotEmpty()) {
                _state.value = _state.value?.copy(storeProducts = products)
            } else {
                val articles = storeRepository.getStoreArticles(8)
                _state.value = _state.value?.copy(storeArticles = articles)
            }
        }
    }

    // Tooltip関連
    private fun computeToolTipsVisibility(): MapToolTipsVisibility {
        // The memo-post flag overrides everything and hides all tooltips. Otherwise, for the
        // owner, tooltips are shown one at a time in order: top, then bottom, then memo post.
        if (toolTipUseCase.getFlag("map_detail_memo_post")) return MapToolTipsVisibility()

        val isBottomChecked = toolTipUseCase.getFlag("map_detail_bottom")

        val isTopChecked = toolTipUseCase.getFlag("map_detail_top")

        val isMe = userUseCase.isCurrentUserEntity(getActivity().user)

        // The owner moves through the tooltips in order. Example: with top set and bottom not set,
        // only the bottom tooltip shows. Other viewers see only the top tooltip, and only until
        // its flag is set.
        return when {
            isMe && isTopChecked && isBottomChecked -> {
                MapToolTipsVisibility(memoPost = true)
            }

            isMe && isTopChecked -> {
                MapToolTipsVisibility(bottom = true)
            }

            isMe -> {
                MapToolTipsVisibility(top = true)
            }

            isTopChecked -> MapToolTipsVisibility()
            else -> MapToolTipsVisibility(top = true)
        }
    }

    /**
     * Hides every tooltip for now. If the top flag is also set, the next time visibility is
     * computed the owner gets the memo-post tooltip.
     */
    fun hideBottomTooltip() {
        toolTipUseCase.setFlag("map_detail_bottom")
        mapToolTipsVisibility = MapToolTipsVisibility()
    }

    fun hideTopTooltip() {
        toolTipUseCase.setFlag("map_detail_top")
        // After the top tooltip is hidden, the owner moves on to the bottom tooltip.
        mapToolTipsVisibility = MapToolTipsVisibility(bottom = userUseCase.isCurrentUserEntity(getActivity().user))
    }

    fun hideMemoPostTooltip() {
        toolTipUseCase.setFlag("map_detail_memo_post")
        mapToolTipsVisibility = MapToolTipsVisibility()
    }

    // GPX関連
    fun downloadGpx() {
        // Other users' GPX files are open only to premium users. Anyone else is sent to the
        // premium page instead.
        if (!userUseCase.isCurrentUserEntity(getActivity().user) && !userUseCase.isPremium()) {
            _events.value = UiEvent.OpenPremiumLp
            return
        }
        // Only one download runs at a time. A repeated tap cancels the earlier request.
        downloadJob?.cancel()
        // The dialog's cancel action calls cancelDownload, which dismisses the dialog and stops
        // the job.
        _events.value = UiEvent.ShowProgress(onCancel = { cancelDownload() })
        downloadJob = viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _events.value = UiEvent.ShowErrorToast(throwable)
        }) {
            // The previous body is closed before the new one is stored. The progress dialog is
            // dismissed before the view is told which file name to save.
            val (fileName, body) = activityUseCase.downloadGpx(getActivity().id)
            gpxResponse?.close()
            gpxResponse = body
            _events.value = UiEvent.DismissProgress
            _events.value = UiEvent.SaveGpxFile(fileName)
        }
    }

    /**
     * Cancellation does not reach the CoroutineExceptionHandler, so no error toast appears when
     * the user cancels.
     */
    private fun cancelDownload() {
        _events.value = UiEvent.DismissProgress
        downloadJob?.cancel()
        downloadJob = null
    }

    /**
     * A nonzero bookmark id means the tap removes the bookmark. The same call handles both cases,
     * and the id it returns replaces the one in state. Example: with id 0 the added text is shown,
     * and with any other id the removed text.
     */
    fun toggleBookmark() {
        val bookmarkId = state.value?.bookmarkId ?: 0L
        val isRemove = bookmarkId != 0L
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _events.value = UiEvent.ShowErrorToast(throwable)
        }) {
            val newBookmarkId = bookmarkUseCase.addActivityBookmark(bookmarkId, getActivity().id)
            _state.value = _state.value?.copy(bookmarkId = newBookmarkId)
            _events.value = UiEvent.ShowSuccessToast(
                if (isRemove) ResourceIds.bookmarkRemovedText else ResourceIds.bookmarkAddedText
            )
            // Other listeners receive the new bookmark id. onActivityEvent applies the same event
            // when it matches this activity.
            EventBus.getInstance().post(BookmarkChangedEvent(getActivity().id, newBookmarkId))
        }
    }

    /**
     * Sends the plan wrapped in PlanPost with the flag true. The progress dialog is dismissed on
     * success and on failure before the next event.
     */
    fun savePlan(plan: Plan) {
        _events.value = UiEvent.ShowProgress()
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _events.value = UiEvent.DismissProgress
            _events.value = UiEvent.ShowErrorToast(throwable)
        }) {
            val postedPlan = planUseCase.createPlan(PlanPost(plan, true))
            _events.value = UiEvent.DismissProgress
            _events.value = UiEvent.OpenPlanEdit(postedPlan)
        }
    }

    /**
     * The deletion is broadcast before Finish, so other screens can drop the activity while this
     * one closes.
     */
    fun deleteActivity() {
        _events.value = UiEvent.ShowProgress()
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _events.value = UiEvent.DismissProgress
            _events.value = UiEvent.ShowErrorToast(throwable)
        }) {
            activityUseCase.deleteActivity(getActivity().id)
            _events.value = UiEvent.DismissProgress
            EventBus.getInstance().post(ActivityDeletedEvent(getActivity().id))
            _events.value = UiEvent.Finish
        }
    }

    /**
     * Takes any bus event. Only bookmark and save events for this same activity id change state,
     * and everything else is ignored.
     */
    fun onActivityEvent(event: Any?) {
        when (event) {
            is BookmarkChangedEvent -> {
                if (event.activityId == getActivity().id) {
                    _state.value = _state.value?.copy(bookmarkId = event.bookmarkId)
                }
            }

            is ActivitySavedEvent -> {
                if (event.activity.id == getActivity().id) {
                    // Applies updateCount from the saved activity to copy() of the current one,
                    // then publishes the result as the state's activity.
                    val activity = getActivity().copy().apply { updateCount(event.activity) }
                    _state.value = _state.value?.copy(activity = activity)
                }
            }
        }
    }

    /**
     * Empty lists and null mean the data was not loaded or was skipped. A bookmarkId of 0 means no
     * bookmark.
     */
    data class UiState(
        val activity: Activity,
        val points: List<Point> = emptyList(),
        val activityDailySections: List<ActivityDailySection> = emptyList(),
        val activitySplitSections: List<ActivitySplitSection> = emptyList(),
        val activityMemos: List<MemoMarker> = emptyList(),
        val modelCourse: ModelCourse? = null,
        val storeProducts: List<StoreProduct> = emptyList(),
        val storeArticles: List<StoreArticle> = emptyList(),
        val showMyStoreBanner: Boolean = false,
        val contentCard: Card? = null,
        val bookmarkId: Long = 0L,
        val isLoading: Boolean = false,
        val error: Throwable? = null
    ) {
        fun hasBookmark() = bookmarkId != 0L
    }

    sealed class UiEvent {
        data object ActivityNotFoundError : UiEvent()
        /**
         * A null onCancel means the progress dialog offers no cancel action. Only downloadGpx
         * passes one.
         */
        data class ShowProgress(val onCancel: (() -> Unit)? = null) : UiEvent()
        data object DismissProgress : UiEvent()
        data class ShowErrorToast(val throwable: Throwable) : UiEvent()
        data class ShowSuccessToast(val textResId: Int) : UiEvent()
        data class OpenPlanEdit(val plan: Plan) : UiEvent()
        data object Finish : UiEvent()
        data object OpenPremiumLp : UiEvent()
        data class SaveGpxFile(val fileName: String) : UiEvent()
    }
}
