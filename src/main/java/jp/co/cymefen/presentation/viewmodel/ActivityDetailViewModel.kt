/*
 * Holds the state of an activity detail screen and sends it to the view as one immutable UiState
 * plus one-shot UiEffect values, both through LiveData. The activity read from the saved state
 * seeds the state; load() then refetches it and gathers points, sections, memos, model course and
 * bookmark in parallel coroutines, merging them into a single state update. Bookmark, delete, plan
 * creation and events from the EventBus each replace the state by copy or emit an effect. A
 * tool-tip visibility value is worked out once at creation and stepped forward by the three tip
 * click handlers.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.StoreRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.ActivityDailySection
import jp.co.cymefen.domain.entity.ActivitySplitSection
import jp.co.cymefen.domain.entity.MemoMarker
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.domain.entity.StoreArticle
import jp.co.cymefen.domain.entity.request.PlanPost
import jp.co.cymefen.domain.event.ActivityBookmarkEvent
import jp.co.cymefen.domain.event.ActivityDeleteEvent
import jp.co.cymefen.domain.event.ActivityUpdateEvent
import jp.co.cymefen.domain.event.EventBus
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.PlanUseCase
import jp.co.cymefen.domain.usecase.ToolTipUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.model.MapToolTipsVisibility
import jp.co.cymefen.util.coroutine.DefaultErrorHandler
import jp.co.cymefen.util.coroutine.asyncIf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class ActivityDetailViewModel(savedStateHandle: SavedStateHandle,
                              private val activityUseCase: ActivityUseCase,
                              private val userUseCase: UserUseCase,
                              private val storeRepository: StoreRepository,
                              private val preferenceRepository: PreferenceRepository,
                              private val planUseCase: PlanUseCase,
                              private val toolTipUseCase: ToolTipUseCase,
                              private val bookmarkUseCase: BookmarkUseCase,
                              private val domoSendManager: DomoSendManager) : ViewModel() {

    /**
     * Screen state; every change is made by copy() on the current value, so fields not named in a
     * copy keep their earlier values.
     */
    data class UiState(
        val activity: Activity,
        val points: List<Point> = emptyList(),
        val activityDailySections: List<ActivityDailySection> = emptyList(),
        val activitySplitSections: List<ActivitySplitSection> = emptyList(),
        val activityMemos: List<MemoMarker> = emptyList(),
        val modelCourse: ModelCourse? = null,
        val storeArticles: List<StoreArticle> = emptyList(),
        val bookmarkId: Long = 0,
        val isLoading: Boolean = false,
        val error: Throwable? = null
    ) {
        /**
         * A bookmarkId of 0 means "not bookmarked"; load() and the toggle both store 0 for that
         * case.
         */
        fun isBookmark() = bookmarkId != 0L
    }

    /**
     * One-shot events for the view; all share one LiveData, so an observer that is not active when
     * several are set sees only the last one.
     */
    sealed class UiEffect {
        data object ActivityNotFoundError : UiEffect()
        data class ShowErrorToast(val throwable: Throwable) : UiEffect()
        data class ShowSuccessToast(@StringRes val textResId: Int) : UiEffect()
        data object ShowProgress : UiEffect()
        data object DismissProgress : UiEffect()
        data object Finish : UiEffect()
        data class OpenPlanEdit(val plan: Plan) : UiEffect()
    }

    private val _uiState = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> = _uiState

    private val _uiEffect = MutableLiveData<UiEffect>()
    val uiEffect: LiveData<UiEffect> = _uiEffect

    /**
     * Set before the articles request starts, so a failed request is not retried by later calls.
     */
    private var isAlreadyLoadedStoreArticles: Boolean = false

    /**
     * Only assigned when the saved state holds an activity; the activity property falls back to
     * it, so any member that reads activity needs this to be set.
     */
    private lateinit var savedStateActivity: Activity
    lateinit var mapToolTipsVisibility: MapToolTipsVisibility

    /**
     * When no activity is saved, only ActivityNotFoundError is emitted and neither the state nor
     * the tool-tip value is set.
     */
    init {
        val activity = savedStateHandle.get<Activity>("activity")
        if (activity != null) {
            savedStateActivity = activity
            // Must follow the assignment above: getToolTipsVisibility() reads activity, which at
            // this point has no UiState yet and so returns savedStateActivity.
            mapToolTipsVisibility = getToolTipsVisibility()
            _uiState.value = UiState(activity = savedStateActivity, isLoading = true)
        } else {
            _uiEffect.value = UiEffect.ActivityNotFoundError
        }
    }

    // Tool tips are shown one after another: top, then bottom, then memo post
    private fun getToolTipsVisibility(): MapToolTipsVisibility {
        // Once the memo post tip is dismissed, no tip is shown at all. For another user's activity
        // only the top tip can appear, for example top not dismissed gives showTopTip, top
        // dismissed gives nothing.
        return if (toolTipUseCase.isToolTipDismissed("map_detail_memo_post")) {
            MapToolTipsVisibility()
        } else {
            val isBottomTipDismissed = toolTipUseCase.isToolTipDismissed("map_detail_bottom")
            val isTopTipDismissed = toolTipUseCase.isToolTipDismissed("map_detail_top")
            if (userUseCase.isMyUser(activity.user)) {
                when {
                    isTopTipDismissed && isBottomTipDismissed -> MapToolTipsVisibility(showMemoPostTip = true)
                    isTopTipDismissed -> MapToolTipsVisibility(showBottomTip = true)
                    else -> MapToolTipsVisibility(showTopTip = true)
                }
            } else {
                if (isTopTipDismissed) {
                    MapToolTipsVisibility()
                } else {
                    MapToolTipsVisibility(showTopTip = true)
                }
            }
        }
    }

    /**
     * Prefers the latest loaded activity in the state and uses the saved one only while the state
     * is empty.
     */
    val activity: Activity
        get() = uiState.value?.activity ?: savedStateActivity

    private fun shouldShowMemoLaterReviewView(activity: Activity): Boolean {
        // 自分の記録かどうか
        if (!userUseCase.isMyUser(activity.user)) return false
        // 終了から3日以内の記録か
        val now = System.currentTimeMillis() / 1000
        // Both sides are in seconds, so the limit is 259200; an activity that finished 2 days ago
        // gives 172800, which is below it, and continues to the hidden check.
        val threeDaysSeconds = TimeUnit.DAYS.toSeconds(3)
        if (now - activity.finishAt >= threeDaysSeconds) return false
        // この記録に対してメモ後で見直す？を非表示にしたか
        val hiddenActivities = preferenceRepository.getHideMemoReviewSectionActivities()
        // True only when no hidden entry has this activity's id; an empty hidden list gives true.
        return hiddenActivities.all { it.activityId != activity.id }
    }

    fun load() {
        // Reached only by failures not caught by runCatching below, that is mainly fetchActivity;
        // the loading flag is cleared, the error kept in the state and a toast emitted.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _uiState.value = _uiState.value?.copy(isLoading = false, error = throwable)
            _uiEffect.value = UiEffect.ShowErrorToast(throwable)
        }) {
            // Started before the activity fetch using the id of the activity already held, since
            // these two need only the id.
            val modelCourse = async { runCatching { activityUseCase.fetchModelCourse(activity.id) }.getOrNull() }
            val bookmark = async { runCatching { bookmarkUseCase.fetchBookmarkId(activity.id) }.getOrNull() }
            // Shadows the activity property for the rest of the block, so the fetches below use
            // the freshly fetched activity.
            val activity = activityUseCase.fetchActivity(activity.id)
            // An activity still queued in DomoSendManager is marked as point-provided even if the
            // server copy is not.
            if (!activity.isPointProvided && domoSendManager.isQueuing(activity)) {
                activity.turnOnPointProvidedStatus()
            }
            val points = async { runCatching { activityUseCase.fetchPoints(activity) }.getOrNull() }
            // These fetches run only when their condition holds; the result is read with a safe
            // call, so a skipped or failed fetch ends as an empty list.
            val activitySplitSections = asyncIf(userUseCase.isMyUser(activity.user)) {
                runCatching { activityUseCase.fetchSplitSections(activity.id) }.getOrNull()
            }
            val activityDailySections = asyncIf(!activity.isWaitingRegularization) {
                runCatching { activityUseCase.fetchDailySections(activity.id) }.getOrNull()
            }
            val activityMemos = asyncIf(shouldShowMemoLaterReviewView(activity)) {
                runCatching { activityUseCase.fetchMemoMarkers(activity.id, 1) }.getOrNull()
            }

            // Each optional fetch that failed falls back to an empty list, null model course or
            // bookmark id 0, so one failed part does not fail the load.
            val uiState = _uiState.value?.copy(activity = activity,
                    points = points.await() ?: emptyList(),
                    activityDailySections = activityDailySections?.await() ?: emptyList(),
                    activitySplitSections = activitySplitSections?.await() ?: emptyList(),
                    activityMemos = activityMemos?.await() ?: emptyList(),
                    modelCourse = modelCourse.await(),
                    bookmarkId = bookmark.await() ?: 0,
                    isLoading = false,
                    error = null)
            _uiState.value = uiState
        }
    }

    fun bookmarkOrUnbookmark() {
        val activityId = activity.id
        // Read before the coroutine starts, so the toast below reflects the state at the moment of
        // the click: a previous id of 0 gives bookmark_added, any other gives bookmark_removed.
        val currentBookmarkId = uiState.value?.bookmarkId ?: 0L
        val isBookmark = currentBookmarkId != 0L
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable -> _uiEffect.value = UiEffect.ShowErrorToast(throwable) }) {
            // The returned id is stored as is and posted to other listeners, so 0 from the toggle
            // marks the activity as not bookmarked.
            val bookmarkId = bookmarkUseCase.toggle(currentBookmarkId, activityId)
            _uiState.value = _uiState.value?.copy(bookmarkId = bookmarkId)
            val textResId = if (isBookmark) R.string.bookmark_removed else R.string.bookmark_added
            _uiEffect.value = UiEffect.ShowSuccessToast(textResId)
            EventBus.get().post(ActivityBookmarkEvent(activityId, bookmarkId))
        }
    }

    val myUserId: Long
        get() = userUseCase.myUserId()

    fun createPlan(plan: Plan) {
        _uiEffect.value = UiEffect.ShowProgress
        // Progress is dismissed on both paths before the error toast or the plan editor is
        // emitted.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _uiEffect.value = UiEffect.DismissProgress
            _uiEffect.value = UiEffect.ShowErrorToast(throwable)
        }) {
            val response = planUseCase.createPlan(PlanPost(plan, true))
            _uiEffect.value = UiEffect.DismissProgress
            _uiEffect.value = UiEffect.OpenPlanEdit(response)
        }
    }

    fun deleteActivity() {
        _uiEffect.value = UiEffect.ShowProgress
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _uiEffect.value = UiEffect.DismissProgress
            _uiEffect.value = UiEffect.ShowErrorToast(throwable)
        }) {
            // The delete event and Finish follow only after the delete call returns without
            // throwing.
            activityUseCase.deleteActivity(activity.id)
            _uiEffect.value = UiEffect.DismissProgress
            EventBus.get().post(ActivityDeleteEvent(activity.id))
            _uiEffect.value = UiEffect.Finish
        }
    }

    fun loadStoreArticles() {
        if (isAlreadyLoadedStoreArticles) return
        isAlreadyLoadedStoreArticles = true

        viewModelScope.launch(DefaultErrorHandler()) {
            // Asks for 3 store articles; the result only replaces storeArticles and leaves the
            // rest of the state as is.
            val articles = storeRepository.getStoreArticles(3)
            _uiState.value = _uiState.value?.copy(storeArticles = articles)
        }
    }

    fun handleEvent(bus: Any?) {
        when (bus) {
            is ActivityBookmarkEvent -> {
                // Events for other activities are ignored; the state follows any bookmark change
                // posted for this activity.
                if (bus.activityId == activity.id) {
                    _uiState.value = _uiState.value?.copy(bookmarkId = bus.bookmarkId)
                }
            }
            is ActivityUpdateEvent -> {
                if (bus.activity.id == activity.id) {
                    // Counts are updated on a copy, so the activity object held by the current
                    // state is not changed in place.
                    val newActivity = activity.copy()
                    newActivity.updateCount(bus.activity)
                    _uiState.value = _uiState.value?.copy(activity = newActivity)
                }
            }
        }
    }

    fun hideReviewMemo() = activityUseCase.hideMemoReview(activity)

    fun onToolTipTopClick() {
        toolTipUseCase.dismissToolTip("map_detail_top")
        // The bottom tip follows the top tip only for the user's own activity; otherwise all tips
        // are hidden.
        mapToolTipsVisibility = MapToolTipsVisibility(showBottomTip = userUseCase.isMyUser(activity.user))
    }

    fun onToolTipBottomClick() {
        toolTipUseCase.dismissToolTip("map_detail_bottom")
        // The memo post tip follows the bottom tip.
        mapToolTipsVisibility = MapToolTipsVisibility(showMemoPostTip = true)
    }

    fun onToolTipMemoPostClick() {
        toolTipUseCase.dismissToolTip("map_detail_memo_post")
        mapToolTipsVisibility = MapToolTipsVisibility()
    }

    fun isBookmark(): Boolean {
        // Gives false while no state exists.
        return uiState.value?.isBookmark() ?: false
    }
}
