/*
 * Drives a paged feed screen and caches the extra content shown alongside it. Each load() fetches
 * the next page of incoming feeds at the same time as two cached extras: a banner section and a
 * short list of recommended users. It merges them through FeedItemBuilder into a FeedItem list and
 * publishes that list in uiState. Feed-item clicks come in through the FeedCallback methods and
 * leave as one-shot UiEvent values on events, while applyUpdate patches the loaded list from
 * outside events. reset() cancels a running load, clears paging and both caches, and then loads
 * from the first page again.
 */
package app.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.RemoteConfigManager
import com.braze.models.cards.Card
import event.ActivityDeletedEvent
import event.ActivitySavedEvent
import event.JournalDeletedEvent
import event.JournalEvent
import event.JournalSavedEvent
import event.NewFeedIdEvent
import event.UserEvent
import app.badge.ui.FeedItemBuilder
import app.badge.ui.FeedItemBuilder.FeedCallback
import java.util.concurrent.TimeUnit
import jp.co.cymefen.domain.entity.BrazePersonalSection
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.BrazeBannerUseCase
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.model.PagingInfo
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import app.ui.listitem.FeedItem
import paging.PagingInfoMapper
import app.res.ResourceIds

class TimelineViewModel(
    private val userUseCase: UserUseCase,
    private val brazeUseCase: BrazeBannerUseCase,
    private val toolTipUseCase: ToolTipPreferences,
    private val remoteConfig: RemoteConfigManager,
) : ViewModel(), FeedCallback {
    // 取得済みデータのキャッシュ
    private var suggestedUsers: List<User>? = null
    /**
     * Stays null until a banner fetch succeeds, so after a timeout or error the next load tries
     * the fetch again.
     */
    private var personalSectionPair: Pair<BrazePersonalSection?, List<Card>?>? = null
    /**
     * The page load in progress; load() uses it to refuse overlapping loads, and reset() cancels
     * it.
     */
    private var loadJob: Job? = null
    /**
     * Most updates copy the current value, so any field that is not named keeps its value.
     */
    private val mutableUiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = mutableUiState
    /**
     * Each assignment replaces the previous event; setting value must happen on the main thread.
     */
    private val mutableEvents = MutableLiveData<UiEvent>()
    val events: LiveData<UiEvent> = mutableEvents

    /**
     * 画面のUI状態
     */
    data class UiState(
        val isLoading: Boolean = false,
        val items: List<FeedItem>? = null,
        val pagingInfo: PagingInfo = PagingInfo(),
        val error: Error? = null,
    ) {
        /**
         * Set only by LoadExceptionHandler; a later successful load builds a fresh UiState, which
         * drops it.
         */
        data class Error(val throwable: Throwable)

        /**
         * True only for a loaded, empty list; null (nothing loaded yet) gives false.
         */
        val isItemsEmpty: Boolean
            get() = items?.isEmpty() ?: false
    }

    /**
     * ViewModel から UI へ送る一度きりのイベント
     */
    sealed class UiEvent {
        data class OpenAd(val url: String) : UiEvent()
        data class Share(val any: Any) : UiEvent()
        data class ShowErrorToast(val throwable: Throwable) : UiEvent()
        data class ShowRidgeSuccessToast(@StringRes val messageResId: Int) : UiEvent()
        data object ShowNewFeedButton : UiEvent()
        data class ShareUrl(val any: Any) : UiEvent()
        data class StartCommentActivity(val any: Any) : UiEvent()
        data class StartCommentCountActivity(val any: Any) : UiEvent()
        data class StartDomoCountActivity(val any: Any) : UiEvent()
        data class StartTimelineContentActivity(val any: Any) : UiEvent()
        data class StartTimelineContentEditActivity(val any: Any) : UiEvent()
        data class StartUserActivity(val user: User) : UiEvent()
        data class StartWebViewActivity(val url: String) : UiEvent()
    }

    // FeedCallback 実装
    override fun onAdClick(url: String) {
        // The FeedCallback handlers only turn a click into a UiEvent and leave navigation to
        // whoever observes events.
        mutableEvents.value = UiEvent.OpenAd(url)
    }

    override fun onTagClick(url: String) {
        mutableEvents.value = UiEvent.StartWebViewActivity(url)
    }

    override fun onImageClick(any: Any) {
        mutableEvents.value = UiEvent.ShareUrl(any)
    }

    override fun onItemClick(any: Any) {
        mutableEvents.value = UiEvent.StartTimelineContentActivity(any)
    }

    override fun onLikeClick(any: Any) {
        mutableEvents.value = UiEvent.StartDomoCountActivity(any)
    }

    override fun onCommentClick(any: Any) {
        mutableEvents.value = UiEvent.StartCommentActivity(any)
    }

    override fun onShareClick(any: Any) {
        mutableEvents.value = UiEvent.StartCommentCountActivity(any)
    }

    override fun onUserClick(user: User) {
        mutableEvents.value = UiEvent.StartUserActivity(user)
    }

    override fun onTitleClick(any: Any) {
        mutableEvents.value = UiEvent.StartTimelineContentEditActivity(any)
    }

    override fun onBodyClick(any: Any) {
        mutableEvents.value = UiEvent.Share(any)
    }

    override fun onBrazeCardDismiss(cardId: String) {
        // With no list loaded, the dismissal is ignored and the card stays in the use case's
        // cache.
        val items = uiState.value?.items ?: return
        brazeUseCase.removeCardFromCache(cardId)
        // The builder gets only the list, not cardId, so what it removes depends on the list
        // alone.
        val newItems = FeedItemBuilder.removeBrazeSection(items)
        mutableUiState.value = uiState.value?.copy(items = newItems)
    }

    override fun onFollowClick(user: User) {
        toggleFollow(user)
    }

    /**
     * タイムラインの次のページを読み込む。追加データがない場合は何もしない。
     */
    fun load() {
        val paging = uiState.value?.pagingInfo ?: return
        if (!paging.hasMore) return
        // A load still in flight makes this call do nothing, so repeated triggers do not fetch the
        // same page twice.
        if (loadJob?.isActive == true) return
        mutableUiState.value = uiState.value?.copy(isLoading = true)

        // The handler keeps this call's paging info so a failure can tell a first-page load from a
        // later one.
        loadJob = viewModelScope.launch(LoadExceptionHandler(paging)) {
            // 常にタイムラインを取得
            val feedsDeferred = async { userUseCase.getIncomings(paging.next, null) }

            // キャッシュがない場合のみ、BrazeとRecommendedUsersを取得
            val personalDeferred = if (personalSectionPair == null) {
                async {
                    // Braze取得は10秒でタイムアウト
                    runCatching {
                        // A timeout or any other error becomes null through runCatching, and the
                        // cache stays null, so the page still loads without banners.
                        withTimeout(TimeUnit.SECONDS.toMillis(10)) {
                            brazeUseCase.loadHomeBanners()
                        }
                    }.getOrNull()?.also { personalSectionPair = it } // タイムアウトなどのエラー時は無視して null とする
                }
            } else {
                null
            }

            // Asks for 3 users with no runCatching, so a failure here fails the whole page load.
            val recommendedDeferred = if (suggestedUsers == null) {
                async {
                    val result = userUseCase.getFeedsRecommendedUsers(3).users
                    suggestedUsers = result
                    suggestedUsers
                }
            } else {
                null
            }

            val response = feedsDeferred.await()

            // 既存の取得済みデータがあれば再利用
            val bannerData = personalDeferred?.await() ?: personalSectionPair
            val userList = recommendedDeferred?.await() ?: suggestedUsers ?: emptyList()
            val items = uiState.value?.items
            val (personalSection, recentLogs) = bannerData ?: (null to emptyList())

            val user = userUseCase.requireUser()

            // FeedItem リストを構築
            val resultItems = FeedItemBuilder.buildFeedItems(
                recommendedUsers = userList,
                feeds = response.feeds,
                section = personalSection,
                brazeAds = recentLogs ?: emptyList(),
                currentList = items ?: emptyList(),
                isRefresh = paging.isInitPageIndex,
                localUser = user,
                callback = this@TimelineViewModel,
            )

            // The next page position comes from the response, and building a new UiState clears
            // any earlier error.
            val nextPagingInfo = PagingInfoMapper.map(response)
            mutableUiState.value = UiState(
                isLoading = false,
                items = resultItems,
                pagingInfo = nextPagingInfo,
            )
        }
    }

    /**
     * イベントに応じてタイムラインの項目を更新する
     */
    fun applyUpdate(ev: Any) {
        // Each branch ignores its event when no list is loaded, and any other event type is
        // ignored. Because when takes the first matching branch, a JournalSavedEvent never reaches
        // the JournalEvent branch.
        when (ev) {
            is JournalSavedEvent -> {
                val items = uiState.value?.items ?: return
                // An empty list is reloaded from the first page instead of having the journal
                // inserted; the toast below is shown in both cases.
                if (items.isEmpty()) {
                    reset()
                } else {
                    mutableUiState.value = uiState.value?.copy(
                        items = FeedItemBuilder.insertJournal(items, ev.journal, userUseCase.getUserId(), this),
                    )
                }
                mutableEvents.value =
                    UiEvent.ShowRidgeSuccessToast(ResourceIds.journal_saved)
            }
            is JournalEvent -> {
                val items = uiState.value?.items ?: return
                mutableUiState.value = uiState.value?.copy(
                    items = FeedItemBuilder.updateJournal(items, ev.journal),
                )
            }
            is JournalDeletedEvent -> {
                val items = uiState.value?.items ?: return
                mutableUiState.value = uiState.value?.copy(
                    items = FeedItemBuilder.removeJournal(items, ev.journalId),
                )
            }
            is ActivitySavedEvent -> {
                val items = uiState.value?.items ?: return
                mutableUiState.value = uiState.value?.copy(
                    items = FeedItemBuilder.updateActivity(items, ev.activity),
                )
            }
            is ActivityDeletedEvent -> {
                val items = uiState.value?.items ?: return
                mutableUiState.value = uiState.value?.copy(
                    items = FeedItemBuilder.removeActivity(items, ev.activityId),
                )
            }
            is UserEvent -> {
                val items = uiState.value?.items ?: return
                mutableUiState.value = uiState.value?.copy(
                    items = FeedItemBuilder.updateUser(items, ev.user),
                )
            }
            is NewFeedIdEvent -> {
                val items = uiState.value?.items ?: return
                // Compares the feed id of the top item with the one in the event. Example: top 120
                // and event 125 shows the button, while equal ids do nothing. With no item that
                // has an id, 0 is used, so any non-zero id shows it.
                val hasId = items.firstOrNull { it is FeedItem.HasFeedId } as? FeedItem.HasFeedId
                if (ev.feedId != (hasId?.feedId ?: 0L)) {
                    mutableEvents.value = UiEvent.ShowNewFeedButton
                }
            }
        }
    }

    fun reset() {
        // ページ情報をリセットして再ロードの起点にする
        loadJob?.cancel()
        // A fresh PagingInfo points load() back at the first page; the items are kept until the
        // new list replaces them.
        mutableUiState.value = uiState.value?.copy(
            isLoading = true,
            pagingInfo = PagingInfo(),
        )
        // With both caches cleared, the next load fetches banners and recommended users again.
        personalSectionPair = null
        suggestedUsers = null
        load()
    }

    /**
     * The passed user's follow flag decides between follow and unfollow. The list is read after
     * the request returns, and every UserItem whose id matches the returned user gets that user.
     * On failure only a toast is sent and the list is left unchanged.
     */
    private fun toggleFollow(user: User) {
        viewModelScope.launch(ActionExceptionHandler()) {
            val newUser = when {
                !user.isFollow -> userUseCase.followUser(user.id)
                else -> userUseCase.unfollowUser(user.id)
            }
            val items = uiState.value?.items ?: return@launch
            val nextList = items.map { item ->
                if (item is FeedItem.UserItem && item.user.id == newUser.id) {
                    item.copy(user = newUser)
                } else {
                    item
                }
            }
            mutableUiState.value = uiState.value?.copy(items = nextList)
        }
    }

    /**
     * Ends the loading state and records the error while keeping pagingInfo, so a later load()
     * asks for the same page again.
     */
    private inner class LoadExceptionHandler(private val info: PagingInfo) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            mutableUiState.value = uiState.value?.copy(
                isLoading = false,
                error = UiState.Error(exception),
            )
            // A failed first page is reported only through UiState.error; later pages also raise a
            // toast.
            if (!info.isInitPageIndex) {
                mutableEvents.value = UiEvent.ShowErrorToast(exception)
            }
        }
    }

    /**
     * Used by one-off actions such as follow toggling, where a failure only becomes a toast and
     * UiState stays the same.
     */
    private inner class ActionExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            mutableEvents.value = UiEvent.ShowErrorToast(exception)
        }
    }

}
