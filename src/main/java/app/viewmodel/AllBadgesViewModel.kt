/*
 * Manages a screen where the user picks up to three of their received badges for their profile and
 * sends that choice to the server. load() fetches the badges already appealed as a baseline,
 * copies them into the selection, then starts the paged fetch of received badges through
 * loadMore(). Clicks, removals and clearing edit the selection, and each edit rebuilds the list
 * items from it through updateAllBadgesState. hasChanges compares the selection with the baseline
 * so that going back can ask for confirmation. One-shot UI actions reach the view as ViewEvent
 * values on the events LiveData.
 */
package app.viewmodel

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.badge.ui.BadgeItemBuilder2
import bus.EventBus
import event.AppealSentEvent
import app.format.toPagingInfo
import app.res.DrawableIds
import app.res.ResourceIds
import app.ui.listitem.BadgeListItem
import jp.co.cymefen.data.repository.BadgeRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.view.model.PagingInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 全バッジ一覧ViewModel
 */
class AllBadgesViewModel(
    private val badgeRepository: BadgeRepository,
    private val preferenceRepository: PreferenceRepository
) : ViewModel(),
    BadgeListItem.BadgeClickListener {

    /**
     * The running appeal request. sendAppeal replaces it and cancelSending cancels it, so only one
     * appeal is in flight at a time.
     */
    private var currentJob: Job? = null

    /**
     * Paged list state. isLoading doubles as the guard that stops loadMore from starting a second
     * fetch while one is running.
     */
    data class AllBadgesUiState(
        val isLoading: Boolean = false,
        val isEmpty: Boolean = false,
        val error: Error? = null,
        val items: List<BadgeListItem> = emptyList(),
        val badges: List<Badge> = emptyList(),
        val pagingInfo: PagingInfo = PagingInfo()
    ) {
        /**
         * Wraps the failure from the last loadMore so the view can tell an error state from an
         * empty list.
         */
        data class Error(
            val throwable: Throwable?
        )
    }

    /**
     * The current selection. editingBadgePos is the index of the next free slot, or null when all
     * three slots are filled.
     */
    data class ProfileBadgesUiState(
        val myProfileBadges: List<Badge> = emptyList(),
        val editingBadgePos: Int? = 0
    )

    /**
     * One-shot commands for the view. Each is pushed by setting the value of a LiveData.
     */
    sealed class ViewEvent {
        data object ShowProgress : ViewEvent()
        data object HideProgress : ViewEvent()
        data object ShowRefresh : ViewEvent()
        data object HideRefresh : ViewEvent()
        data object ResetLoadMore : ViewEvent()
        data object ResetStateOnLoadMoreFailed : ViewEvent()
        data object ShowBackConfirmDialog : ViewEvent()
        data object ShowPopup : ViewEvent()
        data class ShowErrorToast(val throwable: Throwable) : ViewEvent()
        data class ShowRidgeErrorToast(@StringRes val textResId: Int) : ViewEvent()
        data object Finish : ViewEvent()
        data class SetPlaceHolderForProfileBadge(val index: Int, @DrawableRes val imageResId: Int) : ViewEvent()
        data class LoadProfileBadgeImage(val index: Int, val badge: Badge) : ViewEvent()
    }

    /**
     * Baseline from getMyAppealBadges. It is only written in load, so hasChanges measures edits
     * made since the screen opened.
     */
    private var myBadges: List<Badge> = emptyList()

    private val profileBadgesUiState = MutableLiveData<ProfileBadgesUiState>(ProfileBadgesUiState())

    val profileBadgesUiStateLive: LiveData<ProfileBadgesUiState> = profileBadgesUiState

    /**
     * Recomputes hasChanges every time the selection is set. hasChanges stays unset until the
     * first selection value reaches it.
     */
    private val _hasChanges = MediatorLiveData<Boolean>().also {
        it.addSource(profileBadgesUiState) {
            computeHasChanges(it)
        }
    }

    val hasChanges: LiveData<Boolean> = _hasChanges

    private val allBadgesUiState = MutableLiveData(AllBadgesUiState())
    val allBadgesUiState_: LiveData<AllBadgesUiState> = allBadgesUiState

    private val eventChannel = MutableLiveData<ViewEvent>()
    val events: LiveData<ViewEvent> = eventChannel

    /**
     * Compares ordered id lists, so order counts. For example, a baseline of [1,2] becomes [2,1]
     * after removing and re-adding badge 1, which counts as a change.
     */
    private fun computeHasChanges(profileBadgesUiState: ProfileBadgesUiState) {
        val ids = profileBadgesUiState.myProfileBadges.map { it.id }
        val currentIds = myBadges.map { it.id }
        _hasChanges.value = ids != currentIds
    }

    /**
     * Passes the existing items, the newly fetched badges and the current selection to the
     * builder. It clears isLoading and error, and derives isEmpty from the built result.
     */
    private fun updateAllBadgesState(items: List<BadgeListItem>, badges: List<Badge>, pagingInfo: PagingInfo) {
        val myProfileBadges = profileBadgesUiState.value?.myProfileBadges ?: emptyList()
        val newItems = BadgeItemBuilder2.buildSelectableBadgeItems(items, badges, myProfileBadges)
        allBadgesUiState.value = allBadgesUiState.value?.copy(
            isLoading = false,
            isEmpty = newItems.isEmpty(),
            error = null,
            items = newItems,
            pagingInfo = pagingInfo
        )
    }

    /**
     * 全バッジ取得
     */
    fun loadMore(reload: Boolean) {
        // Drops calls made while a fetch is still running, including a reload.
        if (allBadgesUiState.value?.isLoading == true) return

        // A reload clears the items and resets paging before the hasMore check, so the fetch
        // starts again from the first page.
        if (reload) {
            eventChannel.value = ViewEvent.ResetLoadMore
            allBadgesUiState.value =
                allBadgesUiState.value?.copy(isLoading = true, items = emptyList(), pagingInfo = PagingInfo())
        }

        val hasMore = allBadgesUiState.value?.pagingInfo?.hasMore ?: false

        // 全てのデータを取得済み
        if (!hasMore) return

        allBadgesUiState.value = allBadgesUiState.value?.copy(isLoading = true)

        val exception = CoroutineExceptionHandler { _, throwable ->
            allBadgesUiState.value = allBadgesUiState.value?.copy(
                isLoading = false,
                error = AllBadgesUiState.Error(throwable)
            )
            eventChannel.value = ViewEvent.ResetStateOnLoadMoreFailed
            eventChannel.value = ViewEvent.ShowErrorToast(throwable)
            eventChannel.value = ViewEvent.HideRefresh
        }

        // Errors are routed to the handler above, which clears isLoading, records the error and
        // tells the view to reset its load-more state and hide the refresh indicator.
        viewModelScope.launch(exception) {
            eventChannel.value = ViewEvent.ShowRefresh

            // The badges that can be shown on the profile: the user's own (received) ones.
            val response = badgeRepository.getBadges(
                sinceId = allBadgesUiState.value?.pagingInfo?.next,
                limit = 30,
                received = true
            )
            // A reload starts from an empty list. Otherwise the new page goes after the items
            // already shown.
            val items = if (reload) emptyList() else (allBadgesUiState.value?.items ?: emptyList())

            updateAllBadgesState(items, response.badges, response.toPagingInfo())
            eventChannel.value = ViewEvent.HideRefresh

            // The flag is saved before the event is sent, so the popup is shown at most once
            // across fetches.
            val isProfileBadgePopupShown = preferenceRepository.profileBadgePopupShown
            if (!isProfileBadgePopupShown) {
                // 確認済み場合はポップアップを表示しない
                preferenceRepository.profileBadgePopupShown = true
                eventChannel.value = ViewEvent.ShowPopup
            }
        }
    }

    /**
     * 戻るボタン押下
     */
    fun onBackPressed() {
        // Goes back only when the selection still equals the baseline. Otherwise the view is asked
        // to confirm first.
        if (hasChanges.value == true) {
            eventChannel.value = ViewEvent.ShowBackConfirmDialog
            return
        }
        eventChannel.value = ViewEvent.Finish
    }

    /**
     * プロフバッジ削除
     */
    fun removeProfileBadge(position: Int) {
        // Drops the badge at the given position. An out-of-range position leaves the list
        // unchanged.
        val profileBadgesForRequest =
            profileBadgesUiState.value?.myProfileBadges?.filterIndexed { index, _ -> index != position }

        val myProfileBadges = profileBadgesForRequest ?: emptyList()
        // With 2 badges left, editingBadgePos becomes 2, which is the next free slot.
        profileBadgesUiState.value = profileBadgesUiState.value?.copy(
            myProfileBadges = myProfileBadges,
            editingBadgePos = if (myProfileBadges.size < 3) myProfileBadges.size else null
        )

        // Passes no new badges, so only the existing items are rebuilt against the new selection.
        updateAllBadgesState(
            allBadgesUiState.value?.items ?: emptyList(),
            emptyList(),
            allBadgesUiState.value?.pagingInfo ?: PagingInfo()
        )
    }

    /**
     * プロフバッジ申請
     */
    fun sendAppeal() {
        eventChannel.value = ViewEvent.ShowProgress
        // Cancels any earlier appeal so that only the latest selection is sent.
        currentJob?.cancel()

        // Cancellation is not passed to a CoroutineExceptionHandler, so cancelSending shows no
        // error toast. It hides the progress itself instead.
        val exception = CoroutineExceptionHandler { _, throwable ->
            eventChannel.value = ViewEvent.HideProgress
            eventChannel.value = ViewEvent.ShowErrorToast(throwable)
        }

        // Sends the ids in selection order. The screen finishes and AppealSentEvent is posted only
        // after the request returns without an error.
        currentJob = viewModelScope.launch(exception) {
            val profileBadges = (profileBadgesUiState.value?.myProfileBadges ?: emptyList()).map { it.id }
            badgeRepository.sendAppealBadges(profileBadges)
            eventChannel.value = ViewEvent.HideProgress
            eventChannel.value = ViewEvent.Finish
            EventBus.getInstance().post(AppealSentEvent)
        }
    }

    /**
     * プロフバッジ画像読み込み
     */
    fun loadProfileBadgeImage(index: Int) {
        // An index past the selection is an empty slot and gets the plus icon. A badge without a
        // medium image URL gets the generic badge drawable. Any other badge has its image loaded.
        val item = profileBadgesUiState.value?.myProfileBadges?.getOrNull(index)
        val event = if (item == null) {
            ViewEvent.SetPlaceHolderForProfileBadge(index, DrawableIds.profile_badge_plus_icon)
        } else if (item.image?.mediumUrl == null) {
            ViewEvent.SetPlaceHolderForProfileBadge(index, DrawableIds.badge)
        } else {
            ViewEvent.LoadProfileBadgeImage(index, item)
        }
        eventChannel.value = event
    }

    /**
     * 初期データ取得
     */
    fun load() {
        // If the baseline cannot be fetched, the screen shows the error and closes, and the badge
        // list is never loaded.
        val exception = CoroutineExceptionHandler { _, throwable ->
            eventChannel.value = ViewEvent.ShowErrorToast(throwable)
            eventChannel.value = ViewEvent.Finish
        }

        viewModelScope.launch(exception) {
            myBadges = badgeRepository.getMyAppealBadges()
            // Setting the selection equal to the baseline makes hasChanges false before the list
            // loads.
            profileBadgesUiState.value = profileBadgesUiState.value?.copy(
                myProfileBadges = myBadges,
                editingBadgePos = if (myBadges.size < 3) myBadges.size else null
            )

            // Runs after the baseline is set, so the first built items already reflect the saved
            // selection.
            loadMore(true)
        }
    }

    /**
     * Toggles the badge by id. A badge already in the selection is removed, and any other badge is
     * appended to the end.
     */
    override fun onBadgeClick(badge: Badge) {
        // プロフバッジはトグル
        val profileBadges =
            if (profileBadgesUiState.value?.myProfileBadges?.firstOrNull { it.id == badge.id } == null) {
                // バッジ追加
                // 申請済みバッジを追加
                val target = profileBadgesUiState.value?.myProfileBadges ?: emptyList()
                target + badge
            } else {
                // バッジ削除
                // 選択したバッジid以外を残す
                profileBadgesUiState.value?.myProfileBadges?.filter { it.id != badge.id } ?: emptyList()
            }

        // Only an addition can exceed the limit. For example, a fourth pick shows the error toast
        // and leaves the selection and the list unchanged.
        if (profileBadges.size > 3) {
            eventChannel.value = ViewEvent.ShowRidgeErrorToast(ResourceIds.select_only_up_to_3)
            return
        }

        profileBadgesUiState.value = profileBadgesUiState.value?.copy(
            myProfileBadges = profileBadges,
            editingBadgePos = if (profileBadges.size < 3) profileBadges.size else null
        )

        updateAllBadgesState(
            allBadgesUiState.value?.items ?: emptyList(),
            emptyList(),
            allBadgesUiState.value?.pagingInfo ?: PagingInfo()
        )
    }

    /**
     * 申請キャンセル
     */
    fun cancelSending() {
        // Hides the progress directly, because a cancelled job never reaches its own HideProgress.
        currentJob?.cancel()
        eventChannel.value = ViewEvent.HideProgress
    }

    /**
     * すべてのプロフバッジ選択解除
     */
    fun clearProfileBadges() {
        // Clears every slot, so editing starts again at slot 0.
        profileBadgesUiState.value = profileBadgesUiState.value?.copy(
            myProfileBadges = emptyList(),
            editingBadgePos = 0
        )

        updateAllBadgesState(
            allBadgesUiState.value?.items ?: emptyList(),
            emptyList(),
            allBadgesUiState.value?.pagingInfo ?: PagingInfo()
        )
    }
}
