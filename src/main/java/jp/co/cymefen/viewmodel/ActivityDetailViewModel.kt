/*
 * Drives an activity detail screen. The saved-state activity seeds a loading UiState. load() then
 * refetches the activity and starts parallel fetches whose failures fall back to empty or null,
 * and publishes one combined state. User actions (bookmark, plan copy, delete, GPX export, store
 * items, map tips) each launch a coroutine in viewModelScope and report back through UiEvents set
 * on events, with ShowProgress and DismissProgress around the long calls. Bookmark and delete
 * changes are broadcast on AppEventBus, and handleActivityUpdate applies incoming bookmark and
 * submit events to the current state.
 */
package jp.co.cymefen.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.util.LoggingExceptionHandler as DefaultExceptionHandler
import event.ActivityBookmarkChangedEvent
import event.ActivityDeletedEvent
import event.ActivitySubmittedEvent
import bus.AppEventBus
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.StoreRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.ActivityDailySection as ActivityLog
import jp.co.cymefen.domain.entity.MemoMarker as ActivityMemo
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
import jp.co.cymefen.view.model.MapToolTipsVisibility
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import resources.StringResources
import java.util.concurrent.TimeUnit

class ActivityDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val activityUseCase: ActivityUseCase,
    private val userUseCase: UserUseCase,
    private val storeRepository: StoreRepository,
    private val preferenceRepository: PreferenceRepository,
    private val planUseCase: PlanUseCase,
    private val toolTipUseCase: ToolTipPreferences,
    private val bookmarkUseCase: BookmarkUseCase,
    private val domoSendManager: DomoSendManager,
) : ViewModel() {

    /**
     * Instructions for the view. In savePlan, deleteActivity and exportGpx, DismissProgress is set
     * before the success or error event that follows it.
     */
    sealed class UiEvent {
        /**
         * Only exportGpx supplies onCancel, where it dismisses the dialog and cancels the running
         * download.
         */
        data class ShowProgress(val onCancel: (() -> Unit)? = null) : UiEvent()
        data object DismissProgress : UiEvent()
        data class ShowSuccessToast(@StringRes val textResId: Int) : UiEvent()
        data class ShowErrorToast(val throwable: Throwable) : UiEvent()
        data class OpenPlanEdit(val plan: Plan) : UiEvent()
        data object Finish : UiEvent()
        data object OpenPremiumLp : UiEvent()
        data class SaveGpxFile(val fileName: String) : UiEvent()
        data object ActivityNotFoundError : UiEvent()
    }

    /**
     * Everything the screen shows. load() fills it from one fetch round, and later actions replace
     * single fields through copy().
     */
    data class UiState(
        val activity: Activity,
        val points: List<Point> = emptyList(),
        val activityDailySections: List<ActivityLog> = emptyList(),
        val activitySplitSections: List<ActivitySplitSection> = emptyList(),
        val activityMemos: List<ActivityMemo> = emptyList(),
        val modelCourse: ModelCourse? = null,
        val storeProducts: List<StoreProduct> = emptyList(),
        val storeArticles: List<StoreArticle> = emptyList(),
        val showMyStoreBanner: Boolean = false,
        val bookmarkId: Long = 0,
        val isLoading: Boolean = false,
        val error: Throwable? = null,
    ) {
        /**
         * A bookmarkId of 0 stands for no bookmark. load() maps a failed bookmark lookup to 0, so
         * a failure shows as unbookmarked.
         */
        val hasBookmark: Boolean
            get() = bookmarkId != 0L
    }

    private val _uiState = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> = _uiState

    private val _events = MutableLiveData<UiEvent>()
    val events: LiveData<UiEvent> = _events

    /**
     * Fallback for the activity getter before any state exists. It stays uninitialized when the
     * saved-state entry is missing.
     */
    private lateinit var savedStateActivity: Activity

    /**
     * Holds the GPX body from the last export. It is set before SaveGpxFile is posted, so the view
     * can read it when handling that event.
     */
    var responseBody: ResponseBody? = null

    /**
     * Which map tips show. It is built once at init from stored flags and replaced by the hide
     * methods.
     */
    lateinit var mapToolTipsVisibility: MapToolTipsVisibility

    init {
        val activity = savedStateHandle.get<Activity>("activity")
        // Without the saved activity, only ActivityNotFoundError is posted. savedStateActivity and
        // mapToolTipsVisibility are then never set, so reads of activity or the tips depend on
        // this branch not having run.
        if (activity == null) {
            _events.value = UiEvent.ActivityNotFoundError
        } else {
            savedStateActivity = activity
            // Must follow the assignment above, because createToolTipsVisibility reads activity,
            // which with no state yet falls back to savedStateActivity.
            mapToolTipsVisibility = createToolTipsVisibility()
            // isLoading stays true until load() publishes its result or its handler records an
            // error.
            _uiState.value = UiState(activity = activity, isLoading = true)
        }
    }

    fun load() {
        // Only errors not caught inside the launch reach here, which in this block means
        // getActivity failing. The earlier state is kept with the error attached.
        val handler = CoroutineExceptionHandler { _, throwable ->
            _uiState.value = _uiState.value?.copy(isLoading = false, error = throwable)
            _events.value = UiEvent.ShowErrorToast(throwable)
        }
        viewModelScope.launch(handler) {
            // Model course and bookmark need only the id, so they start before the activity itself
            // is refetched.
            val modelCourseDeferred = async {
                try {
                    activityUseCase.getActivityModelCourse(activity.id)
                } catch (e: Throwable) {
                    null
                }
            }
            val bookmarkIdDeferred = async {
                try {
                    bookmarkUseCase.getActivityBookmarkId(activity.id)
                } catch (e: Throwable) {
                    null
                }
            }

            // Shadows the activity property for the rest of the block, so the later fetches and
            // checks use this fresh copy.
            val activity = activityUseCase.getActivity(activity.id)

            // While this activity's points are still queued for sending, it is flagged as
            // point-provided before the points fetch below receives it.
            if (!activity.isPointProvided && domoSendManager.isQueuing(activity)) {
                activity.turnOnPointProvidedStatus()
            }

            val pointsDeferred = async {
                try {
                    activityUseCase.getActivityPoints(activity)
                } catch (e: Throwable) {
                    null
                }
            }
            val canEdit = userUseCase.isCurrentUserEntity(activity.user)
            // Split sections are fetched only for the current user's own activity. Otherwise the
            // deferred is null and the list ends up empty.
            val activitySplitSectionsDeferred = if (canEdit) {
                async {
                    try {
                        activityUseCase.getActivitySplitSections(activity.id)
                    } catch (e: Throwable) {
                        null
                    }
                }
            } else {
                null
            }
            val activityDailySectionsDeferred = if (!activity.isWaitingRegularization) {
                async {
                    try {
                        activityUseCase.getActivityDailySections(activity.id)
                    } catch (e: Throwable) {
                        null
                    }
                }
            } else {
                null
            }
            val activityMemosDeferred = if (canShowMemoReview(activity)) {
                async {
                    try {
                        activityUseCase.getActivityMemoMarkers(activity.id, 1)
                    } catch (e: Throwable) {
                        null
                    }
                }
            } else {
                null
            }

            // Each list falls back to empty when its fetch failed or was skipped, so one failing
            // request does not block the rest of the screen.
            val points = pointsDeferred.await().orEmpty()
            val activityDailySections = activityDailySectionsDeferred?.await().orEmpty()
            val activitySplitSections = activitySplitSectionsDeferred?.await().orEmpty()
            val activityMemos = activityMemosDeferred?.await().orEmpty()
            val modelCourse = modelCourseDeferred.await()
            val bookmarkId = bookmarkIdDeferred.await() ?: 0L
            // The banner needs edit rights and a finish less than three days ago.
            // The check uses the fetched activity.
            val showMyStoreBanner = canEdit && !isFinishedOverThreeDays(activity)

            // One update carries all results and clears isLoading and any earlier error.
            _uiState.value = _uiState.value?.copy(
                activity = activity,
                points = points,
                activityDailySections = activityDailySections,
                activitySplitSections = activitySplitSections,
                activityMemos = activityMemos,
                modelCourse = modelCourse,
                showMyStoreBanner = showMyStoreBanner,
                bookmarkId = bookmarkId, isLoading = false, error = null
            )
        }
    }

    /**
     * The user is reloaded first so that load()'s ownership checks see the refreshed user. load()
     * then runs in its own coroutine with its own handler.
     */
    fun refreshUserAndLoad() {
        viewModelScope.launch(DefaultExceptionHandler()) {
            userUseCase.loadUser(userUseCase.getUserId())
            load()
        }
    }

    /**
     * The bookmark state is read before the call, so the toast describes the state being left. For
     * example, bookmarkId 42 gives hasBookmark true and shows bookmarkRemoved.
     */
    fun toggleBookmark() {
        val isBookmarked = _uiState.value?.hasBookmark ?: false
        val bookmarkId = _uiState.value?.bookmarkId ?: 0L

        val handler = CoroutineExceptionHandler { _, throwable ->
            _events.value = UiEvent.ShowErrorToast(throwable)
        }

        viewModelScope.launch(handler) {
            // The use case takes the current id (0 when none) and returns the id to keep. That id
            // is both published and broadcast, so listeners holding this activity stay in step.
            val newBookmarkId = bookmarkUseCase.addActivityBookmark(bookmarkId, activity.id)
            _uiState.value = _uiState.value?.copy(bookmarkId = newBookmarkId)

            _events.value = UiEvent.ShowSuccessToast(
                if (isBookmarked) StringResources.bookmarkRemoved else StringResources.bookmarkAdded
            )
            AppEventBus.getDefault().post(ActivityBookmarkChangedEvent(activity.id, newBookmarkId))
        }
    }

    /**
     * No state changes here. The view gets OpenPlanEdit with the created plan, or DismissProgress
     * then ShowErrorToast on failure.
     */
    fun savePlan(copyingPlan: Plan) {
        _events.value = UiEvent.ShowProgress()

        val handler = CoroutineExceptionHandler { _, throwable ->
            _events.value = UiEvent.DismissProgress
            _events.value = UiEvent.ShowErrorToast(throwable)
        }

        viewModelScope.launch(handler) {
            // The copy is posted as a dry run, as the other plan copies are, and the edit screen
            // opens on the plan that the server answers.
            val newPlan = planUseCase.createPlan(PlanPost(copyingPlan, true))

            _events.value = UiEvent.DismissProgress
            _events.value = UiEvent.OpenPlanEdit(newPlan)
        }
    }

    fun deleteActivity() {
        _events.value = UiEvent.ShowProgress()

        val handler = CoroutineExceptionHandler { _, throwable ->
            _events.value = UiEvent.DismissProgress
            _events.value = UiEvent.ShowErrorToast(throwable)
        }

        viewModelScope.launch(handler) {
            // Deletion is broadcast only after deleteActivity returns, and Finish comes last.
            activityUseCase.deleteActivity(activity.id)

            _events.value = UiEvent.DismissProgress
            AppEventBus.getDefault().post(ActivityDeletedEvent(activity.id))
            _events.value = UiEvent.Finish
        }
    }

    /**
     * The running export, kept so a new export or the progress cancel callback can stop it.
     */
    private var exportJob: Job? = null

    fun exportGpx() {
        // The activity's owner may export it. Anyone else must be premium, or else gets
        // OpenPremiumLp and no download starts.
        val isPremiumUser = userUseCase.isCurrentUserEntity(activity.user) || userUseCase.isPremium()
        if (!isPremiumUser) {
            _events.value = UiEvent.OpenPremiumLp
            return
        }

        // A repeated call cancels the previous download, so that earlier job no longer posts its
        // own SaveGpxFile.
        exportJob?.cancel()

        _events.value = UiEvent.ShowProgress(onCancel = {
            _events.value = UiEvent.DismissProgress
            exportJob?.cancel()
            exportJob = null
        })

        val handler = CoroutineExceptionHandler { _, throwable ->
            _events.value = UiEvent.DismissProgress
            _events.value = UiEvent.ShowErrorToast(throwable)
        }

        exportJob = viewModelScope.launch(handler) {
            val (fileName, body) = activityUseCase.downloadGpx(activity.id)
            responseBody = body

            _events.value = UiEvent.DismissProgress
            _events.value = UiEvent.SaveGpxFile(fileName)
        }
    }

    /**
     * finishAt is compared in seconds, since the millisecond clock is divided by 1000. Three days
     * are 259200 s, so an activity finished 259199 s ago gives false and one finished 259200 s ago
     * gives true.
     */
    private fun isFinishedOverThreeDays(activity: Activity): Boolean {
        val currentTime = System.currentTimeMillis() / 1000
        val diff = currentTime - activity.finishAt
        return diff >= TimeUnit.DAYS.toSeconds(3)
    }

    /**
     * Memo review needs all three: the current user's own activity, a finish less than three days
     * ago, and an id absent from the stored hide list.
     */
    private fun canShowMemoReview(activity: Activity): Boolean {
        if (!userUseCase.isCurrentUserEntity(activity.user)) {
            return false
        }
        if (isFinishedOverThreeDays(activity)) {
            return false
        }
        val hiddenActivityIds = preferenceRepository.getHideMemoReviewSectionActivities()
            .map { it.activityId }
            .toList()
        return !hiddenActivityIds.contains(activity.id)
    }

    /**
     * Prefers the latest state's activity, which load() and handleActivityUpdate replace, over the
     * one from saved state.
     */
    val activity: Activity
        get() = uiState.value?.activity ?: savedStateActivity

    val userId: Long
        get() = userUseCase.getUserId()

    /**
     * Events of any other type, or for another activity id, are ignored.
     */
    fun handleActivityUpdate(event: Any) {
        when (event) {
            is ActivityBookmarkChangedEvent -> {
                if (event.activityId == activity.id) {
                    _uiState.value = _uiState.value?.copy(bookmarkId = event.bookmarkId)
                }
            }
            is ActivitySubmittedEvent -> {
                if (event.activity.id == activity.id) {
                    // Counts from the submitted activity are applied to activity.copy(), and that
                    // result is published as the state's activity.
                    val copiedActivity = activity.copy()
                    copiedActivity.updateCount(event.activity)
                    _uiState.value = _uiState.value?.copy(activity = copiedActivity)
                }
            }
        }
    }

    fun saveActivity() {
        activityUseCase.updateHideMemoReviewSectionActivities(activity)
    }

    val isBookmarked: Boolean
        get() = uiState.value?.hasBookmark ?: false

    /**
     * Set before the request starts and never reset, so after a failed request only a forced call
     * tries again.
     */
    private var storeLoadRequested: Boolean = false

    /**
     * Store items are loaded only on other users' activities. For the owner, the method returns
     * before touching the flag.
     */
    fun loadStoreItems(isForced: Boolean = false) {
        if (userUseCase.isCurrentUserEntity(activity.user)) {
            return
        }
        if (!isForced && storeLoadRequested) {
            return
        }
        storeLoadRequested = true

        viewModelScope.launch(DefaultExceptionHandler()) {
            // Up to 8 products are requested. Articles are fetched only when no products come
            // back, so a single call fills at most one of the two lists.
            val storeProducts = storeRepository.getStoreRecommendProducts(8)
            if (storeProducts.isNotEmpty()) {
                _uiState.value = _uiState.value?.copy(storeProducts = storeProducts)
                return@launch
            }
            val storeArticles = storeRepository.getStoreArticles(8)
            _uiState.value = _uiState.value?.copy(storeArticles = storeArticles)
        }
    }

    fun hideMapBottomTip() {
        toolTipUseCase.setFlag("map_detail_bottom")
        // The bottom tip is the last one before the memo tip, so after it only the memo tip shows.
        mapToolTipsVisibility = MapToolTipsVisibility(false, false, true)
    }

    fun hideMemoPostTip() {
        toolTipUseCase.setFlag("map_detail_memo_post")
        // Memo post is the last tip, and createToolTipsVisibility returns this same no-argument
        // value whenever its flag is set.
        mapToolTipsVisibility = MapToolTipsVisibility()
    }

    /**
     * After the top tip, only the owner goes on to the bottom tip. Non-owners get all three flags
     * false.
     */
    fun hideMapTopTip() {
        toolTipUseCase.setFlag("map_detail_top")
        mapToolTipsVisibility = MapToolTipsVisibility(false, userUseCase.isCurrentUserEntity(activity.user), false)
    }

    /**
     * For the owner, tips show one at a time in the order top, bottom, memo post, while a
     * non-owner only ever sees the top tip. A set memo-post flag ends the sequence for everyone.
     * For example, an owner with bottom read but top unread still gets the top tip first.
     */
    private fun createToolTipsVisibility(): MapToolTipsVisibility {
        if (toolTipUseCase.getFlag("map_detail_memo_post")) {
            return MapToolTipsVisibility()
        }

        val bottomRead = toolTipUseCase.getFlag("map_detail_bottom")
        val topRead = toolTipUseCase.getFlag("map_detail_top")
        val canEdit = userUseCase.isCurrentUserEntity(activity.user)

        return if (canEdit) {
            if (topRead && bottomRead) {
                MapToolTipsVisibility(false, false, true) // memo post
            } else if (topRead) {
                MapToolTipsVisibility(false, true, false) // bottom
            } else {
                MapToolTipsVisibility(true, false, false) // top
            }
        } else {
            if (topRead) {
                MapToolTipsVisibility()
            } else {
                MapToolTipsVisibility(true, false, false)
            }
        }
    }
}
