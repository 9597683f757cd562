/*
 * Drives a paged journal feed. load() fetches the next page of journals, plus Braze timeline
 * banners until they are cached, and on the first page also activity and model course
 * recommendations, all in parallel. It merges them through itemsGenerator.buildFeed into a UiState
 * published via uiState. Feed clicks arrive through the HomeFeedBuilder callbacks and are turned
 * into one-shot Event values on a separate LiveData. Paging position, the current list and the
 * banner cache persist between calls, and refresh() resets them before loading again.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.badge.ui.HomeFeedBuilder
import app.ui.listitem.DiscoveryListItem
import com.braze.models.cards.Card
import paging.PagingInfoMapper
import event.JournalEvent
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.BrazeBannerUseCase
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.runIfNeeded
import jp.co.cymefen.view.model.PagingInfo
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class JournalViewModel(
    private val activityUseCase: ActivityUseCase,
    private val journalUseCase: JournalUseCase,
    private val mapUseCase: MapUseCase,
    private val userUseCase: UserUseCase,
    private val brazeUseCase: BrazeBannerUseCase,
    private val itemsGenerator: HomeFeedBuilder,
) : ViewModel(), HomeFeedBuilder.HomeFeedCallbacks {
    /**
     * Starts from a default UiState, so uiState.value is non-null from construction and load() can
     * read its pagingInfo for the first request.
     */
    private val _uiState: MutableLiveData<UiState> = MutableLiveData(UiState())
    val uiState: LiveData<UiState>
        get() = _uiState

    // 一度取得したBrazeバナーを保持する
    private var items: List<Card>? = null

    /**
     * LiveData keeps only the latest value, so two events set in a row leave only the second, and
     * a newly attached observer receives the last Event again.
     */
    private val _event = MutableLiveData<Event>()
    val event: LiveData<Event>
        get() = _event

    /**
     * Set as a side effect of a successful first-page model course fetch. It stays null until then
     * and keeps its last value if later fetches fail.
     */
    var firebaseParam: String? = null
        private set

    /**
     * Navigation and error requests for the screen to act on; the ViewModel publishes them without
     * performing any navigation itself.
     */
    sealed class Event {
        data class ShareJournalUrl(val journal: Journal) : Event()
        data class OpenJournalDomoCount(val journal: Journal) : Event()
        data class OpenActivity(val activity: Activity) : Event()
        data object OpenActivityList : Event()
        data class OpenJournal(val journal: Journal) : Event()
        data class OpenJournalComment(val journal: Journal) : Event()
        data class OpenJournalUser(val journal: Journal, val user: User) : Event()
        data class OpenJournalEdit(val journal: Journal) : Event()
        data class OpenJournalCommentCount(val journal: Journal) : Event()
        data class ShareJournal(val journal: Journal) : Event()
        data class OpenJournalUrl(val journal: Journal, val url: String) : Event()
        data class OpenModelCourse(val modelCourse: ModelCourse) : Event()
        data object OpenModelCourseList : Event()
        data class OpenAd(val url: String) : Event()
        data class ShowErrorToast(val throwable: Throwable?) : Event()
    }

    // JournalEventの場合のみ、該当するJournalを差し替える
    fun onBrazeEvent(data: Any?) {
        // Data of any other type is ignored, and if no feed has been built yet the journal update
        // is dropped rather than stored.
        if (data is JournalEvent) {
            val items = uiState.value?.items ?: return
            _uiState.value = uiState.value?.copy(
                items = itemsGenerator.replaceJournal(items, data.journal)
            )
        }
    }

    /**
     * Clearing the banner cache and paging together makes the following load() refetch banners and
     * treat the request as a fresh first page with isRefresh passed to buildFeed.
     */
    fun refresh() {
        items = null
        _uiState.value = uiState.value?.copy(
            isLoading = true,
            pagingInfo = PagingInfo()
        )
        load()
    }

    /**
     * Each feed callback below only publishes an Event carrying the clicked data; handling is left
     * to whoever observes event.
     */
    override fun onActivityHeaderClick() {
        _event.value = Event.OpenActivityList
    }

    override fun onActivityClick(activity: Activity) {
        _event.value = Event.OpenActivity(activity)
    }

    override fun onModelCourseClick(modelCourse: ModelCourse) {
        _event.value = Event.OpenModelCourse(modelCourse)
    }

    override fun onAdClick(url: String) {
        _event.value = Event.OpenAd(url)
    }

    override fun onStrategyClick() {
        _event.value = Event.OpenModelCourseList
    }

    override fun onJournalSelectClick(journal: Journal) {
        _event.value = Event.OpenJournal(journal)
    }

    override fun onJournalUserClick(journal: Journal, user: User) {
        _event.value = Event.OpenJournalUser(journal, user)
    }

    override fun onJournalMoreClick(journal: Journal) {
        _event.value = Event.OpenJournalEdit(journal)
    }

    override fun onJournalShareClick(journal: Journal) {
        _event.value = Event.OpenJournalCommentCount(journal)
    }

    override fun onJournalDeleteClick(journal: Journal) {
        _event.value = Event.OpenJournalDomoCount(journal)
    }

    override fun onJournalLikeClick(journal: Journal) {
        _event.value = Event.ShareJournal(journal)
    }

    override fun onJournalSaveClick(journal: Journal) {
        _event.value = Event.OpenJournalComment(journal)
    }

    override fun onJournalLinkClick(journal: Journal, url: String) {
        _event.value = Event.OpenJournalUrl(journal, url)
    }

    override fun onJournalCommentClick(journal: Journal) {
        _event.value = Event.ShareJournalUrl(journal)
    }

    /**
     * items stays null until the first successful load; throwable is set by a failed load and
     * cleared by the next successful one.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val items: List<DiscoveryListItem>? = null,
        val pagingInfo: PagingInfo = PagingInfo(),
        val throwable: Throwable? = null
    )

    /**
     * Returns without fetching when there is no state or hasMore is false, so calls after the last
     * page do nothing. The captured pagingInfo keeps every request in this launch on the same page
     * even if the state changes meanwhile.
     */
    fun load() {
        val pagingInfo =
            uiState.value?.pagingInfo?.takeIf { it.hasMore } ?: return

        _uiState.value = _uiState.value?.copy(isLoading = true)

        /**
         * Only uncaught failures reach this handler, in practice the journal request.
         * Recommendation and banner failures become null through runCatching and do not fail the
         * load.
         */
        viewModelScope
            .launch(
                CoroutineExceptionHandler { _, throwable ->
                    // エラー時の状態を設定
                    _uiState.value =
                        uiState.value?.copy(isLoading = false, throwable = throwable)

                    // On the first page the error is shown only through the state's throwable; on
                    // later pages a toast is also raised while the existing list stays.
                    if (!pagingInfo.isInitPageIndex) {
                        _event.value = Event.ShowErrorToast(throwable)
                    }
                },
            ) {
                // 初回読み込み時のみ活動・モデルコースを取得する
                val activitiesDeferred =
                    runIfNeeded(pagingInfo.isInitPageIndex) {
                        async {
                            runCatching {
                                activityUseCase.getActivityRecommendation(8)
                            }.getOrNull()
                        }
                    }
                val modelCoursesDeferred =
                    runIfNeeded(pagingInfo.isInitPageIndex) {
                        async {
                            runCatching {
                                mapUseCase.getModelCourseRecommended(8).modelCourseRecommended
                                    .also {
                                        // Taken from the recommendation's strategy on every
                                        // successful first-page fetch.
                                        firebaseParam = it.strategy.getFirebaseParam()
                                    }
                            }.getOrNull()
                        }
                    }
                // Fetched on every call with the page after the current one, and not wrapped in
                // runCatching, so its failure cancels the whole load.
                val journalsDeferred = async {
                    journalUseCase.getJournalsByUser(
                        pageIndex = pagingInfo.next,
                    )
                }
                val bannersDeferred = runIfNeeded(items == null) {
                    async {
                        runCatching {
                            // Caps the wait at 10 000 ms. A timeout yields null without touching
                            // items, so the feed is built with an empty ad list and the fetch is
                            // retried on the next load().
                            withTimeoutOrNull(TimeUnit.SECONDS.toMillis(10L)) {
                                brazeUseCase.loadTimelineBanners().also {
                                    items = it
                                }
                            }
                        }.getOrNull()
                    }
                }

                // アクティビティとモデルコースはスキップされたときに null になりうる
                val modelCourses = modelCoursesDeferred?.await()
                val activities = activitiesDeferred?.await()
                val journals = journalsDeferred.await()
                // If a fetch ran but returned null, this falls back to any cached banners. If the
                // fetch was skipped, the cache set by an earlier load is used.
                val banners = bannersDeferred?.await() ?: items
                // buildFeed receives the current list so it can append a later page, or rebuild
                // when isRefresh is true. The new pagingInfo mapped from the journal response
                // decides the next page and hasMore for the following load().
                _uiState.value = uiState.value?.let {
                    it.copy(
                        isLoading = false,
                        items = itemsGenerator.buildFeed(
                            recommendation = activities,
                            recommended = modelCourses,
                            journals = journals.journals,
                            brazeAds = banners ?: emptyList(),
                            currentList = uiState.value?.items.orEmpty(),
                            isRefresh = pagingInfo.isInitPageIndex,
                            userId = userUseCase.getUserId(),
                            callback = this@JournalViewModel
                        ),
                        pagingInfo = PagingInfoMapper.map(journals),
                        throwable = null
                    )
                }
            }
    }
}
